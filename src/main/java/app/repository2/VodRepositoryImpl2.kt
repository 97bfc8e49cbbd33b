/*
 * Serves video search, filter and listing requests from CategoryApi, using VodSearchLocalSource as
 * a local cache and PreferencesProvider to decide when filters are refetched. Search results are
 * tagged by list and saved with their query. Filters are kept in memory for the life of the
 * repository. Video pages and collections are read from the local cache first and are fetched only
 * when it returns an empty list. API errors are returned unchanged throughout.
 */
package app.repository2

import api.result.ApiResult
import app.api.CategoryApi
import logging.Logger2
import app.network.ClientInfo
import app.repository.PreferencesProvider
import app.repository.VodSearchLocalSource
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.vod.Category
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.FilterResponse
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.models.vod.Videos
import ua.lormelor.common.models.vod.VodSearch

class VodRepositoryImpl2(
    private val remoteVodSearchProvider : CategoryApi,
    private val localVodSearchProvider: VodSearchLocalSource,
    private val prefsProvider : PreferencesProvider
) : SearchRepository {

    /**
     * Set on each successful filter fetch and reused by later setSafeSearch calls; stays null
     * until the first success.
     */
    private var cachedFilters: FilterResponse? = null

    override suspend fun getSearchHistory(){localVodSearchProvider.loadSearchHistory()}

    override suspend fun search(query: String): ApiResult<VodSearch?> {


        return when (val result = remoteVodSearchProvider.getCategoryByName(query)) {
            is ApiResult.Success -> {
                val data = result.data as DataResponse<VodSearch>
                val vodSearch: VodSearch = data.data
                // Tags each item with the list it came from before the result is saved locally.
                vodSearch.videos.list.forEach { it.mType = "vod" }
                vodSearch.catchup.list.forEach { it.mType = "catchup" }
                localVodSearchProvider.saveSearch(query, vodSearch)
                ApiResult.success(vodSearch)
            }
            is ApiResult.Error -> {
                result
            }
        }
    }

    override suspend fun setSafeSearch(force: Boolean): ApiResult<FilterResponse?> {
        // Only a forced call asks the preferences. With force false, mustUpdate is always true and
        // the filters are refetched.
        val mustUpdate = if (force) {
            prefsProvider.shouldUpdateFilters()
        } else {
            true
        }

        Logger2.log("getFilters: mustUpdate $mustUpdate")

        // Cached filters are returned only when no update is needed and an earlier fetch
        // succeeded; otherwise the API is called.
        if (mustUpdate == false && cachedFilters != null)
            return ApiResult.success(cachedFilters)

        return when (val result = remoteVodSearchProvider.getCategoryList()) {

            is ApiResult.Success -> {
                Logger2.log("filtersSuccess")
                val data = result.data as DataResponse<FilterResponse>
                val filters = data.data
                cachedFilters = result.data.data as FilterResponse?
                ApiResult.success(filters)
            }

            is ApiResult.Error -> {
                Logger2.log("filtersError ${result.apiError.message}")
                result
            }
        }
    }

    override suspend fun searchVideos(
        id: Int,
        page: Int,
        name: String,
        genre: String,
        country: String,
        year: String,
        age: String,
        sort: String,
        type: Int?,
        srs: Int?
    ): ApiResult<List<Video>> {

        // Pages start at 1 with 20 items each, so page 3 gives offset 40.
        val offset = (page - 1) * 20

        // Local cache key built from every query parameter
        val key = "cat${id}page${page}ps20s${name}g${genre}c${country}y${year}a${age}sbt${sort}t${type}si${srs}"

        Logger2.log("thread: ${Thread.currentThread().name}")

        val cachedList = localVodSearchProvider.getCachedVideos(key)
        // An empty cached list counts as a miss. Because empty pages are still saved, they are
        // fetched again on every call.
        if (cachedList.isNotEmpty()) return ApiResult.success(cachedList)

        return when(val result = remoteVodSearchProvider.getCategory(id, offset, 20, name, genre, country, year, age, sort, type, srs)) {

            is ApiResult.Success -> {

                val data = result.data as DataResponse<Videos>
                val videos : List<Video> = data.data.list

                localVodSearchProvider.saveVideos(key,videos)
                ApiResult.success(videos)

            }
            is ApiResult.Error -> {
                result
            }
        }

    }

    override suspend fun getSuggestions(id: Int): ApiResult<List<Video>> {

        // Collections are cached under their numeric id alone.
        val key = id

        val cachedList = localVodSearchProvider.getCachedCollection(key)
        if (cachedList.isNotEmpty()) return ApiResult.success(cachedList)

        // Both endpoints are parsed the same way below, as a DataResponse of Collection.
        val result = if (ClientInfo.isFirstLaunch())
            remoteVodSearchProvider.getCategoryItems(id)
        else
            remoteVodSearchProvider.getCategoryDetails(id)

        return when(result) {

            is ApiResult.Success -> {
                val data = result.data as DataResponse<Collection>
                val list: List<Video> = data.data.videos?.list ?: emptyList()
                // Every video takes the collection's type; when the collection or its type is
                // null, the video keeps its own.
                list.forEach { it.mType = (result.data.data as Collection?)?.type ?: it.mType }
                // Empty lists are not cached, so the next call asks the API again.
                if (list.isNotEmpty()) localVodSearchProvider.saveCollection(key,list)
                ApiResult.success(list)
            }
            is ApiResult.Error -> {
                result
            }
        }
    }
}
