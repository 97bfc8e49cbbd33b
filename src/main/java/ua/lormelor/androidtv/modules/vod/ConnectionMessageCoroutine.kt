/*
 * Fades in the video player activity's connection message container from within a coroutine.
 */
package ua.lormelor.androidtv.modules.vod

import kotlinx.coroutines.CoroutineScope
import app.ui.drawable.fadeIn

class ConnectionMessageCoroutine(private val activity: VideoPlayerActivity) {

    suspend fun runSuspend(scope: CoroutineScope) {
        activity.binding.connectionMessageContainer.fadeIn()
    }
}
