/*
 * Runnable that asks the activity to refresh its header.
 */
package ua.lormelor.androidtv.playback

internal class DeferredRunnable(
    private val activity: TvPlaybackActivity
) : Runnable {
    override fun run() {
        activity.onHeaderRefresh()
    }
}
