package ua.lormelor.androidtv.viewmodels

import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingSource
import api.result.ApiResult
import api.result.Resource
import app.repository2.ChannelRepository
import app.repository2.UserSession
import app.repository2.VideoDownloadRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.User
import ua.lormelor.common.models.vod.Video

/**
 * The My Video tab: favourite and top channels from the channel repository, the user's video
 * lists from the video repository (favourites, and the paged history grid). The tab bodies report
 * whether they show anything so the container knows if focus can move down.
 */
@Suppress("UNCHECKED_CAST")
@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val appRepo: UserSession,
    private val channelsRepo: ChannelRepository,
    private val videosRepo: VideoDownloadRepository,
) : ViewModel() {

    private var hasItems = false
    private var pagingJob: Job? = null
    private var pagingSource: PagingSource<Int, Video>? = null

    /** The paged history; null while there is no user to load it for. */
    var cachedData: Flow<PagingData<Video>>? = null
        private set

    fun getUser(): User? = appRepo.getUser()

    /** Favourite channels (the repository keeps them under getHidden). */
    fun getFavorites(): List<Channel> = channelsRepo.getHidden() as List<Channel>

    /** Most watched channels (the repository keeps them under getHistory). */
    fun getTopChannels(): List<Channel> = channelsRepo.getHistory() as List<Channel>

    // Each tab body reports whether it shows items; the last report wins since one tab shows at a time.
    fun setHasFavorites(value: Boolean) {
        hasItems = value
    }

    fun setHasContent(value: Boolean) {
        hasItems = value
    }

    fun setTopListActive(value: Boolean) {
        hasItems = value
    }

    fun setLoading(value: Boolean) {
        hasItems = value
    }

    fun hasItems(): Boolean = hasItems

    /**
     * The user's video list: Loading, then the videos or the error. With useCache a non-empty
     * local copy is returned without a request.
     */
    fun getHistory(useCache: Boolean): Flow<Resource<List<Video>>> = flow {
        emit(Resource.loading(true))
        when (val result = videosRepo.setDownloadOverWifi(useCache)) {
            is ApiResult.Success<*> -> emit(Resource.success((result.data as? List<Video>) ?: emptyList()))
            is ApiResult.Error -> emit(Resource.error(result.apiError))
            else -> emit(Resource.error(ApiError(0, "")))
        }
    }

    /** Feeds the paged history into the adapter; without a user nothing is loaded. */
    fun attachAdapter(adapter: PagingDataAdapter<Video>) {
        pagingJob?.cancel()
        if (getUser() == null) {
            cachedData = null
            return
        }
        // The repository serves the history by page (it names the call removeDownload).
        val data = Pager(ApiPagingSource.config) {
            ApiPagingSource<Video>(ApiPagingSource.PAGE_SIZE) { page -> videosRepo.removeDownload(page) }
                .also { pagingSource = it }
        }.flow
        cachedData = data
        pagingJob = viewModelScope.launch {
            data.collectLatest { adapter.submitData(it) }
        }
    }

    /** Reloads the paged history from the first page (a new source is made for the attached adapter). */
    fun refresh(force: Boolean) {
        Logger2.log("refresh $force")
        pagingSource?.invalidate()
    }
}
