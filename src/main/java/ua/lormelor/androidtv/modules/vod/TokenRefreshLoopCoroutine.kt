/*
 * Polls ConnectionChecker off the main thread and hops to Main for each outcome, where
 * ReloadCompletionCoroutine replays the video on success and reports the result to the callback.
 */
package ua.lormelor.androidtv.modules.vod

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ua.lormelor.common.ConnectionChecker

class TokenRefreshLoopCoroutine(
    private val result: Ref.BooleanRef,
    private val activity: VideoPlayerActivity,
    private val callback: ((Boolean) -> Unit)?
) {
    // Re-checks the connection every 5 seconds until it is available.
    suspend fun runSuspend(scope: CoroutineScope) {
        delay(5000)
        result.element = ConnectionChecker.isConnected()
        while (true) {
            withContext(Dispatchers.Main) {
                // The callback runs on Main after every check, so it receives false once per
                // failed attempt and true once before the loop exits.
                ReloadCompletionCoroutine(result, activity, callback).runSuspend(this)
            }

            if (result.element) break
            delay(5000)
            result.element = ConnectionChecker.isConnected()
        }
    }
}
