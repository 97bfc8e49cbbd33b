/*
 * Coroutine body that opens the channel picker when the shared flag shows no connection, then
 * passes the flag to the optional callback.
 */
package ua.lormelor.androidtv.playback

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

internal class ConnectionWaitCoroutine(
    private val hasConnection: Ref.BooleanRef,
    private val activity: TvPlaybackActivity,
    private val callback: ((Boolean) -> Unit)?,
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
            if (!hasConnection.element) {
                activity.openChannelPicker()
            }
            // Returns null when there is no callback.
            return callback?.invoke(hasConnection.element)
        }
}
