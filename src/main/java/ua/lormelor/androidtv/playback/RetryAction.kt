/*
 * Callback that calls restartPlayback on the activity when invoked.
 */
package ua.lormelor.androidtv.playback

internal class RetryAction(
    private val activity: TvPlaybackActivity,
) : () -> Unit {

    override fun invoke() {
        activity.restartPlayback()
    }
}
