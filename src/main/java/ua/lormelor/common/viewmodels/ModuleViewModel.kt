package ua.lormelor.common.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import api.result.Resource
import app.repository2.ConsentRepository
import app.repository2.VideoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.vod.ModulePage
import ua.lormelor.common.models.vod.Video

/**
 * The page of a VOD module (module, watched videos, digest, banners), from the stored copy or the
 * server.
 */
@HiltViewModel
class ModuleViewModel @Inject constructor(
    private val consentRepo: ConsentRepository,
    private val videoRepo: VideoRepository,
) : ViewModel() {

    /** The video opened last, to rebind its card when its history changes. */
    val video: Video? get() = videoRepo.getCurrentVideo()

    /** Loading, then the page or the error. With local the stored page is used when there is one. */
    fun loadModule(moduleId: Int, local: Boolean, hideAdult: Boolean): Flow<Resource<ModulePage>> = flow {
        emit(Resource.Loading(true))
        emit(
            when (val result = consentRepo.updateConsent(moduleId, local, hideAdult)) {
                is ApiResult.Success<*> -> Resource.HomeStateReady(result.data as ModulePage)
                is ApiResult.Error -> Resource.Error(result.apiError)
                else -> Resource.Error(ApiError(0, ""))
            }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * The stored module pages are dropped, so modules load from the server again: after an age
     * consent (other content level) or a lost connection.
     */
    fun refresh() {
        Logger2.log("refresh modules")
        viewModelScope.launch {
            consentRepo.resetConsent()
        }
    }
}
