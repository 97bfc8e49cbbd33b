/*
 * Routes key presses and button actions from the playback error widget to TvPlaybackActivity.
 * Arrow keys and digits map straight to activity calls. Auth, trial and plans actions finish the
 * activity or start login or subscription screens. The simple-text action runs the optional
 * fallback and otherwise closes the activity.
 */
package ua.lormelor.androidtv.playback

import android.content.Intent

import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.plans.SubscriptionsActivity
import ua.lormelor.androidtv.widget.WidgetTvError

class ErrorActionListener(
    private val fallback: (() -> Unit)?,
    private val activity: TvPlaybackActivity,
) : WidgetTvError.ErrorInteraction {

    override fun onRightPressed() {
            activity.showMenu()
        }

    override fun onSecondaryAction() {
            activity.refreshStatusStatic()
        }

    override fun onDigitPressed(digit: Int) {
            activity.setPlayerOffset(digit)
        }

    override fun onLeftPressed() {
            activity.hideMenu()
        }

    override fun onAuthAction() {
            // The session state is set to false before the playback screen closes.
            activity.getTvViewModel().sessionState.value = false
            activity.finish()
        }

    override fun onTokenExpired() {
            // Calls onSurfaceReady first, then broadcasts a user-changed event.
            activity.onSurfaceReady()
            activity.sendBroadcast(Intent("lormelor.Broadcast.UserChanged"))
        }

    override fun onTrialAction() {
            val intent = Intent(activity, ProfileLoginActivity::class.java)
            // With a signed-in user, the login screen is told the session expired, the user is
            // cleared and this activity finishes; the login screen is started in both cases.
            if (activity.getMainViewModel().getUser() != null) {
                intent.putExtra("session_expired", true)
                activity.getMainViewModel().clearUser()
                activity.finish()
            }
            activity.startActivity(intent)
        }

    override fun onSimpleTextAction() {
            if (fallback != null) {
                fallback.invoke()
            } else {
                activity.finish()
            }
        }

    override fun onPlansAction() {
            // With no user, the login screen opens instead of the plans.
            if (activity.getTvViewModel().getUser() == null) {
                activity.startActivity(Intent(activity, ProfileLoginActivity::class.java))
            } else {
                val intent = Intent(activity, SubscriptionsActivity::class.java)
                // With no current channel, the id sent is 0 and the name is null.
                val channelId = activity.getChannel2()?.id ?: 0
                intent.putExtra("channel_id", channelId)
                intent.putExtra("channel_name", activity.getChannel2()?.name)
                activity.startActivity(intent)
            }
        }
}
