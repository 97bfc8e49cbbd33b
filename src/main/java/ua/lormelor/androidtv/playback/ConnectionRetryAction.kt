/*
 * Button action that calls the activity's handleIndexChange with 5.
 */
package ua.lormelor.androidtv.playback

internal class ConnectionRetryAction(
    private val activity: TvPlaybackActivity,
) : () -> Unit {

    override fun invoke() {
        activity.handleIndexChange(5)
    }
}
