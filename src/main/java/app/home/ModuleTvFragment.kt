/*
 * Shows one TV home module: a rotating top banner, an info panel bound to whatever is focused, and
 * a vertical grid of rows whose content depends on moduleId. When mainViewModel's home state
 * reaches HomeStateReady, the observer loads the banner list and rebuilds the grid, and a
 * broadcast on favourite changes rebuilds it again. Focus moves between the banner, the category
 * strip and the grid through custom focus-search callbacks on browseLayout. Each focus change sets
 * a FocusState that raises or lowers the content container and shows or hides the arrows and dots.
 * Banner rotation runs on a main-looper Handler and is stopped in onPause, in onDestroyView and by
 * onCanScrollBanner(false). Digit keys build a channel number that is played after a pause.
 */
package app.home

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import api.result.Resource
import logging.Logger2
import app.banner.BannerBaseView
import app.banner.ChannelBannerView
import app.banner.CollectionView
import app.binding.ContentBannerBinding
import app.dialogs.ChoiceDialog
import app.dialogs.ImagePreviewDialog
import app.dialogs.PinDialog
import androidx.leanback.paging.PagingDataAdapter
import app.tv.rows.ChannelPresenter
import app.tv.rows.GridRowPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.hideFragmentKeyboard
import app.ui.drawable.showView
import app.ui.drawable.mainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.ChannelCatActivity
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.AppHelper
import ua.lormelor.common.EventBus
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.ModuleViewModel
import kotlin.math.ceil

/**
 * View-bound work is set up in onViewCreated and undone in onDestroyView, while plain fields such
 * as channelsShifted, bannerIndex and banners outlive a recreated view and are reapplied from
 * there.
 */
class ModuleTvFragment : BaseHomeFragment() {
    /**
     * Which part of the screen holds focus, worked out from the focused view's tag in
     * onRequestChildFocus; video and collection cards count as CHANNEL as well.
     */
    private enum class FocusState {
        BANNER, CAT, CHANNEL, NONE
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, which is why animateChannelsOffset and moveChannelsLtr/Rtl check view first.
     */
    private var _binding: ContentBannerBinding? = null
    private val binding: ContentBannerBinding
        get() = _binding!!

    private val viewModel: ModuleViewModel by activityViewModels()

    /**
     * Set only by observeState, so for module 90003 refreshChannelsData does nothing until the
     * home state has been ready once.
     */
    private var hasChannelsData = false
    /**
     * Last horizontal row that reported a selected child; the channel arrows and canGoBack act on
     * it.
     */
    private var horizontalGrid: HorizontalGridView? = null
    private var baseMargin = 0
    /**
     * Gate for automatic rotation, switched through onCanScrollBanner and checked by updateBanner
     * and onResume.
     */
    private var canScrollBanners = true
    private var allCategories: List<ChannelCategory>? = emptyList()
    /**
     * Filled by buildAllChannelsRow; focusCategory treats an id's index here as the grid row
     * position.
     */
    private val rowIds: MutableList<Long> = ArrayList()
    private var focusState = FocusState.NONE
    /**
     * True once the focused card has put its own content in the info panel; updateBannerImage then
     * leaves the background alone.
     */
    private var infoShown = false
    // Kept in the arguments, so a fragment the system restores loads the same module.
    var moduleId: Long
        get() = requireArguments().getLong("moduleId")
        set(value) { arguments = bundleOf("moduleId" to value) }

    /**
     * Defaults only; onCreate replaces all five tags with resource strings, and
     * onRequestChildFocus compares the focused view's tag against them.
     */
    private var channelCardTag = "tag_channel_card"
    private var bannerTag = "tag_banner"
    private var videoCardTag = "tag_video_card"
    private var collectionCardTag = "tag_collection_card"
    private var catTag = "tag_cat"
    /**
     * Posts only the rotation callback, so removeCallbacksAndMessages(null) cancels pending
     * rotation and nothing else.
     */
    private val bannerHandler = Handler(Looper.getMainLooper())
    private var banners: List<TopBanner>? = null
    /**
     * -1 means no banner shown yet; nextBanner increments before use, so the first banner shown is
     * index 0.
     */
    private var bannerIndex = -1
    /**
     * Position of the continue-watching entry in the list given to fillRows, or -1 when that row
     * was not added; the history handler uses it as the row index in topChannelsRow.
     */
    private var continueWatchingIndex = -1
    private val defaultIds: List<Long> = listOf(90001L)
    private var topMarginAnimator: ValueAnimator? = null
    /**
     * Kept so the history event handler can reach and refill the continue-watching row after the
     * build.
     */
    private var topChannelsRow: PagingDataAdapter<ListRow>? = null
    /**
     * Card of the last clicked video; a later history event rebinds it when it still shows the
     * same video.
     */
    private var focusedVideoCard: BannerBaseView? = null
    private var screenHeight = 0f
    /**
     * Both margins are computed in onCreate as fractions of the screen height and used as targets
     * by animateTopMargin.
     */
    private var collapsedTopMargin = 0
    private var expandedTopMargin = 0
    private var channelsAnimator: ValueAnimator? = null
    /**
     * Survives view recreation: onViewCreated reads it to reapply the shift without animation, and
     * updateArrows and moveChannelsRtl consult it.
     */
    private var channelsShifted = false
    private var collectionsFlag = false
    private var focusedView: View? = null
    /**
     * Digits typed so far as one number; 0 means no number is being entered.
     */
    private var pendingChannelNumber = 0
    /**
     * Holds only the delayed play callback, so each new digit cancels the previous pending play.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    private var collections: List<Collection>? = null
    private var continueWatchingVideos: List<Video>? = null
    private val coroutineJobs: MutableList<Job> = ArrayList()
    /**
     * EventBus observer tag; onViewCreated appends moduleId and onDestroyView removes the observer
     * by the same tag.
     */
    private var logTag = "ModuleTvFragment_"

    // Remembers the horizontal row whose child was selected last
    private val scrollHandler: OnChildViewHolderSelectedListener =
        object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // The cast throws for a parent that is not a HorizontalGridView, which clears the
                // field, so the channel arrows and canGoBack then skip it.
                try {
                    horizontalGrid = parent as HorizontalGridView
                } catch (e: Exception) {
                    horizontalGrid = null
                }
            }
        }

    /**
     * Row click handler for modules 90003 and 90001; it passes the row along so the channel opens
     * with row.id as its source.
     */
    private val channelClickListener = OnItemViewClickedListener { itemViewHolder, item, _, row ->
        onRowItemClicked(itemViewHolder, item, row)
    }

    /**
     * Click handler for the plain channel grid; it ignores the row and plays with moduleId as the
     * source.
     */
    private val gridChannelClickListener = OnItemViewClickedListener { _, item, _, _ ->
        onGridItemClicked(item)
    }

    /**
     * Attached only to the view last given to setFocusedView.
     */
    private val onKeyListener = View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
        handleDigitKey(v, keyCode, event)
    }

    /**
     * Registered in onViewCreated for the favourite add and remove actions and unregistered in
     * onDestroyView; each matching broadcast rebuilds the grid through refreshChannelsData.
     */
    private val channelReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null && intent.action != null) {
                Logger2.log("onReceive " + intent.action)
                refreshChannelsData()
            }
        }
    }

    /**
     * Null only while the fragment has no activity; any other host activity fails the cast.
     */
    private val mainActivityOrNull: MainActivity?
        get() {
            if (activity != null) {
                return activity as MainActivity
            }
            return null
        }

    /**
     * Lowers the content to expandedTopMargin, the larger fraction of the screen, hides the
     * channel arrows, and for module 90001 fades the category strip in.
     */
    private fun expandContent() {
        animateTopMargin(expandedTopMargin)
        binding.channelArrowLeft.fadeOut()
        binding.channelArrowRight.fadeOut()
        if (moduleId == 90001L) {
            binding.catsContainer.animate().alpha(1f).setDuration(250L).start()
        }
    }

    /**
     * Raises the content to collapsedTopMargin when a card takes focus; the channel arrows appear
     * only for modules 90003 and 90001, and the category strip always fades out.
     */
    private fun collapseContent() {
        animateTopMargin(collapsedTopMargin)
        if (moduleId == 90003L || moduleId == 90001L) {
            binding.channelArrowLeft.fadeIn()
            binding.channelArrowRight.fadeIn()
        }
        binding.catsContainer.animate().alpha(0f).setDuration(250L).start()
    }

    /**
     * Cancelling first stops two animators from writing the same margin, and starting from the
     * current topMargin lets a reversal continue from wherever the previous animation stopped,
     * e.g. from 700 px toward 464 px.
     */
    private fun animateTopMargin(targetPx: Int) {
        topMarginAnimator?.cancel()
        val lp = binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams
        val animator = ValueAnimator.ofInt(lp.topMargin, targetPx)
        animator.duration = 300L
        topMarginAnimator = animator
        // Each frame writes the value back into layoutParams, which triggers a new layout with the
        // changed margin.
        animator.addUpdateListener { anim ->
            val params =
                binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = anim.animatedValue as Int
            binding.contentContainer.layoutParams = params
        }
        topMarginAnimator?.start()
    }

    /**
     * Ids with no category are dropped by mapNotNull and the rest keep this order; a click starts
     * ChannelCatActivity with the chosen id as cat_id.
     */
    private fun setupCategoriesRow() {
        val cats = listOf(0L, 90001L, 25L, 21L, 18L, 15L, 14L, 23L)
            .mapNotNull { id -> tvViewModel.getCategoryById(id) }
        binding.catsList.adapter = ChannelCategoryAdapter(cats) { cat ->
            val intent =
                Intent(requireContext(), ChannelCatActivity::class.java)
            intent.putExtra("cat_id", cat.id)
            startActivity(intent)
        }
        binding.catsContainer.showView()
    }

    /**
     * Runs on every ready home state and on favourite broadcasts, each time building a new
     * ItemBridgeAdapter over the source chosen for moduleId.
     */
    private fun setupChannelsGrid() {
        Logger2.log("setupChannelsGrid")
        val rowsAdapter: ObjectAdapter = when (moduleId) {
            90003L -> buildTopChannelsRow()

            90001L -> {
                setupCategoriesRow()
                buildAllChannelsRow()
            }

            else -> buildChannelsAdapter()
        }
        val adapter = ItemBridgeAdapter()
        adapter.setAdapter(rowsAdapter)
        binding.gridChannels.adapter = adapter
        val grid = binding.gridChannels
        // Percent values of -1 switch percentage alignment off, so only the zero pixel offsets
        // apply and the selected row lines up with the grid's start edge.
        grid.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
        grid.windowAlignmentOffsetPercent = -1f
        grid.windowAlignmentOffset = 0
        grid.itemAlignmentOffsetPercent = -1f
        grid.itemAlignmentOffset = 0
    }

    /**
     * Every key cancels the pending play first; a leading 0 is ignored, so typing 0 then 5 gives
     * 5.
     */
    private fun searchChannel(number: Int) {
        Logger2.log("searchChannel $pendingChannelNumber, $number")
        searchHandler.removeCallbacksAndMessages(null)

        var digits = number
        if (pendingChannelNumber == 0) {
            if (number == 0) return
        } else {
            // Digits are appended as text, e.g. pending 1 and key 2 give "12".toInt() = 12, then 3
            // gives 123. Digits past the Int range start a new number with this key.
            digits = ("$pendingChannelNumber$number").toIntOrNull() ?: number
        }
        pendingChannelNumber = digits

        // The loop has no break, so when several channels share a number the last one wins.
        var newChannel: Channel? = null
        for (channel in tvViewModel.getChannels()) {
            if (channel.number == pendingChannelNumber) {
                newChannel = channel
            }
        }

        // Without a match nothing is scheduled and the digits stay pending, so the next key keeps
        // extending the number.
        if (newChannel != null) {
            binding.inputChannelNumber.text = String.format(
                getString(R.string.tv_input_cannel_number),
                pendingChannelNumber,
                newChannel?.name
            )

            binding.inputChannelNumber.fadeIn()
            Logger2.log("newChannel ${newChannel?.name}")
            // Fires 2000 ms after the last matching key, because any further key removes it at the
            // top of searchChannel.
            searchHandler.postDelayed({ playSearchedChannel(newChannel) }, 2000L)
        }
    }

    /**
     * Keeps the current module as the source when the channel belongs to its category, otherwise
     * plays it under 90001; it expects a category with id 90001 to exist when moduleId is no known
     * category.
     */
    private fun playSearchedChannel(newChannel: Channel?) {
        val model = tvViewModel
        var currentCat: ChannelCategory? =
            tvViewModel.getCategoryById(moduleId)
        if (currentCat == null) {
            currentCat = tvViewModel.allCategories
                .firstOrNull { it.id == 90001L }!!
        }
        val existInCategory = model.getChannelsOf(currentCat)
            .any { it.number == pendingChannelNumber }

        val newSource = if (existInCategory) moduleId else 90001L

        // The pending number is cleared before playback, so the next key always starts a fresh
        // number.
        pendingChannelNumber = 0
        binding.inputChannelNumber.hideGone()
        mainActivityOrNull?.playChannel(newChannel, newSource, 0L)
    }

    private fun showVideoBackground(video: Video) {
        mainActivityOrNull?.showVideoBackground(video)
    }

    /**
     * Down goes banner to category strip when it is visible, else banner to grid, and category
     * strip to grid; from anywhere else it returns the starting view v.
     */
    private fun onFocusDownSearch(v: View): View {
        Logger2.log("FOCUS_DOWN")
        if (binding.bannerView.hasFocus() && binding.catsContainer.isVisible) {
            return binding.catsList
        }
        if (binding.bannerView.hasFocus()) {
            return binding.gridChannels
        }
        return if (binding.catsList.hasFocus()) binding.gridChannels else v
    }

    /**
     * Left on the banner steps back while a previous banner exists and returns v; at index 0, or
     * off the banner, it returns null.
     */
    private fun onFocusLeft(v: View): View? {
        Logger2.log("FOCUS_LEFT")
        if (binding.bannerView.hasFocus() && bannerIndex != 0) {
            goPreviousBanner()
            return v
        }
        return null
    }

    /**
     * Clearing the panel and then calling updateContentInfo, with focusState already NONE, refills
     * the panel with the current banner; the grid returns to row 0 and the content expands.
     */
    private fun resetFocusState() {
        focusState = FocusState.NONE
        updateArrows()
        binding.contentInfo.setFocused(false)
        binding.contentInfo.bindContent(null)
        updateContentInfo()
        binding.gridChannels.setSelectedPosition(0)
        expandContent()
    }

    /**
     * Right on the banner advances it; the method returns v whatever holds focus.
     */
    private fun onFocusRight(v: View): View {
        Logger2.log("FOCUS_RIGHT")
        if (binding.bannerView.hasFocus()) {
            nextBanner()
        }
        return v
    }

    /**
     * Up goes grid to category strip when visible, else grid to banner, and category strip to
     * banner; from any other view it clears focusState and the panel's focused look and returns
     * null.
     */
    private fun onFocusUp(v: View): View? {
        Logger2.log("FOCUS_UP")
        if (binding.gridChannels.hasFocus() && binding.catsContainer.isVisible) {
            return binding.catsList
        }
        if (binding.gridChannels.hasFocus()) {
            return binding.bannerView
        }
        if (binding.catsList.hasFocus()) {
            return binding.bannerView
        }
        focusState = FocusState.NONE
        updateArrows()
        binding.contentInfo.setFocused(false)
        return null
    }

    private fun unregisterChannelReceiver() {
        AppHelper.unregisterReceiverSafely(
            requireActivity(),
            channelReceiver
        )
    }

    /**
     * Only while the banner is focused and banners exist: index 0 hides the left arrow, the last
     * index hides the right, middle indexes show both unless the channels are shifted, and the
     * dots fade in when not shifted. For example, with three banners at index 1 and no shift both
     * arrows show. In every other state arrows and dots fade out.
     */
    private fun updateArrows() {
        Logger2.log("updateArrows focusState $focusState")
        if (focusState == FocusState.BANNER && !banners.isNullOrEmpty()) {
            if (bannerIndex == 0) {
                binding.arrowLeft.hideGone()
                binding.arrowRigth.showView()
            } else if (bannerIndex == banners!!.size - 1) {
                binding.arrowLeft.showView()
                binding.arrowRigth.hideGone()
            } else if (!channelsShifted) {
                binding.arrowLeft.showView()
                binding.arrowRigth.showView()
            } else {
                binding.arrowLeft.hideGone()
                binding.arrowRigth.hideGone()
            }
            if (!channelsShifted) binding.dots.fadeIn()
            return
        }
        binding.arrowLeft.fadeOut()
        binding.arrowRigth.fadeOut()
        binding.dots.fadeOut()
    }

    /**
     * Does nothing with no banners; otherwise it rereads the banner at bannerIndex, and
     * rescheduling here restarts the 7 s timer after manual moves too.
     */
    private fun updateBanner() {
        if (!banners.isNullOrEmpty()) {
            updateBannerImage()
            updateArrows()
            if (canScrollBanners) {
                scheduleBannerRotation()
            }
            updateContentInfo()
            if (binding.dots.isVisible) {
                binding.dots.setBannerIdx(bannerIndex)
            }
        }
    }

    /**
     * Type 2 banners use their banner field, others their image, with an empty string when it is
     * null; the index must already lie within the list.
     */
    private fun updateBannerImage() {
        if (!infoShown && !banners.isNullOrEmpty()) {
            val b = banners!![bannerIndex]
            showBannerImage((if (b.type == 2) b.banner else b.image) ?: "")
        }
    }

    /**
     * While a grid card is focused the panel keeps that card's content instead of the banner.
     */
    private fun updateContentInfo() {
        if (focusState != FocusState.CHANNEL && !banners.isNullOrEmpty()) {
            binding.contentInfo.bindContent(banners!![bannerIndex])
        }
    }

    /**
     * One headerless row per six channels of the category for moduleId; an unknown or empty
     * category gives an empty adapter.
     */
    private fun buildChannelsAdapter(): ArrayObjectAdapter {
        val sampleItem = ChannelPresenter()
        val ps = GridRowPresenter(
            requireActivity(),
            AnimationSettings.enabled,
            gridChannelClickListener,
            scrollHandler
        )
        val ps2 = ClassPresenterSelector()
        ps2.addClassPresenter(ListRow::class.java, ps)
        val channelAdapter = ArrayObjectAdapter(ps2)
        val cat = tvViewModel.getCategoryById(moduleId)
        if (cat != null) {
            val chans = tvViewModel.getChannelsOf(cat)
            if (!chans.isNullOrEmpty()) {
                // Channels are laid out in rows of six
                val chanCount = ceil(chans.size / 6.0).toInt()
                var chan = 0
                for (page in 0 until chanCount) {
                    val listRow = ArrayObjectAdapter(sampleItem)
                    for (i in 0 until 6) {
                        if (chan < chans.size) {
                            listRow.add(chans[chan])
                            chan++
                        }
                    }
                    channelAdapter.add(
                        ListRow(null, listRow)
                    )
                }
            }
        }
        return channelAdapter
    }

    private fun openVideo(video: Video) {
        mainActivityOrNull?.playVideo(video)
    }

    /**
     * Builds the collection list for module 90003 and hands it to mainViewModel.fillRows, which
     * turns each entry into a row through createCollectionRow. The adapter is stored in
     * topChannelsRow before the loading check, so the early return leaves an empty adapter in
     * place. Order: favourites, the free category when it has channels, continue watching, then
     * each collection, with the category 25 row after slug movies-ukrainian-main and the playlists
     * 9 and 44 after top-content.
     */
    private fun buildTopChannelsRow(): PagingDataAdapter<ListRow> {
        Logger2.log("Top channel")
        val row = buildRowsAdapter(
            channelClickListener,
            scrollHandler
        )
        topChannelsRow = row
        if (mainViewModel.getHomeState().value is Resource.Loading) return row
        val all = ArrayList<Collection>()
        val favs = tvViewModel.favorites
        if (favs.isNotEmpty()) {
            val allFav = Collection.createCollection(
                "channels_type",
                90002,
                getString(R.string.favorite_channels_category_title)
            )
            allFav.channels = favs
            all.add(allFav)
        }
        val free = tvViewModel.freeAvailableCategory
        if (free != null && !free.channels.isEmpty()) {
            val allFree =
                Collection.createCollection(
                    "channels_type",
                    free.id.toInt(),
                    free.name
                )
            allFree.channels = free.channels
            all.add(allFree)
        }
        // At least two videos are needed; with favourites and the free category present the index
        // becomes 2, and with one video the row is left out and the index is -1.
        if ((continueWatchingVideos?.size ?: 0) >= 2) {
            continueWatchingIndex = all.size
            val allContinueWatching =
                Collection.createCollection(
                    "videos_type",
                    100001,
                    getString(R.string.continue_watching),
                    continueWatchingVideos!!
                )
            all.add(allContinueWatching)
        } else {
            continueWatchingIndex = -1
        }
        // Reset on every build; no shown code reads it.
        collectionsFlag = false
        if (collections != null) {
            for (col in collections!!) {
                all.add(col)
                Logger2.log("add collection size " + all.size)
                if (col.slug == "movies-ukrainian-main") {
                    val premiumCat = tvViewModel.allCategories.firstOrNull { it.id == 25L }
                    if (premiumCat != null && !premiumCat.channels.isEmpty()) {
                        val allPremium =
                            Collection.createCollection(
                                "channels_type",
                                premiumCat.id.toInt(),
                                premiumCat.name
                            )
                        allPremium.channels = premiumCat.channels
                        all.add(allPremium)
                    }
                }

                if (col.slug == "top-content") {
                    val playlistCollection =
                        tvViewModel.playlists.firstOrNull { it.id == 9 }
                    if (playlistCollection != null) {
                        val allNewCat =
                            Collection.createCollection(
                                "channels_type",
                                90004,
                                playlistCollection.title
                            )
                        allNewCat.channels = playlistCollection.channls
                        all.add(allNewCat)
                    }
                    val playlistCollection1 =
                        tvViewModel.playlists.firstOrNull { it.id == 44 }
                    if (playlistCollection1 != null) {
                        val allNewCat =
                            Collection.createCollection(
                                "channels_type",
                                playlistCollection1.id,
                                playlistCollection1.title
                            )
                        allNewCat.channels = playlistCollection1.channls
                        all.add(allNewCat)
                    }
                }
            }
        }

        mainViewModel.fillRows(row, all) { collection ->
            createCollectionRow(collection, mainViewModel)
        }
        return row
    }

    /**
     * Favourites and the free list get their own rows under ids 90002 and 90003, so those ids,
     * along with 90001, are filtered out of allCategories. A ListRow built with a header takes the
     * header's id, so a channel click reports that category id as its source through
     * channelClickListener.
     */
    private fun buildAllChannelsRow(): ArrayObjectAdapter {
        Logger2.log("All channel")
        rowIds.clear()
        val sampleItem = ChannelPresenter()
        allCategories =
            tvViewModel.allCategories.filter { it.id != 90001L && it.id != 90002L && it.id != 90003L }

        val gridRowPresenter = GridRowPresenter(
            requireActivity(),
            AnimationSettings.enabled,
            channelClickListener,
            scrollHandler
        )
        val ps = ClassPresenterSelector()
        ps.addClassPresenter(ListRow::class.java, gridRowPresenter)
        val rowAdapter = ArrayObjectAdapter(ps)
        val favs = tvViewModel.favorites
        // Favourites appear only for a logged-in user, even when the list is non-empty.
        if (favs.isNotEmpty() && tvViewModel.isLoggedIn) {
            rowIds.add(90002L)
            val listRow = ArrayObjectAdapter(sampleItem)
            val header = HeaderItem(90002L, getString(R.string.favorite_channels_category_title))
            for (channel in favs) {
                listRow.add(channel)
            }
            rowAdapter.add(ListRow(header, listRow))
        }
        val freeChans = tvViewModel.freeChannels
        if (freeChans.isNotEmpty()) {
            rowIds.add(90003L)
            val listRow = ArrayObjectAdapter(sampleItem)
            for (channel in freeChans) {
                listRow.add(channel)
            }
            val header = HeaderItem(90003L, getString(R.string.txt_free_channels))
            rowAdapter.add(ListRow(header, listRow))
        }
        for (cat in allCategories.orEmpty()) {
            // The id is added before the empty check, so a category without channels has an entry
            // here but no row.
            rowIds.add(cat.id)
            val chans = tvViewModel.getChannelsOf(cat)
            if (!chans.isEmpty()) {
                val listRow = ArrayObjectAdapter(sampleItem)
                for (channel in chans) {
                    listRow.add(channel)
                }
                val header = HeaderItem(cat.id, cat.name)
                rowAdapter.add(ListRow(header, listRow))
                // Right after category 10 comes the extra category's row, added even when it has
                // no channels.
                if (cat.id == 10L) {
                    val extraCat = tvViewModel.extraCategory
                    if (extraCat != null) {
                        rowIds.add(extraCat.id)
                        val listRow2 = ArrayObjectAdapter(sampleItem)
                        for (channel in extraCat.channels) {
                            listRow2.add(channel)
                        }
                        val header2 = HeaderItem(
                            extraCat.id,
                            extraCat.name
                        )
                        rowAdapter.add(ListRow(header2, listRow2))
                    }
                }
            }
        }

        return rowAdapter
    }

    /**
     * Handles only ACTION_DOWN, so a held key repeats its digit; it always returns false, leaving
     * the key to the view's normal handling and focus navigation.
     */
    private fun handleDigitKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        Logger2.log("onKey " + view?.javaClass?.name)
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_0 -> {
                    searchChannel(0)
                }

                KeyEvent.KEYCODE_1 -> {
                    searchChannel(1)
                }

                KeyEvent.KEYCODE_2 -> {
                    searchChannel(2)
                }

                KeyEvent.KEYCODE_3 -> {
                    searchChannel(3)
                }

                KeyEvent.KEYCODE_4 -> {
                    searchChannel(4)
                }

                KeyEvent.KEYCODE_5 -> {
                    searchChannel(5)
                }

                KeyEvent.KEYCODE_6 -> {
                    searchChannel(6)
                }

                KeyEvent.KEYCODE_7 -> {
                    searchChannel(7)
                }

                KeyEvent.KEYCODE_8 -> {
                    searchChannel(8)
                }

                KeyEvent.KEYCODE_9 -> {
                    searchChannel(9)
                }
            }
        }
        return false
    }

    /**
     * The update listener writes through binding, so nothing starts without a view; a running
     * animator is cancelled first so two offsets never alternate.
     */
    private fun animateChannelsOffset(fromPx: Int, toPx: Int) {
        if (view == null) return
        channelsAnimator?.cancel()
        val animator = ValueAnimator.ofInt(fromPx, toPx)
        animator.duration = 250L
        channelsAnimator = animator
        animator.addUpdateListener { anim ->
            applyChannelsOffset(anim)
        }
        channelsAnimator?.start()
    }

    /**
     * The same horizontal offset moves the grid and the category strip, and the info panel moves
     * by baseMargin plus that offset.
     */
    private fun applyChannelsOffset(animator: ValueAnimator) {
        val valuePx = animator.animatedValue as Int

        val lp = binding.gridChannels.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginStart = valuePx
        binding.gridChannels.layoutParams = lp

        binding.contentInfo.setMargin(baseMargin + valuePx)

        val catslp =
            binding.catsContainer.layoutParams as ViewGroup.MarginLayoutParams
        catslp.marginStart = valuePx
        binding.catsContainer.layoutParams = catslp
    }

    /**
     * Skips an empty channel list; for module 90003 it also waits until observeState has seen a
     * ready home state.
     */
    private fun refreshChannelsData() {
        if (!tvViewModel.getChannels().isEmpty() && (hasChannelsData || moduleId != 90003L)) {
            setupChannelsGrid()
        }
    }

    /**
     * Clearing first keeps at most one pending step; nextBanner calls updateBanner, which
     * schedules again, so rotation loops while canScrollBanners is true.
     */
    private fun scheduleBannerRotation() {
        Logger2.log("bannerDelayedUpdate")
        bannerHandler.removeCallbacksAndMessages(null)
        bannerHandler.postDelayed({ nextBanner() }, 7000L)
    }

    /**
     * Wraps past the end, e.g. three banners at index 2 go to 3 and then 0; with banners null the
     * size defaults to 1 and the index lands on 0.
     */
    private fun nextBanner() {
        Logger2.log("nextBanner " + ++bannerIndex)
        if (bannerIndex >= (banners?.size ?: 1)) {
            bannerIndex = 0 // Циклічність
        }
        updateBanner()
    }

    /**
     * From index 0 it moves to -1 and then wraps to size - 1, e.g. 2 for three banners.
     */
    private fun goPreviousBanner() {
        if (--bannerIndex < 0) {
            bannerIndex = (banners?.size ?: 1) - 1 // Циклічність назад
        }
        updateBanner()
    }

    /**
     * Used only for module 90003; collections and continue-watching videos are cached before
     * setupChannelsGrid because buildTopChannelsRow reads those fields.
     */
    private fun observeState() {
        mainViewModel.getHomeState().observe(viewLifecycleOwner) { result ->
            if (result is Resource.HomeStateReady) {
                hasChannelsData = true
                collections = mainViewModel.getCollections()
                continueWatchingVideos = mainViewModel.continueWatching
                loadBannersIfNeeded()
                setupChannelsGrid()
            }
        }
    }

    /**
     * Used for every module other than 90003; it leaves hasChannelsData unset, which
     * refreshChannelsData does not need for them.
     */
    private fun observeChannelsState() {
        mainViewModel.getHomeState().observe(viewLifecycleOwner) { state ->
            if (state is Resource.HomeStateReady) {
                loadBannersIfNeeded()
                setupChannelsGrid()
            }
        }
    }

    /**
     * An adult banner goes through the PIN dialog when a PIN is set; otherwise, when adult access
     * is allowed, it asks for confirmation and clears that access before opening. Any other banner
     * opens directly.
     */
    private fun checkAndOpenBanner(b: TopBanner) {
        val pin = mainActivity.adultPin
        Logger2.log("checkAndOpenBanner " + AppHelper.toJson(b) + ", pin " + pin)
        if (b.adult && pin.isNotEmpty()) {
            Logger2.log("check pin")
            val dlgPin = PinDialog(requireContext(), pin)
            dlgPin.setOnSuccessListener { bannerClicked(b) }
            dlgPin.show()
            return
        }
        if (b.adult && mainActivity.isAdultAllowed) {
            val dlg = ChoiceDialog(requireContext())
            dlg.setResultCallback { isConfirmed ->
                if (isConfirmed) {
                    mainActivity.clearAdultAccess()
                    bannerClicked(b)
                }
            }
            dlg.show()
            return
        }
        bannerClicked(b)
    }

    /**
     * Type 0 opens an image preview and holds rotation until it is dismissed, type 1 sends the
     * action as a VIEW intent URI to parseIntent, and type 2 plays its channel with source 90001
     * when the id resolves. Other types do nothing.
     */
    private fun bannerClicked(b: TopBanner) {
        Logger2.log("bannerClicked " + b.type + " " + b.action)
        when (b.type) {
            0 -> {
                val dlg = ImagePreviewDialog(requireContext(), b.action)
                dlg.show()
                bannerHandler.removeCallbacksAndMessages(null)
                dlg.setOnDismissListener { scheduleBannerRotation() }
            }

            1 -> {
                val itb = Intent("android.intent.action.VIEW")
                itb.setData(Uri.parse(b.action))
                parseIntent(itb)
            }

            2 -> {
                val chan = tvViewModel.getChannelById(b.channelId)
                if (chan != null) {
                    openChannel(chan, 90001L)
                }
            }
        }
    }

    private fun openChannel(item: Channel, sourceId: Long) {
        mainActivityOrNull?.playChannel(item, sourceId, 0L)
    }

    private fun showChannelBackground(item: Channel) {
        mainActivityOrNull?.showChannelBackground(item)
    }

    private fun showBannerImage(img: String?) {
        mainActivityOrNull?.setBackgroundImage(img)
    }

    /**
     * Channels open with the row's id as source; a video also records its card for the history
     * refresh; a collection with a local image opens a video category, otherwise the collection.
     */
    private fun onRowItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any?, row: Row) {
        if (item is Channel) {
            openChannel(item, row.id)
            return
        }
        if (item is Video) {
            val cardView = itemViewHolder.view
            focusedVideoCard = cardView as? BannerBaseView
            openVideo(item)
            return
        }
        if (item is CollectionCollection) {
            if (item.localImageRes != null) {
                mainActivity.openVideoCategory(item.id)
                return
            }
            mainActivity.openCollection(item.id)
        }
    }

    private fun onGridItemClicked(item: Any?) {
        if (item is Channel) {
            openChannel(item, moduleId)
        }
    }

    /**
     * Arrow keys are resolved by the four focus helpers, and any other direction keeps the
     * starting view.
     */
    private fun setupFocusListeners() {
        binding.browseLayout.setOnFocusSearchListener { v, direction ->
            when (direction) {
                View.FOCUS_LEFT -> this.onFocusLeft(v)
                View.FOCUS_UP -> this.onFocusUp(v)
                View.FOCUS_RIGHT -> this.onFocusRight(v)
                View.FOCUS_DOWN -> this.onFocusDownSearch(v)
                else -> {
                    v
                }
            }
        }

        binding.browseLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {

            // When focus re-enters the layout it returns to the banner or to the grid according to
            // the last state; CAT and NONE return false.
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                Logger2.log("onRequestFocusInDescendants")
                return when (focusState) {
                    FocusState.BANNER -> {
                        binding.bannerView.requestFocus()
                        true
                    }

                    FocusState.CHANNEL -> {
                        binding.gridChannels.requestFocus()
                        true
                    }

                    else -> false
                }
            }

            // The focused view's tag gives the new state, and layout changes run only when that
            // state changes. The panel and background then follow the view's type. Channel and
            // video cards set infoShown so the banner image does not overwrite their background.
            override fun onRequestChildFocus(child: View?, focused: View?) {
                Logger2.log("onRequestChildFocus " + focused?.javaClass?.simpleName + ", tag " + focused?.tag)

                // Cleared first so only the newly focused card can claim the info panel.
                infoShown = false

                val tag = focused?.tag
                val newState = if (tag == bannerTag) FocusState.BANNER
                else if (tag == channelCardTag) FocusState.CHANNEL
                else if (tag == catTag) FocusState.CAT
                else if (tag == videoCardTag) FocusState.CHANNEL
                else if (tag == collectionCardTag) FocusState.CHANNEL
                else FocusState.NONE
                if (newState != focusState) {
                    focusState = newState
                    when (focusState) {
                        FocusState.BANNER -> {
                            updateContentInfo()
                            expandContent()
                        }

                        FocusState.CHANNEL -> {
                            collapseContent()
                        }

                        FocusState.CAT -> {
                            expandContent()
                        }

                        else -> {}
                    }
                    binding.contentInfo.setFocused(focusState == FocusState.BANNER)
                }
                refreshGraphicBackground()
                if (focused is ChannelBannerView) {
                    val channel = focused.getChannel()
                    if (channel != null) {
                        infoShown = true
                        Logger2.log("channel != null")
                        binding.contentInfo.bindContent(channel)
                        showChannelBackground(channel)
                        Logger2.log("channel splash " + channel.splash)
                        mainActivity.setChannelBackground(channel)
                    }
                } else if (focused is BannerBaseView) {
                    infoShown = true
                    val video = focused.video
                    if (video != null) {
                        showVideoBackground(video)
                        val fullscreen = video.image?.fullscreen
                        if (fullscreen != null) {
                            showBannerImage(fullscreen)
                        }
                        binding.contentInfo.bindContent(video)
                    } else {
                        binding.contentInfo.bindContent(null)
                    }
                } else if (focused is CollectionView) {
                    infoShown = true
                    val collection = focused.collection
                    if (collection != null) {
                        showBannerImage(collection.backdrop ?: collection.image)
                        binding.contentInfo.bindContent(collection)
                    } else {
                        binding.contentInfo.bindContent(null)
                    }
                }
                // A focused collection has already set infoShown, so this call keeps its backdrop;
                // for the banner and other views it restores the current banner image.
                if (focused !is ChannelBannerView && focused !is BannerBaseView) {
                    updateBannerImage()
                }
                updateArrows()

                // Digit entry is therefore wired up only outside module 90003.
                if (moduleId != 90003L && focused != null) {
                    setFocusedView(focused)
                }
            }
        })
    }

    /**
     * The click area cannot take focus and only moves focus to the banner; clicking the info panel
     * fires the banner's own click listener set in loadBannersIfNeeded.
     */
    private fun setupClickListeners() {
        binding.bannerClickArea.setOnClickListener {
            if (!binding.bannerView.hasFocus()) {
                binding.bannerView.requestFocus()
            }
        }
        binding.bannerClickArea.isFocusable = false
        binding.contentInfo.setOnClick {
            binding.bannerView.performClick()
        }

        binding.arrowLeft.setOnClickListener { goPreviousBanner() }
        binding.arrowRigth.setOnClickListener { nextBanner() }
        binding.channelArrowLeft.setOnClickListener { moveChannelsLeft() }
        binding.channelArrowRight.setOnClickListener { moveChannelsRight() }
        binding.catsLeft.setOnClickListener { moveCatLeft() }
        binding.catsRight.setOnClickListener { moveCatRight() }
    }

    /**
     * Both category moves act only while the strip is focused; the left move stops at position 0
     * and the right move at position 6.
     */
    private fun moveCatLeft() {
        if (binding.catsList.selectedPosition > 0 && focusState == FocusState.CAT) {
            binding.catsList.smoothScrollToPosition(binding.catsList.selectedPosition - 1)
        }
    }

    private fun moveCatRight() {
        if (binding.catsList.selectedPosition < 6 && focusState == FocusState.CAT) {
            binding.catsList.smoothScrollToPosition(binding.catsList.selectedPosition + 1)
        }
    }

    /**
     * Moves within whichever horizontal row last reported a selection; nothing happens before one
     * has.
     */
    private fun moveChannelsRight() {
        val grid = horizontalGrid
        if (grid != null) {
            grid.smoothScrollToPosition(grid.selectedPosition + 1)
        }
    }

    private fun moveChannelsLeft() {
        val grid = horizontalGrid
        if (grid != null && grid.selectedPosition > 0) {
            grid.smoothScrollToPosition(grid.selectedPosition - 1)
        }
    }

    /**
     * The receiver is registered as not exported and listens only for the two favourite actions.
     */
    private fun registerChannelReceiver() {
        val filter = IntentFilter()
        filter.addAction("lormelor.Broadcast.ChannelAddedToFavorites")
        filter.addAction("lormelor.Broadcast.ChannelRemovedFromFavorites")
        AppHelper.registerReceiverNotExported(
            requireActivity(),
            channelReceiver,
            filter
        )
    }

    /**
     * Module 90003 reads mainBanners, others banners. A non-empty list resets the index to -1 so
     * nextBanner shows banner 0; the click listener is set again on every load.
     */
    private fun loadBannersIfNeeded() {
        val list = if (moduleId == 90003L) tvViewModel.mainBanners else tvViewModel.banners
        banners = list
        if (!list.isNullOrEmpty()) {
            bannerIndex = -1
        }
        nextBanner()

        binding.bannerView.setOnClickListener {
            if (!banners.isNullOrEmpty()) {
                checkAndOpenBanner(banners!![bannerIndex])
            }
        }
    }

    fun refreshGraphicBackground() {
        mainActivityOrNull?.refreshGraphicBackground()
    }

    /**
     * Jumps straight to banner 0 and refreshes the image, arrows, panel and rotation through
     * updateBanner.
     */
    fun showFirstBanner() {
        bannerIndex = 0
        updateBanner()
    }

    fun isFirstBannerVisible(): Boolean {
        return bannerIndex == 0
    }

    /**
     * The flag is set before the view check so onViewCreated can reapply the shift later. With wa
     * false the margins jump to base_4x at once, unless an animation is still running. Dots and
     * banner arrows are hidden either way.
     */
    fun moveChannelsLtr(wa: Boolean = true) {
        Logger2.log("moveChannelsLtr wa $wa")
        channelsShifted = true
        if (view == null) return
        val lp = binding.gridChannels.layoutParams as ViewGroup.MarginLayoutParams
        val from = lp.leftMargin
        val to = resources.getDimension(R.dimen.base_4x).toInt()
        if (wa) animateChannelsOffset(from, to) else {
            if (channelsAnimator != null && channelsAnimator!!.isStarted) {
                return
            }
            val gridLp =
                binding.gridChannels.layoutParams as ViewGroup.MarginLayoutParams
            gridLp.marginStart = to
            binding.gridChannels.layoutParams = gridLp
            binding.contentInfo.setMargin(baseMargin + to)
            val catslp =
                binding.catsContainer.layoutParams as ViewGroup.MarginLayoutParams
            catslp.marginStart = to
            binding.catsContainer.layoutParams = catslp
        }

        binding.dots.hideGone()
        binding.contentInfo.setFocused(false)
        binding.arrowLeft.hideGone()
        binding.arrowRigth.hideGone()
    }

    /**
     * Returns the offset to 0; the focused look of the panel comes back only when the banner holds
     * focus, and the left arrow only when a previous banner exists.
     */
    fun moveChannelsRtl(wa: Boolean = true) {
        Logger2.log("moveChannelsRtl wa $wa")
        channelsShifted = false
        if (view != null) {
            val lp =
                binding.gridChannels.layoutParams as ViewGroup.MarginLayoutParams
            val from = lp.leftMargin
            if (wa) animateChannelsOffset(from, 0) else {
                if (channelsAnimator != null && channelsAnimator!!.isStarted) {
                    return
                }

                val gridLp = binding.gridChannels.layoutParams as ViewGroup.MarginLayoutParams
                gridLp.marginStart = 0

                binding.gridChannels.layoutParams = gridLp
                binding.contentInfo.setMargin(baseMargin)
                val catslp =
                    binding.catsContainer.layoutParams as ViewGroup.MarginLayoutParams
                catslp.marginStart = 0
                binding.catsContainer.layoutParams = catslp
            }

            if (focusState == FocusState.BANNER) {
                binding.contentInfo.setFocused(true)
            }
            if (bannerIndex > 0) binding.arrowLeft.showView()
        }
    }

    /**
     * Back in the grid first returns the current horizontal row to item 0, then the grid to row 0,
     * returning false each time; only after that does it reset focus state and return true. For
     * example, at item 3 of row 2 it takes three presses.
     */
    fun canGoBack(): Boolean {
        Logger2.log("canBack: focusState $focusState, horizontal selected ${horizontalGrid?.selectedPosition}")
        if (focusState == FocusState.CHANNEL) {
            if ((horizontalGrid?.selectedPosition ?: 0) > 0) {
                horizontalGrid?.setSelectedPositionSmooth(0)
                return false
            }
            if (binding.gridChannels.selectedPosition > 0) {
                binding.gridChannels.smoothScrollToPosition(0)
                return false
            }
        }
        resetFocusState()
        infoShown = false
        updateBannerImage()
        return true
    }

    fun focusBanner() {
        binding.bannerView.requestFocus()
    }

    /**
     * An id missing from rowIds leaves the selected row unchanged but still moves focus to the
     * grid.
     */
    fun focusCategory(cat: ChannelCategory) {
        val index = rowIds.indexOf(cat.id)
        if (index >= 0) {
            binding.gridChannels.setSelectedPosition(index)
        }
        binding.gridChannels.requestFocus()
    }

    /**
     * Moves the digit key listener so at most one view holds it.
     */
    fun setFocusedView(view: View?) {
        focusedView?.setOnKeyListener(null)
        focusedView = view
        view?.setOnKeyListener(onKeyListener)
    }

    /**
     * The tags are read here because getString needs the fragment attached; margins use fractions
     * of the screen height.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.log("onCreate")
        super.onCreate(savedInstanceState)

        screenHeight = resources.displayMetrics.heightPixels.toFloat()
        // Базові значення
        val isBase = moduleId == 90001L || moduleId == 90003L
        // On a 1080 px tall screen, modules 90001 and 90003 get 464 and 885 px, other modules 583
        // and 950 px.
        collapsedTopMargin = ((if (isBase) 0.43f else 0.54f) * screenHeight).toInt()
        expandedTopMargin = (screenHeight * (if (isBase) 0.82f else 0.88f)).toInt()

        channelCardTag = getString(R.string.tag_channel_card)
        bannerTag = getString(R.string.tag_banner)
        videoCardTag = getString(R.string.tag_video_card)
        collectionCardTag = getString(R.string.tag_collection_card)
        catTag = getString(R.string.tag_cat)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ContentBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Animators and the banner handler are stopped before the binding is cleared, since their
     * callbacks write through it; the pending search and typed number are dropped as well.
     */
    override fun onDestroyView() {
        Logger2.log("onDestroyView")
        binding.gridChannels.adapter = null
        topMarginAnimator?.cancel()
        bannerHandler.removeCallbacksAndMessages(null)
        channelsAnimator?.cancel()

        refreshGraphicBackground()
        _binding = null
        focusedView?.setOnKeyListener(null)

        searchHandler.removeCallbacksAndMessages(null)
        pendingChannelNumber = 0

        for (job in coroutineJobs) job.cancel()
        unregisterChannelReceiver()
        EventBus.INSTANCE.removeObserver(logTag)
        super.onDestroyView()
    }

    /**
     * Rotation stops while paused; onResume restarts it when scrolling is allowed.
     */
    override fun onPause() {
        super.onPause()
        bannerHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()

        if (moduleId == 90003L) {
            mainActivity.setOpenedPage(-2)
        } else {
            mainActivity.setOpenedPage(-3)
        }

        if (canScrollBanners) {
            scheduleBannerRotation()
        }
    }

    /**
     * The stored shift is reapplied without animation, the state observer is chosen by module, and
     * the content starts at the expanded margin before any focus arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("onViewCreated")
        if (channelsShifted) {
            moveChannelsLtr(false)
        } else {
            moveChannelsRtl(false)
        }
        setupFocusListeners()
        setupClickListeners()

        if (moduleId == 90003L) {
            binding.contentInfo.setIsMainModule(true)
            observeState()
        } else {
            binding.contentInfo.setIsMainModule(false)
            observeChannelsState()
        }

        val lp = binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = expandedTopMargin
        binding.contentContainer.layoutParams = lp

        hideFragmentKeyboard()
        if (moduleId == 90001L) {
            binding.browseLayout.setPadding(32.dpToPx(), 0, 0, 0)
        }
        binding.contentInfo.setFocused(false)
        registerChannelReceiver()
        logTag = "ModuleTvFragment_$moduleId"
        EventBus.addTaggedObserver(logTag, viewLifecycleOwner) { event ->
            Logger2.log("watchedPosition $continueWatchingIndex")
            // Reacts only to history events while a continue-watching row exists; the recorded
            // card is rebound when it shows the same video id as viewModel.video.
            if (event.name == EventBus.EventType.HISTORY && continueWatchingIndex >= 0) {
                val card = focusedVideoCard
                if (card != null) {
                    val video = viewModel.video
                    if (video != null) {
                        val cardVideo = card.video
                        if (cardVideo != null && video.id == cardVideo.id) {
                            card.bindVideo(video, false, true, false)
                        }
                    }
                }

                // Reload the continue-watching row with the fresh history
                lifecycleScope.launch {
                    val videos = mainViewModel.loadContinueWatching()
                    // The row is looked up at continueWatchingIndex and refilled only when its
                    // adapter is an ArrayObjectAdapter.
                    val row = topChannelsRow?.get(continueWatchingIndex) as ListRow?
                    val historyRow = row?.adapter as? ArrayObjectAdapter
                    if (historyRow != null) {
                        historyRow.clear()
                        for (item in videos) {
                            historyRow.add(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Turning rotation on schedules the next step at once; turning it off removes the pending one.
     */
    override fun onCanScrollBanner(value: Boolean) {
        Logger2.log("canScrollBanner $value")
        canScrollBanners = value
        if (value) {
            scheduleBannerRotation()
            return
        }
        bannerHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * The id goes through the moduleId setter into the arguments bundle before the fragment is
         * attached.
         */
        fun newInstance(moduleId: Long): ModuleTvFragment {
            val fragment = ModuleTvFragment()
            fragment.moduleId = moduleId
            return fragment
        }
    }
}
