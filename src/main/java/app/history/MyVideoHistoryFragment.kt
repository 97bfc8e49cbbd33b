/*
 * Shows the user's watched videos in a six-column grid, fed by a PagingDataAdapter that arrives
 * through attachAdapter or is built here with placeholder items. When the activity-scoped
 * MainViewModel reports HomeStateReady, refresh either shows a login prompt, if HistoryViewModel
 * has no cached data, or wraps the paging adapter in an ItemBridgeAdapter and binds it to the
 * grid. A load-state listener switches to an empty-state message once paging finishes with no
 * items. That listener is tracked in fields so it can be removed on the next setup and in
 * onDestroyView.
 */
package app.history

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import api.result.Resource
import app.binding.BrowseFrameBinding2
import logging.Logger2
import app.network.ClientInfo
import app.tv.rows.VideoDiffKt.createConfig
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.mainActivity
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.showView
import kotlinx.coroutines.launch
import app.banner.BannerBaseView
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.vod.Video

class MyVideoHistoryFragment : Fragment() {

    /**
     * Enabled only while the grid has focus and its selection is past the first item. Pressing
     * back then jumps to position 0 instead of passing the event on to other handlers.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Filled by attachAdapter or loadPlaceholders; setupAdapter does nothing further while this is
     * null.
     */
    var pagingData: PagingDataAdapter<Video>? = null
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Kept separately from pagingData because pagingData can be replaced, and the listener must be
     * removed from the adapter it was actually added to.
     */
    private var listenedAdapter: PagingDataAdapter<Video>? = null

    /**
     * Can be called repeatedly; when nothing is attached it only clears the fields.
     */
    private fun detachLoadStateListener() {
        loadStateListener?.let { listenedAdapter?.removeLoadStateListener(it) }
        loadStateListener = null
        listenedAdapter = null
    }

    /**
     * Both view models are owned by the activity, so this fragment shares their instances with
     * other fragments of that activity.
     */
    private val historyViewModel: HistoryViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val mainViewModel: MainViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private fun setupAdapter() {
        historyViewModel.setLoading(true)
        Logger2.log("setupAdapter")
        val videos = pagingData ?: return
        Logger2.log("setupAdapter")

        binding.emptyContainer.hideGone()
        // The bridge adapter presents the paging adapter's items to the grid. Cards zoom on focus
        // only when AnimationSettings.enabled is true.
        val adapter = ItemBridgeAdapter().apply {
            FocusHighlightHelper.setupBrowseItemFocusHighlight(
                this,
                FocusHighlight.ZOOM_FACTOR_MEDIUM.takeIf { AnimationSettings.enabled } ?: FocusHighlight.ZOOM_FACTOR_NONE,
                false
            )
            setAdapter(videos)
            setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                    super.onBind(viewHolder)
                    // The click handler casts the clicked view to BannerBaseView, so every item
                    // view bound here must be one.
                    viewHolder?.itemView?.setPadding(0, 16.dpToPx(), 0, 0)
                    viewHolder?.itemView?.setOnClickListener { item ->
                        val video = (item as BannerBaseView).video
                        mainActivity.playVideo(video)
                    }
                }
            })
        }

        binding.grid.adapter = adapter
        binding.grid.setNumColumns(6)

        // Removing the previous listener first stops repeated refresh calls from stacking
        // listeners on the same adapter or an older one.
        detachLoadStateListener()
        // Example: refresh NotLoading, append endOfPaginationReached and size 0 shows the empty
        // state. If even one item has loaded, size is above 0 and nothing changes.
        val listener: (CombinedLoadStates) -> Unit = { loadState ->
            // loading finished without any items
            if (loadState.source.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                videos.size() == 0
            ) {
                showEmptyState()
            }
        }
        videos.addLoadStateListener(listener)
        loadStateListener = listener
        listenedAdapter = videos
    }

    /**
     * Builds a fresh adapter and submits 12 placeholder videos. submitData suspends, which is why
     * it runs inside lifecycleScope. The same adapter is also handed to the history view model.
     */
    private fun loadPlaceholders() {
        pagingData = createConfig()
        lifecycleScope.launch {
            pagingData!!.submitData(PagingData.from(Video.getPlaceholders(12)))
        }

        historyViewModel.attachAdapter(pagingData!!)
        binding.root.setPadding(0, 200.dpToPx(), 0, 0)
        mainActivity.setOpenedPage(-2)
    }

    private fun showEmptyState() {
        // The load-state listener is removed in onDestroyView; this still returns before
        // touching the binding if the view is gone.
        if (_binding == null) return

        historyViewModel.setLoading(false)

        binding.emptyTitle.setText(2131886269)
        binding.emptyTitle.showView()
        binding.emptyMessage.setText(2131886268)
        binding.emptyMessage.showView()
        binding.emptyButton.hideGone()

        binding.emptyContainer.fadeIn()
        binding.progressBar.fadeOut()
    }

    /**
     * Shows only the title and the login button, and hides the message; the button opens
     * ProfileLoginActivity.
     */
    private fun showLoginPrompt() {
        historyViewModel.setLoading(false)

        binding.emptyTitle.setText(2131886378)
        binding.emptyMessage.hideGone()
        binding.emptyButton.showView()
        binding.emptyButton.setOnClickListener { openLogin(it) }

        binding.emptyContainer.fadeIn()
        binding.progressBar.fadeOut()
    }

    private fun openLogin(view: View?) {
        val intent = Intent(requireContext(), ProfileLoginActivity::class.java)
        startActivity(intent)
    }

    /**
     * Other directions are resolved by FocusFinder within browseLayout. A FOCUS_DOWN search from a
     * BannerBaseView returns that same view, so the down key does not move focus.
     */
    private fun findNextFocusView(finder: FocusFinder, focused: View?, direction: Int): View? {
        var nextView = finder.findNextFocus(binding.browseLayout, focused, direction)
        if (direction == View.FOCUS_DOWN && focused is BannerBaseView) {
            // keep focus on the card when moving down
            nextView = focused
        }
        return nextView
    }

    /**
     * The isAdded check covers calls made from outside while the fragment is detached. A null
     * cachedData leads to the login prompt instead of the grid.
     */
    fun refresh() {
        if (!isAdded) return
        if (historyViewModel.cachedData == null) {
            showLoginPrompt()
            return
        }

        setupAdapter()
    }

    /**
     * Only stores the adapter; the grid uses it on the next refresh.
     */
    fun attachAdapter(adapter: PagingDataAdapter<Video>?) { pagingData = adapter }

    fun reload() = refresh()

    private var _binding: BrowseFrameBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle and starts disabled; onRequestChildFocus turns it on
        // and off.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding.grid.selectedPosition = 0
        }
        backCallback?.isEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BrowseFrameBinding2.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is detached before the binding is cleared, so a later load-state change
        // cannot reach the destroyed view.
        detachLoadStateListener()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyButton.setBrandColor(ThemeConfig.getPrimaryColor())
        binding.browseLayout.onChildFocusListener = object : BrowseFrameLayout.OnChildFocusListener {

            // Focus entering the layout goes to the empty-state button when both it and its
            // container are visible, as in the login prompt; otherwise it goes to the grid.
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                return if (binding.emptyContainer.isVisible && binding.emptyButton.isVisible) {
                    binding.emptyButton.requestFocus(direction, previouslyFocusedRect)
                } else {
                    binding.grid.requestFocus(direction, previouslyFocusedRect)
                }
            }

            override fun onRequestChildFocus(child: View?, focused: View?) {
                // Recomputed on every focus change inside the layout, so the back callback tracks
                // the current grid selection.
                backCallback?.isEnabled = binding.grid.hasFocus() && binding.grid.selectedPosition > 0
            }
        }

        val finder = FocusFinder.getInstance()
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            findNextFocusView(finder, focused, direction)
        }

        // The observer stops with the view. While ClientInfo.isFirstLaunch is true, each emission
        // builds placeholders anew, and refresh runs only for HomeStateReady.
        mainViewModel.getHomeState().observe(viewLifecycleOwner) { state ->
            if (ClientInfo.isFirstLaunch) {
                loadPlaceholders()
            }

            if (state is Resource.HomeStateReady) {
                refresh()
            }
        }
    }
}
