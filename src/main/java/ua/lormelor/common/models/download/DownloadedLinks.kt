/*
 * Immutable record pairing a video and episode with a user and link.
 */
package ua.lormelor.common.models.download

data class DownloadedLinks(
    val videoID: Long,
    val episodeID: Long,
    val userId: Int,
    val link: String,
)
