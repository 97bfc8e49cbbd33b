/*
 * Checks connectivity in the caller's coroutine context, then performs the channel switch on the
 * main thread with that result.
 */
package ua.lormelor.androidtv.playback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ua.lormelor.common.ConnectionChecker
import ua.lormelor.common.models.Channel

internal class ChannelSwitchLoader(
    private val activity: TvPlaybackActivity,
    private val startPosition: Long,
    private val channel: Channel
) {
    suspend fun load() {
        val connected = ConnectionChecker.isConnected()
        // The activity's methods are called on the main dispatcher.
        withContext(Dispatchers.Main) {
            ChannelSwitchCoroutine(connected, activity, startPosition, channel)()
        }
    }
}
