/*
 * Shows search results as a six-column Leanback grid of video cards fed by a paging adapter that
 * the search view model fills, and plays the card's video on click. After the view is inflated,
 * onViewCreated routes focus into the grid, refreshes history, sets the grid alignment, builds the
 * rows and registers a receiver that rebuilds them when the hide-adult setting changes.
 * onDestroyView unregisters that receiver before dropping the binding. A back callback, normally
 * off, moves selection back to the first item while the grid is focused past it.
 */
package app.history

import androidx.leanback.paging.PagingDataAdapter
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.DiffUtil
import app.banner.BannerBaseView
import app.binding.BrowseFrameBinding2
import app.tv.rows.VideoPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.mainActivity
import logging.Logger2
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.androidtv.viewmodels.SearchViewModel
import ua.lormelor.common.AppHelper
import ua.lormelor.common.models.vod.Video

class SearchFragment : AppComponent() {
    private val searchViewModel by viewModels<SearchViewModel>()
    private val historyViewModel by activityViewModels<HistoryViewModel>()
    private var _binding: BrowseFrameBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * OnBackPressedCallback that is disabled until the user is able to go
     * back content.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to the fragment's lifecycle, so the dispatcher removes it when the fragment is
        // destroyed.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding.grid.setSelectedPosition(0)
        }
        // Starts off so back behaves normally until the focus listener decides otherwise.
        backPressedCallback?.isEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BrowseFrameBinding2.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Done before the binding is cleared, because the receiver's createRows reads the binding.
        unregisterHideAdultReceiver()

        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.browseLayout.setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
            // Any focus entering the frame, from any direction, is handed to the grid.
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                return binding.grid.requestFocus(direction, previouslyFocusedRect)
            }

            override fun onRequestChildFocus(child: View?, focused: View?) {
                // Re-evaluated on every child focus change. For example, with the grid focused at
                // position 7 back is intercepted, while at position 0 or with focus elsewhere it
                // is not.
                backPressedCallback?.isEnabled = binding.grid.hasFocus() && binding.grid.getSelectedPosition() > 0
            }
        })

        historyViewModel.refresh(true)
        setupAlignment()
        createRows()
        registerHideAdultReceiver()
    }

    private fun createRows() {
        Logger2.log("createRows")

        val presenterConfig = VideoPresenter(true, true)

        // A new adapter is made on every call, so a rebuild hands the view model a fresh one and
        // replaces the grid's adapter.
        val rowAdapter = PagingDataAdapter(presenterConfig, VideoDiffCallback())
        rowAdapter.addLoadStateListener {
            // Only the refresh state drives the bar; any other refresh state, including an error,
            // hides it.
            if (it.refresh is androidx.paging.LoadState.Loading) {
                binding.progressBar.fadeIn()
            } else {
                binding.progressBar.fadeOut()
            }
        }

        val rows = ItemBridgeAdapter()
        // The highlight zoom passed to FocusHighlightHelper depends on whether animations are
        // enabled.
        val zoom = if (AnimationSettings.enabled) 2 else 0
        FocusHighlightHelper.setupBrowseItemFocusHighlight(rows, zoom, false)
        rows.setAdapter(rowAdapter)

        rows.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                super.onCreate(viewHolder)

                viewHolder?.itemView?.setPadding(0, 16.dpToPx(), 0, 0)
                viewHolder?.itemView?.setOnClickListener {
                    // The cast requires every item view to be a BannerBaseView.
                    this@SearchFragment.mainActivity.playVideo((it as BannerBaseView).video)
                }
            }
        })

        searchViewModel.attachAdapter(rowAdapter)

        binding.grid.setAdapter(rows)
        binding.grid.setNumColumns(6)
    }

    private fun setupAlignment() {
        with(binding.grid) {
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            // -1 turns off percent-based offsets here and for items below, leaving only the zero
            // pixel offsets for alignment.
            windowAlignmentOffsetPercent = -1f
            windowAlignmentOffset = 0
            itemAlignmentOffsetPercent = -1f
            itemAlignmentOffset = 0
        }
    }

    class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {
        /**
         * Items are the same by id; contents compare the whole video, so changed fields under the
         * same id are reported as updates.
         */
        override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean =
            oldItem == newItem

        /**
         * Identity is the id alone; full equality in areContentsTheSame then decides whether a
         * matched item is rebound.
         */
        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean =
            oldItem.id == newItem.id
    }

    /**
     * Every broadcast rebuilds the adapters and reattaches them, which reloads the results.
     */
    private val hideAdultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            createRows()
        }
    }

    private fun registerHideAdultReceiver() {
        val filter = IntentFilter("lormelor.Broadcast.HideAdultChanged")
        AppHelper.registerReceiverNotExported(
            requireActivity(),
            hideAdultReceiver,
            filter
        )
    }

    private fun unregisterHideAdultReceiver() {
        AppHelper.unregisterReceiverSafely(requireActivity(), hideAdultReceiver)
    }
}
