package app.myyoutv

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ItemBridgeAdapter
import app.binding.BrowseFrameBinding2
import app.home.BaseHomeFragment
import app.tv.rows.ChannelPresenter
import app.ui.drawable.hideGone
import app.ui.drawable.mainActivity
import logging.Logger2
import ua.lormelor.androidtv.R
import ua.lormelor.common.models.Channel

/**
 * TV tab of the kids profile (ClientInfo.isFirstLaunch), where the channel drawer is not offered:
 * the channels of the kids category in a six-column grid. A click plays the channel with that
 * category as its source, through the adult PIN checks of MainActivity.
 */
class MyLormelorFragment : BaseHomeFragment() {
    private var _binding: BrowseFrameBinding2? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BrowseFrameBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus entering the frame (D-pad down from the tabs) always goes into the grid.
        binding.browseLayout.setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                return binding.grid.requestFocus(direction, previouslyFocusedRect)
            }

            override fun onRequestChildFocus(child: View?, focused: View?) {
            }
        })
        binding.title.setText(R.string.kids_channels)
        setupChannels()
    }

    override fun onResume() {
        super.onResume()
        // Reports the TV tab as created, so MainFragment releases a deferred focus move.
        mainActivity.setOpenedPage(-2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupChannels() {
        val category = tvViewModel.getCategoryById(KIDS_CATEGORY_ID)
        val channels = if (category != null) tvViewModel.getChannelsOf(category) else emptyList()
        Logger2.log("kids channels ${channels.size}")
        binding.progress.hideGone()

        val adapter = ArrayObjectAdapter(ChannelPresenter())
        channels.forEach { adapter.add(it) }
        val bridgeAdapter = ItemBridgeAdapter(adapter)
        bridgeAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder) {
                viewHolder.itemView.setOnClickListener {
                    val channel = viewHolder.item as? Channel ?: return@setOnClickListener
                    mainActivity.playChannelWithPin(channel, KIDS_CATEGORY_ID, 0L)
                }
            }
        })
        binding.grid.adapter = bridgeAdapter
        binding.grid.setNumColumns(6)
    }

    companion object {
        // The same source id BaseHomeFragment.parseIntent passes for channels in the kids profile.
        private const val KIDS_CATEGORY_ID = 15L
    }
}
