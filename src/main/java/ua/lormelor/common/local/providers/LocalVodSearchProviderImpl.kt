/*
 * Caches searches and video pages locally. The search tables keep only id lists, while each video
 * body goes once into the video table through an inner LocalVodProviderImpl. A collection id maps
 * to a key such as "collection_7".
 */
package ua.lormelor.common.local.providers

import app.repository.VodSearchLocalSource
import app.video.db.DataDao
import app.video.db.VideoDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import entity.DataEntity
import entity.FullDataEntity
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.models.vod.VodSearch

/**
 * Searches go to tbl_search and category pages to tbl_category (as JSON ids of their videos);
 * collections and the videos themselves are kept through LocalVodProviderImpl.
 */
class LocalVodSearchProviderImpl(
    private val searchDao: DataDao,
    collectionDao: VideoDao,
) : VodSearchLocalSource {

    private val gson = Gson()
    private val vodProvider = LocalVodProviderImpl(collectionDao)

    @Suppress("UNCHECKED_CAST")
    override suspend fun loadSearchHistory(): List<String> =
        (searchDao.getAll() as List<DataEntity>).map { it.query }

    override suspend fun saveSearch(query: String, vodSearch: VodSearch) {
        // Each part of the search is kept as its raw JSON array text, and a part missing from the
        // serialized object is stored as "[]".
        val json = gson.toJsonTree(vodSearch).asJsonObject
        searchDao.insert(
            DataEntity(
                query,
                json.get("videos")?.toString() ?: "[]",
                json.get("catchup")?.toString() ?: "[]",
                json.get("people")?.toString() ?: "[]",
            )
        )
    }

    override suspend fun getCachedVideos(key: String): List<Video> {
        val page = searchDao.getById(key) as FullDataEntity? ?: return emptyList()
        val ids: List<Long> = gson.fromJson(page.videoIds, object : TypeToken<List<Long>>() {}.type)
            ?: return emptyList()
        // If any listed video is no longer stored, readVideos returns an empty list, so a partial
        // page counts as not cached.
        return vodProvider.readVideos(ids)
    }

    override suspend fun saveVideos(key: String, videos: List<Video>) {
        vodProvider.writeVideos(videos)
        // The bodies are written before the id list, so that once the list exists its videos can
        // be read.
        searchDao.insertFull(FullDataEntity(key, gson.toJson(videos.map { it.id })))
    }

    override suspend fun getCachedCollection(id: Int): List<Video> = vodProvider.getVideos(collectionKey(id))

    override suspend fun saveCollection(id: Int, videos: List<Video>) = vodProvider.saveVideos(collectionKey(id), videos)

    private fun collectionKey(id: Int) = "collection_$id"
}
