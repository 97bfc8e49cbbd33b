/*
 * Confirmation callback: on true it reports a playback error, then resets playback; false does
 * nothing.
 */
package ua.lormelor.androidtv.playback

internal class ResultHandler(
    private val activity: TvPlaybackActivity
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            activity.onPlaybackError()
            activity.resetPlayback()
        }
    }
}
