package app.repository

import entity.DownloadedLinkEntity
import ua.lormelor.common.models.vod.Video

/**
 * Videos a user downloaded for offline viewing (tbl_downloaded, tbl_downloaded_links).
 */
interface LocalVideoSource {

    /** The downloaded video, or null when the user has not downloaded it. */
    suspend fun getVideo(id: Long, userId: Int): Video?

    /** The stored stream links of the video and its episodes. */
    suspend fun getVideoById(id: Long, userId: Int): List<DownloadedLinkEntity>
}
