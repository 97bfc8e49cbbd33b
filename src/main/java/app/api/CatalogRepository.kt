/*
 * Implements VodEndpoints over VodApi. All reads (favorites, watched, recommendations, filtered or
 * id-based collections, the main page) go through ApiResult.safeCall. Adding and removing
 * favorites call VodApi directly and return nothing.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.network.VodApi

class CatalogRepository(
    private val vodApi: VodApi
) : VodEndpoints {

    /**
     * Sends only the video's id, tagged with the fixed source "catalog"; without safeCall, any
     * exception from VodApi reaches the caller.
     */
    override suspend fun addFavorite(video: Video) {
        vodApi.putToFavorites(video.id, "catalog")
    }

    override suspend fun getFavorites() = ApiResult.safeCall { vodApi.getFavorites() }

    /**
     * Mirrors addFavorite with the same id, the same "catalog" tag and the same unwrapped call.
     */
    override suspend fun removeFavorite(video: Video) {
        vodApi.delFromFavorites(video.id, "catalog")
    }

    // The last two collection parameters keep their defaults
    override suspend fun getWatched(page: Int?) = ApiResult.safeCall { vodApi.getCollection("watched", page) }

    // The first two collection parameters keep their defaults
    override suspend fun getRecommendations(page: Int, pages: Int) = ApiResult.safeCall { vodApi.getCollection(page = page, pages = pages) }

    override suspend fun getCollection(
        search: Int,
        category: Int,
        genre: Int,
        sort: String,
        country: String,
        language: String,
        quality: String,
        genres: String,
        exclude_genres: String,
        min_year: Int?,
        max_year: Int?
    ) = ApiResult.safeCall {
        // The eleven filters are passed by position, so they must stay in getCollection2's
        // parameter order.
        vodApi.getCollection2(
            search,
            category,
            genre,
            sort,
            country,
            language,
            quality,
            genres,
            exclude_genres,
            min_year,
            max_year
        )
    }

    override suspend fun getMain() = ApiResult.safeCall { vodApi.getMain() }

    override suspend fun getCollection(
        id: String,
        page: Int,
        pages: Int
    ) = ApiResult.safeCall { vodApi.getCollection2(id, page, pages) }
}
