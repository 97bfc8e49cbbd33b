/*
 * Logs each stream load state and routes it to the player activity: ready stores the stream and
 * calls onStreamLoaded, loading hides the error message, and errors are handled by status.
 */
package ua.lormelor.androidtv.modules.vod

import logging.Logger2 as Logger
import app.network.ApiErrorHandler
import api.result.Resource
import ua.lormelor.common.EventBus
import ua.lormelor.common.models.vod.Stream

class LoadStreamLoggingCoroutine(private val activity: VideoPlayerActivity) {

    suspend fun runSuspend(state: Resource<Stream>) {
        Logger.log("loadStream state $state")
        if (state is Resource.HomeStateReady) {
            activity.stream = state.data
            activity.onStreamLoaded()
        } else if (state is Resource.Loading) {
            activity.showMessageOnError(false, null)
        } else if (state is Resource.Error) {
            Logger.log("loadStream error")
            // An unauthorized status posts session expiry and finishes the activity; any other
            // error shows its message.
            if (ApiErrorHandler.isUnauthorizedCode(state.error.status)) {
                EventBus.postSessionExpired()
                activity.finish()
            } else {
                activity.showMessageOnError(true, state.error.message)
            }
        }
    }
}
