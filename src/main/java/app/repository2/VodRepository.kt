/*
 * Serves video and collection data by reading a local cache first and falling back to the remote
 * endpoints, then saving what the remote returns under a string key built from the request.
 * getCollection, getCollectionVideos and getVideosInCollection follow this read-through path. The
 * other methods call one provider directly, rewrapping a success payload as a new ApiResult and
 * passing errors through unchanged. Purchase confirmation wraps the billing purchase's JSON and an
 * id in a Base64 JSON payload for the purchase API.
 */
package app.repository2

import android.util.Base64
import app.api.PurchaseApi
import app.api.VodEndpoints
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import org.json.JSONObject
import app.repository.LocalVodDataSource
import api.result.ApiResult
import ua.lormelor.common.models.plans.OrderResponse
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Video

class VodRepository(
    private val remoteVodProvider: VodEndpoints,
    private val localVodProvider: LocalVodDataSource,
    private val remoteTvodProvider: PurchaseApi
) : VideoCollectionRepository {

    /**
     * An empty cached list counts as a miss, so a plan with no videos is fetched again on every
     * call. A remote error gives an empty list rather than an error.
     */
    override suspend fun getCollection(collectionID: Int): List<Video> {
        val offset = 0
        val limit = 20
        val key = "plan-id-$collectionID"
        val keyData = localVodProvider.getVideos(key)
        return if (keyData.isEmpty()) {
            when (val document = remoteVodProvider.getCollection(key, offset, limit)) {
                is ApiResult.Success -> {
                    // The list is saved even when empty, which the next call still treats as a
                    // miss.
                    localVodProvider.saveVideos(key, document.data.data.videos?.list ?: emptyList())
                    document.data.data.videos?.list ?: emptyList()
                }
                is ApiResult.Error -> listOf()
            }
        } else {
            keyData
        }
    }

    override suspend fun getCollectionVideos(id: Int): ApiResult<List<CollectionCollection>> {
        val offset = 0
        val limit = 20
        val key = "collection_collection_$id"
        val keyData = localVodProvider.getCachedCollections(key)
        return if (keyData.isEmpty()) {
            // Requests only the first 20 entries and passes null for all eight filter arguments.
            when (val document = remoteVodProvider.getCollection(id, offset, limit, null, null, null, null, null, null, null, null)) {
                is ApiResult.Success -> {
                    val list = document.data.data.collections ?: emptyList()
                    // Empty results are not cached, so a later call retries the remote instead of
                    // reading a stored empty list.
                    if (list.isNotEmpty()) {
                        localVodProvider.saveCollections(key, list)
                    }
                    ApiResult.success(list)
                }

                is ApiResult.Error -> document
            }
        } else {
            ApiResult.success(keyData)
        }
    }

    override suspend fun getCollections2() {
        // Runs the local load on the IO dispatcher so the caller's dispatcher is not blocked while
        // it works.
        withContext(Dispatchers.IO) {
            localVodProvider.loadCollections()
        }
    }

    override suspend fun getGenres(): ApiResult<List<Video>> {
        return when (val document = remoteVodProvider.getFavorites()) {
            is ApiResult.Success -> ApiResult.success(document.data.data.list)
            is ApiResult.Error -> document
        }
    }

    /**
     * Builds the JSON object {signed_data, order_id}, encodes its bytes as Base64 with NO_WRAP so
     * no line breaks are added, and sends the result to checkPurchase. The return type is whatever
     * checkPurchase returns.
     */
    override suspend fun confirmPurchase(
        resellerId: Int,
        purchaseId: Purchase
    ) = remoteTvodProvider.checkPurchase(
        Base64.encodeToString(
            JSONObject().apply {
                put("signed_data", purchaseId.originalJson)
                put("order_id", resellerId)
            }.toString().toByteArray(),
            Base64.NO_WRAP
        ).also {
            // Only the length of the encoded payload is logged, not its content.
            Logger2.log("encodedDataString length: %s", it.length)
        }
    )

    override suspend fun getMain(): ApiResult<List<Collection>> = when (val document = remoteVodProvider.getMain()) {
        is ApiResult.Success -> ApiResult.success(document.data.data.collections)
        is ApiResult.Error -> document
    }

    override suspend fun getVideoRecommendations(videoId: Video) {
        localVodProvider.updateVideo(videoId)
    }

    /**
     * The search text is used as the collection key, and the first 20 results are requested.
     */
    override suspend fun searchCollections(searchText: String): ApiResult<Collection> =
        when (val document = remoteVodProvider.getCollection(searchText, 0, 20)) {
            is ApiResult.Success -> ApiResult.success(document.data.data)
            is ApiResult.Error -> document
        }

    override suspend fun getVideosInCollection(
        collectionID: Int,
        page: Int,
        ps: String,
        g: String,
        c: String,
        y: String,
        r: String,
        sbt: String,
        t: Int?,
        badge: Int?
    ): ApiResult<List<Video>> {
        // Pages start at 1: page 3 gives offset (3 - 1) * 20 = 40 with limit 20.
        val offset = (page - 1) * 20
        val limit = 20
        Logger2.log("collectionID $collectionID, currentThread ${Thread.currentThread().name}")
        // Cache key covers the page and every filter value
        val key =
            "collection$collectionID" + "page$page" + "ps${limit}s${ps}g${g}c${c}y${y}a${r}sbt${sbt}t${t}si${badge}"
        val videos: List<Video>
        // Filters are written into the key as text, so a null t or badge appears as "null" and
        // gets its own entry, separate from any numeric value.
        val keyData = localVodProvider.getVideos(key)
        return if (keyData.isEmpty()) {
            when (val document = remoteVodProvider.getCollection(
                collectionID,
                offset,
                limit,
                ps,
                g,
                c,
                y,
                r,
                sbt,
                t,
                badge
            )) {
                is ApiResult.Success -> {
                    videos = document.data.data.videos?.list ?: emptyList()
                    // Each video gets the response's type before it is saved, so cached copies
                    // keep it on later cache hits.
                    videos.forEach { video -> video.mType = document.data.data.type }
                    localVodProvider.saveVideos(key, videos)
                    ApiResult.success(videos)
                }

                is ApiResult.Error -> document
            }
        } else {
            ApiResult.success(keyData)
        }
    }

    /**
     * Passes genreId and tab unchanged to getPurchaseStatus and returns its result as is.
     */
    override suspend fun getVideosByGenre(genreId: Long, tab: Int): ApiResult<OrderResponse> =
        remoteTvodProvider.getPurchaseStatus(genreId, tab)
}
