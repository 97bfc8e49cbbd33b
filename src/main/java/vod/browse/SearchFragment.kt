/*
 * Runs a leanback search screen. Text in the search field is sent to SearchViewModel on any editor
 * action, and the view model's results LiveData rebuilds the row grid with channels, videos and
 * people, or shows the nothing view when all three lists are empty. Before a search, and after an
 * empty query, the grid holds a single paged video row whose PagingDataAdapter is bound to the
 * view model. All row presenters share one click listener, which routes items by type, and one
 * selection listener, which records the last row grid for handleBackPressed. The binding exists
 * only between onCreateView and onDestroyView, so every binding access has to fall inside that
 * window.
 */
package vod.browse

import api.result.Resource
import androidx.leanback.paging.PagingDataAdapter
import app.binding.BrowseFragmentBinding
import app.tv.rows.ChannelPresenter
import app.tv.rows.GridRowPresenter
import app.tv.rows.PeoplePresenter
import app.tv.rows.VideoPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideFragmentKeyboard
import app.ui.drawable.showKeyboard
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.vod.PersonDetailActivity
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.viewmodels.SearchViewModel
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.vod.People
import ua.lormelor.common.models.vod.Video

class SearchFragment : BaseFragment() {
    private val searchViewModel by viewModels<SearchViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()

    private var _binding: BrowseFragmentBinding? = null
    /**
     * Throws when read outside the view lifetime, which is why setLoadingState reads _binding
     * directly instead.
     */
    private val binding get() = _binding!!

    /**
     * Null while the fragment is detached, so every caller uses a safe call.
     */
    private val mainActivity: MainActivity?
        get() = if (activity != null) (activity as MainActivity) else null

    /**
     * Holds the horizontal row grid that last reported a child selection; handleBackPressed resets
     * this one before the outer grid, and onDestroyView clears it.
     */
    private var gridView: HorizontalGridView? = null

    private val itemClickListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
        onItemClicked(
            itemViewHolder,
            item,
            rowViewHolder,
            row
        )
    }

    /**
     * Each selection inside a row stores that row's grid, and the catch stores null when the
     * parent is not a HorizontalGridView.
     */
    private val childLaidOutListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            id: Int
        ) {
            super.onChildViewHolderSelected(parent, child, position, id)
            try {
                gridView = parent as HorizontalGridView
            } catch (e: Exception) {
                gridView = null
            }
        }
    }

    /**
     * Runs from onViewCreated and again from performSearch on an empty query; each call makes a
     * fresh PagingDataAdapter, binds it to the view model and replaces the grid's whole adapter.
     */
    private fun setupPagingAdapter() {
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(ListRow::class.java,
            GridRowPresenter(
                requireActivity(),
                AnimationSettings.enabled,
                itemClickListener, childLaidOutListener)
        )
        val videoRowAdapter = ArrayObjectAdapter(presenterSelector)

        // add paging row
        val videoPresenter = VideoPresenter(true, true)
        val pagingAdapter = PagingDataAdapter(videoPresenter, VideoDiffCallback())
        // Only refresh loads toggle the progress bar, so appending further pages leaves it hidden.
        pagingAdapter.addLoadStateListener { loadStates ->
            setLoadingState(loadStates.refresh == androidx.paging.LoadState.Loading)
        }
        searchViewModel.bindAdapter(pagingAdapter)
        videoRowAdapter.add(ListRow(HeaderItem(getString(R.string.title_latest)), pagingAdapter))

        val rowsAdapter = ItemBridgeAdapter()
        rowsAdapter.setAdapter(videoRowAdapter)

        binding.grid.setAdapter(rowsAdapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BrowseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Every setup step touches the binding set in onCreateView, and the observers use
     * viewLifecycleOwner so they stop at onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFocusListeners()
        setupSearchField()
        configureGridAlignment()
        setupPagingAdapter()

        // Reapplies the theme's primary colour to the card each time the user settings emit.
        mainViewModel.getUserSettingsData().observe(viewLifecycleOwner) {
            binding.cardView.setCardBackgroundColor(ThemeConfig.getPrimaryColor())
        }

        // Error hides the progress bar and passes the message to error(), Loading shows the bar,
        // and HomeStateReady replaces the grid rows with the three result lists.
        searchViewModel.searchResults.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Error -> {
                    setLoadingState(false)
                    error(it.error.message)
                }

                is Resource.Loading -> setLoadingState(true)
                is Resource.HomeStateReady -> {
                    setLoadingState(false)
                    val searchResult = it.data
                    showResults(searchResult.channels, searchResult.videos, searchResult.people)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mainActivity?.setOpenedPage(-1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops both view references so that nothing keeps the destroyed view hierarchy reachable.
        gridView = null
        _binding = null
    }

    private fun setupFocusListeners() {
        binding.browseRoot.setOnFocusSearchListener { view, direction ->
            onFocusSearch(view, direction)
        }

        binding.browseRoot.setOnChildFocusListener(object :
            BrowseConstraingLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?) = false
            override fun onRequestChildFocus(child: View?, focused: View?) {
                binding.searchField
            }
        })
    }

    /**
     * DOWN always targets the grid. UP targets the search field, or returns null when focus is
     * already on the field. Any other direction returns the focused view unchanged. Example: from
     * a card, UP moves to the field, and a second UP returns null.
     */
    private fun onFocusSearch(focused: View?, direction: Int): View? {
        var f = focused
        when (direction) {
            View.FOCUS_DOWN -> {
                Logger2.log("FOCUS_DOWN")
                f = binding.grid
            }

            View.FOCUS_UP -> {
                Logger2.log("FOCUS_UP")
                f = if (f!!.id == binding.searchField.id) null else binding.searchField
            }
        }

        Logger2.log("next ${f?.javaClass?.simpleName}")
        return f
    }

    private fun setupSearchField() {
        // Every action id starts a search and is consumed by returning true.
        binding.searchField.setOnEditorActionListener { v, actionId, event ->
            Logger2.log("actionID $actionId")
            performSearch()
            true
        }

        binding.searchField.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) v.showKeyboard()
        }

        binding.searchField.setTextColor(ThemeConfig.getTextColor())
        binding.searchField.setHintTextColor(ThemeConfig.getTextColor())
    }

    private fun performSearch() {
        val query = binding.searchField.text.toString()

        // An empty query restores the default paged row and clears the view model. A non-empty
        // query searches and hides the keyboard.
        if (query.isEmpty()) {
            setupPagingAdapter()
            searchViewModel.clear()
        } else {
            searchViewModel.search(query)
            hideFragmentKeyboard()
        }
    }

    private fun configureGridAlignment() {
        binding.grid.apply {
            // window alignment defines scroll behaviour of the rows.
            // item alignment defines what part of a grid item is aligned.
            windowAlignment = 0
            // -1f is leanback's value for a disabled percent, so only the pixel offset of 0
            // applies; the item alignment below works the same way.
            windowAlignmentOffsetPercent = -1f
            windowAlignmentOffset = 0

            itemAlignmentOffsetPercent = -1f
            itemAlignmentOffset = 0
        }
    }

    /**
     * Items are matched by id, and their contents are compared only by the small image URL.
     */
    private class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {
        override fun areContentsTheSame(
            oldItem: Video, newItem: Video
        ): Boolean {
            // The null fallbacks differ, "-" against "--", so two videos that both lack a small
            // image never count as the same contents and are rebound.
            return (oldItem.image?.small ?: "-") == (newItem.image?.small ?: "--")
        }

        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
            return oldItem.id == newItem.id
        }
    }


    private fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,

        ) {
        // Item types other than these three are ignored. A person opens PersonDetailActivity with
        // its id stored under "people_id".
        when (item) {
            is Video -> {
                mainActivity?.playVideo(item)
            }
            is Channel -> {
                mainActivity?.playChannelWithPin(item, 90001L, 0L)
            }
            is People -> {
                startActivity(
                    Intent(requireContext(), PersonDetailActivity::class.java)
                        .putExtra("people_id", item.id)
                )
            }
        }
    }

    private fun setLoadingState(loading: Boolean) {
        // Returns quietly once the view is gone, so a load-state or LiveData callback that arrives
        // after onDestroyView changes nothing.
        val progressBar = _binding?.progressBar ?: return
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Builds a new rows adapter for each result set, which drops the paged row. Rows appear in the
     * order channels, videos, people, and each row is added only if its list is non-empty.
     */
    private fun showResults(channels: List<Channel>, videos: List<Video>, people: List<People>) {
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(ListRow::class.java,
            GridRowPresenter(
                requireActivity(),
                AnimationSettings.enabled,
                itemClickListener, childLaidOutListener)
        )
        val rowsAdapter = ArrayObjectAdapter(presenterSelector)

        // With all three lists empty, the grid keeps its previous adapter and only fades out
        // behind the nothing view.
        if (videos.isEmpty() && channels.isEmpty() && people.isEmpty()) {
            binding.grid.fadeOut()
            binding.nothing.fadeIn()
            return
        } else {
            binding.nothing.fadeOut()
            binding.grid.fadeIn()
        }

        if (channels.isNotEmpty()) {
            val channelRowAdapter = ArrayObjectAdapter(ChannelPresenter())
            channels.forEach { channelRowAdapter.add(it) }
            rowsAdapter.add(ListRow(HeaderItem(getString(R.string.title_channels)), channelRowAdapter))
        }

        if (videos.isNotEmpty()) {
            val videoRowAdapter = ArrayObjectAdapter(VideoPresenter(true, true))
            videos.forEach { videoRowAdapter.add(it) }
            rowsAdapter.add(ListRow(HeaderItem(getString(R.string.title_videos)), videoRowAdapter))
        }

        if (people.isNotEmpty()) {
            val peopleAdapter = ArrayObjectAdapter(PeoplePresenter())
            // People without a small photo are skipped, so the header can be added over an empty
            // row when every person lacks one.
            people.forEach { if (!it.photo.small.isNullOrEmpty()) peopleAdapter.add(it) }
            rowsAdapter.add(ListRow(HeaderItem(getString(R.string.title_people)), peopleAdapter))
        }

        val rAdapter = ItemBridgeAdapter()
        rAdapter.setAdapter(rowsAdapter)

        binding.grid.setAdapter(rAdapter)
    }

    /**
     * Scrolls the result rows back to their start.
     * Returns true if nothing had to be scrolled, false if a grid was reset.
     */
    fun handleBackPressed(): Boolean {
        // If the last selected row is not at its first item, reset it to 0
        if ((gridView?.selectedPosition ?: 0) > 0) {
            // The row is checked first because gridView stays set after a selection. Example: with
            // item 5 selected in a row, the first press resets it to 0 and returns false.
            gridView?.setSelectedPosition(0)
            return false
        }

        // If the rows grid is not at its first row, reset it to 0
        if (binding.grid.selectedPosition > 0) {
            // A second press with the grid on row 3 moves it back to row 0 and again returns
            // false.
            binding.grid.setSelectedPosition(0)
            return false
        }

        // Only when both positions are 0 does the caller get true and handle back itself.
        return true
    }
}
