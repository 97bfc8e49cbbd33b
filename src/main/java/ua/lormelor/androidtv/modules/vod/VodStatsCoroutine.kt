/*
 * Sends the given watch time for the episode's id if set, else the video's, else 0, flagging
 * catchup videos with true and others with null.
 */
package ua.lormelor.androidtv.modules.vod

import kotlinx.coroutines.CoroutineScope
import app.network.ApiClient

class VodStatsCoroutine(
    private val activity: VideoPlayerActivity,
    private val watchTime: Long
) {
    suspend fun runSuspend(scope: CoroutineScope) {
        val api = ApiClient.getVodApi()
        val id = activity.episode?.id ?: activity.video?.id ?: 0L
        val type = if (activity.video?.mType == "catchup") true else null
        api.vodStats(id, watchTime, type)
    }
}
