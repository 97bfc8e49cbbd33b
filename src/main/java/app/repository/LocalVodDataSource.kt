package app.repository

import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Video

/**
 * Local copy of VOD lists (tbl_collection, tbl_videos), each list stored under a cache key.
 */
interface LocalVodDataSource {

    /** The videos stored under the key, in their order; empty when none. */
    suspend fun getVideos(key: String): List<Video>

    suspend fun saveVideos(key: String, videos: List<Video>)

    /** The collections stored under the key; empty when none. */
    suspend fun getCachedCollections(key: String): List<CollectionCollection>

    suspend fun saveCollections(key: String, collections: List<CollectionCollection>)

    /** Drops every stored list. */
    suspend fun loadCollections()

    suspend fun getFavorites(): List<Video>

    suspend fun saveFavorites(videos: List<Video>)

    /** Replaces the stored copy of the video. */
    suspend fun updateVideo(video: Video)
}
