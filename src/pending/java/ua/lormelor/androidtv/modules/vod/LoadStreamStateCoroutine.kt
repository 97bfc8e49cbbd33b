package ua.lormelor.androidtv.modules.vod

import api.result.Resource
import ua.lormelor.common.models.vod.Stream

class LoadStreamStateCoroutine(private val activity: VideoPlayerActivity) {

    suspend fun runSuspend(state: Resource<Stream>) {
        // The stream is stored before onStreamEnded runs.
        if (state is Resource.HomeStateReady) {
            activity.stream = state.stream
            activity.onStreamEnded()
        } else if (state is Resource.Loading) {
            activity.isLoading = state.isLoading
        } else if (state is Resource.Error) {
            activity.showError(true, state.error.message)
        }
    }
}
