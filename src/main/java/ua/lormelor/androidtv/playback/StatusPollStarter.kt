/*
 * Starts the connectivity poll on the IO dispatcher and suspends until it finishes, sharing
 * savedRef with the caller.
 */
package ua.lormelor.androidtv.playback

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StatusPollStarter(
    private val savedRef: Ref.BooleanRef,
    private val activity: TvPlaybackActivity,
    private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        StatusPollLoop(savedRef, activity, onResult).step()
    }
}
