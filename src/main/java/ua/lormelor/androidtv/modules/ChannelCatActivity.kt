/*
 * Shows the channels of one category in a six-column grid and previews whichever channel has
 * focus. onCreate reads the category id from the intent, looks the category up in TvViewModel, and
 * only then sets up the grid, the focus listener and the logo. Moving focus to a channel banner
 * fills the info panel and starts background playback for that channel, and clicking a banner
 * calls playChannel with the category id. onPause and onResume toggle the background's canPlay
 * flag, and onDestroy stops the player.
 */
package ua.lormelor.androidtv.modules

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter

import app.binding.MainScreenBinding
import logging.Logger2
import app.tv.rows.ChannelPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx

import app.banner.ChannelBannerView
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.models.Channel
import ua.lormelor.common.viewmodels.TvViewModel

class ChannelCatActivity : ChannelCatActivityBase() {

    /**
     * Assigned in onCreate before any early return, so onPause, onResume and onDestroy can always
     * use it.
     */
    private lateinit var binding: MainScreenBinding

    val viewModel: TvViewModel by viewModels()

    companion object

    private fun setupFocusListener() {
        binding.browseLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            // Focus entering the layout from any direction is sent to topGrid; the result reports
            // whether topGrid took it.
            override fun onRequestFocusInDescendants(direction: Int, rect: Rect?): Boolean {
                return binding.topGrid.requestFocus()
            }

            override fun onRequestChildFocus(oldFocus: View?, newFocus: View?) {
                // The player stops on every focus change, including moves to views that are not
                // banners, so only the focused channel can be playing.
                binding.graphicBackground.stopPlayer()
                if (newFocus is ChannelBannerView) {
                    val channel = newFocus.getChannel()
                    if (channel != null) {
                        binding.contentInfo.bindContent(channel, false)
                        binding.graphicBackground.setChannelBgImage(channel)
                        binding.graphicBackground.playChannel(channel)
                    }
                }
            }
        })
    }

    private fun updateTopLogo() {
        if (BuildFlags.DEBUG) {
            // Debug builds show the logo image, and all other builds hide the view through
            // AnimationSettings.
            binding.topLogo.setImageResource(2131231132)
        } else {
            AnimationSettings.hideView(binding.topLogo)
        }
    }

    private fun setupChannelGrid(channels: List<Channel>, catId: Long) {
        val presenter = ChannelPresenter()
        val rowAdapter = ArrayObjectAdapter(presenter)
        
        // Channels are added in list order, so grid positions match list indices.
        for (channel in channels) {
            rowAdapter.add(channel)
        }

        val mainAdapter = ItemBridgeAdapter()
        // Adds the Leanback browse-item focus highlight to this adapter's items, with dimming off.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(mainAdapter, 1, false)
        mainAdapter.setAdapter(rowAdapter)
        
        mainAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            // The click listener is attached once per created view holder, but the channel is read
            // from the view at click time, so a recycled view plays the channel bound to it now.
            override fun onCreate(holder: ItemBridgeAdapter.ViewHolder?) {
                super.onCreate(holder)
                if (holder != null) {
                    val view = holder.itemView
                    if (view != null) {
                        view.setOnClickListener { v ->
                            val channel = (v as ChannelBannerView).getChannel()
                            Logger2.log("onClick: channel ${channel?.name}")
                            playChannel(channel, catId, 0)
                        }
                    }
                }
            }
        })

        binding.topGrid.setOffset(dpToPx(16))
        binding.topGrid.setAdapter(mainAdapter)
        binding.topGrid.setNumColumns(6)
        binding.topGrid.setVerticalSpacing(dpToPx(16))
    }

    override fun onBackPressed() {
        // When the grid has focus and the selection is past the first item, Back jumps to position
        // 0 instead of leaving. For example, with item 7 selected, the first Back selects 0 and
        // the second Back exits.
        if (binding.topGrid.hasFocus() && binding.topGrid.getSelectedPosition() > 0) {
            binding.topGrid.setSelectedPosition(0)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 90001 is used when there is no intent, and getLongExtra also falls back to it when the
        // intent has no "cat_id" extra.
        var catId = 90001L
        if (getIntent() != null) {
            catId = getIntent().getLongExtra("cat_id", 90001)
        }

        // For an unknown id the method returns, leaving the inflated screen without a grid, focus
        // handling or logo setup.
        val cat = viewModel.getCategoryById(catId) ?: return
        setupChannelGrid(cat.channels, catId)
        setupFocusListener()
        updateTopLogo()

        Logger2.log("width PX " + resources.displayMetrics.widthPixels +
                ", density " + resources.displayMetrics.density)
    }

    override fun onDestroy() {
        binding.graphicBackground.stopPlayer()
        super.onDestroy()
    }

    override fun onPause() {
        // canPlay is cleared before stopping, so nothing can start playback while the activity is
        // paused.
        binding.graphicBackground.canPlay = false
        binding.graphicBackground.stopKeepLast()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Set after super.onResume so that the next focus change can start the preview again.
        binding.graphicBackground.canPlay = true
    }
}
