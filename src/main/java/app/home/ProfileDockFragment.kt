/*
 * Shows a list of profile menu entries beside a container and keeps one child fragment in that
 * container to match the entry that has focus. The list is rebuilt by setupGrid whenever the
 * user-settings or home-state LiveData emits, and ProfileAdapter reports focus and clicks from
 * each row to itemListener. A focus change is debounced on handler, by 500 ms or by 0 ms right
 * after a home-state reload, before replaceFragment swaps the child; a click instead passes focus
 * into the child already shown. Other code shows and hides the dock through showDock and hideDock,
 * and a focus-search listener on the dock sends D-pad left to the grid and right into the child.
 * The binding, and every handler callback that uses it, lives only between onCreateView and
 * onDestroyView.
 */
package app.home

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.GridBinding2
import logging.Logger2
import app.network.ClientInfo
import app.ui.DevicesFragment as ProfileDevicesFragment
import app.ui.PinSettingsFragment as ProfileParentControlFragment
import app.ui.SubscriptionsFragment as ProfilePlansFragment
import app.ui.UserProfileFragment as ProfileProfileFragment
import app.ui.PromoCodeFragment as ProfilePromoCodeFragment
import app.ui.PromotionsFragment as ProfilePromotionsFragment
import app.ui.RatingFragment as ProfileRateFragment
import app.ui.SettingsFragment as ProfileSettingsFragment
import app.ui.ProfileSpeedTestFragment
import app.ui.SupportInfoFragment as ProfileSupportFragment
import app.ui.ProfileTermsFragment
import app.ui.SystemInfoFragment
import app.ui.VersionFragment
import app.ui.drawable.AnimationSettings
import app.ui.drawable.FocusController
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.mainActivity
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.loadCircleImage
import api.result.Resource
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginFragment
import ua.lormelor.androidtv.modules.profile.ProfileFragment as ProfileSelectProfileFragment
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.User
import ua.lormelor.common.models.UserInterface
import ua.lormelor.common.viewmodels.LoginViewModel

class ProfileDockFragment : Hilt_ProfileDockFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window,
     * which is why showDock, hideDock and isDockVisible check view or binding first.
     */
    private var binding: GridBinding2? = null

    private val mainViewModel: MainViewModel by activityViewModels()

    private val loginViewModel: LoginViewModel by activityViewModels()

    /**
     * Records whether showDock or hideDock last faded the dock in or out; it is passed to any
     * ProfileLoginFragment child both when the dock changes and whenever a new login child is
     * installed.
     */
    private var dockShown = false

    /**
     * Set by replaceFragment before its transaction commits, so onItemActivated and focusRight see
     * the new child even while the swap is still pending.
     */
    private var currentFragment: Fragment? = null
    /**
     * Last row that reported focus; onItemSelected ignores a repeat of an equal item. It is
     * cleared on home-state ready and on view destruction so the next focus opens a child again.
     */
    private var selectedItem: ProfileItem? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * True from the moment a focus change schedules a child swap until the posted runnable starts,
     * and reset when the view is destroyed.
     */
    private var itemChanging = false
    /**
     * Carries only the debounced child swap; removeCallbacksAndMessages(null) on a new focus drops
     * everything posted here.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Chooses the swap delay: 500 ms normally and 0 ms after home state turns ready, so the first
     * child appears at once; the posted runnable sets it back to true.
     */
    private var animateTransitions = true

    /**
     * Rebuilt in place by setupGrid; each rebuild also hands the list to a new adapter.
     */
    private val items = mutableListOf<ProfileItem>()

    /**
     * Kept apart from handler so cancelling an item swap does not drop the delayed grid focus
     * request from focusGridDelayed.
     */
    private val viewHandler = Handler(Looper.getMainLooper())

    /**
     * id picks the child fragment in onItemSelected and the focus action in onItemActivated. icon
     * is used only when iconUrl is null, and it must then be non-null. titleString, when present,
     * overrides the title resource.
     */
    data class ProfileItem(
        val id: Long,
        val icon: Int?,
        @param:StringRes val title: Int,
        val iconUrl: String? = null,
        val titleString: String? = null,
    )

    /**
     * onItemSelected fires when a row gains focus and onItemActivated fires on a click.
     */
    interface ItemListener {
        fun onItemSelected(item: ProfileItem)
        fun onItemActivated(item: ProfileItem)
    }

            /**
             * Binds a fixed list of items; whether userInterface is null decides if rows get the
             * themed selector background.
             */
            class ProfileAdapter(
                private val items: List<ProfileItem>,
                private val listener: ItemListener,
                private val userInterface: UserInterface?,
                private val user: User?
            ) : androidx.recyclerview.widget.RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
                    val v =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_profile, parent, false)
                    return ProfileViewHolder(v, user)
                }

                override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
                    holder.bind(items[position], listener, userInterface)
                }

                override fun getItemCount() = items.size

                /**
                 * Listeners are set again on every bind, so a recycled row reports the item it
                 * shows now rather than the one it was first bound to.
                 */
                class ProfileViewHolder(itemView: View, private val user: User?) :
                    androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

                    fun bind(item: ProfileItem, listener: ItemListener, userInterface: UserInterface?) {

                        // When the settings carry no ui object, the row background is left as
                        // inflated.
                        userInterface?.let {
                            itemView.background = app.ui.drawable.DrawableFactory.createLayeredFillSelectorThird(
                                ThemeConfig.getPrimaryColor(),
                                itemView.context
                            )
                        }

                        val icon = itemView.findViewById<android.widget.ImageView>(R.id.item_icon)
                        val title = itemView.findViewById<TextView>(R.id.item_title)

                        // A remote avatar URL is loaded as a circle image; otherwise the resource
                        // icon is required, so an item with both icon and iconUrl null throws
                        // here.
                        if (item.iconUrl != null) {
                            icon.loadCircleImage(item.iconUrl)
                        } else {
                            icon.setImageResource(item.icon!!)
                        }

                        // A runtime string, such as the user's name, takes precedence over the
                        // string resource.
                        title.text = if (item.titleString != null) item.titleString else title.context.getString(item.title)

                        // Focus is the trigger for selection: moving through the grid with the
                        // D-pad calls onItemSelected by way of applyFocusStyle.
                        itemView.setOnFocusChangeListener { v, hasFocus ->
                            applyFocusStyle(listener, item, title, icon, v, hasFocus)
                        }

                        itemView.setOnClickListener { v ->
                            notifyActivated(listener, item, v)
                        }
                    }

                    /**
                     * On focus gain it notifies the listener first, then shows the title in the
                     * theme text color at full alpha; on loss the title turns white at 0.6 alpha.
                     * Only resource icons are tinted, so avatar images keep their own colors.
                     */
                    private fun applyFocusStyle(
                        listener: ItemListener,
                        item: ProfileItem,
                        title: TextView,
                        icon: android.widget.ImageView,
                        v: View,
                        hasFocus: Boolean
                    ) {
                        if (hasFocus) {
                            listener.onItemSelected(item)
                            title.alpha = 1f
                            title.setTextColor(ThemeConfig.getTextColor())
                            if (item.iconUrl == null) {
                                icon.setColorFilter(ThemeConfig.getTextColor())
                            }
                        } else {
                            title.alpha = 0.6f
                            title.setTextColor(Color.WHITE)
                            if (item.iconUrl == null) {
                                icon.setColorFilter(Color.WHITE)
                            }
                        }
                    }

                    /**
                     * A click only forwards to onItemActivated, which moves focus into the current
                     * child instead of replacing it.
                     */
                    private fun notifyActivated(listener: ItemListener, item: ProfileItem, v: View) {
                        listener.onItemActivated(item)
                    }
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GridBinding2.inflate(inflater, container, false)

        // The dock starts gone; only showDock makes it visible.
        getBinding().dock.hideGone()

        return getBinding().root
    }

    /**
     * Pending runnables are cancelled before binding is nulled, so a delayed swap or focus request
     * cannot reach getBinding afterwards.
     */
    override fun onDestroyView() {
        viewHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        itemChanging = false
        selectedItem = null
        super.onDestroyView()
        binding = null
    }

    /**
     * When the screen resumes with the profile-select child showing, it is replaced: with no
     * stored profile and no user it becomes login, and with a user it becomes the user profile.
     * Any other child is left as is.
     */
    override fun onResume() {
        if (currentFragment is ProfileSelectProfileFragment) {
            if (loginViewModel.userProfile == null && loginViewModel.getUser() == null) {
                replaceFragment(ProfileLoginFragment())
            } else if (loginViewModel.getUser() != null) {
                replaceFragment(ProfileProfileFragment())
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFocusSearch()

        // The rebuild resets the selection to row 0, so the previous position is read first and
        // restored afterwards.
        mainViewModel.getUserSettingsData().observe(viewLifecycleOwner) { v ->
            val pos = getBinding().grid.selectedPosition
            setupGrid()
            getBinding().grid.setSelectedPosition(pos)

            // The logo is shown only in DEBUG builds and hidden otherwise.
            if (BuildFlags.DEBUG) {
                getBinding().logo.setImageResource(R.drawable.androidtv_sticker_ar)
            } else {
                AnimationSettings.hideView(getBinding().logo)
            }
        }

        // Emissions other than HomeStateReady are ignored. On ready, the animation is turned off
        // so the next swap is immediate, and selectedItem is cleared so focusing the same row is
        // not skipped. The grid is then rebuilt and a user profile, login or profile-select child
        // is opened.
        mainViewModel.getHomeState().observe(viewLifecycleOwner) { v ->
            Logger2.log("homeState $v")
            if (v !is Resource.HomeStateReady) {
                return@observe
            }

            animateTransitions = false
            selectedItem = null
            setupGrid()

            if (mainViewModel.getUser() != null) {
                replaceFragment(ProfileProfileFragment())
            } else {
                openProfileOrLogin()
            }
        }
    }

    private fun setupFocusSearch() {

        // While MainActivity reports loading, every direction returns the focused view, so focus
        // stays in place. Otherwise UP yields null, LEFT goes to the grid, RIGHT goes into the
        // child, and any other direction keeps the current focus.
        getBinding().dock.setOnFocusSearchListener { focused, direction ->
            if (isMainActivityVisible()) {
                focused
            } else {
                when (direction) {
                    View.FOCUS_UP -> {
                        Logger2.log("FOCUS_UP")
                        null
                    }

                    View.FOCUS_LEFT -> {
                        focusLeft(focused)
                    }

                    View.FOCUS_RIGHT -> {
                        focusRight(focused)
                    }

                    else -> {
                        focused
                    }
                }
            }
        }
    }

    private fun focusLeft(focused: View): View? {
        Logger2.log("FOCUS_LEFT")
        return getBinding().grid
    }

    /**
     * A child that is a FocusController and not yet loaded keeps focus where it is. A null child
     * or a child that is not a FocusController counts as loaded because of the ?: true. Focus then
     * goes to the child's root view, or, when there is no child view, to FocusFinder's next view
     * to the right inside the dock.
     */
    private fun focusRight(focused: View): View? {
        Logger2.log("FOCUS_RIGHT")

        val shouldFocusDock =
            (currentFragment as? FocusController)?.isLoaded ?: true

        if (shouldFocusDock) {
            return currentFragment?.view
                ?: FocusFinder.getInstance().findNextFocus(getBinding().dock, focused, View.FOCUS_RIGHT)
        }

        return focused
    }

    fun getGrid(): View {
        return getBinding().grid
    }

    /**
     * Order of rows: profile or login, subscriptions (plus promotions), parental PIN, devices and
     * promo code, rating, then settings, support, about, terms and privacy, which are always
     * present. A signed-in user outside first launch with no promotions gets ids
     * 2,3,7,15,6,9,10,12,8,13,18, which is 11 rows. First launch with no user gets
     * 1,10,12,8,13,18, which is 6 rows.
     */
    private fun setupGrid() {
        Logger2.log("setupGrid")
        items.clear()

        val user = mainViewModel.getUser()
        // During first launch the user row shows the ic_profile resource and the name, without the
        // avatar URL.
        if (user != null) {
            items.add(
                ProfileItem(
                    2L,
                    if (!ClientInfo.isFirstLaunch()) R.drawable.icon_profile_default else R.drawable.ic_profile,
                    R.string.header_profile,
                    if (!ClientInfo.isFirstLaunch()) user.avatar else null,
                    user.name
                )
            )
        } else {
            // With no user, the top row has id 1 and shows a transparent icon with the login
            // prompt text.
            items.add(ProfileItem(1L, R.drawable.transparent_crop80x80, R.string.error_login_2))
        }

        if (!ClientInfo.isFirstLaunch()) {
            items.add(ProfileItem(3L, R.drawable.ic_ref_subscription_24, R.string.subscriptions))
            if (mainViewModel.hasPromotions()) {
                items.add(ProfileItem(17L, R.drawable.ic_percent, R.string.promotions))
            }
        }

        if (!ClientInfo.isFirstLaunch()) {
            items.add(ProfileItem(7L, R.drawable.ic_lock, R.string.pin_parental))
        }

        // Devices and promo code are added only for a signed-in user outside first launch.
        if (user == null || ClientInfo.isFirstLaunch()) {

        } else {
            items.add(ProfileItem(15L, R.drawable.ic_menu_devices, R.string.devices))
            items.add(ProfileItem(6L, R.drawable.ic_percent, R.string.promo_code))
        }

        if (!ClientInfo.isFirstLaunch()) {
            items.add(ProfileItem(9L, R.drawable.ic_rating, R.string.rating_title))
        }

        items.add(ProfileItem(10L, R.drawable.ic_settings, R.string.settings))
        items.add(ProfileItem(12L, R.drawable.ic_support, R.string.support))
        items.add(ProfileItem(8L, R.drawable.ic_more, R.string.about_updates))
        items.add(ProfileItem(13L, R.drawable.ic_privacy, R.string.terms_of_use))
        items.add(ProfileItem(18L, R.drawable.ic_privacy, R.string.privacy_policy))

        val userInterface = mainViewModel.getUserSettings()?.ui

        // A new adapter is created on every rebuild, so rows are rebound even when the item list
        // is unchanged.
        val adapter = ProfileAdapter(items, itemListener, userInterface, user)
        getBinding().grid.setAdapter(adapter)

        // Focus first row
        getBinding().grid.setSelectedPosition(0)
    }

    private val itemListener = object : ItemListener {
        override fun onItemSelected(item: ProfileItem) {
            // Data-class equality compares every field, so an equal item built by a rebuild still
            // counts as the same selection.
            if (item == selectedItem) {
                return
            }
            selectedItem = item

            // Each new focus cancels the pending swap. Scrolling quickly past several rows
            // therefore opens only the last one, 500 ms after it gains focus.
            handler.removeCallbacksAndMessages(null)
            itemChanging = true
            handler.postDelayed({
                itemChanging = false
                val id = item.id
                when (id) {
                    1L -> openProfileOrLogin()
                    3L -> replaceFragment(ProfilePlansFragment())
                    6L -> replaceFragment(ProfilePromoCodeFragment())
                    2L -> replaceFragment(ProfileProfileFragment())
                    9L -> replaceFragment(ProfileRateFragment())
                    7L -> replaceFragment(ProfileParentControlFragment())
                    10L -> replaceFragment(ProfileSettingsFragment())
                    15L -> replaceFragment(ProfileDevicesFragment())
                    11L -> replaceFragment(ProfileSpeedTestFragment())
                    12L -> replaceFragment(ProfileSupportFragment())
                    8L -> replaceFragment(VersionFragment())
                    16L -> replaceFragment(SystemInfoFragment())
                    17L -> replaceFragment(ProfilePromotionsFragment())

                    13L -> {
                        replaceFragment(ProfileTermsFragment.ProfileTermsFactory.newInstance(ProfileTermsFragment.ProfileTermsType.TERMS))
                    }
                    18L -> {
                        replaceFragment(ProfileTermsFragment.ProfileTermsFactory.newInstance(ProfileTermsFragment.ProfileTermsType.PRIVACY))
                    }

                    else -> {
                        // For an id with no mapping, the current child is removed and
                        // currentFragment is cleared.
                        if (currentFragment != null) {
                            childFragmentManager.beginTransaction()
                                .remove(currentFragment!!)
                                .commitAllowingStateLoss()
                            currentFragment = null
                        }
                    }
                }
                // Restores the 500 ms delay after the immediate swap that follows a home-state
                // reload.
                animateTransitions = true
            }, if (animateTransitions) 500 else 0)
        }

        // A click passes focus into the child only when the child's type matches the clicked row;
        // otherwise nothing happens. Support reloads its content instead of taking focus.
        override fun onItemActivated(item: ProfileItem) {
            when (item.id) {
                1L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileLoginFragment) {
                        fragment.focusLoginForm()
                    } else if (fragment is ProfileSelectProfileFragment) {
                        fragment.focusLoginButton()
                    }
                }
                2L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileProfileFragment) {
                        fragment.requestInitialFocus()
                    }
                }
                3L -> {
                    val fragment = currentFragment
                    if (fragment is ProfilePlansFragment) {
                        fragment.requestButtonFocus()
                    }
                }
                7L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileParentControlFragment) {
                        fragment.requestPinFocus()
                    }
                }
                15L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileDevicesFragment) {
                        fragment.focusDeviceList()
                    }
                }
                6L -> {
                    val fragment = currentFragment
                    if (fragment is ProfilePromoCodeFragment) {
                        fragment.requestInputFocus()
                    }
                }
                10L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileSettingsFragment) {
                        fragment.requestDockFocus()
                    }
                }
                12L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileSupportFragment) {
                        fragment.reload()
                    }
                }
                9L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileRateFragment) {
                        fragment.requestButtonFocus()
                    }
                }
                17L -> {
                    val fragment = currentFragment
                    if (fragment is ProfilePromotionsFragment) {
                        fragment.requestContentFocus()
                    }
                }
                13L, 18L -> {
                    val fragment = currentFragment
                    if (fragment is ProfileTermsFragment) {
                        fragment.requestContentFocus()
                    }
                }
            }
        }
    }

    /**
     * With no stored userProfile the login child is shown. Otherwise the profile-select child is
     * shown, and both sign-out and switch-account replace it with a login child flagged as coming
     * from profile select.
     */
    private fun openProfileOrLogin() {
        if (loginViewModel.userProfile == null) {
            replaceFragment(ProfileLoginFragment())
        } else {
            val fragment = ProfileSelectProfileFragment()
            fragment.setListener(object : ProfileSelectProfileFragment.OnProfileActionListener {
                override fun onSignOut() {
                    val loginFragment = ProfileLoginFragment().apply {
                        setFromProfileSelect(true)
                    }
                    replaceFragment(loginFragment)
                }

                override fun onSwitchAccount() {
                    val loginFragment = ProfileLoginFragment().apply {
                        setFromProfileSelect(true)
                    }
                    replaceFragment(loginFragment)
                }
            })
            replaceFragment(fragment)
        }
    }

    /**
     * Returns false before the view exists or after it is destroyed, instead of throwing.
     */
    fun isDockVisible(): Boolean {
        return if (binding != null) getBinding().dock.isVisible else false
    }

    /**
     * Does nothing without a view or when the dock is already visible. Otherwise it sets the main
     * activity's opened page to 0, fades the dock in and tells a login child.
     */
    fun showDock() {

        if (view == null) return

        if (!getBinding().dock.isVisible) {

            mainActivity.setOpenedPage(0)

            Logger2.log("show")
            dockShown = true
            getBinding().dock.fadeIn()

            val fragment = currentFragment
            if (fragment is ProfileLoginFragment) {
                fragment.setDockShown(dockShown)
            }
        }
    }

    /**
     * Besides fading the dock out, it resets the grid selection to the top, so the next showDock
     * starts at the first row.
     */
    fun hideDock() {

        if (view == null) return

        if ((getBinding().dock.isVisible)) {
            dockShown = false
            getBinding().dock.fadeOut()
            getBinding().grid.setSelectedPosition(0)

            val fragment = currentFragment
            if (fragment is ProfileLoginFragment) {
                fragment.setDockShown(false)
            }
        }
    }

    /**
     * The isAdded check is needed because childFragmentManager throws once the fragment is
     * detached. currentFragment is updated right away, though the commit applies the swap later.
     */
    private fun replaceFragment(fragment: Fragment) {
        if (isAdded) {
            currentFragment = fragment
            childFragmentManager.beginTransaction()
                .replace(R.id.sub_settings_container, fragment)
                .commitAllowingStateLoss()

            // The container frame is made visible with the first replace, and a new login child
            // gets the current dock state at once.
            getBinding().frame.visibility = View.VISIBLE

            val fragment = currentFragment
            if (fragment is ProfileLoginFragment) {
                fragment.setDockShown(dockShown)
            }
        }
    }

    /**
     * Row 0 is selected immediately, and focus is requested 200 ms later on viewHandler;
     * onDestroyView cancels that request.
     */
    fun focusGridDelayed() {
        getBinding().grid.setSelectedPosition(0)
        viewHandler.postDelayed({
            getGrid().requestFocus()
        }, 200)
    }

    /**
     * Three outcomes: grid focused on row 0 returns true; grid focused lower scrolls smoothly to
     * row 0 and returns false; focus elsewhere moves back to the grid and returns false. For
     * example, Back on row 3 selects row 0 and returns false, and a second Back then returns true.
     */
    fun handleBack(): Boolean {
        if (getBinding().grid.hasFocus() && getBinding().grid.selectedPosition == 0) {
            return true
        } else if (getBinding().grid.hasFocus() && getBinding().grid.selectedPosition > 0) {
            // focus main item (top)
            getBinding().grid.setSelectedPositionSmooth(0)

            return false
        }

        getGrid().requestFocus()
        return false
    }

    /**
     * Returns activity.isLoading(), or false when the host is not MainActivity; the focus-search
     * listener uses it to freeze focus while loading.
     */
    private fun isMainActivityVisible(): Boolean {
        val activity = activity
        if (activity is MainActivity) {
            return activity.isLoading()
        }
        return false
    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): GridBinding2 {
        return binding!!
    }
}
