/*
 * Boolean callback that shows the playback exception's error code name as an error message only
 * when invoked with true.
 */
package ua.lormelor.androidtv.modules.vod

import androidx.media3.common.PlaybackException

class PlaybackErrorCallback(
    private val activity: VideoPlayerActivity,
    private val exception: PlaybackException
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            activity.showMessageOnError(true, exception.errorCodeName)
        }
    }
}
