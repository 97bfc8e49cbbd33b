/*
 * Loops delay then sendStats; the resumed check runs only after each send, so the first send
 * happens whatever the lifecycle state.
 */
package ua.lormelor.androidtv.modules.vod

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StatsPollingCoroutine(private val activity: VideoPlayerActivity) {

    // Saves the watch position periodically while the activity stays resumed.
    suspend fun runSuspend(scope: CoroutineScope) {
        do {
            // The stats value is read as seconds on each pass, 30 if absent: 30 gives a 30000 ms
            // delay.
            val delaysec = (activity.viewModel.getConfiguration()?.stats ?: 30) * 1000L
            delay(delaysec)
            activity.sendStats()
        } while (activity.lifecycle.currentState == Lifecycle.State.RESUMED)
    }
}
