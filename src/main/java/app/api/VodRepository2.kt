/*
 * Turns category requests into VodApi calls, each wrapped in ApiResult.call. Page numbers and
 * small category ids become the collection id, begin offset and count that getVideos takes. Search
 * asks for a fixed window of 30 results from offset 0. getCategory passes its filters straight to
 * getCategory2.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.Videos
import ua.lormelor.common.models.vod.VodSearch
import ua.lormelor.common.network.VodApi

class VodRepository2(private val api: VodApi) : CategoryApi {
    override suspend fun getCategoryByName(name: String): ApiResult<DataResponse<VodSearch>> {
        return ApiResult.call(work = { api.getSearchResult(name, 0, 30) })
    }

    override suspend fun getCategoryList() = ApiResult.call(work = { api.getFilters2() })

    override suspend fun getCategoryItems(page: Int): ApiResult<DataResponse<Collection>> {
        // Every page of category items reads collection 201 in blocks of 20.
        val id = 201
        // Pages count from 1: page 1 gives begin 0 and page 3 gives begin 40, while page 0 would
        // give -20.
        val begin = (page - 1) * 20
        val number = 20

        return ApiResult.call(work = { api.getVideos(id, begin, number) })
    }

    override suspend fun getCategoryDetails(categoryId: Int): ApiResult<DataResponse<Collection>> {
        return when {
            // Ids above 10 get an empty placeholder collection with id -1 and no videos, and no
            // request is made.
            categoryId > 10 -> {
                ApiResult.success(DataResponse(Collection(-1, "", "", "", Videos(0, listOf(), 0), null, null, null)))
            }

            else -> {
                // Ids 1 to 10 map to fixed collection ids, so 4 becomes 87. Zero or negative ids
                // become -1 and are still requested.
                val id = when (categoryId) {
                    1 -> 104
                    2 -> 78
                    3 -> 76
                    4 -> 87
                    5 -> 106
                    6 -> 91
                    7 -> 93
                    8 -> 21
                    9 -> 83
                    10 -> 82
                    else -> -1
                }
                // Only the first 20 videos of the chosen collection are fetched.
                val begin = 0
                val number = 20

                ApiResult.call(work = { api.getVideos(id, begin, number) })
            }
        }
    }

    override suspend fun getCategory(
        serviceType: Int,
        genre: Int,
        sort: Int,
        query: String?,
        year: String?,
        country: String?,
        actor: String?,
        persons: String?,
        quality: String?,
        pageNumber: Int?,
        order: Int?
    ): ApiResult<DataResponse<Videos>> {
        // All filters go through unchanged, nulls included, in the order getCategory2 takes them.
        return ApiResult.call(
            work = {
                api.getCategory2(
                    serviceType, genre, sort, query, year, country, actor, persons, quality, pageNumber, order
                )
            }
        )
    }
}
