/*
 * Serves downloaded videos from the download DAO: getVideo rebuilds one video from its stored JSON
 * body with a new Gson, and getVideoById returns that video's link rows for the same user.
 */
package ua.lormelor.common.local.providers

import app.repository.LocalVideoSource
import app.video.db.DownloadDao
import com.google.gson.Gson
import entity.DownloadedEntity
import entity.DownloadedLinkEntity
import ua.lormelor.common.models.vod.Video

/**
 * Reads the videos a user downloaded (tbl_downloaded holds each as its JSON body) and their links.
 */
class LocalDownloadProviderImpl(private val downloadDao: DownloadDao) : LocalVideoSource {

    override suspend fun getVideo(id: Long, userId: Int): Video? {
        // With no row for this id and user the result is null and nothing is parsed.
        val downloaded = downloadDao.getDownloaded(id, userId) as DownloadedEntity? ?: return null
        return Gson().fromJson(downloaded.body, Video::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getVideoById(id: Long, userId: Int): List<DownloadedLinkEntity> =
        downloadDao.getLinks(id, userId) as List<DownloadedLinkEntity>
}
