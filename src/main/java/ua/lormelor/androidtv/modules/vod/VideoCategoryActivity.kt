/*
 * Shows one video category as a paged six-column grid, previews the focused video's trailer and
 * details behind the grid, and offers a filter dialog. On create, loadCategory resolves the
 * category id, either from a slug through MainViewModel.loginFlow or from the "category_id" extra,
 * and only then runs setUpScreen. That call wires up filters, alignment, rows and focus handling.
 * Each createRows call builds a new PagingDataAdapter, which applyFilter fills through
 * MainViewModel.loadVideos, so the adapter must exist before any filter is applied. Focus changes
 * in the browse layout drive the preview, and pausing the activity stops it.
 */
package ua.lormelor.androidtv.modules.vod

import androidx.leanback.paging.PagingDataAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import api.result.Resource
import app.banner.BannerBaseView
import app.binding.VideoDescriptionBinding3
import app.dialogs.AlertDialogBuilder
import app.dialogs.FilterDialog
import app.tv.rows.VideoPresenter
import util.ActivityTracker
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.hasApiError
import app.ui.drawable.AnimationSettings
import app.ui.drawable.showView
import androidx.paging.LoadState
import logging.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.viewmodels.FilterViewModel
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.AppHelper
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.EventBus
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.vod.FilterCategory
import ua.lormelor.common.models.vod.Video

/**
 * Extends BaseVideoActivity, which supplies playVideo, setResultLauncher, isAdultAllowed and
 * adultPin as used below.
 */
class VideoCategoryActivity : BaseVideoActivity() {

    private lateinit var binding: VideoDescriptionBinding3

    private val mainViewModel: MainViewModel by viewModels()
    private val filterViewModel: FilterViewModel by viewModels()

    /**
     * Replaced on every createRows call, so a filter loads into whichever adapter was built last.
     */
    private var videosAdapter: PagingDataAdapter<Video>? = null
    /**
     * Stays -1 until loadCategory resolves a category, and createRows does nothing while it is -1.
     */
    private var categoryId = -1
    /**
     * The filter collection whose id matches categoryId, or null when the loaded filters have none
     * for this category.
     */
    private var selectedFilter: FilterCategory? = null
    /**
     * Built on the first openFilters call and reused afterwards, so it keeps the FilterCategory it
     * was first built with.
     */
    private var filtersDialog: FilterDialog? = null

    /**
     * Registered as a field so registration happens before the activity starts, which the Activity
     * Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(result)
    }

    /**
     * Runs after categoryId is known, because observeFilters and createRows both match or load by
     * that id.
     */
    private fun setUpScreen() {
        observeFilters()
        configureRowsAlignment()
        createRows()
        updateTopLogo()
        setupFocusListeners()
        setResultLauncher(resultLauncher)
    }

    /**
     * A percent value of -1 turns percentage alignment off in leanback, so the grid aligns
     * selected items by the pixel offsets of 0 set here.
     */
    private fun configureRowsAlignment() {
        binding.secondaryList.apply {
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            windowAlignmentOffsetPercent = -1f
            windowAlignmentOffset = 0
            itemAlignmentOffsetPercent = -1f
            itemAlignmentOffset = 0
        }
    }

    /**
     * The logo shows only when BuildFlags.DEBUG is set, and is hidden otherwise.
     */
    private fun updateTopLogo() {
        if (BuildFlags.DEBUG) {
            binding.topLogo.setImageResource(R.drawable.logo)
        } else {
            AnimationSettings.hideView(binding.topLogo)
        }
    }

    private fun setupFocusListeners() {
        // Pressing left anywhere in the layout opens the filter dialog, and focus stays on the
        // view that already has it.
        binding.browseLayout.onFocusSearchListener = BrowseConstraingLayout.OnFocusSearch { focused, direction ->
            when (direction) {
                View.FOCUS_LEFT -> { // left
                    openFilters()
                }
            }
            // Returning the focused view keeps focus from moving to a view on the left.
            focused
        }

        // Routes focus that enters the layout into the grid, and updates the preview each time
        // focus moves to another child.
        binding.browseLayout.onChildFocusListener =
            object : BrowseConstraingLayout.OnChildFocusListener {
                override fun onRequestFocusInDescendants(
                    direction: Int,
                    previouslyFocusedRect: Rect?
                ): Boolean {
                    return binding.secondaryList.requestFocus(
                        direction,
                        previouslyFocusedRect
                    )
                }

                override fun onRequestChildFocus(
                    oldFocus: View?,
                    newFocus: View?
                ) {
                    // The running trailer is stopped first, so a child without a video leaves
                    // nothing playing.
                    stopPreview()
                    // Only banner cells carry a video, and other focused views only stop the
                    // preview.
                    if (newFocus is BannerBaseView) {
                        newFocus.video?.let { video ->
                            binding.graphicBackground.setBgImage(video.image?.fullscreen ?: "")
                            binding.videoDescription.apply {
                                showView()
                                setDescription(
                                    video.title,
                                    video.imdbRating,
                                    video.genreLine,
                                    video.age,
                                    AppHelper.getDeliveryText(
                                        this@VideoCategoryActivity,
                                        video
                                    )
                                )
                            }
                            // Runs after the background and description are set, so the trailer
                            // starts on the new video's screen.
                            previewVideo(video)
                        }
                    }
                }
            }
    }

    /**
     * Clearing canPlay first keeps the background from starting playback again until onResume sets
     * it back to true.
     */
    private fun stopPreview() {
        binding.graphicBackground.canPlay = false
        binding.graphicBackground.stopPlayer()
    }

    private fun openFilters() {
        stopPreview()
        // Nothing happens when this category has no matching filter collection.
        selectedFilter?.let {
            // The arrow fades out while the dialog is open and fades back in when the dialog is
            // dismissed.
            binding.filtersArrow.fadeOut()
            if (filtersDialog == null) {
                filtersDialog = FilterDialog(this, it)
                    .apply {
                        setOnDismissListener {
                            binding.filtersArrow.fadeIn()
                        }
                        setListener(object : FilterDialog.FilterListener {
                            override fun onApply(
                                sort: String?,
                                genre: String?,
                                country: String?,
                                year: String?,
                                audio: String?,
                                subtitles: String?,
                                watchedFilter: Int?,
                                ratingFilter: Int?
                            ) {
                                log("genre $genre")
                                applyFilter(
                                    sort = sort,
                                    genre = genre,
                                    country = country,
                                    year = year,
                                    audio = audio,
                                    subtitles = subtitles,
                                    watchedFilter = watchedFilter,
                                    ratingFilter = ratingFilter
                                )
                            }

                            // Clearing builds a new adapter through createRows, which then loads
                            // with no filter arguments.
                            override fun clear() {
                                createRows()
                            }
                        })
                    }
            }
            filtersDialog?.show()
        }
    }

    /**
     * Each time the filters load, selectedFilter is set to the collection whose id equals
     * categoryId. For example, with collections 3 and 7 and categoryId 7, collection 7 is chosen
     * and the arrow fades in.
     */
    private fun observeFilters() {
        filterViewModel.filters.observe(this) {
            log("filters $it")
            if (it is Resource.HomeStateReady) {
                val items = it.data.collections
                selectedFilter = items.firstOrNull { collention ->
                    collention.id == categoryId
                }
                if (selectedFilter != null) {
                    binding.filtersArrow.fadeIn()
                }
            }
        }
        // The observer is registered before the refresh starts, so it receives the refreshed
        // result.
        filterViewModel.refreshFilters()
    }

    private fun createRows() {
        log("createRows")

        // Guards against building rows before loadCategory has set an id.
        if (categoryId == -1) return

        val metadata = VideoPresenter(
            true
        )

        videosAdapter = PagingDataAdapter(
            presenter = metadata,
            diffCallback = VideoDiffCallback()
        )

        // Local to this adapter, so the session-expired event is posted and the activity finished
        // at most once per createRows call.
        var sessionExpiredHandled = false

        videosAdapter?.addLoadStateListener { combinedLoadStates ->
            setLoading(combinedLoadStates.refresh is LoadState.Loading)

            // The grid counts as empty only when appending and prepending both reached their end
            // and the adapter holds no items. Any other state hides the placeholder.
            val isEmptyAfterLoad =
                combinedLoadStates.append.endOfPaginationReached &&
                        combinedLoadStates.prepend.endOfPaginationReached &&
                        (videosAdapter?.size() ?: 0) == 0

            if (isEmptyAfterLoad) {
                binding.noAvailableMovies.showView()
            } else {
                binding.noAvailableMovies.hideGone()
            }

            if (combinedLoadStates.hasApiError() && !sessionExpiredHandled) {
                sessionExpiredHandled = true
                EventBus.postSessionExpired()
                finish()
            }
        }
        // Loads the first page with every filter null, and needs videosAdapter to be assigned just
        // above.
        applyFilter()

        // Wraps the paging adapter so the leanback grid can use its presenter-based rows.
        val adapter = ItemBridgeAdapter()

        adapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                super.onCreate(viewHolder)

                // Each cell gets 16dp of top padding, converted to pixels by dpToPx.
                viewHolder?.itemView?.setPadding(0, dpToPx(16), 0, 0)

                // The click listener casts the item view to BannerBaseView, the view
                // VideoPresenter creates, and only a cell that holds a video starts playback.
                viewHolder?.itemView?.setOnClickListener {
                    (it as BannerBaseView).video?.let { video ->
                        onVideoSelected(video)
                    }
                }
            }
        })

        adapter.setAdapter(videosAdapter)

        // Focused cells zoom by the medium factor, and false turns off dimming of the other cells.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            adapter,
            FocusHighlight.ZOOM_FACTOR_MEDIUM, false
        )

        binding.secondaryList.adapter = adapter
        binding.secondaryList.setNumColumns(6)
    }

    private fun setLoading(isVisible: Boolean) {
        if (isVisible) {
            binding.loading.fadeIn()
        } else {
            binding.loading.fadeOut()
        }
    }

    /**
     * Passes an OPEN_PLANS or OPEN_PROFILE request back to the caller, with plans taking priority.
     * Any OK result that carries data finishes this screen, even when neither flag is set.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            if (result.data!!.getBooleanExtra(MainActivity.OPEN_PLANS_EXTRA, false)) {
                setResult(RESULT_OK, Intent().putExtra(MainActivity.OPEN_PLANS_EXTRA, true))
            } else if (result.data!!.getBooleanExtra(MainActivity.OPEN_PROFILE_EXTRA, false)) {
                setResult(RESULT_OK, Intent().putExtra(MainActivity.OPEN_PROFILE_EXTRA, true))
            }
            finish()
        }
    }

    /**
     * A click on a video plays it through BaseVideoActivity.playVideo.
     */
    private fun onVideoSelected(video: Video) {
        playVideo(video)
    }

    private fun previewVideo(video: Video) {
        // When this check returns early, no trailer starts and the background keeps the still
        // image set on focus.
        if (video.adult && (isAdultAllowed() || adultPin.isNotEmpty())) return

        binding.graphicBackground.playTrailer(video)
    }

    /**
     * Called from onCreate and again on every USER event, so setUpScreen can run more than once.
     */
    private fun loadCategory() {
        // A missing slug becomes empty, which selects the "category_id" branch below.
        val slug = intent.getStringExtra("slug") ?: ""

        if (slug.isNotEmpty()) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // Maps each state of loginFlow onto the screen. A ready state sets the id and
                    // builds the screen, loading toggles the spinner, and an error leads to login
                    // or an error dialog.
                    mainViewModel.loginFlow(slug).collect {
                        if (it is Resource.HomeStateReady) {
                            setLoading(false)
                            categoryId = it.data.id
                            setUpScreen()
                        } else if (it is Resource.Loading) {
                            setLoading(it.isLoading)
                        } else if (it is Resource.Error) {
                            setLoading(false)
                            // With no user, an error opens the login screen, and with a user it
                            // shows the API message, or a generic one when the message is empty,
                            // then finishes when the dialog is dismissed.
                            if (mainViewModel.getUser() == null) {
                                startActivity(
                                    Intent(
                                        this@VideoCategoryActivity,
                                        ProfileLoginActivity::class.java
                                    )
                                )
                            } else {
                                AlertDialogBuilder(this@VideoCategoryActivity)
                                    .setTitleText(
                                        it.error.message.ifEmpty {
                                            getString(R.string.some_api_error)
                                        }
                                    )
                                    .addButton(R.string.btn_ok, null)
                                    .display()
                                    .setOnDismissListener {
                                        finish()
                                    }
                            }
                        }
                    }
                }
            }
        } else {
            // With no extra the id becomes 0, which passes the -1 check in createRows.
            categoryId = intent.getIntExtra(
                "category_id",
                0
            )
            setUpScreen()
        }

    }

    /**
     * Each argument defaults to null, so a call with no arguments asks loadVideos for the category
     * with no filtering.
     */
    private fun applyFilter(
        sort: String? = null,
        genre: String? = null,
        country: String? = null,
        year: String? = null,
        audio: String? = null,
        subtitles: String? = null,
        watchedFilter: Int? = null,
        ratingFilter: Int? = null
    ) {
        // Uses !!, so it must come after createRows has assigned videosAdapter.
        mainViewModel.loadVideos(
            id = categoryId,
            adapter = videosAdapter!!,
            sort = sort,
            genre = genre,
            country = country,
            year = year,
            audio = audio,
            subtitles = subtitles,
            watchedFilter = watchedFilter,
            ratingFilter = ratingFilter
        )
    }

    /**
     * Wrapping the context before super makes the activity's resources use the language chosen in
     * LanguageManager.
     */
    override fun attachBaseContext(base: Context?) {
        val context = LanguageManager.createLocalizedContext(base)
        super.attachBaseContext(context)
    }

    /**
     * Items match by id, and contents match by small image URL. A missing image falls back to "-"
     * for the old item and "--" for the new one, so two items without images always count as
     * changed and get rebound.
     */
    private class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {

        override fun areContentsTheSame(
            oldItem: Video,
            newItem: Video
        ): Boolean =
            isSameImageSmall(oldItem, newItem)

        override fun areItemsTheSame(
            oldItem: Video,
            newItem: Video
        ): Boolean =
            isSameId(oldItem, newItem)

        private fun isSameImageSmall(
            oldItem: Video,
            newItem: Video
        ): Boolean {
            val a = oldItem.image?.small ?: "-"
            val b = newItem.image?.small ?: "--"
            return a == b
        }

        private fun isSameId(oldItem: Video, newItem: Video): Boolean =
            oldItem.id == newItem.id

    }

    /**
     * When the grid is focused away from the first item, Back jumps to item 0, and only a second
     * press leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.secondaryList.hasFocus() && binding.secondaryList.selectedPosition > 0) {
            binding.secondaryList.setSelectedPosition(0)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.register()

        // The binding must be set before loadCategory, since setUpScreen and setLoading use it.
        binding = VideoDescriptionBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        binding.videoDescription.apply {
            setBrandColor(ThemeConfig.getPrimaryColor())
        }

        loadCategory()

        // A USER event reloads the category, which resolves the id again and rebuilds the screen.
        EventBus.addObserver(this) {
            if (it.name == EventBus.EventType.USER) {
                loadCategory()
            }
        }

        log("width PX ${resources.displayMetrics.widthPixels}, density ${resources.displayMetrics.density}")
    }

    override fun onDestroy() {
        ActivityTracker.unregister()
        super.onDestroy()
    }

    /**
     * Stops the trailer and blocks restarts while the activity is not in front.
     */
    override fun onPause() {
        stopPreview()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Allows playback again, and the next focus change starts a new preview.
        binding.graphicBackground.canPlay = true
    }

    companion object
}
