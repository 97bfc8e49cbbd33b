package ua.lormelor.androidtv.modules.vod

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ReloadCompletionCoroutine(
    private val result: Ref.BooleanRef,
    private val activity: VideoPlayerActivity,
    private val callback: ((Boolean) -> Unit)?
) {
    suspend fun runSuspend(scope: CoroutineScope) {
        // Reloads only once the check reports a connection; the callback gets the result either
        // way.
        if (result.element) {
            activity.playVideoOrStream()
        }
        callback?.invoke(result.element)
    }
}
