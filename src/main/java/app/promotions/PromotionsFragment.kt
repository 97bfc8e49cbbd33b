/*
 * Shows a row of tabs and swaps the chosen tab's content fragment into content_frame. The tabs are
 * invite, promo codes, one per referral program, gifts, and orders when the user has any. Data
 * comes from the activity-scoped view model, and each ready status rebuilds the tabs, refreshes
 * the balance and applies the tab requested by the launching intent. Errors either end the session
 * or show a dialog that closes the activity. The selected card is kept in selectedTab so it can be
 * un-dimmed when another tab is picked, and back presses move focus outward from content to tabs
 * to the back button.
 */
package app.promotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import api.result.Resource
import app.binding.RowBrowseBinding
import app.dialogs.AlertDialogBuilder
import logging.Logger2 as Logger
import app.network.ApiErrorHandler
import app.base.MainTabsFragment.TabInteraction
import app.base.MainTabsFragment.TabItem
import app.base.MainTabsFragment.TabsAdapter
import app.ui.BackPressHandler
import app.ui.drawable.promotionsActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.cards.CardTabs
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.EventBus
import ua.lormelor.common.ThemeConfig

class PromotionsFragment : Fragment(), BackPressHandler {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why posted callbacks check it
     * before use.
     */
    private var binding: RowBrowseBinding? = null

    private val viewModel: PromotionsViewModel by activityViewModels()

    /**
     * The content fragment last chosen; onBackPressed forwards back presses to it when it
     * implements BackPressHandler.
     */
    private var currentFragment: Fragment? = null
    /**
     * The card currently dimmed to mark selection; each selection un-dims it before dimming the
     * new card.
     */
    private var selectedTab: CardTabs? = null

    /**
     * The instance last committed, so replaceFragment can skip committing the same instance twice.
     */
    private var displayedFragment: Fragment? = null

    private fun onBackClick(view: View) {
        promotionsActivity.navigateBack()
    }

    /**
     * Only extras 1 and 2 act; a missing extra (-1) or any other value leaves the default
     * selection. The grid position is set at once, while the content switch waits for layout.
     */
    private fun selectTabFromIntent() {
        when (requireActivity().intent.getIntExtra("target_tab", -1)) {
            1 -> {
                selectTabAfterLayout(1)
                binding!!.rowGrid.selectedPosition = 1
            }
            2 -> {
                selectTabAfterLayout(2)
                binding!!.rowGrid.selectedPosition = 2
            }
        }
    }

    /**
     * Builds a new fragment for the tab id. Referral ids are matched back to programs, so program
     * id 7 gives tab id 107 and its ReferralFragment. If no program matches, currentFragment
     * becomes null and the shown content stays.
     */
    private fun showTabContent(id: Int) {
        val fragment: Fragment? = when (id) {
            TAG_INVITE -> InviteFriendsFragment(false)
            TAG_PROMO  -> PromotionsRowFragment(false)
            TAG_GIFTS  -> BonusesFragment()
            // The orders list is handed the tab grid itself.
            TAG_ORDERS -> PromoListFragment(binding!!.rowGrid)
            else -> {
                // Referral tabs carry the program id shifted by 100
                var programFragment: Fragment? = null
                for (program in viewModel.referrerPrograms) {
                    if (program.id + 100 == id) {
                        programFragment = ReferralFragment.newInstance(program)
                    }
                }
                programFragment
            }
        }
        currentFragment = fragment
        currentFragment?.let { replaceFragment(it) }
    }

    private fun replaceFragment(newFragment: Fragment) {
        if (displayedFragment == newFragment) return
        displayedFragment = newFragment

        // Use childFragmentManager for nested fragments
        childFragmentManager.beginTransaction()
            .replace(R.id.content_frame, newFragment)
            .commit()
    }

    /**
     * Posting defers the selection until rowGrid has laid out its children, so getChildAt can find
     * the card.
     */
    private fun selectTabAfterLayout(index: Int) {
        binding!!.rowGrid.post {
            applyTabSelection(index)
        }
    }

    /**
     * Only the child at index is touched, so an index outside the children changes nothing but
     * focus. A card without a tabItem falls back to the invite content.
     */
    private fun applyTabSelection(index: Int) {
        if (binding == null) return
        val childCount = binding!!.rowGrid.childCount
        for (i in 0 until childCount) {
            if (i == index) {
                selectedTab?.setDimmed(false)
                selectedTab = binding!!.rowGrid.getChildAt(index) as CardTabs
                selectedTab!!.setDimmed(true)
                showTabContent(selectedTab!!.tabItem?.id ?: TAG_INVITE)
            }
        }
        binding!!.rowGrid.requestFocus()
    }

    /**
     * performClick routes through onTabClicked, so dimming and content follow the normal click
     * path.
     */
    fun selectPrimaryTab() {
        binding!!.rowGrid.selectedPosition = 1
        binding!!.rowGrid.getChildAt(1).performClick()
        binding!!.rowGrid.requestFocus()
    }

    fun selectSecondaryTab() {
        binding!!.rowGrid.selectedPosition = 2
        binding!!.rowGrid.getChildAt(2).performClick()
        binding!!.rowGrid.requestFocus()
    }

    /**
     * A missing report or balance shows 0, and the value is converted with toInt before display.
     */
    private fun updateBalance() {
        binding!!.titleText.text = (viewModel.getBonusReport()?.balance ?: 0).toInt().toString()
        binding!!.subtitleText.setTextColor(ThemeConfig.getPrimaryColor())
        binding!!.coverImage.setColorFilter(ThemeConfig.getPrimaryColor())
        binding!!.titleText.setTextColor(ThemeConfig.getPrimaryColor())
    }

    /**
     * Tab order is invite, promo, referral programs, gifts, then orders. This runs in
     * onViewCreated and again on every ready status, replacing the adapter each time.
     */
    private fun setupTabs() {
        Logger.log("setupTabs")
        val tabs: MutableList<TabItem> = ArrayList()
        tabs.add(TabItem(TAG_INVITE, getString(R.string.personal_call_to_swipe)))
        tabs.add(TabItem(TAG_PROMO, getString(R.string.promo_codes)))

        // Referral programs
        if (viewModel.referrerPrograms.isNotEmpty()) {
            for (program in viewModel.referrerPrograms) {
                // Offsetting by 100 keeps referral ids apart from the fixed tags 0 to 3 for
                // non-negative program ids.
                tabs.add(TabItem(100 + program.id, program.name))
            }
        }

        // Gifts and user orders
        tabs.add(TabItem(TAG_GIFTS, getString(R.string.actual_gifts)))
        if (viewModel.getUserOrders().isNotEmpty()) {
            tabs.add(TabItem(TAG_ORDERS, getString(R.string.orders_list)))
        }

        val tabListener = object : TabInteraction {
            override fun onTabPosted(view: CardTabs, item: TabItem) {}

            // Un-dims the previous card before dimming this one, then loads the content for the
            // clicked tab id.
            override fun onTabClicked(view: CardTabs, item: TabItem, fromTouch: Boolean) {
                selectedTab?.setDimmed(false)
                selectedTab = view
                view.setDimmed(true)
                showTabContent(item.id)
            }
        }
        binding!!.rowGrid.adapter = TabsAdapter(tabs, tabListener, isSelectable = false)

        // Only marks the first card after layout; its content comes from onViewCreated, not from
        // here.
        binding!!.rowGrid.post { selectFirstTab() }
    }

    private fun selectFirstTab() {
        if (binding != null) {
            selectedTab = binding!!.rowGrid.getChildAt(0) as? CardTabs
            selectedTab?.setDimmed(true)
        }
    }

    /**
     * Returns true only when the back button already has focus. Otherwise focus moves one level
     * outward and false is returned; when the content's own handler returns true, focus goes back
     * to the tabs.
     */
    override fun onBackPressed(): Boolean {
        if (binding!!.backButton.hasFocus()) {
            Logger.log("canBack: buttonBack hasFocus")
            return true
        } else if (binding!!.rowGrid.hasFocus()) {
            Logger.log("canBack: tabs hasFocus")
            binding!!.backButton.requestFocus()
        } else {
            if (currentFragment is BackPressHandler) {
                Logger.log("currentFragment is MyBackPressedDispatcher")
                if ((currentFragment as BackPressHandler).onBackPressed()) {
                    binding!!.rowGrid.requestFocus()
                }
            } else {
                Logger.log("canBack: else")
                binding!!.rowGrid.requestFocus()
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RowBrowseBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets posted callbacks detect that the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before the observer is attached; status changes are then handled on the
        // view lifecycle.
        viewModel.load(true)

        viewModel.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                is Resource.HomeStateReady -> {
                    binding!!.loadingView.setLoading(false)
                    setupTabs()
                    updateBalance()
                    selectTabFromIntent()
                }
                is Resource.Loading -> {
                    binding!!.loadingView.setLoading(true)
                }
                is Resource.Error -> {
                    Logger.log("apiError " + status.error)
                    binding!!.loadingView.setLoading(false)
                    // An unauthorized error posts a session-expired event and finishes the hosting
                    // activity, if there is one.
                    if (ApiErrorHandler.isUnauthorizedCode(status.error.status)) {
                        EventBus.postSessionExpired()
                        activity?.run {
                            finish()
                            return@observe
                        } ?: return@observe

                    } else {
                        // Any other error shows its message, and dismissing the dialog finishes
                        // the activity.
                        AlertDialogBuilder(requireContext())
                            .setTitleText(status.error.message)
                            .addButton(R.string.ok, null)
                            .display()
                            .setOnDismissListener {
                                requireActivity().finish()
                            }
                    }
                }
                else -> {}
            }
        }

        // Tabs are built at once from the data the view model already holds and rebuilt when ready
        // arrives. The first content is InviteFriendsFragment(true), while a tab click creates it
        // with false.
        setupTabs()
        currentFragment = InviteFriendsFragment(true)
        replaceFragment(currentFragment!!)

        binding!!.backButton.setOnClickListener { view: View -> onBackClick(view) }

    }

    companion object {
        /**
         * Fixed tab ids; referral tabs use 100 plus the program id.
         */
        private const val TAG_INVITE: Int = 0
        private const val TAG_PROMO: Int = 1
        private const val TAG_GIFTS: Int = 2
        private const val TAG_ORDERS: Int = 3
    }

}
