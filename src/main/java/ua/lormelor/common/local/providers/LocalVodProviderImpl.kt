package ua.lormelor.common.local.providers

import app.repository.LocalVodDataSource
import app.video.db.VideoDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import entity.CollectionEntity
import entity.VideoEntity
import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Video

/**
 * Keeps each list as a row of tbl_collection holding the JSON ids of its videos, and every video
 * once in tbl_videos as its JSON body. Lists of collections are kept whole as JSON.
 */
class LocalVodProviderImpl(private val collectionDao: VideoDao) : LocalVodDataSource {

    private val gson = Gson()

    override suspend fun getVideos(key: String): List<Video> {
        val collection = collectionDao.getCollection(key) as CollectionEntity? ?: return emptyList()
        val ids: List<Long> = gson.fromJson(collection.collectionVideos, object : TypeToken<List<Long>>() {}.type)
            ?: return emptyList()
        return readVideos(ids)
    }

    override suspend fun saveVideos(key: String, videos: List<Video>) {
        writeVideos(videos)
        collectionDao.insertCollection(CollectionEntity(key, gson.toJson(videos.map { it.id })))
    }

    override suspend fun getCachedCollections(key: String): List<CollectionCollection> {
        val collection = collectionDao.getCollection(key) as CollectionEntity? ?: return emptyList()
        return gson.fromJson(collection.collectionVideos, object : TypeToken<List<CollectionCollection>>() {}.type)
            ?: emptyList()
    }

    override suspend fun saveCollections(key: String, collections: List<CollectionCollection>) {
        collectionDao.insertCollection(CollectionEntity(key, gson.toJson(collections)))
    }

    override suspend fun loadCollections() {
        collectionDao.deleteCollections()
    }

    override suspend fun getFavorites(): List<Video> = getVideos(FAVORITES_KEY)

    override suspend fun saveFavorites(videos: List<Video>) = saveVideos(FAVORITES_KEY, videos)

    override suspend fun updateVideo(video: Video) {
        collectionDao.insertVideo(toEntity(video))
    }

    /**
     * The stored videos with these ids, in the order of ids. When one of them is missing the list
     * counts as not stored and an empty list is returned.
     */
    internal suspend fun readVideos(ids: List<Long>): List<Video> {
        if (ids.isEmpty()) return emptyList()
        @Suppress("UNCHECKED_CAST")
        val stored = (collectionDao.getVideos(ids) as List<VideoEntity>).associateBy { it.videoId }
        val videos = ids.mapNotNull { id -> stored[id]?.let { gson.fromJson(it.videoBody, Video::class.java) } }
        return if (videos.size == ids.size) videos else emptyList()
    }

    internal suspend fun writeVideos(videos: List<Video>) {
        if (videos.isNotEmpty()) collectionDao.insertVideos(videos.map { toEntity(it) })
    }

    private fun toEntity(video: Video) = VideoEntity(video.id, video.slug.orEmpty(), gson.toJson(video))

    companion object {
        private const val FAVORITES_KEY = "favorites"
    }
}
