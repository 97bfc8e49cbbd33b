package app.repository

import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.models.vod.VodSearch

/**
 * Local copy of searches (tbl_search), category pages (tbl_category) and collections
 * (tbl_collection), with their videos in tbl_videos.
 */
interface VodSearchLocalSource {

    /** The past search queries. */
    suspend fun loadSearchHistory(): List<String>

    suspend fun saveSearch(query: String, vodSearch: VodSearch)

    /** The videos of the category page stored under the key; empty when none. */
    suspend fun getCachedVideos(key: String): List<Video>

    suspend fun saveVideos(key: String, videos: List<Video>)

    /** The videos of the collection; empty when none. */
    suspend fun getCachedCollection(id: Int): List<Video>

    suspend fun saveCollection(id: Int, videos: List<Video>)
}
