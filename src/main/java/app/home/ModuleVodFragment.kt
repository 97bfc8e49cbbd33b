/*
 * Shows one video-on-demand module as a TV browse screen, with a rotating banner carousel on top,
 * a horizontal strip of categories and a vertical grid of collection rows below. Loading starts
 * once the home state observed in onViewCreated is ready: loadModule collects the module flow,
 * refills the banner list and calls setupModule, which builds the categories and the rows. D-pad
 * focus goes through handleFocusSearch and the browse layout's child-focus callback. Together they
 * set focusState, slide the content container between two top margins, and pick which banner,
 * video or channel drives the background and the info panel. A main-thread handler advances the
 * banner every seven seconds, and it is stopped on pause, when the view is destroyed, or when
 * banner scrolling is turned off.
 */
package app.home

import androidx.core.os.bundleOf
import androidx.leanback.paging.PagingDataAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.ChannelBannerView
import app.banner.CollectionView
import app.banner.BannerBaseView
import app.binding.HomeBannerBinding
import app.dialogs.ChoiceDialog
import app.dialogs.ImagePreviewDialog
import app.dialogs.PinDialog
import app.ui.drawable.mainActivity
import app.ui.drawable.fadeIn
import app.ui.drawable.hideGone
import app.ui.drawable.hideInvisible
import app.ui.drawable.setObjectAdapter
import app.ui.drawable.showView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import app.tv.rows.GridRowPresenter
import app.tv.rows.VideoPresenter
import api.result.Resource
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.vod.VideoCategoryActivity
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.EventBus
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Module
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.ModuleViewModel
import app.network.ApiErrorHandler
import app.network.ClientInfo

/**
 * Each instance is bound to one module id read from its arguments. The view binding exists only
 * between onCreateView and onDestroyView, so every method that touches binding must run inside
 * that window.
 */
class ModuleVodFragment : Hilt_ModuleVodFragment() {

    companion object {
        /**
         * Use this factory rather than the constructor, because onCreate reads moduleId through
         * requireArguments, which throws when no arguments bundle is set.
         */
        fun newInstance(moduleId: Int): ModuleVodFragment {
            val fragment = ModuleVodFragment()
            Logger2.log("newInstance $moduleId")
            // Kept in the arguments, so a fragment the system restores loads the same module.
            fragment.arguments = bundleOf("moduleId" to moduleId)
            return fragment
        }
    }

    /**
     * Marks which screen area holds focus. BANNER and SUB_CAT keep the content container lowered,
     * while VIDEO and NONE raise it (see onRequestChildFocus). Video, channel and collection cards
     * all map to VIDEO.
     */
    private enum class FocusState {
        BANNER,
        SUB_CAT,
        VIDEO,
        NONE
    }

    // views
    private var _binding: HomeBannerBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Set by setupCollections. continueWatchingIdx is a row position inside this adapter.
     */
    private var rowsAdapter: PagingDataAdapter<ListRow>? = null
    /**
     * The last card clicked in the rows. A HISTORY event rebinds it when its video matches the
     * view model's current video.
     */
    private var clickedVideoCard: BannerBaseView? = null

    // data
    private var bannerIdx = 0
    /**
     * Stays null until the first ready state arrives, and setupModule does nothing while it is
     * null.
     */
    private var module: Module? = null
    private var moduleId = 0
    /**
     * Source for the continue-watching row. setupModule also waits for this to be non-null, even
     * when the list is empty.
     */
    private var watchedList: List<Video>? = null
    /**
     * loadModule cancels the previous job before starting a new one, so only one module flow is
     * collected at a time.
     */
    private var moduleJob: Job? = null
    /**
     * The horizontal row that last reported a selection through rowsAdapterListener. onBackPressed
     * uses it to rewind the current row to its first card.
     */
    private var gridHorizontal: HorizontalGridView? = null

    // animators
    private var alphaAnimator: ValueAnimator? = null
    /**
     * Both margins are set in onCreate as a share of screen height. On a 1080 px screen, shown is
     * 885 px (82%) and hidden is 464 px (43%), so hiding moves the grid up.
     */
    private var contentMarginShown = 0
    private var contentMarginHidden = 0
    /**
     * True while the grid is raised. onRequestFocusInDescendants then sends incoming focus
     * straight to the rows.
     */
    private var contentHidden = false
    /**
     * Set while a card has focus, so that showCurrentBanner does not overwrite the card's
     * background. It is cleared on every child focus change and in onBackPressed.
     */
    private var skipBanners = false

    // banners
    private var bannerScrollEnabled = true
    /**
     * Holds TopBanner and Video items, banner entries first and then digest entries. Items of any
     * other type are ignored by showCurrentBanner and by the banner click.
     */
    private val banners = mutableListOf<Any>()
    /**
     * Carries only the autoplay callback, so removeCallbacksAndMessages(null) stops rotation
     * without touching uiHandler.
     */
    private val bannerHandler = Handler(Looper.getMainLooper())
    private var marginAnimator: ValueAnimator? = null

    // rows
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Position of the continue-watching row in rowsAdapter, or -1 when that row was not added.
     */
    private var continueWatchingIdx = -1
    /**
     * The tag strings are filled from resources in onCreate. onRequestChildFocus compares them
     * with child.tag to choose focusState.
     */
    private var bannerTag = ""
    private var catTag = ""
    private var videoTag = ""
    private var collectionTag = ""
    /**
     * The literal is replaced by the resource string in onCreate.
     */
    private var channelTag = "tag_channel_card"
    private var focusState = FocusState.NONE

    // event bus
    private var eventTag = "ModuleVodFragment"
    /**
     * Scoped to the activity, so viewModel.video is shared with whatever else in the activity uses
     * this view model.
     */
    private val viewModel: ModuleViewModel by activityViewModels()

    /**
     * Keeps the parent of the selected item when it is a HorizontalGridView, and falls back to
     * null when the cast fails.
     */
    private val rowsAdapterListener: OnChildViewHolderSelectedListener =
        object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                try {
                    gridHorizontal = parent as HorizontalGridView
                } catch (e: Exception) {
                    gridHorizontal = null
                }
            }
        }

    /**
     * Handed to buildRowsAdapter so that clicks on any card in any row reach onItemViewClicked.
     */
    private val itemClickListener =
        OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onItemViewClicked(itemViewHolder, item, rowViewHolder, row)
        }

    /**
     * Passing true restarts the seven-second timer. Passing false drops the pending callback, and
     * nextBanner also checks the flag, so no automatic or right-arrow step happens until scrolling
     * is enabled again.
     */
    override fun onCanScrollBanner(canScroll: Boolean) {
        Logger2.log("canScrollBanner $canScroll")
        bannerScrollEnabled = canScroll
        if (canScroll) {
            resetTimer()
            return
        }
        bannerHandler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        moduleId = requireArguments().getInt("moduleId")
        val metrics = resources.displayMetrics
        // Integer truncation: 0.82 × 1080 = 885.6 gives 885.
        contentMarginShown = (metrics.heightPixels * 0.82f).toInt()
        contentMarginHidden = (metrics.heightPixels * 0.43f).toInt()
        bannerTag = getString(R.string.tag_banner)
        catTag = getString(R.string.tag_cat)
        videoTag = getString(R.string.tag_video_card)
        channelTag = getString(R.string.tag_channel_card)
        collectionTag = getString(R.string.tag_collection_card)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container.
        _binding = HomeBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Animators and the banner handler are stopped before _binding is cleared, because their
        // callbacks read binding.
        val a0 = alphaAnimator
        a0?.cancel()
        bannerHandler.removeCallbacksAndMessages(null)
        val a1 = marginAnimator
        a1?.cancel()
        resetBackground()
        // Removes the observer under the module-specific tag that onViewCreated assigned.
        EventBus.INSTANCE.removeObserver(eventTag)
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Autoplay stops while paused; onResume posts a fresh timer.
        bannerHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Tells the activity which module page is now visible.
        mainActivity.setOpenedPage(moduleId)
        resetTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentInfo.setIsMainModule(false)
        // Observed with viewLifecycleOwner. Every ready emission reloads the module with local set
        // to true, and any other state shows the loading view.
        mainViewModel.getHomeState().observe(viewLifecycleOwner) { state ->
            Logger2.log("homeState $state")
            when (state) {
                is Resource.HomeStateReady -> {
                    loadModule(true)
                }

                else -> {
                    setLoadingVisible(true)
                }
            }
        }
        // Listeners and grid alignment are set up before any data arrives, so the placeholders and
        // the first real rows already follow the focus rules.
        setupFocusListeners()
        setupGrid()
        setupClickListeners()
        // Acts on whichever item is current: a Video is played, and a TopBanner goes through the
        // adult gate in onBannerClick. Clicking contentInfo reaches this listener through
        // clickBanners.
        binding.banners.setOnClickListener {
            when (val banner = currentBanner()) {
                is Video -> openVideo(banner)
                is TopBanner -> onBannerClick(banner)
            }
        }
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(500).start()
        // The tag gets the module id before registration, so each module fragment has its own
        // observer and onDestroyView removes only this one.
        eventTag = "ModuleVodFragment_$moduleId"
        EventBus.addTaggedObserver(eventTag, viewLifecycleOwner) { appEvent ->
            Logger2.log("watchedPosition $continueWatchingIdx")
            // Reacts only to HISTORY events, and only when a continue-watching row was built.
            if (appEvent.name == EventBus.EventType.HISTORY && continueWatchingIdx >= 0) {
                val watchedCard = clickedVideoCard
                if (watchedCard != null) {
                    // Rebinds the clicked card with the view model's copy of the video, but only
                    // when the ids match, so a different video's data never lands on that card.
                    viewModel.video?.let { video ->
                        watchedCard.video?.let { cardVideo ->
                            if (video.id == cardVideo.id) {
                                watchedCard.bindVideo(video, true, true, false)
                            }
                        }
                    }
                }
                // Reloads the history and replaces every item in the continue-watching row.
                // Nothing changes if that row's adapter is not an ArrayObjectAdapter.
                lifecycleScope.launch {
                    val history = mainViewModel.loadContinueWatching()
                    val row = rowsAdapter?.get(continueWatchingIdx) as ListRow?
                    val historyAdapter = row?.adapter as? ArrayObjectAdapter
                    if (historyAdapter != null) {
                        historyAdapter.clear()
                        for (video in history) {
                            historyAdapter.add(video)
                        }
                    }
                }
            }
        }
    }

    fun getModuleId(): Int = moduleId

    /**
     * Returns false when the press was used to scroll back, and true once focus has been reset.
     * Example: with focus on the third card of the second row, the first press jumps to card 0,
     * the second press jumps to row 0, and the third press resets focus and returns true.
     */
    fun onBackPressed(): Boolean {
        if (focusState == FocusState.VIDEO) {
            if ((gridHorizontal?.selectedPosition ?: 0) > 0) {
                gridHorizontal?.setSelectedPositionSmooth(0)
                return false
            }
            if (binding.gridContent.selectedPosition > 0) {
                binding.gridContent.setSelectedPositionSmooth(0)
                return false
            }
        }
        // Going back to NONE lowers the content and selects row 0. Clearing skipBanners lets the
        // banner background show again.
        resetFocus()
        skipBanners = false
        refreshBanner()
        return true
    }

    /**
     * The hide-adult preference is read on every call, so a changed setting applies on the next
     * load.
     */
    private fun loadModule(local: Boolean) {
        Logger2.log("loadModule $moduleId, local $local")
        val hideAdult = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("ua.lormelor.androidtv.settings.hide_adult", false)
        moduleJob?.cancel()
        // Launched in the view lifecycle scope, so collection stops with the view. collectLatest
        // drops handling of an older state when a newer one arrives.
        moduleJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadModule(getModuleId(), local, hideAdult).collectLatest { state ->
                when (state) {
                    is Resource.HomeStateReady -> {
                        Logger2.log("loadModule Success")
                        module = state.data.module
                        watchedList = state.data.watched
                        // The index is reset together with the list, so bannerIdx stays within the
                        // new list's range.
                        banners.clear()
                        bannerIdx = 0
                        banners.addAll(state.data.banner ?: emptyList())
                        banners.addAll(state.data.digest ?: emptyList())
                        // setupModule comes first, then the featured collection is pushed to
                        // mainViewModel.
                        setupModule()
                        updateFeaturedCollection()
                    }
                    is Resource.Loading -> {
                        Logger2.log("loadModule Loading ${state.isLoading}")
                        // Shows a placeholder grid while loading and hides any earlier error.
                        showPlaceholders()
                        setBannerMessage(false)
                    }
                    is Resource.Error -> {
                        // Hides the spinner and shows the error text. Auth errors also make the
                        // activity show the session-expired screen.
                        setLoadingVisible(false)
                        setBannerMessage(true, state.error.message)
                        if (ApiErrorHandler.isAuthError(state.error.status)) {
                            mainActivity.showSessionExpired()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun resetFocus() {
        focusState = FocusState.NONE
        updateFocus(null)
        updateBannerArrows()
        binding.gridContent.setSelectedPosition(0)
        animateToContent()
    }

    /**
     * Clears the background first, then redraws it for the current state. In VIDEO state, a card
     * without a video or channel returns early, and setFocused is then left as it was.
     */
    private fun updateFocus(view: View? = null) {
        resetBackground()
        when (focusState) {
            FocusState.BANNER -> {
                showCurrentBanner()
                binding.contentInfo.setFocused(true)
            }
            FocusState.VIDEO -> {
                if (view is BannerBaseView) {
                    val video = view.video ?: return
                    binding.contentInfo.bindContent(video)
                    showVideoBackground(video)
                }
                if (view is ChannelBannerView) {
                    val channel = view.getChannel() ?: return
                    binding.contentInfo.bindContent(channel)
                    showChannelBackground(channel)
                }
                binding.contentInfo.setFocused(false)
            }
            FocusState.SUB_CAT -> {
                showCurrentBanner()
                binding.contentInfo.setFocused(false)
            }
            else -> binding.contentInfo.setFocused(false)
        }
    }

    private fun clickBanners() {
        binding.banners.performClick()
    }

    /**
     * Works only in SUB_CAT state and stops at the first category.
     */
    private fun catLeftClick() {
        if (binding.categories.selectedPosition > 0 && focusState == FocusState.SUB_CAT) {
            binding.categories.setSelectedPosition(binding.categories.selectedPosition - 1)
        }
    }

    /**
     * Works only in SUB_CAT state and stops at the last category. With 5 categories the position
     * can move up to 4.
     */
    private fun catRightClick() {
        val itemCount = module?.categories?.size ?: 0
        if (itemCount > 0 && binding.categories.selectedPosition < itemCount - 1 && focusState == FocusState.SUB_CAT) {
            binding.categories.setSelectedPosition(binding.categories.selectedPosition + 1)
        }
    }

    /**
     * Wraps to the start. With 3 banners, index 2 becomes 3 and is reset to 0. Unlike
     * previousBanner, this does nothing while banner scrolling is disabled.
     */
    private fun nextBanner() {
        if (!bannerScrollEnabled) {
            return
        }
        bannerIdx++
        if (bannerIdx > banners.size - 1) {
            bannerIdx = 0
        }
        showCurrentBanner()
    }

    /**
     * Wraps to the end. With 3 banners, index 0 becomes 2.
     */
    private fun previousBanner() {
        bannerIdx--
        if (bannerIdx < 0) {
            bannerIdx = banners.size - 1
        }
        showCurrentBanner()
    }

    /**
     * Restarts the timer on every call, so each manual step gives the new banner a full seven
     * seconds. Arrows and the timer are updated even when skipBanners stops the redraw.
     */
    private fun showCurrentBanner() {
        updateBannerArrows()
        resetTimer()
        if (skipBanners) {
            return
        }
        if (banners.isNotEmpty()) {
            when (val cur = banners[bannerIdx]) {
                is Video -> {
                    showVideoInfo(cur)
                }
                is TopBanner -> {
                    showBannerInfo(cur)
                }
            }
            binding.dots.setBannerIdx(bannerIdx)
        }
    }

    private fun refreshBanner() {
        showCurrentBanner()
    }

    /**
     * Returns null for an empty list, so the banner click listener then does nothing.
     */
    private fun currentBanner(): Any? {
        return if (banners.isNotEmpty()) {
            banners[bannerIdx]
        } else {
            null
        }
    }

    /**
     * Type 2 banners use the banner field and all other types use image. A missing value passes an
     * empty string to setBackground.
     */
    private fun showBannerInfo(banner: TopBanner) {
        setBackground(
            when (banner.type) {
                2 -> banner.banner ?: ""
                else -> banner.image ?: ""
            }
        )
        binding.contentInfo.bindContent(banner)
    }

    private fun showVideoInfo(video: Video) {
        setBackground(
            video.image?.fullscreen ?: ""
        )
        binding.contentInfo.bindContent(video, true)
    }

    /**
     * Returns null once the fragment is detached, so the background and playback helpers below do
     * nothing then.
     */
    private fun mainActivityOrNull(): MainActivity? {
        if (activity != null) {
            return activity as MainActivity
        }
        return null
    }

    private fun showVideoBackground(video: Video) {
        mainActivityOrNull()?.showVideoBackground(video)
    }

    private fun showChannelBackground(channel: Channel) {
        mainActivityOrNull()?.showChannelBackground(channel)
    }

    private fun resetBackground() {
        mainActivityOrNull()?.resetGraphicBackground()
    }

    private fun setBackground(url: String) {
        mainActivityOrNull()?.setBackgroundImage(url)
    }

    /**
     * Lowers the content to the shown margin, fades the categories in and removes the channel
     * arrows. hideContent below does the reverse.
     */
    private fun animateToContent() {
        animateMargin(contentMarginShown)
        contentHidden = false
        binding.categories.animate().alpha(1f).setDuration(300).start()
        binding.channelArrowLeft.hideGone()
        binding.channelArrowRight.hideGone()
    }

    private fun hideContent() {
        animateMargin(contentMarginHidden)
        contentHidden = true
        binding.categories.animate().alpha(0f).setDuration(300).start()
        binding.channelArrowLeft.fadeIn()
        binding.channelArrowRight.fadeIn()
    }

    /**
     * Arrows appear only in BANNER state with at least one banner. At index 0 the left arrow is
     * hidden, at the last index the right arrow is hidden, and with 3 banners at index 1 both are
     * visible.
     */
    private fun updateBannerArrows() {
        val left = binding.arrowLeft
        val right = binding.arrowRigth
        if (focusState == FocusState.BANNER && banners.size > 0) {
            when {
                bannerIdx == 0 -> {
                    left.hideInvisible()
                    right.showView()
                }
                bannerIdx == banners.size - 1 -> {
                    left.showView()
                    right.hideInvisible()
                }
                else -> {
                    left.showView()
                    right.showView()
                }
            }
            binding.dots.fadeIn()
        } else {
            left.hideInvisible()
            right.hideInvisible()
            binding.dots.hideGone()
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.loading.showView()
            return
        }
        binding.loading.hideGone()
    }

    /**
     * A null or empty message keeps the text from the previous error.
     */
    private fun setBannerMessage(visible: Boolean, message: String? = null) {
        if (visible) {
            if (message?.isNotEmpty() == true) {
                binding.errorText.text = message
            }
            binding.error.fadeIn()
            return
        }
        binding.error.hideGone()
    }

    /**
     * Fills the screen with 5 placeholder categories that do nothing on click, plus one row of 10
     * placeholder cards. setupCategories and setupCollections later replace both adapters.
     */
    private fun showPlaceholders() {
        applyContentMargin()
        binding.categories.adapter = CollectionAdapter(Collection.getPlaceholders(5)) { }
        val placeholderRows = ArrayObjectAdapter(GridRowPresenter(requireActivity()))
        val placeholderCards = ArrayObjectAdapter(VideoPresenter(true))
        for (i in 0 until 10) {
            placeholderCards.add(Video.placeholder)
        }
        placeholderRows.add(ListRow(HeaderItem(0L, ""), placeholderCards))
        binding.gridContent.setObjectAdapter(placeholderRows)
    }

    private fun setupClickListeners() {
        // The click area itself never takes focus; a click only moves focus to the banners.
        binding.bannerClickArea.setOnClickListener {
            if (!binding.banners.hasFocus()) {
                binding.banners.requestFocus()
            }
        }
        binding.bannerClickArea.isFocusable = false
        binding.contentInfo.setOnClick {
            clickBanners()
        }
        binding.arrowLeft.setOnClickListener {
            previousBanner()
        }
        binding.arrowRigth.setOnClickListener {
            nextBanner()
        }
        binding.arrowCatLeft.setOnClickListener {
            catLeftClick()
        }
        binding.arrowCatRigth.setOnClickListener {
            catRightClick()
        }
    }

    /**
     * Needs both module and watchedList. A module with neither categories nor collections shows
     * the empty message and stops loading.
     */
    private fun setupModule() {
        val m = module
        if (m == null || watchedList == null) {
            return
        }
        if (m.categories.isNullOrEmpty() && m.collections.isNullOrEmpty()) {
            binding.message.showView()
            setLoadingVisible(false)
            return
        }
        showCurrentBanner()
        setLoadingVisible(false)
        setBannerMessage(false, null)
        Logger2.log("setupAll")
        setupCategories()
        setupCollections()
        applyContentMargin()
    }

    /**
     * The category arrows are shown only when there are categories. A click opens
     * VideoCategoryActivity through the activity's launcher, with the category id as an extra.
     */
    private fun setupCategories() {
        module?.categories?.let { categories ->
            if (categories.isNotEmpty()) {
                binding.arrowCatLeft.showView()
                binding.arrowCatRigth.showView()
            } else {
                binding.arrowCatLeft.hideInvisible()
                binding.arrowCatRigth.hideInvisible()
            }
            binding.categories.adapter = CollectionAdapter(categories) { collection ->
                mainActivity.resultLauncher2.launch(
                    Intent(requireContext(), VideoCategoryActivity::class.java).putExtra(
                        "category_id",
                        collection.id
                    )
                )
            }
        }
    }

    // Align the selected row to the top edge of the grid
    private fun setupGrid() {
        val grid = binding.gridContent
        grid.windowAlignment = 0
        grid.windowAlignmentOffsetPercent = -1f
        grid.windowAlignmentOffset = 0
        grid.itemAlignmentOffsetPercent = -1f
        grid.itemAlignmentOffset = 0
    }

    /**
     * Applies only in kids mode for module 4. The collection with id 201 becomes the banner
     * collection, and when it is absent the banner collection is set to null.
     */
    private fun updateFeaturedCollection() {
        if (ClientInfo.isKidsMode() && moduleId == 4) {
            val collections = module?.collections ?: emptyList()
            for (collection in collections) {
                if (collection.id == 201) {
                    mainViewModel.setBannerCollection(requireContext(), collection)
                    return
                }
            }
            mainViewModel.setBannerCollection(requireContext(), null)
        }
    }

    /**
     * Jumps to the shown margin without animation and does not cancel a running margin animator.
     */
    private fun applyContentMargin() {
        val c = binding.contentContainer
        val params = c.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin =
            contentMarginShown
        c.layoutParams = params
    }

    /**
     * Starts from the container's current top margin after cancelling the previous animator, so an
     * interrupted slide continues from where it stopped. It takes 300 ms.
     */
    private fun animateMargin(to: Int) {
        val a0 = marginAnimator
        a0?.cancel()
        val a1 = ValueAnimator.ofInt(
            binding.contentContainer.layoutParams.let {
                (it as ViewGroup.MarginLayoutParams).topMargin
            }, to
        )
        a1.duration = 300
        marginAnimator = a1
        a1.addUpdateListener {
            applyMargin(it)
        }
        marginAnimator?.start()
    }

    private fun applyMargin(animation: ValueAnimator) {
        val view = binding.contentContainer
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = animation.animatedValue as Int
        view.layoutParams = params
    }

    /**
     * Keeps at most one pending step: older callbacks are removed before nextBanner is posted 7000
     * ms later.
     */
    private fun resetTimer() {
        bannerHandler.removeCallbacksAndMessages(null)
        bannerHandler.postDelayed({
            nextBanner()
        }, 7000)
    }

    private fun onItemViewClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {
        when (item) {
            is Video -> {
                // Remembered so that a later HISTORY event can rebind this card. The value is null
                // when the view is not a BannerBaseView.
                clickedVideoCard = itemViewHolder.view as? BannerBaseView
                openVideo(item)
            }
            is Channel -> {
                // The row id is passed on as the channel's category id.
                playChannelOnMain(item, row.id)
            }
            is CollectionCollection -> {
                // Collections with a local image open as a video category; all others open as a
                // collection.
                if (item.localImageRes != null) {
                    mainActivity.openVideoCategory(item.id)
                    return
                }
                mainActivity.openCollection(item.id)
            }
        }
    }

    private fun openVideo(video: Video) {
        Logger2.log("videoClicked $video")
        mainActivityOrNull()?.playVideo(video)
    }

    private fun playChannelOnMain(channel: Channel, categoryId: Long) {
        mainActivityOrNull()?.playChannel(channel, categoryId, 0L)
    }

    /**
     * An adult banner with a non-empty PIN asks for the PIN first. Otherwise, an adult banner
     * opens only after the choice dialog succeeds, and access is cleared before it opens. A
     * non-adult banner opens directly.
     */
    private fun onBannerClick(banner: TopBanner) {
        val pin = mainActivity.getAdultPin()
        if (banner.adult && pin.isNotEmpty()) {
            val dialog = PinDialog(requireContext(), pin)
            dialog.setOnSuccessListener {
                onBannerClickInternal(banner)
            }
            dialog.show()
        } else if (banner.adult && mainActivity.isAdultAllowed()) {
            val dialog = ChoiceDialog(requireContext())
            dialog.setResultCallback { success ->
                if (success) {
                    mainActivity.clearAdultAccess()
                    onBannerClickInternal(banner)
                }
            }
            dialog.show()
        } else {
            onBannerClickInternal(banner)
        }
    }

    /**
     * Autoplay resumes only once the preview dialog is dismissed.
     */
    private fun onBannerDialogDismissed() {
        resetTimer()
    }

    /**
     * Type 0 opens an image preview and pauses autoplay. Type 1 turns the action into an
     * ACTION_VIEW URI intent for parseIntent. Type 2 plays the channel with category 90001 if it
     * is found. Any other type does nothing.
     */
    private fun onBannerClickInternal(banner: TopBanner) {
        Logger2.log("bannerClicked ${banner.type} ${banner.action}")
        when (banner.type) {
            0 -> {
                val dialog = ImagePreviewDialog(requireContext(), banner.action)
                dialog.show()
                bannerHandler.removeCallbacksAndMessages(null)
                dialog.setOnDismissListener { onBannerDialogDismissed() }
            }
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(banner.action)
                parseIntent(intent)
            }
            2 -> {
                val channel = tvViewModel.getChannelById(banner.channelId)
                if (channel != null) {
                    playChannelOnMain(channel, 90001L)
                }
            }
        }
    }

    private fun setupFocusListeners() {
        binding.browse.setOnFocusSearchListener { focused, direction ->
            handleFocusSearch(focused, direction)
        }
        binding.browse.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            // Incoming focus goes to the rows when content is hidden. Otherwise it goes to the
            // banners, then the categories. With neither, the content is raised and focus goes to
            // the rows.
            override fun onRequestFocusInDescendants(direction: Int, focused: Rect?): Boolean {
                val rows = binding.gridContent
                return if (contentHidden) {
                    Logger2.log("onChildFocusListener 1")
                    rows.requestFocus(direction, focused)
                } else if (banners.isNotEmpty()) {
                    Logger2.log("onChildFocusListener 2")
                    binding.banners.requestFocus(direction, focused)
                } else if (module?.categories?.isNotEmpty() == true) {
                    Logger2.log("onChildFocusListener 3")
                    binding.categories.requestFocus(direction, focused)
                } else if (module?.collections?.isNotEmpty() == true) {
                    Logger2.log("onChildFocusListener 4")
                    hideContent()
                    rows.requestFocus(direction, focused)
                } else {
                    Logger2.log("onChildFocusListener 5")
                    hideContent()
                    rows.requestFocus(direction, focused)
                }
            }

            // Example: a child tagged with videoTag sets VIDEO, which raises the content, binds
            // the card's info and sets skipBanners. A categories child sets SUB_CAT, which lowers
            // the content and redraws the banner.
            override fun onRequestChildFocus(parent: View?, child: View?) {
                val target = child?.tag
                val newState = when {
                    target == bannerTag -> FocusState.BANNER
                    target == catTag -> FocusState.SUB_CAT
                    target == videoTag -> FocusState.VIDEO
                    target == channelTag -> FocusState.VIDEO
                    target == collectionTag -> FocusState.VIDEO
                    else -> FocusState.NONE
                }
                focusState = newState
                if (focusState != FocusState.VIDEO && focusState != FocusState.NONE) {
                    animateToContent()
                } else {
                    hideContent()
                }
                updateBannerArrows()
                updateFocus(child)
                skipBanners = false
                // Cards set skipBanners after updateFocus ran, so the banner image does not
                // replace the card's fullscreen image or splash.
                if (child is BannerBaseView) {
                    skipBanners = true
                    child.video?.image?.fullscreen?.let { setBackground(it) }
                }
                if (child is ChannelBannerView) {
                    skipBanners = true
                    child.getChannel()?.splash?.let { setBackground(it) }
                }
                if (child !is BannerBaseView && child !is ChannelBannerView) {
                    refreshBanner()
                }
                // Collection cards replace the background with their backdrop, or an empty string
                // when there is none.
                if (child is CollectionView) {
                    setBackground(
                        child.collection?.backdrop ?: ""
                    )
                    binding.contentInfo.bindContent(child.collection)
                }
            }
        })
    }

    /**
     * Returns the view focus should move to, null, or the focused view itself. Directions other
     * than the four arrows return null.
     */
    private fun handleFocusSearch(focused: View, direction: Int): View? {
        when (direction) {
            View.FOCUS_RIGHT -> {
                Logger2.log("FOCUS_RIGHT")
                if (binding.banners.hasFocus()) {
                    Logger2.log("binding.banners.hasFocus()")
                    // Right on the banners steps the carousel and keeps focus in place. Left does
                    // the same through the shared return below.
                    nextBanner()
                    return focused
                }
            }
            View.FOCUS_LEFT -> {
                Logger2.log("FOCUS_LEFT")
                if (binding.banners.hasFocus()) {
                    Logger2.log("binding.banners.hasFocus()")
                    previousBanner()
                }
            }
            View.FOCUS_UP -> {
                Logger2.log("FOCUS_UP")
                when {
                    // Up from the banners clears the state and returns null.
                    binding.banners.hasFocus() -> {
                        focusState = FocusState.NONE
                        updateFocus(null)
                        updateBannerArrows()
                        return null
                    }
                    binding.categories.hasFocus() -> return when {
                        banners.isNotEmpty() -> binding.banners
                        else -> {
                            focusState = FocusState.NONE
                            updateFocus(null)
                            updateBannerArrows()
                            null
                        }
                    }
                    // Up from the grid lowers the content again, then targets the categories, or
                    // the banners, or returns null.
                    binding.gridContent.hasFocus() -> {
                        animateToContent()
                        return when {
                            module?.categories?.isNotEmpty() == true -> {
                                binding.categories
                            }
                            banners.isNotEmpty() -> binding.banners
                            else -> {
                                focusState = FocusState.NONE
                                updateFocus(null)
                                updateBannerArrows()
                                null
                            }
                        }
                    }
                }
            }
            View.FOCUS_DOWN -> {
                Logger2.log("FOCUS_DOWN")
                when {
                    // Down from the banners skips an empty category strip and goes to the grid.
                    // With neither categories nor collections, focus stays where it is.
                    binding.banners.hasFocus() -> return when {
                        module?.categories?.isNotEmpty() == true -> {
                            binding.categories
                        }
                        module?.collections?.isNotEmpty() == true -> {
                            binding.gridContent
                        }
                        else -> focused
                    }
                    binding.categories.hasFocus() -> return when {
                        module?.collections?.isNotEmpty() == true -> {
                            binding.gridContent
                        }
                        else -> focused
                    }
                }
            }
            else -> return null
        }
        return focused
    }

    /**
     * Row order: sport channels (category 14), kids channels (category 15), continue watching,
     * then the module's collections, with the league row inserted among them. Nothing is built
     * when there are no collections.
     */
    private fun setupCollections() {
        module?.collections?.let {
            if (it.isEmpty()) {
                return
            }
            val globalAdapter = buildRowsAdapter(itemClickListener, rowsAdapterListener)
            rowsAdapter = globalAdapter
            val bridgeAdapter = ItemBridgeAdapter()
            bridgeAdapter.setAdapter(globalAdapter)
            binding.gridContent.adapter = bridgeAdapter
            val collections = mutableListOf<Collection>()
            val mixSportId = 14L
            val channels =
                tvViewModel.getCategoryById(mixSportId)?.channels ?: emptyList()
            if (module!!.isSport && channels.isNotEmpty()) {
                val c = Collection.createCollection(
                    "channels_type",
                    mixSportId.toInt(),
                    getString(R.string.sport_channels_on_tv)
                )
                c.channels = channels
                collections.add(c)
            }
            if (module!!.isKids && ClientInfo.isKidsMode()) {
                val childrenId = 15L
                val kids = tvViewModel.getCategoryById(childrenId)?.channels ?: emptyList()
                val collection = Collection.createCollection(
                    "channels_type",
                    childrenId.toInt(),
                    getString(R.string.kids_channels)
                )
                collection.channels = kids
                collections.add(collection)
            }
            val watchedCount = watchedList?.size ?: 0
            if (watchedCount >= 1) {
                // The index equals the number of rows added before it. For a sport module with
                // channels and watched videos, the sport row is 0 and continue watching is 1.
                continueWatchingIdx = collections.size
                val collection =
                    Collection.createCollection(
                        "videos_type",
                        10001,
                        getString(R.string.continue_watching),
                        watchedList!!
                    )
                collections.add(collection)
            } else {
                continueWatchingIdx = -1
            }
            // Example without collection 171: collections A, B, C, D become A, B, C, league row,
            // D.
            if (module!!.isSport) {
                val mainChannel =
                    (module!!.collections?.find { its -> its.id == 171 } != null)
                val premierLeagueCat =
                    tvViewModel.getCategoryById(9005L)
                // The league channels row goes after collection 171, or third if that collection is absent
                module!!.collections?.forEachIndexed { idx, collection ->
                    collections.add(collection)
                    if (premierLeagueCat != null && ((mainChannel && collection.id == 171) || (!mainChannel && idx == 2))) {
                        val leagueCollection = Collection.createCollection(
                            "channels_type",
                            9005,
                            premierLeagueCat.name
                        )
                        leagueCollection.channels = premierLeagueCat.channels
                        collections.add(leagueCollection)
                    }
                }
            } else {
                collections.addAll(module!!.collections ?: emptyList())
            }
            // mainViewModel fills globalAdapter and builds each row through createCollectionRow.
            mainViewModel.fillRows(globalAdapter, collections) { collection ->
                createCollectionRow(collection, mainViewModel)
            }
        }
    }
}
