/*
 * Hosts a video section made of a row of tab cards above a child fragment that shows the list for
 * the chosen tab. Once the main view model reports the home state ready, it builds a paging
 * adapter seeded with 12 placeholder videos. That adapter goes to the history view model and, when
 * the shown child is a history fragment, to that fragment too. Each user-settings update rebuilds
 * the tabs and reselects the default tab. A tab click moves the dim highlight to that card and
 * replaces the child. Custom focus search routes focus from the tabs into the child fragment's
 * view.
 */
package app.home

import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import app.binding.ShelfListBinding
import app.network.ClientInfo
import app.tv.rows.VideoDiffKt.createConfig
import api.result.Resource
import logging.Logger2
import app.history.HistoryFragment as MyVideoFavoritesFragment
import app.history.MyVideoHistoryFragment
import app.history.MyVideoPlaylistFragment
import app.history.MyVideoPurchasedFragment
import app.history.MyVideoPurchasedFragment as MyVideoRentedFragment
import myvideo.MyVideoWatchLaterFragment
import app.base.MainTabsFragment.TabInteraction
import app.base.MainTabsFragment.TabItem
import app.base.MainTabsFragment.TabsAdapter
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.cards.CardTabs
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.models.vod.Video
import app.ui.drawable.mainActivity
import app.ui.drawable.hasApiError
import kotlinx.coroutines.launch

class MyVideoContainerFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads below assume the view
     * exists.
     */
    private var binding: ShelfListBinding? = null

    private val historyViewModel by activityViewModels<HistoryViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * The tab card currently dimmed to mark the selection; a click undims it before dimming the
     * new card.
     */
    private var tabs: CardTabs? = null
    /**
     * Null until the home state is ready, so showFragment can pass null before then.
     */
    private var player: PagingDataAdapter<Video>? = null
    private var currentFragment: Fragment? = null

    /**
     * Resolves to the same activity-scoped instance as historyViewModel, because both ask the
     * activity's store for the same class.
     */
    private val historyViewModelSecond by activityViewModels<HistoryViewModel>()

    /**
     * Runs on every HomeStateReady emission, so each emission creates a fresh adapter and attaches
     * it again.
     */
    private fun initPlayer() {
        player = createConfig()
        lifecycleScope.launch {
            // The 12 placeholder cards fill the list until real pages arrive.
            player!!.submitData(PagingData.from(Video.getPlaceholders(12)))
        }

        historyViewModelSecond.attachAdapter(player!!)

        (historyFragment)?.attachAdapter(player!!)

        // The session-expired prompt appears only when the load state reports an API error and a
        // user is signed in.
        player!!.addLoadStateListener { state: CombinedLoadStates ->
            if (state.hasApiError() && historyViewModel.getUser() != null) {
                (activity as? MainActivity)?.showSessionExpired()
            }
        }
    }

    /**
     * Null whenever the shown child is any tab other than history.
     */
    private val historyFragment: MyVideoHistoryFragment?
        get() = currentFragment as? MyVideoHistoryFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShelfListBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onResume() {
        super.onResume()

        mainActivity.setOpenedPage(-4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFocusListeners()

        val prefsData = mainViewModel.getHomeState()
        // Bound to viewLifecycleOwner, so no emission reaches the callback after onDestroyView has
        // cleared binding.
        prefsData.observe(viewLifecycleOwner) { c ->
            if (c is Resource.HomeStateReady) {
                initPlayer()

                // Reloads after the new adapter is attached, so history data flows into it.
                historyFragment?.reload()
            }
        }

        val tabsData = mainViewModel.getUserSettingsData()
        // Every emission rebuilds the tabs whatever its value, and it also resets the child to the
        // default tab.
        tabsData.observe(viewLifecycleOwner) { onChanged: Any? ->
            this@MyVideoContainerFragment.setupTabs()
        }
    }

    private fun showFragment(fragment: Fragment) {
        Logger2.log("putFragment " + fragment.javaClass.simpleName)
        // Assigned before the attach call so the historyFragment getter already sees the new
        // child.
        currentFragment = fragment

        historyFragment?.attachAdapter(player)

        childFragmentManager.beginTransaction()
            .replace(2131427923, fragment).commit()
    }

    private fun setupFocusListeners() {
        val finder = FocusFinder.getInstance()
        binding!!.browseLayout.setOnFocusSearchListener { focused: View?, direction: Int ->
            findNextFocusOrFragment(finder, focused, direction)
        }
        binding!!.browseLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            override fun onRequestChildFocus(child: View?, focused: View?) {
            }

            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                // Pass focus requests on to the tabs grid
                return binding!!.itemsGrid.requestFocus(direction, previouslyFocusedRect)
            }
        })

        binding!!.browseLayout.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            this.onBrowseFocusChanged(
                view, hasFocus
            )
        }
    }

    /**
     * For example, pressing down while the view model has no items returns the focused view, so
     * focus stays on the tabs. A FrameLayout result is swapped for the child fragment's root view,
     * which is null if no child is shown.
     */
    private fun findNextFocusOrFragment(
        finder: FocusFinder, focused: View?,
        direction: Int
    ): View? {
        if (direction == View.FOCUS_DOWN && !historyViewModelSecond.hasItems()) {
            return focused
        }

        val nextFocus = finder.findNextFocus(binding!!.browseLayout, focused, direction)
        if (nextFocus is FrameLayout) {
            return currentFragment?.view
        }
        return nextFocus
    }

    private fun onBrowseFocusChanged(view: View?, hasFocus: Boolean) {

    }

    /**
     * Returns true only if the grid already had focus; otherwise it requests focus and returns
     * false even when that request succeeds.
     */
    fun requestGridFocus(): Boolean {
        if (binding!!.itemsGrid.hasFocus()) {
            return true
        } else {
            binding!!.itemsGrid.requestFocus()
        }
        return false
    }

    /**
     * Tab ids are not positions: id 5 sits fourth in the list. A first launch shows only three
     * tabs.
     */
    private fun setupTabs() {
        val tabsList: List<TabItem>

        if (!ClientInfo.isFirstLaunch()) {
            tabsList = listOf(
                TabItem(0, getString(R.string.history)),
                TabItem(1, getString(R.string.favorites)),
                TabItem(2, getString(R.string.my_video)),
                TabItem(5, getString(R.string.watch_later)),
                TabItem(3, getString(R.string.rent)),
                TabItem(4, getString(R.string.purchase))

            )
        } else {
            tabsList = listOf(
                TabItem(1, getString(R.string.favorites)),
                TabItem(2, getString(R.string.my_video)),
                TabItem(5, getString(R.string.watch_later))

            )
        }

        val interaction: TabInteraction = object : TabInteraction {
            override fun onTabPosted(view: CardTabs, item: TabItem) {}

            override fun onTabClicked(view: CardTabs, item: TabItem, selected: Boolean) {
                tabs?.setDimmed(false)
                tabs = view
                tabs!!.setDimmed(true)
                selectTab(item.id)
            }
        }

        binding!!.itemsGrid.setAdapter(TabsAdapter(tabsList, interaction, true))
        binding!!.itemsGrid.setSelectedPosition(0)

        val params: ViewGroup.LayoutParams = binding!!.itemsGrid.layoutParams
        // The width is always six small cards, so a first launch with three tabs still gets a
        // six-card-wide grid.
        val width: Int = resources.getDimension(R.dimen.tab_card_width_small).toInt() * 6
        params.width = width
        binding!!.itemsGrid.layoutParams = params

        // View holders exist only after layout, so dimming the first card waits for the posted
        // run.
        binding!!.itemsGrid.post { this@MyVideoContainerFragment.initFirstTab() }

        // The default tab matches position 0 of each list: id 0 normally, id 1 on a first launch.
        if (!ClientInfo.isFirstLaunch()) {
            selectTab(0)
        } else {
            selectTab(1)
        }
    }

    private fun initFirstTab() {
        // The posted run may execute after the view is destroyed, hence the binding check.
        val viewHolder = if ((binding != null)) binding!!.itemsGrid.findViewHolderForAdapterPosition(0) else null
        if (viewHolder != null) {
            tabs = viewHolder.itemView as CardTabs
            tabs!!.setDimmed(true)
        }
    }

    /**
     * Each call builds a new fragment instance, so clicking the current tab again recreates it. An
     * id not listed here does nothing.
     */
    private fun selectTab(tabId: Int) {
        when (tabId) {
            0 -> showFragment(
                MyVideoHistoryFragment()
            )

            1 -> showFragment(
                MyVideoFavoritesFragment()
            )

            5 -> {
                showFragment(MyVideoWatchLaterFragment())
            }

            4 -> {
                showFragment(MyVideoPurchasedFragment())
            }

            2 -> {
                showFragment(MyVideoPlaylistFragment())
            }

            3 -> {
                showFragment(
                    MyVideoRentedFragment()
                )
            }
        }
    }
}
