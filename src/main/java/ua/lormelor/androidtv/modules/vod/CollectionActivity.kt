/*
 * Shows the sub-collections of one collection, named by the "collection_id" intent extra, as a
 * three-column paged grid. When the extra is missing, onCreate leaves at once; otherwise it sets
 * up the focus listener and grid alignment before createRows attaches the adapter that
 * MainViewModel fills. Moving focus onto a card swaps the backdrop and description to that
 * collection, and clicking a card opens it through openCollection. The first Back press returns
 * the selection to the first card, and only then does Back leave the screen.
 */
package ua.lormelor.androidtv.modules.vod

import androidx.leanback.paging.PagingDataAdapter
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import app.binding.BrowseBinding2
import app.banner.CollectionView
import app.home.BaseHomeFragment
import logging.Logger2
import app.tv.rows.CollectionPresenter
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.LanguageManager
import app.ui.drawable.AnimationSettings
import ua.lormelor.common.models.vod.CollectionCollection
import app.ui.drawable.dpToPx
import app.ui.drawable.showView

class CollectionActivity : BaseVodActivity() {
    private val viewModel: MainViewModel by viewModels()

    private lateinit var binding: BrowseBinding2
    /**
     * -1 means no collection was passed; createRows returns early in that case.
     */
    private var collectionId = -1
    private var rowsAdapter: PagingDataAdapter<CollectionCollection>? = null

    private fun createRows() {
        Logger2.log("createRows")
        if (collectionId == -1) return

        val listRowPresenter = CollectionPresenter()
        val mAdapter = PagingDataAdapter(listRowPresenter, BaseHomeFragment.CollectionDiffCallback())
        rowsAdapter = mAdapter

        // The view model feeds pages into mAdapter, and the grid sees them only through the bridge
        // adapter built below.
        viewModel.loadCollection(collectionId, mAdapter, false)

        val rowsAdapter = ItemBridgeAdapter().apply {
            setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                    super.onCreate(viewHolder)
                    // Every item view gets 16 dp of top padding, and its click is handled here
                    // rather than by the presenter.
                    viewHolder?.itemView?.setPadding(0, 16.dpToPx(), 0, 0)
                    viewHolder?.itemView?.setOnClickListener {
                        // Item views must be CollectionView or this cast throws; a card with no
                        // collection bound ignores the click.
                        val collection = (it as CollectionView).collection

                        if (collection != null) {
                            openCollection(collection.id)
                        }
                    }
                }
            })
            setAdapter(mAdapter)
        }

        // The last argument turns off dimming, so only the focused card is highlighted.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(rowsAdapter, 2, false)
        val grid = binding.grid
        grid.setAdapter(rowsAdapter)
        grid.setNumColumns(3)
    }

    private fun configureGrid() {
        val grid = binding.grid
        // With the percentages disabled and both offsets at 0, the focused item's top lines up
        // with the grid's top edge, and NO_EDGE keeps that alignment for the first and last rows
        // too instead of stopping at the ends.
        grid.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
        grid.windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
        grid.windowAlignmentOffset = 0
        grid.itemAlignmentOffsetPercent = BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
        grid.itemAlignmentOffset = 0
    }

    private fun setupFocusListener() {
        binding.browseLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            // Focus entering the layout from outside is passed straight into the grid.
            override fun onRequestFocusInDescendants(direction: Int, rect: Rect?): Boolean =
                binding.grid.requestFocus(direction, rect)

            override fun onRequestChildFocus(child: View?, focused: View?) {
                val collection = (focused as? CollectionView)?.collection

                if (collection != null) {
                    // The backdrop is preferred, with the card image as fallback; focusing a view
                    // that is not a CollectionView leaves the background and description as they
                    // were.
                    binding.background.setBgImage(collection.backdrop ?: collection.image)
                    binding.videoDescription.showView()
                    binding.videoDescription.setDescription(collection.title, null, collection.count, null, null)
                }
            }
        })
    }

    override fun attachBaseContext(baseContext: Context) {
        // Wrapping the base context makes this activity's resources resolve in the language chosen
        // through LanguageManager.
        super.attachBaseContext(LanguageManager.createLocalizedContext(baseContext))
    }

    override fun onBackPressed() {
        val binding = binding
        // Back from deep in the grid jumps to the first card: from position 7, one press selects 0
        // and the next press leaves the activity. When the grid lacks focus or is already at 0,
        // Back behaves as usual.
        if (binding.grid.hasFocus()) {
            if (binding.grid.selectedPosition > 0) {
                binding.grid.setSelectedPosition(0)
                return
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = BrowseBinding2.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // A missing intent and a missing extra both yield -1, which ends the activity before any
        // grid setup.
        collectionId = intent?.getIntExtra("collection_id", -1) ?: -1

        if (collectionId == -1) {
            finish()
            return
        }

        Logger2.log("collectionID $collectionId")
        // The focus listener and alignment are set before createRows so the grid is ready when its
        // adapter is attached.
        setupFocusListener()
        configureGrid()
        createRows()

        // The top logo is set only in debug builds and hidden otherwise.
        if (BuildFlags.DEBUG) binding.topLogo.setImageResource(2131231132)
        else AnimationSettings.hideView(binding.topLogo)
    }

    companion object
}
