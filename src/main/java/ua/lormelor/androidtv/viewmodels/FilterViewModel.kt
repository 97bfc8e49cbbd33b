package ua.lormelor.androidtv.viewmodels

import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import api.result.ApiResult
import api.result.Resource
import app.repository2.SearchRepository
import app.repository2.UserSession
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import ua.lormelor.common.models.vod.FilterResponse
import ua.lormelor.common.models.vod.Video

/**
 * The VOD filters (categories and collections with their genres, countries, years and sorts) and
 * the paged videos of a category under the chosen filters.
 */
@HiltViewModel
class FilterViewModel @Inject constructor(
    private val appRepo: UserSession,
    private val searchRepo: SearchRepository,
) : ViewModel() {
    private val filtersLiveData = MutableLiveData<Resource<FilterResponse>>()
    private var loaded = false
    private var pagingJob: Job? = null

    val filters: LiveData<Resource<FilterResponse>> get() = filtersLiveData

    /**
     * With force true the cached filters are kept until their daily update is due; with false
     * they are fetched again.
     */
    fun refreshFilters(force: Boolean = true) {
        Logger.log("refreshFilters")
        filtersLiveData.value = Resource.Loading(true)
        viewModelScope.launch {
            val result = searchRepo.setSafeSearch(force)
            if (result is ApiResult.Success<*>) {
                Logger.log("result success")
                loaded = true
                filtersLiveData.value = Resource.HomeStateReady(result.data as FilterResponse)
            } else if (result is ApiResult.Error) {
                loaded = false
                Logger.log("result error " + result.apiError)
                filtersLiveData.value = Resource.Error(result.apiError)
            }
        }
    }

    /**
     * loaded is true only after a successful fetch, so a failed or never-run load triggers a new
     * request here.
     */
    fun loadFilters() {
        if (!loaded) {
            refreshFilters(false)
        }
    }

    /** False marks the filters stale (new home data), so the next loadFilters fetches them. */
    fun setEnabled(enabled: Boolean) {
        loaded = enabled
    }

    /** After a lost connection: the filters are dropped and loaded again on the next request. */
    fun clearFilters() {
        loaded = false
        pagingJob?.cancel()
        filtersLiveData.value = Resource.Loading(false)
    }

    /**
     * Pages the videos of the category into the adapter. Arguments after the category id: sort,
     * genre, country, year, audio, subtitle, typhlo, sign; null means the filter is not applied.
     */
    fun loadPagedVideos(
        adapter: PagingDataAdapter<Video>?,
        categoryId: Int,
        sort: String?,
        genre: String?,
        country: String?,
        year: String?,
        audio: String?,
        subtitle: String?,
        typhlo: Int?,
        sign: Int?,
    ) {
        if (adapter == null) return
        val pager = Pager(ApiPagingSource.config) {
            ApiPagingSource<Video>(ApiPagingSource.PAGE_SIZE) { page ->
                searchRepo.searchVideos(categoryId, page, sort, genre, country, year, audio, subtitle, typhlo, sign)
            }
        }
        // A new filter choice replaces the pages of the previous one.
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            pager.flow.collectLatest { adapter.submitData(it) }
        }
    }
}
