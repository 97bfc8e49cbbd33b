/*
 * Routes a stream load state to the player activity without logging: ready stores the stream and
 * notifies it, loading passes its flag to setLoading, and errors show their message.
 */
package ua.lormelor.androidtv.modules.vod

import api.result.Resource
import ua.lormelor.common.models.vod.Stream

class LoadStreamStateCoroutine(private val activity: VideoPlayerActivity) {

    suspend fun runSuspend(state: Resource<Stream>) {
        // The stream is stored before onStreamLoaded runs.
        if (state is Resource.HomeStateReady) {
            activity.stream = state.data
            activity.onStreamLoaded()
        } else if (state is Resource.Loading) {
            activity.setLoading(state.isLoading)
        } else if (state is Resource.Error) {
            activity.showMessageOnError(true, state.error.message)
        }
    }
}
