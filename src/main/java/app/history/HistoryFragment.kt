/*
 * Shows the signed-in user's favorite channels in a six-column leanback grid, or an empty-state
 * panel when there is no user or no favorites. The grid is rebuilt from the activity-scoped view
 * model on every resume and whenever a favorites-added or favorites-removed broadcast arrives. The
 * receiver is registered once the view exists and unregistered before the view is torn down. A
 * focus listener on the browse frame decides where incoming focus lands and switches on a back
 * handler that returns the grid to its first item.
 */
package app.history

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import app.binding.BrowseFrameBinding2
import app.tv.rows.ChannelPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.mainActivity
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.showView
import ua.lormelor.androidtv.R
import app.banner.ChannelBannerView
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.Channel

class HistoryFragment : Fragment() {

    /**
     * Scoped to the activity, so the same instance is shared with anything else in that activity
     * that asks for it.
     */
    private val viewModel: HistoryViewModel by activityViewModels()

    private var _binding: BrowseFrameBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Starts disabled, so back is handled normally until the focus listener turns this on.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Any matching broadcast triggers a full rebuild; the intent's extras are not read.
     */
    private val favoritesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so it is removed with the fragment. While enabled,
        // back jumps the grid to item 0 instead of leaving the screen.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding.grid.setSelectedPosition(0)
        }.apply { isEnabled = false }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BrowseFrameBinding2.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistered before the binding is cleared, so a late broadcast cannot reach
        // updateContent with a null binding.
        unregisterFavoritesReceiver()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        updateContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyButton.setBrandColor(ThemeConfig.getPrimaryColor())

        binding.browseLayout.setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
            // Focus goes to the empty-state button while it is showing, else to the grid
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                if (binding.emptyContainer.isVisible && binding.emptyButton.isVisible) {
                    return binding.emptyButton.requestFocus(direction, previouslyFocusedRect)
                }
                return binding.grid.requestFocus(direction, previouslyFocusedRect)
            }

            override fun onRequestChildFocus(child: View?, focused: View?) {
                // Re-checked on each focus change inside the frame. With the grid focused at
                // position 7, back is enabled; at position 0, or with focus on the empty-state
                // button, it is disabled.
                backCallback?.isEnabled = binding.grid.hasFocus() && binding.grid.selectedPosition > 0
            }
        })

        registerFavoritesReceiver()
    }

    private fun registerFavoritesReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("lormelor.Broadcast.ChannelAddedToFavorites")
            addAction("lormelor.Broadcast.ChannelRemovedFromFavorites")
        }

        // Registered with the activity, so the paired unregister call must pass the same activity.
        AppHelper.registerReceiverNotExported(requireActivity(), favoritesReceiver, intentFilter)
    }

    private fun unregisterFavoritesReceiver() {
        AppHelper.unregisterReceiverSafely(requireActivity(), favoritesReceiver)
    }

    private fun updateContent() {
        // With no user, the login prompt shows over an empty grid. With a user but no favorites,
        // the empty-state message shows. Otherwise the panel is hidden and the channels are
        // listed.
        val user = viewModel.getUser()
        if (user == null) {
            showLoginPrompt()
            showChannels(emptyList())
        } else {
            val channels = viewModel.getFavorites()
            if (channels.isEmpty()) {
                showEmptyState()
            } else {
                binding.emptyContainer.hideGone()
            }
            showChannels(channels)
        }
    }

    private fun showChannels(channels: List<Channel>) {
        // Both branches of updateContent end here, so this flag always reflects the list actually
        // placed in the grid.
        viewModel.setHasFavorites(channels.isNotEmpty())

        // Fresh adapters are built on each call and replace the grid's current adapter rather than
        // updating it.
        val listRowAdapter = ArrayObjectAdapter(ChannelPresenter())
        channels.forEach { channel ->
            listRowAdapter.add(channel)
        }

        val gridAdapter = ItemBridgeAdapter()
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            gridAdapter,
            if (AnimationSettings.enabled) 2 else 0, false
        )
        gridAdapter.setAdapter(listRowAdapter)

        gridAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                super.onCreate(viewHolder)

                viewHolder?.itemView?.also {
                    // Posted so the margin is set after the view has received layout params from
                    // the grid; the cast requires margin-capable params.
                    it.post {
                        val params = it.layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = 16.dpToPx()
                        it.layoutParams = params
                    }
                }

                viewHolder?.itemView?.setOnClickListener {
                    // The cast requires every item view to be a ChannelBannerView.
                    mainActivity.playChannelWithPin((it as ChannelBannerView).getChannel(), 90002L, 0L)
                }
            }
        })

        binding.grid.setAdapter(gridAdapter)
        binding.grid.setNumColumns(6)
        binding.grid.setVerticalSpacing(16.dpToPx())
    }

    private fun showEmptyState() {
        viewModel.setHasFavorites(false)
        binding.emptyTitle.setText(R.string.favorites_subtitle)
        binding.emptyTitle.showView()
        binding.emptyMessage.setText(R.string.favorites_title)
        binding.emptyMessage.showView()
        // With the button gone, the focus listener sends incoming focus to the grid instead.
        binding.emptyButton.hideGone()
        binding.emptyContainer.fadeIn()
        binding.progressBar.fadeOut()
    }

    private fun showLoginPrompt() {
        viewModel.setHasFavorites(false)
        binding.emptyTitle.setText(R.string.login_required)
        binding.emptyMessage.hideGone()
        binding.emptyButton.showView()
        // The listener is set again on every call, which replaces the previous one.
        binding.emptyButton.setOnClickListener { openProfileLogin(it) }
        binding.emptyContainer.fadeIn()
        binding.progressBar.fadeOut()
    }

    private fun openProfileLogin(view: View) {
        startActivity(Intent(requireContext(), ProfileLoginActivity::class.java))
    }
}
