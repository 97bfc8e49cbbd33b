/*
 * Flow collector that applies each emitted stream state to the player activity; emit only forwards
 * to handleState, which can also be called directly.
 */
package ua.lormelor.androidtv.modules.vod

import kotlinx.coroutines.flow.FlowCollector
import api.result.Resource
import ua.lormelor.common.models.vod.Stream

class StreamStateCollector(
    private val activity: VideoPlayerActivity
) : FlowCollector<Resource<Stream>> {

    override suspend fun emit(value: Resource<Stream>) {
        handleState(value)
    }

    suspend fun handleState(state: Resource<Stream>) {
        // On ready the stream is stored before playback restarts from the start, then loading and
        // error views are cleared and play-when-ready is set, skipped if the player is null.
        if (state is Resource.HomeStateReady) {
            activity.stream = state.data
            activity.playStreamFromStart()
            activity.setLoading(false)
            activity.showMessageOnError(false, null)
            activity.player?.setPlayWhenReady(true)
        } else if (state is Resource.Loading) {
            activity.showMessageOnError(false, null)
            activity.setLoading(state.isLoading)
        } else if (state is Resource.Error) {
            activity.showMessageOnError(true, state.error.message)
        }
    }
}
