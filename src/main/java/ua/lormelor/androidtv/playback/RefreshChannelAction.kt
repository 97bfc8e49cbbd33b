/*
 * Button action that selects the activity's current channel again.
 */
package ua.lormelor.androidtv.playback

internal class RefreshChannelAction(
    private val activity: TvPlaybackActivity,
) : () -> Unit {

    override fun invoke() {
        activity.selectChannel(activity.getChannel2())
    }
}
