/*
 * Shows a dock of fixed tabs (profile, search, my video, TV) next to a grid of module tabs built
 * from the main view model's configuration, and reports the chosen tab to a TabInteraction
 * listener. A click selects a tab at once. Gaining focus schedules the selection 1000 ms later
 * through postWithDelay, and each new click or focus cancels the earlier pending one on the shared
 * main-thread handler. currentTab is the single dimmed (selected) tab, and lastFocusedTab is where
 * openLastModule sends focus back. Once the home state is ready, setupTabs builds the grid and
 * openDefaultModule selects the TV tab.
 */
package app.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.BrowseFrameLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import api.result.ApiResult
import api.result.Resource
import app.binding.TabbedCardsBinding
import app.dialogs.AlertDialogBuilder
import app.network.ClientInfo
import app.ui.drawable.loadCircleImage
import timber.log.Timber
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.cards.CardTabs
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.vod.Module
import ua.lormelor.common.viewmodels.ModuleViewModel

class MainTabsFragment : Fragment() {
    companion object {
        /**
         * The listener is kept only in a field, so an instance made without this factory reports
         * nothing until setTabInteraction is called.
         */
        fun create(listener: TabInteraction) =
            MainTabsFragment().apply {
                setTabInteraction(listener)
            }

    }

    /**
     * onTabClicked is for an immediate selection and onTabPosted for a focus gain. invokeModule
     * defaults to true; in this class only openDefaultModule passes false.
     */
    interface TabInteraction {
        fun onTabClicked(cardTabs: CardTabs, tabItem: TabItem, invokeModule: Boolean = true)
            fun onTabPosted(cardTabs: CardTabs, tabItem: TabItem)

    }

    private var _binding: TabbedCardsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val mainViewModel: MainViewModel by activityViewModels()
    private var tabListener: TabInteraction? = null

    private val moduleViewModel: ModuleViewModel by activityViewModels()
    /**
     * Shared by every delayed selection; removeCallbacksAndMessages(null) drops everything posted
     * here, including a pending tab selection.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }

    private var modules: List<Module>? = null

    /**
     * The selected tab, drawn dimmed. The select methods compare its tabItem id to skip
     * reselecting the same tab.
     */
    private var currentTab: CardTabs? = null
    /**
     * Module selections store the grid here and fixed tabs store themselves, so openLastModule can
     * return focus to the right place.
     */
    private var lastFocusedTab: View? = null
    /**
     * The selection scheduled by postWithDelay, cleared once it runs, so focusDown can run it
     * early without running it twice.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * Ids as this class assigns them: 0 profile, -1 search, -2 TV, -3 channels, -4 my video, -5
     * load error; positive ids come from configuration modules.
     */
    data class TabItem(
        val id: Int,
        val title: String? = null,
        val image: Int? = null
    )



    class TabsAdapter(
        private val pillItems: List<TabItem>,
        private val listener: TabInteraction?,
        private val isSelectable: Boolean,
    ) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

        class TabViewHolder(
            itemView: View,
            private val listener: TabInteraction?,
            private val isSelectable: Boolean,

            ) : RecyclerView.ViewHolder(itemView) {
            /**
             * The cast holds because onCreateViewHolder only ever creates CardTabs views.
             */
            fun bind(tabItem: TabItem) = with(itemView as CardTabs) {
                bindTabItem(tabItem, isSelectable)
                setOnClickListener {
                    listener?.onTabClicked(this, tabItem)
                }
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    Timber.d("OnFocusChange: tabItem $tabItem")
                    // Only gaining focus is reported; losing focus leaves the selection as it is.
                    if (hasFocus) {
                        listener?.onTabPosted(this, tabItem)
                    }
                }
            }
        }

        override fun getItemCount() = pillItems.size


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            // Views are built in code rather than inflated, and take the theme's primary color as
            // their brand color.
            val view = CardTabs(parent.context)
            view.setBrandColor(ThemeConfig.getPrimaryColor())
            return TabViewHolder(
                view,
                listener,
                isSelectable = isSelectable
            )
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            holder.bind(pillItems[position])
        }
    }

    /**
     * Picks the avatar: first launch gets the free avatar, a user with an avatar gets it loaded as
     * a circle, a user without one gets avatar_profile2, and no user gets the demo avatar.
     */
    private fun updateAvatar() {
        val userInfo = mainViewModel.getUser()

        if (ClientInfo.isFirstLaunch) {
            binding.profile.imageView.setImageResource(R.drawable.avatar_profile_free)
        } else {
            val avatar = userInfo?.avatar

            if (avatar != null) {
                binding.profile.imageView.loadCircleImage(avatar)
            } else {
                if (userInfo != null) {
                    binding.profile.imageView.setImageResource(R.drawable.avatar_profile2)
                } else {
                    binding.profile.imageView.setImageResource(R.drawable.avatar_profile_demo)
                }
            }

        }
    }

    /**
     * Returning null lets BrowseFrameLayout fall back to its default focus search; FOCUS_UP and
     * any other direction always take that path.
     */
    private fun focusSearchHandler(focused: View, direction: Int): View? {
        when (direction) {
            View.FOCUS_DOWN -> return focusDown(focused)
            View.FOCUS_LEFT -> return focusLeft(focused)
            View.FOCUS_RIGHT -> return focusRight(focused)
        }
        return null
    }


    private fun setupFocusSearch() {
        binding.tabsDock.setOnFocusSearchListener { focused, direction ->
            focusSearchHandler(
                focused,
                direction
            )
        }
    }


    private fun selectTab(cardTabs: CardTabs, tabItem: TabItem, loading: Boolean) {

        // The age gate applies only when loading is true, the tab is a module (id > 0), no user is
        // signed in, it is not the first launch, and a module consent with showConsent carries an
        // age.
        if (loading && tabItem.id > 0 && mainViewModel.getUser() == null) {

            val moduleId = tabItem.id
            val consent = mainViewModel.getConfiguration()?.consents?.firstOrNull { it.isModule && it.moduleId == moduleId && it.showConsent }
            val age = consent?.ageRestriction

            if (age != null  && !ClientInfo.isFirstLaunch) {
                val currentModule = mainViewModel.getConfiguration()?.modules?.find { it.id  == moduleId }
                // Defaults to 0, so any positive age restriction prompts the first time. Example:
                // restriction 18 with 16 stored shows the dialog; pressing Yes stores 18, so later
                // tabs with restrictions up to 18 open without asking.
                val consentedAge = prefs.getInt("lormelor.mob.consented_age", 0)

                if (consentedAge < age && currentModule != null) {

                    val minYears = resources.getQuantityString(R.plurals.min_years, age, age)
                    val message = String.format(getString(R.string.consent_message), currentModule.title, minYears)

                    AlertDialogBuilder(requireContext())
                        .setTitleText(R.string.age_restrictions)
                        .setMessage(message)
                        .addButton(R.string.no) {
                            // Declining keeps the previous selection and puts focus back on its
                            // tab.
                            currentTab?.requestFocus()
                        }
                        .addButton(R.string.yes) {
                            prefs.edit().putInt("lormelor.mob.consented_age", age).apply()
                            moduleViewModel.refresh()
                            // Calls itself again with loading false, so the gate is skipped and
                            // the normal selection below runs.
                            selectTab(cardTabs, tabItem, false)
                        }
                        .display()

                    // Leaves without notifying the listener; the tab is selected only if Yes is
                    // pressed.
                    return
                }
            }


        }

        val currentTabId = currentTab?.tabItem?.id

        // Reselecting the current tab does not notify the listener again. After the adapter is
        // rebuilt, the current tab's new view takes over the dimmed state.
        if (currentTabId == tabItem.id) {
            if (currentTab !== cardTabs) {
                currentTab = cardTabs
                cardTabs.setDimmed(true)
            }
            return
        }

        // Moves the dimmed state to the new tab, notifies the listener, and stores the grid so
        // openLastModule focuses back into it.
        currentTab?.setDimmed(false)
        currentTab = cardTabs
        cardTabs.setDimmed(true)
        tabListener?.onTabClicked(cardTabs, tabItem)
        lastFocusedTab = binding.grid
    }

    private fun setupListeners() {

        // Fixed tabs are bound to ids 0, -1 and -4 here; the select methods below use the same ids
        // for their reselect checks.
        binding.profile.bindTabItem(TabItem(0, image = R.drawable.avatar_profile_demo), true)
        binding.search.bindTabItem(TabItem(-1, image = R.drawable.search24), true)
        binding.myVideo.bindTabItem(TabItem(-4, image = R.drawable.bookmark24), true)

        // On first launch the TV tab shows the channel icon with no title. Otherwise it has a
        // title, plus the my_tv icon only when BuildFlags.DEBUG is false.
        val image = when {
            ClientInfo.isFirstLaunch -> R.drawable.tv_channel24
            !BuildFlags.DEBUG -> R.drawable.my_tv24
            else -> null
        }
        val title = if (ClientInfo.isFirstLaunch) null else getString(R.string.tv)
        binding.myLormelor.bindTabItem(TabItem(-2, title, image), true)

        binding.profile.setOnClickListener {
            selectProfileTab()
        }



        // Focus only schedules the selection, so moving across several tabs within a second
        // selects just the last one.
        binding.profile.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                postWithDelay { selectProfileTab() }
            }
        }

        binding.search.setOnClickListener {
            selectSearchTab()
        }

        binding.search.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                postWithDelay { selectSearchTab() }
            }
        }

        binding.myVideo.setOnClickListener {
            selectMyVideoTab()
        }

        binding.myVideo.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                postWithDelay { selectMyVideoTab() }
            }
        }


        binding.myLormelor.setOnClickListener {
            selectMyLormelorTab()
        }


        binding.myLormelor.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                postWithDelay { selectMyLormelorTab() }
            }
        }

        updateAvatar()

    }

    /**
     * Cancels any pending focus selection first, so a stale delayed selection cannot override this
     * one.
     */
    private fun selectProfileTab() {
        handler.removeCallbacksAndMessages(null)

        if (currentTab?.tabItem?.id == 0) return



        currentTab?.setDimmed(false)
        currentTab = binding.profile
        binding.profile.setDimmed(true)
        // Falls back to a fresh TabItem with the same id if the view was never bound.
        tabListener?.onTabClicked(binding.profile, binding.profile.tabItem ?: TabItem(0))
        lastFocusedTab = binding.profile
    }

    /**
     * Steps right through profile, search, my video and TV, then into the grid. From anywhere else
     * it returns the focused view, which keeps focus in place.
     */
    private fun focusRight(focused: View?): View? {
        if (binding.profile.hasFocus()) {
            Timber.d( "focusRight profile")
            return binding.search
        }

        if (binding.search.hasFocus()) {
            Timber.d( "focusRight search")
            return binding.myVideo
        }


        if (binding.myVideo.hasFocus()) {
            Timber.d("focusRight myVideo")
            return binding.myLormelor
        }

        if (binding.myLormelor.hasFocus()) {
            Timber.d( "focusRight binding.myLormelor")
            return binding.grid
        }

        Timber.d( "focusRight else")
        return focused
    }

    /**
     * The reverse of focusRight. It returns null while the TV tab is not visible, so the default
     * search decides.
     */
    private fun focusLeft(focused: View?): View? {
        if (binding.myLormelor.visibility != View.VISIBLE) {
            return null
        }

        if (binding.grid.hasFocus()) {
            Timber.d("focusLeft binding.grid")
            return binding.myLormelor
        }

        if (binding.myLormelor.hasFocus()) {
            Timber.d("focusLeft binding.myLormelor")
            return binding.myVideo
        }


        if (binding.myVideo.hasFocus()) {
            Timber.d("focusLeft binding.myVideo")
            return binding.search
        }


        if (binding.search.hasFocus()) {
            Timber.d("focusLeft search")
            return binding.profile
        }

        Timber.d("focusLeft else")
        return focused
    }

    private fun focusDown(focused: View?): View? {
        // Moving down runs the pending delayed tab selection right away
        handler.removeCallbacksAndMessages(null)
        pendingRunnable?.run()
        // Returns null, so the default downward search still moves focus after the selection is
        // applied.
        return null
    }

    /**
     * At most one selection is pending. Example: focusing search and then my video within 1000 ms
     * cancels the search runnable, and only my video is selected.
     */
    private fun postWithDelay(block: () -> Unit) {
        handler.removeCallbacksAndMessages(null)
        val runnable = Runnable {
            block()
            pendingRunnable = null
        }
        pendingRunnable = runnable
        handler.postDelayed(runnable, 1000)
    }

    /**
     * Same pattern as selectProfileTab, with id -1.
     */
    private fun selectSearchTab() {
        handler.removeCallbacksAndMessages(null)

        if (currentTab?.tabItem?.id == -1) return

        currentTab?.setDimmed(false)
        currentTab = binding.search
        binding.search.setDimmed(true)
        tabListener?.onTabClicked(binding.search, binding.search.tabItem ?: TabItem(-1))
        lastFocusedTab = binding.search
    }

    /**
     * Same pattern as selectProfileTab, with id -4.
     */
    private fun selectMyVideoTab() {
        handler.removeCallbacksAndMessages(null)
        if (currentTab?.tabItem?.id == -4) return

        currentTab?.setDimmed(false)
        currentTab = binding.myVideo
        binding.myVideo.setDimmed(true)
        tabListener?.onTabClicked(binding.myVideo, binding.myVideo.tabItem ?: TabItem(-4))
        lastFocusedTab = binding.myVideo
    }

    /**
     * Same pattern as selectProfileTab, with id -2.
     */
    private fun selectMyLormelorTab() {
        handler.removeCallbacksAndMessages(null)
        if (currentTab?.tabItem?.id == -2) return

        currentTab?.setDimmed(false)
        currentTab = binding.myLormelor
        binding.myLormelor.setDimmed(true)
        tabListener?.onTabClicked(binding.myLormelor, binding.myLormelor.tabItem ?: TabItem(-2))
        lastFocusedTab = binding.myLormelor
    }

    private fun setupTabs() {
        Timber.d("setupTabs")
        val selectedColor = ThemeConfig.getPrimaryColor()
        binding.profile.setBrandColor(selectedColor)
        binding.search.setBrandColor(selectedColor)
        binding.myVideo.setBrandColor(selectedColor)
        binding.myLormelor.setBrandColor(selectedColor)

        val modules = mainViewModel.getConfiguration()?.modules
        this.modules = modules

        // Order: the channels tab (skipped on first launch), then one tab per module on success,
        // or a single error tab on error. Any other result adds nothing after the channels tab.
        val tabItems = mutableListOf<TabItem>()
        if (!ClientInfo.isFirstLaunch) {
            tabItems.add(TabItem(-3, resources.getString(R.string.profile_channels_short)))
        }
        val result = mainViewModel.configurationResult()

        if (result is ApiResult.Success) {
            modules?.forEach { tabItems.add(TabItem(it.id, it.title)) }
        } else if (result is ApiResult.Error) {
            tabItems.add(TabItem(-5, getString(R.string.failed_to_load), R.drawable.error24))
        }

        // A new adapter is set on every call, and both observers call this; selectTab's reselect
        // branch hands the dimmed state to the rebuilt view.
        binding.grid.adapter = TabsAdapter(
            tabItems,
            object : TabInteraction {
                override fun onTabClicked(cardTabs: CardTabs, tabItem: TabItem, invokeModule: Boolean) {
                    // A click cancels any focus-scheduled selection before selecting directly with
                    // the consent check on.
                    handler.removeCallbacksAndMessages(null)

                    selectTab(cardTabs, tabItem, true)
                }

                override fun onTabPosted(cardTabs: CardTabs, tabItem: TabItem) {

                    Timber.d("post ${tabItem.title}")

                    postWithDelay { selectTab(cardTabs, tabItem, true) }
                }
            },
            true
        )
    }

    fun setTabInteraction(tabInteraction: TabInteraction) {
        tabListener = tabInteraction
    }

    /**
     * Fades in only views that are not already visible; visible views are left alone, so repeated
     * calls do not restart the animation.
     */
    fun showTabsDock(animate: Boolean) {
        val fadeAnimation = AlphaAnimation(0f, 1f).apply { duration = 250 }

        if (binding.separatorView.visibility != View.VISIBLE) {
            if (!animate) {
                binding.separatorView.visibility = View.VISIBLE
            } else {
                binding.separatorView.startAnimation(fadeAnimation)
                binding.separatorView.visibility = View.VISIBLE
            }
        }

        if (binding.tabsDock.visibility != View.VISIBLE) {
            if (!animate) {
                binding.tabsDock.visibility = View.VISIBLE
                return
            } else {
                binding.tabsDock.startAnimation(fadeAnimation)
                binding.tabsDock.visibility = View.VISIBLE
            }
        }
    }

    fun getTabsDock(): View {
        return binding.tabsDock
    }

    fun  areTabsVisible(): Boolean {
        // True only when both the separator and the dock are visible.
        return binding.separatorView.visibility == View.VISIBLE && binding.tabsDock.visibility == View.VISIBLE
    }

    /**
     * Hides only the separator; the dock keeps its visibility, so areTabsVisible turns false after
     * this call.
     */
    fun hideTabs(animate: Boolean) {
        if (binding.separatorView.visibility != View.VISIBLE) return

        if (!animate) {
            binding.separatorView.visibility = View.GONE
        } else {
            val fadeAnimation = AlphaAnimation(1f, 0f).apply { duration = 250 }

            binding.separatorView.startAnimation(fadeAnimation)
            binding.separatorView.visibility = View.GONE
        }
    }

    fun openDefaultModule(): View {
        Timber.d("openDefaultModule")
        currentTab?.setDimmed(false)

        // On first launch no tab is selected or reported; focus goes to the first grid item, and
        // currentTab keeps its old value without the dimmed state.
        if (ClientInfo.isFirstLaunch) {
            binding.grid.setSelectedPosition(0)
            binding.grid.requestFocus()
            return binding.grid
        }

        currentTab = binding.myLormelor
        lastFocusedTab = binding.myLormelor
        binding.myLormelor.setDimmed(true)

        // Uses its own Handler, so clearing the shared handler does not cancel this delayed focus.
        // _binding is read null-safely because the view may be destroyed within the 200 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            _binding?.myLormelor?.requestFocus()
            _binding?.grid?.setSelectedPosition(0)
        }, 200)

        // Passes invokeModule = false, unlike the other selections.
        tabListener?.onTabClicked(binding.myLormelor, binding.myLormelor.tabItem ?: TabItem(-2), invokeModule = false)
        return binding.myLormelor
    }

    fun openLastModule(): View {
        Timber.d("openLastModule")
        // Falls back to openDefaultModule when nothing has been selected yet.
        val currentTab = currentTab ?: return openDefaultModule()

        currentTab.setDimmed(true)

        lastFocusedTab?.requestFocus()

        // If lastFocusedTab is null while a tab is selected, this falls back to openDefaultModule,
        // which reselects the TV tab.
        return lastFocusedTab ?: openDefaultModule()
    }

    /**
     * Selects immediately rather than after the focus delay, then moves focus to the profile tab.
     */
    fun selectProfileFocus() {
        selectProfileTab()
        binding.profile.requestFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = TabbedCardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus routing and fixed-tab listeners are installed before the observers, which may
        // select a tab right away.
        setupFocusSearch()
        setupListeners()

        mainViewModel.getUserSettingsData().observe(viewLifecycleOwner) { userSettings ->
            if (mainViewModel.getHomeState().value is Resource.HomeStateReady) {
                Timber.d("settings: $userSettings")
                Timber.d("primaryColor ${ThemeConfig.getPrimaryColor()}")
                setupTabs()
            }
        }


        mainViewModel.getHomeState().observe(viewLifecycleOwner) {
            // Home becoming ready builds the tabs, refreshes the avatar and opens the default
            // module, in that order.
            if (it is Resource.HomeStateReady) {
                setupTabs()
                updateAvatar()
                openDefaultModule()
            }
        }

    }


    override fun onDestroyView() {
        // Drops pending selections before the view goes away, since they would read binding after
        // _binding is cleared.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()

        _binding = null
    }


}
