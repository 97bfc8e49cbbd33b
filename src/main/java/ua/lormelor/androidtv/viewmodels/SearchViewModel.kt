package ua.lormelor.androidtv.viewmodels

import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import api.result.ApiResult
import api.result.Resource
import app.repository2.ChannelRepository
import app.repository2.SearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.vod.People
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.models.vod.VodSearch

/**
 * The search tab: before a query a paged row of the latest videos; a query searches the catalogue
 * (videos and catch-up) and the channel list, and picks the people of the found videos whose name
 * matches.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val searchRepo: SearchRepository,
    private val channelsRepo: ChannelRepository,
) : ViewModel() {

    /** What a search found, one row each on the screen. */
    data class SearchResult(
        val channels: List<Channel>,
        val videos: List<Video>,
        val people: List<People>,
    )

    val searchResults = MutableLiveData<Resource<SearchResult>>()

    private var searchJob: Job? = null
    private var pagingJob: Job? = null

    fun search(query: String) {
        Logger2.log("search $query")
        searchJob?.cancel()
        searchResults.value = Resource.loading(true)
        searchJob = viewModelScope.launch {
            val channels = findChannels(query)
            val result = searchRepo.search(query)
            // A search replaced by a newer one publishes nothing, not even its cancelled call.
            ensureActive()
            when (result) {
                is ApiResult.Success<*> -> {
                    val found = result.data as? VodSearch
                    val videos = found?.let { it.videos.list + it.catchup.list } ?: emptyList()
                    val people = videos.flatMap { it.people.orEmpty() }
                        .filter { it.name.contains(query, ignoreCase = true) }
                        .distinctBy { it.id }
                    searchResults.value = Resource.success(SearchResult(channels, videos, people))
                }
                is ApiResult.Error -> searchResults.value = Resource.error(result.apiError)
                else -> searchResults.value = Resource.error(ApiError(0, ""))
            }
        }
    }

    /** Drops a search still running, so its result does not replace the latest-videos row. */
    fun clear() {
        searchJob?.cancel()
    }

    /** Channels whose name or search hint contains the query, by channel number. */
    @Suppress("UNCHECKED_CAST")
    private fun findChannels(query: String): List<Channel> =
        (channelsRepo.getChannels() as List<Channel>)
            .filter { it.name.contains(query, ignoreCase = true) || it.searchHelp?.contains(query, ignoreCase = true) == true }
            .sortedBy { it.number }

    fun bindAdapter(adapter: PagingDataAdapter<Video>) {
        pagingJob?.cancel()
        // The whole catalogue (category 0), unfiltered.
        val data = Pager(ApiPagingSource.config) {
            ApiPagingSource<Video>(ApiPagingSource.PAGE_SIZE) { page ->
                searchRepo.searchVideos(LATEST_CATEGORY, page, "", "", "", "", "", "", null, null)
            }
        }.flow
        pagingJob = viewModelScope.launch {
            data.collectLatest { adapter.submitData(it) }
        }
    }

    fun attachAdapter(adapter: PagingDataAdapter<Video>) = bindAdapter(adapter)

    companion object {
        private const val LATEST_CATEGORY = 0
    }
}
