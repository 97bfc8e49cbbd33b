/*
 * Runs the connection retry loop on the IO dispatcher, passing along the same result holder and
 * callback, so the caller's BooleanRef sees each outcome.
 */
package ua.lormelor.androidtv.modules.vod

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenRefreshCoroutine(
    private val result: Ref.BooleanRef,
    private val activity: VideoPlayerActivity,
    private val callback: ((Boolean) -> Unit)?
) {
    suspend fun runSuspend(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            TokenRefreshLoopCoroutine(result, activity, callback).runSuspend(this)
        }
    }
}
