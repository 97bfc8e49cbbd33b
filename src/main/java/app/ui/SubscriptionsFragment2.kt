/*
 * Shows a three-tab subscriptions screen in which each tab swaps a new child fragment into
 * container_frame. setupTabs installs the tab adapter and reopens the tab stored in
 * subscriptionsActivity.currentTab, or tab 0 if none matches. Tab clicks, selectTab and
 * restoreTabFocus all pass the dimmed (selected) state through currentTabs. Focus searches in
 * browseLayout go through resolveFocusSearch, which moves focus down from a tab into the shown
 * child fragment. Back presses go first to the current child fragment.
 */
package app.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.base.MainTabsFragment.TabInteraction
import app.base.MainTabsFragment.TabItem
import app.base.MainTabsFragment.TabsAdapter
import app.binding.BrowseViewBinding
import app.ui.drawable.DrawableFactory
import app.ui.drawable.subscriptionsActivity
import logging.Logger2
import subscriptions.PaymentCardsFragment
import subscriptions.PlansFragment
import subscriptions.SubscriptionsFragment
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.cards.CardTabs
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.PaymentCard

class SubscriptionsFragment2 : Fragment(), BackPressHandler {
    private var _binding: BrowseViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so posted callbacks use _binding
     * instead.
     */
    private val binding get() = _binding!!
    private val viewModel: SubscriptionsViewModel by activityViewModels()
    /**
     * The tab view currently dimmed; it is un-dimmed before another tab takes its place.
     */
    private var currentTabs: CardTabs? = null
    /**
     * Set by showFragment before its transaction runs; onBackPressed requires it to implement
     * BackPressHandler.
     */
    private var currentFragment: Fragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing extra or id 0 gives 0, and only positive ids that resolve to a channel replace
        // the title.
        val channelId = requireActivity().intent?.getIntExtra("channel_id", 0) ?: 0
        if (channelId > 0) {
            val channel = viewModel.getChannelById(channelId)
            if (channel != null) {
                binding.titleText.text = getString(R.string.title_plan_for_channel, channel.name)
            }
        }
        binding.imageView.setOnClickListener(::onCloseClicked)
        binding.imageView.setOnFocusChangeListener(::onFocusChanged)
        binding.imageView.background =
            DrawableFactory.createFillStateSelector(ThemeConfig.getPrimaryColor(), requireContext())
        // The adapter must be set before the grid takes focus, and the focus listeners are added
        // after both.
        setupTabs()
        binding.horizontalGrid.requestFocus()
        setupFocusListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BrowseViewBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the tabs adapter while the binding is still valid, before super and before the
        // binding is dropped.
        binding.horizontalGrid.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onBackPressed(): Boolean {
        // If the child returns true on tab 0, this returns true; on tab 1 or 2 it jumps back to
        // tab 0 and returns false; if the child returns false, this returns false.
        var result = (currentFragment as BackPressHandler).onBackPressed()
        if (result && binding.horizontalGrid.selectedPosition == 0) return true
        else if (result) {
            selectDefaultTab()
            result = false
        }
        return result
    }

    private fun resolveFocusSearch(finder: FocusFinder, view: View, direction: Int): View? {
        val nextFocus = finder.findNextFocus(binding.browseLayout, view, direction)
        // Only a downward move that starts from a tab view is redirected; every other search keeps
        // the default result.
        if (direction == View.FOCUS_DOWN && view is CardTabs) {
            // replace keeps at most one child in container_frame, so the first fragment is the shown
            // one.
            val nextFragment = childFragmentManager.fragments.firstOrNull()
            if (nextFragment != null) {
                // Keep focus on the tabs while the cards tab has nothing to focus
                if (nextFragment is PaymentCardsFragment &&
                    viewModel.getCardsOfType(PaymentCard.CardType.PORTMONE).isEmpty()
                    && viewModel.getCardsOfType(PaymentCard.CardType.IPAY).isEmpty()
                    && viewModel.isLoggedIn()
                ) {
                    // Returning the tab itself means the down key leaves focus where it is.
                    return view
                }
                // This is the child's root view, which is null until that fragment has created its
                // view.
                return nextFragment.view
            }
        }
        return nextFocus
    }

    private fun setupTabs() {
        // Tab ids equal their positions and match the ids handled by showTabContent.
        val tabs = listOf(
            TabItem(0, getString(R.string.tab_subscribe_channels)),
            TabItem(1, getString(R.string.tab_own_subscriptions)),
            TabItem(2, getString(R.string.tab_sub_cards)),
        )
        val listener = object : TabInteraction {
            override fun onTabPosted(cardTabs: CardTabs, item: TabItem) {}
            // Moves the dimmed marker to the clicked tab, shows its content and stores the item so
            // setupTabs can restore it later.
            override fun onTabClicked(cardTabs: CardTabs, item: TabItem, isFirst: Boolean) {
                currentTabs?.setDimmed(false)
                currentTabs = cardTabs
                cardTabs.setDimmed(true)
                showTabContent(item.id)
                subscriptionsActivity.currentTab = item
            }
        }
        val adapter = TabsAdapter(tabs, listener, false)
        binding.horizontalGrid.adapter = adapter
        val currentTab = subscriptionsActivity.currentTab
        if (currentTab != null) {
            // indexOf depends on TabItem equality; a stored item equal to none of the three falls
            // back to tab 0.
            val savedPosition = tabs.indexOf(currentTab)
            if (savedPosition >= 0) {
                selectTab(savedPosition)
                showTabContent(currentTab.id)
            } else selectDefaultTab()
        } else selectDefaultTab()
    }

    private fun showTabContent(tabId: Int) {
        // Every call creates a fresh fragment. An id outside 0..2 changes nothing.
        when (tabId) {
            0 -> showFragment(PlansFragment())
            1 -> showFragment(SubscriptionsFragment())
            2 -> showFragment(PaymentCardsFragment())
        }
    }

    private fun selectDefaultTab() {
        selectTab(0)
        showTabContent(0)
        // Stores tab 0 so that a later setupTabs reopens it.
        subscriptionsActivity.currentTab = TabItem(0)
    }

    private fun selectTab(position: Int) {
        currentTabs?.setDimmed(false)
        binding.horizontalGrid.selectedPosition = position
        // The view holder may not exist until the grid lays out the new selection, so dimming is
        // posted.
        binding.horizontalGrid.post { restoreTabFocus(position) }
    }

    private fun restoreTabFocus(position: Int) {
        // Uses _binding because the posted call may run after the view is destroyed; if there is
        // no holder, no tab is dimmed.
        val vh = _binding?.horizontalGrid?.findViewHolderForAdapterPosition(position)
        if (vh != null) {
            val tab = vh.itemView as CardTabs
            currentTabs = tab
            tab.setDimmed(true)
        }
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        requireActivity().finish()
    }

    private fun onFocusChanged(@Suppress("UNUSED_PARAMETER") view: View, hasFocus: Boolean) {
        // Tints the close icon with the theme text colour while it has focus, and white otherwise.
        binding.imageView.setColorFilter(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
    }

    private fun showFragment(f: Fragment) {
        currentFragment = f
        // commit only schedules the replace, so currentFragment changes before
        // childFragmentManager.fragments does.
        childFragmentManager.beginTransaction().replace(R.id.container_frame, f).commit()
    }

    private fun setupFocusListeners() {
        val finder = FocusFinder.getInstance()
        binding.browseLayout.setOnFocusSearchListener { view, direction ->
            resolveFocusSearch(finder, view, direction)
        }

        binding.browseLayout.setOnChildFocusListener(object :
            BrowseConstraingLayout.OnChildFocusListener {
            override fun onRequestChildFocus(
                @Suppress("UNUSED_PARAMETER") rg: View,
                @Suppress("UNUSED_PARAMETER") rc: View
            ) {
                // view here is the fragment's own root view, not either parameter.
                Logger2.log("onRequestChildFocus ${view?.javaClass?.simpleName}")
            }

            override fun onRequestFocusInDescendants(
                direction: Int,
                sr: Rect?
            ): Boolean {
                // Any focus entering browseLayout from outside is given to the tab grid.
                return binding.horizontalGrid.requestFocus(direction, sr)
            }
        })
    }

    fun showAllSubscriptions() {
        // Selects and shows position 2, the third tab, which holds PaymentCardsFragment.
        selectTab(2)
        showTabContent(2)
        subscriptionsActivity.currentTab = TabItem(2)
    }
}
