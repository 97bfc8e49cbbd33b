package ua.lormelor.androidtv.modules.vod

import api.result.Resource
import ua.lormelor.common.models.vod.SeriesSeason

class VideoDetailActivity : BaseVodActivity() {
    private fun resultCollector(
        videoId: Long,
        slug: String,
    ): suspend (Resource<*>) -> Unit = { result ->
        if (result is Resource.HomeStateReady) {
            // Once the home state is ready, the spinner is hidden and the video is requested
            // again.
            setLoadingOf(false)
            requestVideo(videoId, slug, false)
        } else if (result is Resource.Loading) {
            setLoadingOf(true)
        } else if (result is Resource.Error) {
            // errors need no handling here
        }
    }

    // Only reacts when the season is still the selected one
    private fun seasonCallback(season: SeriesSeason): () -> Unit = {
        if (selectedSeasonId == season.id) {
            // Id -1 replaces row 2 with a VideoRow locally. Any other id goes through loadSeason.
            if (season.id == -1L) {
                adapter.s(2, VideoRow(mVideo))
            } else {
                loadSeason(season)
            }
        }
    }
}
