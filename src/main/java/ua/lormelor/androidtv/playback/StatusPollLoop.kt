/*
 * Polls connectivity off the main thread, publishing each result through a shared boolean holder
 * and a main-thread step.
 */
package ua.lormelor.androidtv.playback

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ua.lormelor.common.ConnectionChecker

internal class StatusPollLoop(
    private val savedRef: Ref.BooleanRef,
    private val activity: TvPlaybackActivity,
    private val onResult: (Boolean) -> Unit
) {
    // Checks every 5 seconds, handing each result to the main thread, until the check succeeds.
    suspend fun step() {
        // The loop condition reads savedRef after the main-thread block returns.
        do {
            delay(5000L)
            // Written before the main-thread block so that block sees this check's value.
            savedRef.element = ConnectionChecker.isConnected()
            withContext(Dispatchers.Main) {
                ConnectionWaitCoroutine(
                    savedRef,
                    activity,
                    onResult
                )(this)
            }
        } while (!savedRef.element)
    }
}
