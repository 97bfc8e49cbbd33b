/*
 * Hosts the main browse screen: a tab dock, a channel drawer, a profile dock and one content
 * module fragment, which all share one container. D-pad focus searches on the browse frame go
 * through handleFocusSearch to a handler for each direction, which opens or collapses these
 * children or passes focus between them. Tab clicks and drawer category picks build the next
 * module fragment and swap it in through putFragment. currentModule, createdModule and
 * pendingFocus record which module was requested and which has reported itself built, so a down
 * press can wait for that module. canGoBack reads the same visibility state to decide how far back
 * presses unwind before it returns true.
 */
package app.base

import android.graphics.Rect
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.BrowseFrameLayout
import app.binding.BrowseFrameBinding
import app.dialogs.AlertDialogBuilder
import logging.Logger2
import app.myyoutv.MyLormelorFragment
import app.network.ClientInfo
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.mainActivity
import api.result.ApiResult
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.cards.CardTabs
import app.home.BaseHomeFragment
import app.home.MyVideoContainerFragment as ModuleMyVideoFragment
import app.home.ModuleTvFragment
import app.home.ModuleVodFragment
import app.home.ProfileDockFragment
import vod.browse.SearchFragment
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.models.ChannelCategory

/**
 * Child fragments and listeners are created in onCreateView, so the lateinit fields may only be
 * used once the view exists; every focus and back handler reads them.
 */
class MainFragment : Fragment() {
    private var binding: BrowseFrameBinding? = null
    private lateinit var mTabsFragment: MainTabsFragment
    private lateinit var mDrawerFragment: ChannelDrawerFragment
    private lateinit var mProfileFragment: ProfileDockFragment
    private var currentFragment: Fragment? = null
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Main-thread handler used only for the 300 ms category debounce; putFragment, onDestroyView
     * and onSaveInstanceState clear it, so a delayed selection never replaces fragments after
     * those points.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Id of the last tab or module requested; it is -1 until a tab is clicked, and -3 marks the
     * channel drawer module.
     */
    private var currentModule = -1
    /**
     * Id last passed to setCreatedModule; focusDown compares it with currentModule to tell whether
     * the requested module is ready.
     */
    private var createdModule = -1
    /**
     * Set when a down press arrives before the module is ready; setCreatedModule clears it and
     * finishes the focus move.
     */
    private var pendingFocus: Boolean = false
    private var focusLocked: Boolean = false
    /**
     * Last value given to setContentVisible; putFragment applies it again to each new fragment.
     */
    private var contentVisible = true

    /**
     * Lets the browse frame ask which view should take focus in a direction; returning the focused
     * view keeps focus where it is.
     */
    private val focusSearchListener =
        BrowseFrameLayout.OnFocusSearchListener { focused: View?, direction: Int ->
            handleFocusSearch(focused, direction)
        }

    private val childFocusListener =
            object : BrowseFrameLayout.OnChildFocusListener {
                // Chooses where focus lands when it enters the frame, in this priority: drawer,
                // then profile grid, then tabs. Returning false leaves the default search to the
                // framework.
                override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                    Logger2.log("onRequestFocusInDescendants")
                    // After onDestroyView the binding is null, so no focus is redirected.
                    if (binding == null) return false

                    if (isDrawerVisible()) {
                        Logger2.log("onRequestFocusInDescendants headers")
                        mDrawerFragment.getAllChannels().requestFocus()
                        return true
                    }

                    if (isProfileVisible()) {
                        Logger2.log("onRequestFocusInDescendants profile")
                        mProfileFragment.getGrid().requestFocus()
                        return true
                    }


                    if (areTabsVisible()) {
                        Logger2.log("onRequestFocusInDescendants tabs")
                        mTabsFragment.openLastModule()
                        return true
                    }

                    return false
                }
                override fun onRequestChildFocus(child: View?, focused: View?) {
                }
            }

    private val drawerListener =
            object : ChannelDrawerFragment.DrawerListener {
                // On a category click, focus goes to the profile grid if that dock is visible.
                // Otherwise it goes to the default module when the tabs show, or into the current
                // content. The drawer is then collapsed, except in the profile case, which returns
                // early.
                override fun onCategorySelected(cat: ChannelCategory) {
                    Logger2.log("onItemClicked ${cat.id}")
                    if (isProfileVisible()) {
                        mProfileFragment.getGrid().requestFocus()
                        return
                    }

                    if (areTabsVisible()) mTabsFragment.openDefaultModule()
                    else {
                        val f = resolveCurrentFragment()
                        if (f is ModuleTvFragment) {
                            // TV modules receive the category so they can focus it; any other
                            // fragment only gets focus on its root view.
                            f.focusCategory(cat)
                        } else {
                            f.view?.requestFocus()
                        }
                    }

                    hideDrawer()
                }

                override fun onCategoryFocused(cat: ChannelCategory) {
                    Logger2.log("headerSelected")
                    // Debounce: each focus change cancels the pending selection, so moving across
                    // five categories within 300 ms applies only the last one.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({ selectCategoryDelayed(cat, this@MainFragment) }, 300)
                }

                // Applies a focused category after the debounce. Category 100005 restores the tab
                // dock and shows TV module 90001. Category 100003 calls showTabs and hideProfile
                // and builds nothing. Any other id calls showTabs and shows a TV module for that
                // same id.
                private fun selectCategoryDelayed(cat: ChannelCategory, mainFragment: MainFragment) {
                    val id = cat.id

                    if (id == 100005L) {
                        resetToTabs()
                    } else {
                        showTabs()
                    }

                    if (id == 100003L) {
                        hideProfile()
                        return
                    }

                    showProfile()
                    val f =
                            if (id == 100005L) {
                                ModuleTvFragment.newInstance(90001L).also {
                                    it.moveChannelsLtr(true)
                                }
                            } else {
                                ModuleTvFragment.newInstance(id).also {
                                    it.moveChannelsLtr(true)
                                }
                            }
                    mainFragment.putFragment(f)
                }
            }

    private val tabsListener =
            object : MainTabsFragment.TabInteraction {
                override fun onTabPosted(view: CardTabs, item: MainTabsFragment.TabItem) {
                    // no-op
                }

                // Handles a tab click: collapses the drawer, adjusts the profile dock, builds the
                // module for the tab id and swaps it in. It then records the id and shows the
                // drawer frame only for tab -3.
                override fun onTabClicked(view: CardTabs, item: MainTabsFragment.TabItem, event: Boolean) {

                    Logger2.log("onTabClicked $item")

                    hideDrawer()

                    var f: Fragment? = null

                    // Tab 0 builds no fragment; it only calls hideProfile, which shows the profile
                    // dock and passes false to setContentVisible.
                    if (item.id == 0) {
                        hideProfile()
                    } else if (isProfileVisible()) {
                        showProfile()
                        Logger2.log("hideProfile: item.id ${item.id} currentModule $currentModule")

                        // Clicking the module already shown while the profile dock is visible
                        // skips the rebuild and reports the module as created, which also
                        // completes any pending down focus.
                        if (item.id == currentModule) {
                            setCreatedModule(currentModule)
                            return
                        }
                    }

                    when (item.id) {
                        0 -> {}
                        -3 -> {
                            f =
                                    ModuleTvFragment.newInstance(90001L).also {
                                        it.setFocusedView(view)
                                    }
                        }
                        -5 -> {
                            val m = getMainViewModel()
                            val modulesResult = m.configurationResult()

                            // Tab -5 builds no fragment and only reacts to a failed configuration
                            // result. Status -2 triggers a silent reload; any other error shows
                            // its message and status with a retry button. A successful result
                            // changes nothing here beyond currentModule and hiding the drawer
                            // frame.
                            if (modulesResult is ApiResult.Error) {

                                if (modulesResult.apiError.status == -2) {
                                    m.reload()
                                } else {
                                    AlertDialogBuilder(requireContext())
                                            .setTitleText(
                                                    "${modulesResult.apiError.message} (${modulesResult.apiError.status})"
                                            )
                                            .addButton(R.string.action_retry) { _ ->
                                                getMainViewModel().reload()
                                            }
                                            .show()
                                }
                            }
                        }
                        -2 -> {
                            // Tab -2 shows TV module 90003, except on first launch, when it shows
                            // MyLormelorFragment.
                            f =
                                    if (!ClientInfo.isFirstLaunch) {
                                        ModuleTvFragment.newInstance(90003L)
                                    } else {
                                        MyLormelorFragment()
                                    }
                        }
                        -1 -> {
                            f = SearchFragment()
                        }
                        -4 -> {
                            f = ModuleMyVideoFragment()
                        }
                        else -> {
                            // Any other id is passed straight to ModuleVodFragment as its module
                            // id.
                            f = ModuleVodFragment.newInstance(item.id)
                        }
                    }

                    // currentModule is updated even when no fragment was built, as with tabs 0 and
                    // -5.
                    f?.let { putFragment(it) }
                    currentModule = item.id
                    if (item.id == -3) mDrawerFragment.showFrame()
                    else mDrawerFragment.hideFrame()
                }
            }

    /**
     * Stores the flag and forwards it to the current fragment only if that fragment is a
     * BaseHomeFragment; hideProfile passes false and showProfile passes true.
     */
    fun setContentVisible(visible: Boolean) {
        (currentFragment as? BaseHomeFragment)?.onCanScrollBanner(visible)
        contentVisible = visible
    }

    /**
     * On first launch the My LormeLor tab is id 4 (a VOD module), otherwise -2 (a TV module). The
     * casts in canGoBack rely on this pairing.
     */
    fun isMyLormelorModule() =
            if (!ClientInfo.isFirstLaunch) currentModule == -2
            else currentModule == 4

    private fun requireBinding() = binding!!

    /**
     * Prefers the fragment already in the content container. Because commit() runs asynchronously,
     * currentFragment covers the gap right after putFragment. As a last resort it returns a new TV
     * module 90001, which has not been added and so has a null view.
     */
    private fun resolveCurrentFragment(): Fragment {
        val mainFragment = childFragmentManager.findFragmentById(R.id.browse_container_dock)
        return mainFragment ?: currentFragment ?: ModuleTvFragment.newInstance(90001L)
    }

    private fun getMainViewModel(): MainViewModel = viewModel

    /**
     * Acts only while the drawer is expanded: it collapses the drawer and shifts a TV module's
     * channels back with moveChannelsRtl, so click and focus paths can call it at any time.
     */
    private fun hideDrawer() {

        Logger2.log("hideDrawer: drawerIsVisible ${isDrawerVisible()}")
        if (isDrawerVisible()) {
            mDrawerFragment.collapse()
            (resolveCurrentFragment() as? ModuleTvFragment)?.moveChannelsRtl()
        }
    }

    /**
     * Calls hideDock on the profile fragment and passes true to setContentVisible; hideProfile
     * does the reverse.
     */
    private fun showProfile() {
        mProfileFragment.hideDock()
        setContentVisible(true)
    }

    private fun isDrawerVisible() = mDrawerFragment.isExpanded()

    private fun isProfileVisible() = mProfileFragment.isDockVisible()

    private fun isDrawerSelected() = currentModule == -3

    private fun areTabsVisible() = mTabsFragment.areTabsVisible()

    /**
     * Calls hideTabs(true) on the tabs fragment; resetToTabs calls showTabsDock(true) instead.
     */
    private fun showTabs() {
        mTabsFragment.hideTabs(true)
    }

    private fun hideProfile() {
        mProfileFragment.showDock()
        setContentVisible(false)
    }

    private fun resetToTabs() {
        mTabsFragment.showTabsDock(true)

        (resolveCurrentFragment() as? ModuleTvFragment)?.refreshGraphicBackground()
    }

    /**
     * The early return stops a repeated left press from moving the channels and refreshing the
     * background again.
     */
    private fun showDrawer() {
        if (isDrawerVisible()) return

        mDrawerFragment.expand()

        (resolveCurrentFragment() as? ModuleTvFragment)?.let {
            it.moveChannelsLtr()
            it.refreshGraphicBackground()
        }
    }

    /**
     * Down goes to the profile grid if that dock is visible; otherwise it goes into the content
     * once the requested module is built. Example: after a click on tab -4, currentModule is -4
     * but createdModule still holds the old id, so focus stays and pendingFocus waits for
     * setCreatedModule(-4).
     */
    private fun focusDown(focused: View?): View? {
        Logger2.log(
                "FOCUS_DOWN: currentModule ${currentModule}, creatededModule ${createdModule}, profileIsVisible ${isProfileVisible()}"
        )

        if (isProfileVisible()) {
            showTabs()
            return mProfileFragment.getGrid()
        }

        if (currentModule != createdModule) {
            pendingFocus = true
            return focused
        }

        hideDrawer()
        showTabs()
        return resolveCurrentFragment().view
    }

    /**
     * Left opens the drawer and focuses its all-channels view only on the drawer module (-3), with
     * the profile dock hidden and the drawer collapsed; in every other case focus stays.
     */
    private fun focusLeft(focused: View?): View? {
        Logger2.log("FOCUS_LEFT")
        if (!isProfileVisible()) {

            if (isDrawerSelected()) {

                if (!isDrawerVisible()) {
                    showDrawer()
                    return mDrawerFragment.getAllChannels()
                }

                if (isDrawerVisible()) {
                    return focused
                }
            }
        }
        return focused
    }

    /**
     * Right is checked in this order: profile grid, tabs dock, then closing an open drawer into
     * the content. Otherwise focus stays.
     */
    private fun focusRight(focused: View?): View? {
        Logger2.log("FOCUS_RIGHT")

        if (isProfileVisible()) {
            return mProfileFragment.getGrid()
        }

        if (areTabsVisible()) {
            return mTabsFragment.getTabsDock()
        }

        if (mDrawerFragment.isExpanded()) {
            hideDrawer()
            return resolveCurrentFragment().view
        }

        return focused
    }
    /**
     * Up always ends on the tabs: the dock is restored if hidden, and focus goes to whatever
     * openLastModule returns.
     */
    private fun focusUp(focused: View?): View? {
        Logger2.log("FOCUS_UP")
        if (!areTabsVisible()) {
            resetToTabs()
        }

        return mTabsFragment.openLastModule()
    }

    /**
     * While focusLocked is true, or for directions other than the four arrows, the focused view is
     * returned, so focus does not move.
     */
    private fun handleFocusSearch(focused: View?, direction: Int): View? {
        if (!focusLocked) {
            return when (direction) {
                View.FOCUS_LEFT -> focusLeft(focused)
                View.FOCUS_UP -> focusUp(focused)
                View.FOCUS_RIGHT -> focusRight(focused)
                View.FOCUS_DOWN -> focusDown(focused)
                else -> focused
            }
        }
        return focused
    }

    /**
     * Every swap cancels a pending debounced category selection, so a late callback cannot replace
     * a fragment just chosen.
     */
    private fun putFragment(f: Fragment) {
        Logger2.log("putFragment $f")
        handler.removeCallbacksAndMessages(null)

        // Passing the same instance again is ignored, so no transaction runs and the content flag
        // is not applied again.
        if (f == currentFragment) {
            return
        }

        // TV and VOD modules keep the activity's graphic background; any other fragment resets it.
        if (f !is ModuleTvFragment && f !is ModuleVodFragment) {
            mainActivity.resetGraphicBackground()
        }

        currentFragment = f
        childFragmentManager.beginTransaction().replace(R.id.browse_container_dock, f).commit()

        // Applies the stored content flag again, so a new BaseHomeFragment gets the same banner
        // scrolling state.
        setContentVisible(contentVisible)
    }

    /**
     * Public entry point: selects profile focus on the tabs fragment, calls showTabs, asks the
     * profile dock for a delayed grid focus and resets the background.
     */
    fun resetToHome() {
        mTabsFragment.selectProfileFocus()
        showTabs()
        mProfileFragment.focusGridDelayed()
        mainActivity.resetGraphicBackground()
    }

    /**
     * Forwards the intent to the current TV or VOD module and returns true when one received it;
     * false means no module took it.
     */
    fun dispatchIntent(intent: Intent): Boolean {
        val f = currentFragment
        if (f is ModuleTvFragment) {
            f.parseIntent(intent)
            return true
        }
        if (f is ModuleVodFragment) {
            f.parseIntent(intent)
            return true
        }
        return false
    }

    /**
     * Returns true only when back should leave this screen. Every other branch handles the press
     * by changing visibility or focus and returns false. Branches are checked in order, so the
     * profile dock comes before the drawer and the drawer before the content.
     */
    fun canGoBack(): Boolean {

        // With the profile dock visible and the tabs hidden, back goes to the profile first. Only
        // when its handleBack returns true do the tabs come back with the last module.
        if (isProfileVisible() && !areTabsVisible()) {
            Logger2.log("canBack profileIsVisible")

            if (mProfileFragment.handleBack()) {
                Logger2.log("canBack profileIsVisible can back")
                mTabsFragment.openLastModule()
                resetToTabs()
            }
            return false

        } else if (isProfileVisible() && areTabsVisible()) {
            mTabsFragment.openDefaultModule()
            return false
        }

        // On the drawer module, with the drawer open and the tabs hidden, one press closes the
        // drawer and returns to the tabs.
        if (isDrawerSelected() && isDrawerVisible() && !areTabsVisible()) {
            Logger2.log("canBack isTvOnline() && headersIsVisible() && !tabsIsVisible()")
            hideDrawer()
            resetToTabs()
            mTabsFragment.openLastModule()
            return false
        }

        // With the tabs hidden, the module handles the press first; a true result means it has
        // nothing left to unwind, and the tabs are restored. Fragments of any other type always
        // count as true.
        if (!areTabsVisible()) {
            Logger2.log("canBack !tabsIsVisible()")
            val v =
                    when (val f = currentFragment) {
                        is ModuleTvFragment -> f.canGoBack()
                        is ModuleVodFragment -> f.onBackPressed()
                        is ModuleMyVideoFragment -> f.requestGridFocus()
                        else -> true
                    }

            if (v) {
                resetToTabs()
                mTabsFragment.openLastModule()
            }
            return false
        }

        // With the tabs showing on the My module, back leaves only once the first banner is
        // visible: the first press shows the banner and the next returns true. On first launch,
        // the VOD module's own onBackPressed result decides.
        if (isMyLormelorModule()) {
            if (!ClientInfo.isFirstLaunch) {

                val f = currentFragment as ModuleTvFragment

                if (f.isFirstBannerVisible()) {
                    return true
                } else {
                    f.showFirstBanner()
                }
                return false
            } else {
                val f = currentFragment as ModuleVodFragment

                return f.onBackPressed()
            }

        }

        // With the tabs showing on any other module, back returns to the default module instead of
        // leaving.
        if (!isMyLormelorModule()) {
            Logger2.log("canBack !isMyLormelor()")
            resetToTabs()
            mTabsFragment.openDefaultModule()
            return false
        }

        Logger2.log("canBack else")
        return true
    }

    /**
     * Records the built module and, if a down press was deferred, completes it: TV modules focus
     * their banner and others focus their root view.
     */
    fun setCreatedModule(id: Int) {
        createdModule = id
        if (pendingFocus) {
            pendingFocus = false
            showTabs()
            val f = resolveCurrentFragment()

            if (f is ModuleTvFragment) {
                f.focusBanner()
                return
            }
            f.view?.requestFocus()
        }
    }

    /**
     * Installs the focus listeners and creates new drawer, tabs and profile fragments on each view
     * creation, replacing any in their containers in one transaction.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = BrowseFrameBinding.inflate(inflater, container, false)
        requireBinding().browseFrame.setOnFocusSearchListener(focusSearchListener)
        requireBinding().browseFrame.setOnChildFocusListener(childFocusListener)

        mDrawerFragment = ChannelDrawerFragment()
        mDrawerFragment.setListener(drawerListener)

        mTabsFragment = MainTabsFragment.create(tabsListener)

        mProfileFragment = ProfileDockFragment()

        childFragmentManager
                .beginTransaction()
                .replace(R.id.browse_container, mDrawerFragment)
                .replace(R.id.main_tabs_dock, mTabsFragment)
                .replace(R.id.profile_dock, mProfileFragment)
                .commit()

        return requireBinding().root
    }

    /**
     * Cancels pending delayed selections before the view goes, so they never touch a destroyed
     * binding or child fragments.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        binding = null
    }

    /**
     * Cancels pending selections, because a fragment commit after state is saved throws
     * IllegalStateException.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        handler.removeCallbacksAndMessages(null)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val v = requireBinding()

        // On each settings emission, debug builds show the logo and other builds hide it.
        getMainViewModel().getUserSettingsData().observe(viewLifecycleOwner) {
            if (BuildFlags.DEBUG) {
                v.imageView.setImageResource(R.drawable.lormelor_logo)
            } else {
                AnimationSettings.hideView(v.imageView)
            }
        }

        // Fits the tabs dock to a whole number of items within 85% of the view width.
        fun setWidth() {
            // Example: a width of 1920 px with item 200, margin 10 and padding 20 gives 1632
            // usable, 90 of padding and 1542 left. That fits 7 whole items, so the dock gets 7 *
            // 200 + 90 = 1490 px plus 24 dp.
            val width = view.width
            val itemWidthDimension = resources.getDimension(R.dimen.ftpp_height).toInt()
            val marginWidthDimension = resources.getDimension(R.dimen.ldw_height).toInt()
            val paddingWidthDimension = resources.getDimension(R.dimen.dfp).toInt()
            val minSpacingWidth = (0.85 * width).toInt()
            val totalPaddingWidth = marginWidthDimension * 3 + paddingWidthDimension * 3
            val availableSpaceWidth = minSpacingWidth - totalPaddingWidth
            val actualColumnsWidth = availableSpaceWidth / itemWidthDimension
            val finalActualWidth = actualColumnsWidth * itemWidthDimension + totalPaddingWidth

            requireBinding().browseTabsDock.updateLayoutParams { this.width = finalActualWidth + 24.dpToPx() }
        }

        // The width is known only after layout; if a layout is pending, a one-shot listener waits
        // for it.
        if (view.isLaidOut && !view.isLayoutRequested) {
            setWidth()
        } else {
            view.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int,
                        ) {
                            // Removed first, so later layout passes do not resize the dock again.
                            v.removeOnLayoutChangeListener(this)
                            setWidth()
                        }
                    }
            )
        }
    }
}
