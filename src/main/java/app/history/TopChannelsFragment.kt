/*
 * Shows up to 24 top channels from the activity-scoped HistoryViewModel in a six-column grid, and
 * clicking one starts playback with a PIN check through mainActivity. The list is rebuilt whenever
 * a broadcast reports updated top channels or a changed adult-content setting. The receiver is
 * registered in onViewCreated and unregistered in onDestroyView, so reloads only happen while the
 * binding exists. A back-press callback, enabled only while the grid has focus and an item past
 * the first is selected, sends the selection back to position 0 instead of leaving the screen.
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
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import app.binding.BrowseFrameBinding2
import app.tv.rows.ChannelPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.mainActivity
import app.banner.ChannelBannerView
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.common.models.Channel
import ua.lormelor.common.registerReceiverNotExported
import ua.lormelor.common.unregisterReceiverSafely

class TopChannelsFragment : Fragment() {
    private var _binding: BrowseFrameBinding2? = null
    private val binding get() = _binding!!

    /**
     * Created in onCreate with the fragment as its lifecycle owner, and starts disabled so back
     * presses are handled normally until the focus listener enables it.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    private val historyViewModel: HistoryViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backPressCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            // While enabled, this consumes the back press and only moves the selection to the
            // first channel.
            binding.grid.setSelectedPosition(0)
        }.apply {
            isEnabled = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BrowseFrameBinding2.inflate(inflater)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        // Unregisters before the binding is cleared, so a late broadcast cannot call loadChannels
        // on a null binding.
        unregisterChannelReceiver()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Redirects focus that enters the frame to the grid, and re-checks the back callback on
        // every child focus change.
        binding.browseLayout.setOnChildFocusListener(object: BrowseFrameLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(
                direction: Int,
                previouslyFocusedRect: Rect?
            ): Boolean {
                return binding.grid.requestFocus(direction, previouslyFocusedRect)
            }

            override fun onRequestChildFocus(child: View?, focused: View?) {
                val callback = backPressCallback ?: return
                // For example, with selectedPosition 3 and the grid focused, back returns to item
                // 0; at position 0 the callback turns off, and the next back uses the default
                // handling.
                callback.isEnabled = binding.grid.hasFocus() &&
                        binding.grid.selectedPosition > 0
            }

        })

        // Always reports content, even if the top-channel list is empty.
        historyViewModel.setHasContent(true)
        loadChannels()
        registerChannelReceiver()
    }

    private fun loadChannels() {
        // Keeps the first 24 entries; a list of 30 is cut to 24, and a shorter list is used as is.
        setupChannels(historyViewModel.getTopChannels().take(24))
    }

    private fun setupChannels(channels: List<Channel>) {
        val adapter = ArrayObjectAdapter(
            ChannelPresenter()
        )
        channels.forEach { adapter.add(it) }

        val itemBridgeAdapter = ItemBridgeAdapter()
        // Focused items zoom only when animations are enabled; false turns off dimming of
        // unfocused items.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            itemBridgeAdapter,
            if (AnimationSettings.enabled) FocusHighlight.ZOOM_FACTOR_MEDIUM else FocusHighlight.ZOOM_FACTOR_NONE,
            false
        )
        itemBridgeAdapter.setAdapter(adapter)
        itemBridgeAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                super.onCreate(viewHolder)

                // Add top margin for each item
                viewHolder?.itemView?.apply {
                    // Posted so the margin change runs after the grid has given the item its
                    // layout params; the cast assumes they are MarginLayoutParams.
                    post {
                        val params = this.layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = dpToPx(16)
                        this.layoutParams = params
                    }
                }

                // Assumes every item view is a ChannelBannerView; the channel comes from the view
                // rather than from the adapter.
                viewHolder?.itemView?.setOnClickListener { view ->
                    val channelView = (view as ChannelBannerView).getChannel()
                    mainActivity
                        .playChannelWithPin(channelView, 90001, 0)
                }
            }
        })

        // Each call replaces the grid's adapter, so a reload fully rebuilds the item views.
        binding.grid.setAdapter(itemBridgeAdapter)
        binding.grid.setNumColumns(6)
        binding.grid.setVerticalSpacing(dpToPx(16))
    }

    /**
     * Update channels when an update broadcast is received
     */
    private val channelReceiver = object : BroadcastReceiver() {
        // Either registered action triggers a full reload from the view model; the intent contents
        // are not read.
        override fun onReceive(context: Context?, intent: Intent?) {
            loadChannels()
        }
    }

    /**
     * Register for channel update broadcasts
     */
    private fun registerChannelReceiver() {
        val filter = IntentFilter()
        filter.addAction("lormelor.Broadcast.TopChannelsUpdated")
        filter.addAction("lormelor.Broadcast.HideAdultChanged")
        // Registered as not exported, so it only receives broadcasts sent from within the app.
        requireActivity().registerReceiverNotExported(channelReceiver, filter)
    }

    private fun unregisterChannelReceiver() {
        requireActivity().unregisterReceiverSafely(channelReceiver)
    }
}
