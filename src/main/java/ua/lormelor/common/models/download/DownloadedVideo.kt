/*
 * Wraps a video with one of three availability states for downloads.
 */
package ua.lormelor.common.models.download

import ua.lormelor.common.models.vod.Video

data class DownloadedVideo(
    val video: Video,
    val state: VideoState
) {
    enum class VideoState {
        /**
         * Each video carries exactly one of these three states.
         */
        AVAILABLE, UNAVAILABLE, NOT_PAID
    }
}
