package ua.lormelor.androidtv.modules.vod

import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import api.result.Resource
import app.tv.rows.EpisodePresenter
import ua.lormelor.androidtv.widget.WidgetLoading
import ua.lormelor.common.models.vod.SeriesSeason
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.VideoViewModel

class VideoDetailActivity : BaseVodActivity() {
    private val viewModel: VideoViewModel by viewModels()
    private val adapter = ArrayObjectAdapter(ClassPresenterSelector())
    private val mVideo: Video? get() = (viewModel.getVideo().value as? Resource.HomeStateReady<Video>)?.data
    private var selectedSeasonId = -1L
    private val loadingView by lazy {
        WidgetLoading(this, null).also { addContentView(it, ViewGroup.LayoutParams(-1, -1)) }
    }

    private fun setLoadingOf(loading: Boolean) = loadingView.setLoading(loading)

    private fun requestVideo(id: Long, type: String, select: Boolean) = viewModel.loadVideo(id, type, select)

    // Row 2 shows the episodes of the selected season.
    private fun loadSeason(season: SeriesSeason) = adapter.replace(2, ListRow(HeaderItem(season.id, season.title),
        ArrayObjectAdapter(EpisodePresenter()).apply { addAll(0, season.videos?.list.orEmpty()) }))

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
                adapter.replace(2, VideoRow(mVideo))
            } else {
                loadSeason(season)
            }
        }
    }
}
