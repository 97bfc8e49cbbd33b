package ua.lormelor.common.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import api.result.Resource
import app.repository2.ChannelRepository
import app.repository2.UserSession
import app.repository2.VideoDownloadRepository
import app.repository2.VideoProvider
import app.repository2.VideoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.User
import ua.lormelor.common.models.vod.Configuration
import ua.lormelor.common.models.vod.People
import ua.lormelor.common.models.vod.Stream
import ua.lormelor.common.models.vod.Video

/**
 * One video (or catch-up programme) and its streams for the player, and one person for the person
 * screen. A video that can't be loaded from the server is looked up among the downloaded ones.
 */
@HiltViewModel
class VideoViewModel @Inject constructor(
    private val videoRepo: VideoRepository,
    private val favoritesRepo: VideoDownloadRepository,
    private val appRepo: UserSession,
    private val channelsRepo: ChannelRepository,
    private val downloadsRepo: VideoProvider,
) : ViewModel() {

    private val videoState = MutableLiveData<Resource<Video>>()
    private val personState = MutableLiveData<Resource<People>>()

    fun getUser(): User? = appRepo.getUser()

    /** The catalogue configuration; the player reads its stats interval. */
    fun getConfiguration(): Configuration? = appRepo.getConfiguration()

    /** The intro clip of the user's colour scheme, if it has one. */
    fun getClipUrl(): String? = appRepo.getSettings()?.ui?.colorScheme?.clip?.takeIf { it.isNotEmpty() }

    fun getVideo(): MutableLiveData<Resource<Video>> = videoState

    fun getPersonState(): MutableLiveData<Resource<People>> = personState

    /** Loads the video of the given type ("vod" or a programme type); with select it becomes the current video. */
    fun loadVideo(id: Long, type: String, select: Boolean) {
        Logger2.log("loadVideo $id $type")
        videoState.value = Resource.loading(true)
        viewModelScope.launch {
            val result = videoRepo.getVideoByPath(id, type)
            val video = (result as? ApiResult.Success<*>)?.data as? Video
                ?: downloadsRepo.getVideo(id) as? Video
            if (video != null) {
                if (select) videoRepo.setVideo(video)
                videoState.value = Resource.success(video)
            } else {
                videoState.value = Resource.error(result.apiErrorOrEmpty())
            }
        }
    }

    fun loadPerson(id: Long) {
        personState.value = Resource.loading(true)
        viewModelScope.launch {
            personState.value = videoRepo.getPerson(id).toResource()
        }
    }

    /** The stream of a video (or its trailer), with the audio of the given language if set. */
    fun getStream(id: Long, trailer: Boolean, lang: String?): Flow<Resource<Stream>> = flow {
        emit(Resource.loading(true))
        emit(videoRepo.getStream(id, trailer, lang).toResource())
    }

    /** The trailer stream of a programme. */
    fun getProgramTrailer(video: Video): Flow<Resource<Stream>> = flow {
        emit(Resource.loading(true))
        emit(videoRepo.getProgramTrailer(video.id).toResource())
    }

    fun addFavorite(video: Video) {
        viewModelScope.launch { favoritesRepo.enqueueDownload(video) }
    }

    fun removeFavorite(video: Video) {
        viewModelScope.launch { favoritesRepo.cancelDownload(video) }
    }

    private fun Any?.apiErrorOrEmpty(): ApiError = (this as? ApiResult.Error)?.apiError ?: ApiError(0, "")

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.toResource(): Resource<T> =
        if (this is ApiResult.Success<*>) Resource.success(data as T) else Resource.error(apiErrorOrEmpty())
}
