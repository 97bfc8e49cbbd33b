/*
 * Shows one video's details and the actions it allows, with rows for seasons, recommended videos
 * and episodes below. onCreate reads the id and type from the intent, registers the row presenter
 * and observes VideoViewModel before requesting the video. Each ready result rebuilds the whole
 * screen through showVideo. The buttons start playback, the purchase or subscription screen, the
 * trailer or a favorite toggle; returning from purchase or subscription requests the video again.
 * Clicks on row items are routed by item type through onItemClicked, and picking a season fills
 * the episodes row through seasonCallback.
 */
package ua.lormelor.androidtv.modules.vod

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import com.google.gson.Gson
import api.result.Resource
import app.tv.rows.EpisodePresenter
import app.tv.rows.GridRowPresenter
import app.tv.rows.VideoPresenter
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.vod.tvod.BuyTvodActivity
import ua.lormelor.androidtv.plans.SubscriptionsActivity
import ua.lormelor.androidtv.widget.WidgetButton
import ua.lormelor.androidtv.widget.WidgetLoading
import ua.lormelor.common.models.vod.Episode
import ua.lormelor.common.models.vod.SeriesSeason
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.VideoViewModel

class VideoDetailActivity : BaseVodActivity() {
    private val viewModel: VideoViewModel by viewModels()
    /**
     * Rows are kept by position: with seasons, 0 holds the seasons, 1 the recommended videos and 2
     * the episodes; without seasons, only the recommended row exists, at 0.
     */
    private val adapter = ArrayObjectAdapter(ClassPresenterSelector())
    /**
     * Null unless the latest result is ready, so an episode click while loading or after an error
     * does nothing.
     */
    private val mVideo: Video? get() = (viewModel.getVideo().value as? Resource.HomeStateReady<Video>)?.data
    /**
     * Reset to the first season's id each time showVideo runs with seasons.
     */
    private var selectedSeasonId = -1L
    private val loadingView by lazy {
        // Created on first use, which also adds it over the whole content at match-parent size.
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
            setLoadingOf(false)
            requestVideo(videoId, slug, false)
        } else if (result is Resource.Loading) {
            setLoadingOf(true)
        } else if (result is Resource.Error) {
            // errors need no handling here
        }
    }

    private var videoId = -1L
    private var type = Video.VOD_TYPE

    // Buying or subscribing may open the video, so it is asked for again on return.
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        requestVideo(videoId, type, true)
    }

    /**
     * Handed to setResultLauncher in onCreate; its result callback is empty.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    // The seasons row is made of buttons, one a season.
    private val seasonPresenter = object : Presenter() {
        // Each season is a focusable button titled with the season's name, and its clicks reach
        // onItemClicked through the row presenter.
        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(WidgetButton(parent.context).apply { isFocusable = true })
        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            (viewHolder.view as WidgetButton).text = (item as SeriesSeason).title
        }
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        videoId = intent.getLongExtra("video_id", -1)
        type = intent.getStringExtra("type") ?: Video.VOD_TYPE
        setResultLauncher(detailLauncher)

        (adapter.presenterSelector as ClassPresenterSelector).addClassPresenter(ListRow::class.java,
            GridRowPresenter(this, false, OnItemViewClickedListener { _, item, _, _ -> onItemClicked(item) }))
        // Every ListRow is drawn by GridRowPresenter, and the vertical grid shows the rows through
        // a bridge adapter over the shared row list.
        findViewById<VerticalGridView>(R.id.detail_rows).apply {
            adapter = ItemBridgeAdapter(this@VideoDetailActivity.adapter)
            // The focused row sits at the top of the list, so its header and cards show whole
            // and no cut tail of the row above stays in view.
            windowAlignment = VerticalGridView.WINDOW_ALIGN_NO_EDGE
            windowAlignmentOffsetPercent = VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            windowAlignmentOffset = 0
            itemAlignmentOffsetPercent = VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
            itemAlignmentOffset = 0
        }

        // The loading overlay shows only while loading; an error puts its message in the title,
        // and other states leave the screen unchanged.
        viewModel.getVideo().observe(this) { result ->
            setLoadingOf(result is Resource.Loading)
            when (result) {
                is Resource.HomeStateReady -> showVideo(result.data)
                is Resource.Error -> findViewById<TextView>(R.id.detail_title).text = result.error.message
                else -> {}
            }
        }
        // Requested after the observer is attached, so the first result is not missed.
        requestVideo(videoId, type, true)
    }

    private fun showVideo(video: Video) {
        findViewById<TextView>(R.id.detail_title).text = video.title
        // Non-null parts are joined by two spaces, e.g. "2020", null, "Drama", "16+" gives "2020
        // Drama  16+".
        findViewById<TextView>(R.id.detail_info).text = listOfNotNull(video.year, video.country, video.genre, video.age).joinToString("  ")
        findViewById<TextView>(R.id.detail_story).text = video.story

        // What the video offers: play when it is open to the viewer, else buy (a priced title) or
        // subscribe.
        val open = video.available == true
        // Exactly one of play, buy and subscribe is visible: an open video shows play, and a
        // closed one shows buy when purcahse is set and subscribe when it is null.
        button(R.id.detail_play, open) { play(video, false) }
        button(R.id.detail_buy, !open && video.purcahse != null) {
            purchaseLauncher.launch(Intent(this, BuyTvodActivity::class.java)
                .putExtra("video_id", video.id)
                .putExtra("video_title", video.title)
                .putExtra("video_type", type)
                .putExtra("purchase", Gson().toJson(video.purcahse))
                .putExtra("downloadable", video.download?.can == true))
        }
        button(R.id.detail_subscribe, !open && video.purcahse == null) {
            purchaseLauncher.launch(Intent(this, SubscriptionsActivity::class.java))
        }
        button(R.id.detail_trailer, video.trailer == true) { play(video, true) }
        // Calls the view model according to the old state, flips the local flag, then redraws the
        // whole screen. The redraw also rebuilds the rows, reselects the first season and moves
        // focus back to the main action.
        button(R.id.detail_favorite, true) {
            if (video.isFavorite == true) viewModel.removeFavorite(video) else viewModel.addFavorite(video)
            video.isFavorite = video.isFavorite != true
            showVideo(video)
        }
        findViewById<WidgetButton>(R.id.detail_favorite).setText(
            if (video.isFavorite == true) R.string.detail_remove_favorite else R.string.detail_add_favorite)

        // The rows are rebuilt from scratch on every showVideo call.
        adapter.clear()
        val seasons = video.seasons.orEmpty()
        if (seasons.isNotEmpty()) {
            adapter.add(ListRow(HeaderItem(getString(R.string.detail_seasons)), ArrayObjectAdapter(seasonPresenter).apply { addAll(0, seasons) }))
        }
        val recommended = video.recommended.orEmpty()
        adapter.add(ListRow(HeaderItem(getString(R.string.detail_recommended)), ArrayObjectAdapter(VideoPresenter(true, true)).apply { addAll(0, recommended) }))
        if (seasons.isNotEmpty()) {
            selectedSeasonId = seasons[0].id
            // Row 2 starts empty and is filled at once by the first season's callback, because
            // replace only overwrites a position that already exists.
            adapter.add(ListRow(HeaderItem(seasons[0].id, seasons[0].title), ArrayObjectAdapter()))
            seasonCallback(seasons[0])()
        }
        // Focus goes to whichever of the three main actions is visible.
        listOf(R.id.detail_play, R.id.detail_buy, R.id.detail_subscribe).map { findViewById<View>(it) }
            .firstOrNull { it.visibility == View.VISIBLE }?.requestFocus()
    }

    private fun button(id: Int, shown: Boolean, onClick: () -> Unit) {
        val button = findViewById<WidgetButton>(id)
        // The click listener is set even when the button is hidden.
        button.visibility = if (shown) View.VISIBLE else View.GONE
        button.setOnClickListener { onClick() }
    }

    /**
     * The default episodeId of -1 is sent when no episode is chosen, as for the play and trailer
     * buttons.
     */
    private fun play(video: Video, trailer: Boolean, episodeId: Long = -1) {
        startActivity(Intent(this, VideoPlayerActivity::class.java)
            .putExtra("video_id", video.id)
            .putExtra("episode_id", episodeId)
            .putExtra("type", type)
            .putExtra("trailer", trailer))
    }

    private fun onItemClicked(item: Any?) {
        when (item) {
            is SeriesSeason -> {
                selectedSeasonId = item.id
                // Setting selectedSeasonId first makes the check in seasonCallback pass for this
                // season.
                seasonCallback(item)()
            }
            is Episode -> mVideo?.let { play(it, false, item.id) }
            is Video -> playVideo(item)
        }
    }

    // Only reacts when the season is still the selected one
    private fun seasonCallback(season: SeriesSeason): () -> Unit = {
        if (selectedSeasonId == season.id) {
            // A season with id -1 puts a VideoRow built from the current video into row 2 instead
            // of its episode list.
            if (season.id == -1L) {
                adapter.replace(2, VideoRow(mVideo))
            } else {
                loadSeason(season)
            }
        }
    }
}
