/*
 * Applies a channel switch on the activity, choosing a timed or plain switch by start position,
 * e.g. 0 selects plainly, 1500 switches at 1500.
 */
package ua.lormelor.androidtv.playback

import ua.lormelor.common.models.Channel

internal class ChannelSwitchCoroutine(
    private val connected: Boolean,
    private val activity: TvPlaybackActivity,
    private val startPosition: Long,
    private val channel: Channel
) {
    operator fun invoke() {
        // No else here, so the switch below still runs when offline.
        if (!connected) activity.openChannelPicker()
        if (startPosition > 0L) {
            activity.switchChannelAt(channel, startPosition)
        } else activity.selectChannel(channel)
    }
}
