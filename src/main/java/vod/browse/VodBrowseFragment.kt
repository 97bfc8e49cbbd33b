/*
 * Shows a six-column paged grid of videos next to a left-hand list, and filters that grid by
 * category and by several filter lists. When the filter state arrives from `FilterViewModel`, the
 * fragment stores the filter sets, builds the paging adapter in `setupGrid`, and calls
 * `applyFilters`. `applyFilters` turns the selected indices into keys, asks the view model for
 * paged videos, and rebuilds the left list as a filter summary. Each filter choice is an index
 * into a list of the current `FilterCategory`, with -1 meaning none. Moving focus left or right
 * collapses or expands the filter panel by animating the grid's left margin.
 */
package vod.browse

import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.showView
import api.result.Resource
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2 as Logger
import app.banner.BannerBaseView
import app.tv.rows.VideoPresenter
import app.binding.VideoDescriptionBinding2
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.FilterViewModel
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.vod.Category
import ua.lormelor.common.models.vod.FilterAvailable
import ua.lormelor.common.models.vod.FilterCategory
import ua.lormelor.common.models.vod.Video

class VodBrowseFragment : Fragment() {
    /**
     * Activity-scoped, so other fragments of `MainActivity` share it; here it is read only for the
     * configured category list.
     */
    private val viewModel by activityViewModels<MainViewModel>()
    /**
     * Activity-scoped source of the filter state and of the paged video loads; `loadFilters` makes
     * its `filters` LiveData emit to the observer set up in `onViewCreated`.
     */
    private val filterViewModel by activityViewModels<FilterViewModel>()
    /**
     * Assigned in `onCreateView` and read through `!!` everywhere, so calling any view method
     * before `onCreateView` throws a NullPointerException.
     */
    private var binding: VideoDescriptionBinding2? = null

    // Variables for grid state management
    private var clearButtonAdapter: PagingDataAdapter<Video>? = null
    /**
     * Configured categories. `selectedCategoryIndex` indexes this list, and each entry's `id` is
     * matched against `FilterCategory.id` in `filters`.
     */
    private var categories: List<Category>? = null
    /**
     * Assigned only when the filter state is `HomeStateReady`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var filters: List<FilterCategory>
    /**
     * Filter set of the chosen category, assigned by `populateFilterList` or by a category click.
     * `applyFilters` reads it only when some filter index is not -1, so the first load works
     * before it is set.
     */
    private lateinit var filterCategory: FilterCategory
    /**
     * Row of the left list saved just before a filter's option list replaces the summary, and
     * restored by `populateFilterList`. For example, opening "Years" from summary row 2 saves 2,
     * so after a year is picked the summary reopens with row 2 selected.
     */
    private var listPosition = 0

    /**
     * Records which list the left grid shows. `CATEGORY` sends focus entering the layout to
     * `itemCat` while the panel is collapsed.
     */
    private var currentMode: FilterMode = FilterMode.ALL_CATEGORIES

    /**
     * Replaced by each call to `animateGridMargin`. The previous animator is cancelled first, and
     * `onDestroyView` cancels the current one so no update listener runs after the views are gone.
     */
    private var gridAnimator = ValueAnimator()
    /**
     * Starts true, so the `collapseFilters` call after the first layout returns at once. The panel
     * changes state only after `expandFilters` has run.
     */
    private var filtersCollapsed = true


    /**
     * Index into `categories`, or -1 for "All". It does not count toward `hasActiveFilter`, so the
     * clear button never resets it.
     */
    private var selectedCategoryIndex: Int = -1
    /**
     * These hold an index into the matching list of `filterCategory.available`, or -1 for none.
     * The typhlo and sign fields hold 0 or 1 instead, and that number itself is sent to the
     * server.
     */
    private var selectedSortIndex: Int = -1
    private var selectedGenreIndex: Int = -1
    private var selectedCountryIndex: Int = -1
    private var selectedYearIndex: Int = -1
    private var selectedAudioIndex: Int = -1
    private var selectedSubtitleIndex: Int = -1
    private var selectedTyphloIndex: Int = -1
    private var selectedSignIndex: Int = -1

    /**
     * True when any filter other than the category is chosen. `populateFilterList` uses it to
     * enable the clear button and make it reachable by pressing up.
     */
    private fun hasActiveFilter(): Boolean =
        selectedSortIndex >= 0 ||
            selectedGenreIndex >= 0 ||
            selectedCountryIndex >= 0 ||
            selectedYearIndex >= 0 ||
            selectedAudioIndex >= 0 ||
            selectedSubtitleIndex >= 0 ||
            selectedTyphloIndex >= 0 ||
            selectedSignIndex >= 0


    /**
     * Non-null accessor for `binding`; it throws if the view does not exist yet.
     */
    private fun getBinding(): VideoDescriptionBinding2 = binding!!

    // Filter modes enum
    private enum class FilterMode {
        ALL_CATEGORIES,
        CATEGORY,
        FILTER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without a parent, so the root's layout params come from the fragment container
        // when it is attached.
        binding = VideoDescriptionBinding2.inflate(inflater)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Cancelled before the views are destroyed, because its update listener writes to
        // `gridVideos` and `infoContainer`.
        gridAnimator.cancel()
        mainActivity?.refreshGraphicBackground()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Alignment and focus hooks are set up before the observer is registered, because a ready
        // state can arrive synchronously when the LiveData already holds a value.
        super.onViewCreated(view, savedInstanceState)

        // Initialize grid alignment
        setupGridAlignment()

        // Setup focus handlers
        setupFocusHandlers()

        // Read once. A null configuration leaves `categories` null, so the category list shows
        // only the "All" row, and every lookup falls back to category id 0.
        categories = viewModel.getConfiguration()?.categories

        Logger.log("categories " + categories);

        // Observe filter states
        filterViewModel.filters.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.Loading -> {
                    // Only the loading flag is shown; the state carries no data here.
                    setLoading(state.isLoading)
                }
                is Resource.HomeStateReady -> {
                    // The ready path runs `setupGrid` before `applyFilters` because `applyFilters`
                    // passes `clearButtonAdapter` to the load. Each emission rebuilds the adapter
                    // and reapplies the current selection.
                    setLoading(false);
                    filters = state.data.categories
                    setupGrid()
                    applyFilters();
                }
                is Resource.Error -> {
                    // An error hides the spinner and shows a toast; the grid keeps whatever it
                    // had.
                    showLoadError()
                }
            }
        }

        // Load data
        filterViewModel.loadFilters()



        // Setup clear button
        binding!!.clear.setOnClickListener { v: View ->
            binding!!.itemCat.requestFocus();
            // Clearing keeps the category and resets only the filter indices. Focus moves to
            // `itemCat` first, because the rebuilt summary disables the clear button.
            // `applyFilters` then reloads the videos and rebuilds the list.
            clearFilters();
            applyFilters();
        }


        // Match the grid width to the root once it is laid out
        val rootView = getBinding().root
        // If the root already has its final size, the width is applied now; otherwise it is
        // applied in a one-shot layout listener.
        if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
            // A fixed pixel width keeps the grid the same width while `animateGridMargin` changes
            // its left margin.
            getBinding().gridVideos.updateLayoutParams<ViewGroup.LayoutParams> { width = rootView.width }
            collapseFilters()
        } else {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself on the first call, so the width is set only once
                    // even though later layouts fire again.
                    v.removeOnLayoutChangeListener(this)
                    getBinding().gridVideos.updateLayoutParams<ViewGroup.LayoutParams> { width = v.width }
                    collapseFilters()
                }
            })
        }



        // The selector drawable is built from the theme's primary colour; `itemCat` and each
        // filter row get the same kind of background.
        val bg = DrawableFactory.createLayeredFillSelectorThird(ThemeConfig.getPrimaryColor(), requireContext())
        binding!!.clear.background = bg

        // The focus handler swaps the text and icon tint between the theme text colour and white.
        binding!!.clear.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        onClearFocusChanged(
                                v, hasFocus
                            )
                    }




 binding!!.itemCat.background =
                        DrawableFactory.createLayeredFillSelectorThird(
                            ThemeConfig.getPrimaryColor(),
                            requireContext()
                        )

// The focus handler recolours the two labels inside `itemCat`.
binding!!.itemCat.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        onItemCatFocusChanged(
                            v, hasFocus
                        )
                    }
    }

    private val itemClickListener =
        OnItemViewClickedListener { viewHolder: Presenter.ViewHolder?,
            item: Any?,
            holder: RowPresenter.ViewHolder?,
            row: Row? ->
            onVideoClicked(
                viewHolder, item, holder, row
            )
        }

    /**
     * Casts the clicked item to `Video`; any other item type throws `ClassCastException`. Playback
     * is delegated to `MainActivity` when the fragment is attached.
     */
    private fun onVideoClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        val video = item as Video
        mainActivity?.playVideo(video)
    }

    /**
     * Installs the layout's directional focus hook and its child-focus hook. Together they decide
     * whether the filter panel or the video grid gets focus, and they update the description and
     * background for the focused video.
     */
    private fun setupFocusHandlers() {
        // Returns the view the layout should move focus to. Unless a branch below reassigns it,
        // the result is the currently focused view; UP always yields null.
        binding!!.browseLayout.setOnFocusSearchListener { focused, direction ->

            var nextFocus: View? = focused
            when (direction) {
                View.FOCUS_RIGHT -> {
                    // Move into the video grid only when it has content
                    if (!getBinding().noAvailableMovies.isVisible) {
                        expandFilters()
                        nextFocus = binding!!.gridVideos
                    }
                }

                // LEFT always collapses the panel and targets the left list, whether focus comes
                // from the grid or not.
                View.FOCUS_LEFT -> {
                    collapseFilters()
                    nextFocus = binding!!.leftGrid
                }

                View.FOCUS_UP -> {
                    nextFocus = null
                }

                View.FOCUS_DOWN -> {


                    // DOWN from `grid_filter` goes to `itemCat`, and DOWN from `grid_videos` goes
                    // to the left list. Any other view keeps focus.
                    if (focused.getId() == R.id.grid_filter) {
                        nextFocus = binding!!.itemCat
                    } else if (focused.getId() == R.id.grid_videos) {
                        nextFocus = binding!!.leftGrid
                    }
                }
            }


            Logger.log("nextFocus " + if (nextFocus != null) nextFocus.javaClass.simpleName else null)


            return@setOnFocusSearchListener nextFocus
        }

        binding!!.browseLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            // When focus enters the layout as a whole, a collapsed panel sends it to `itemCat` in
            // the summary mode and to the left list otherwise. An expanded panel sends it to the
            // video grid.
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {


                if (filtersCollapsed && currentMode == FilterMode.CATEGORY) {
                    return binding!!.itemCat
                        .requestFocus(direction, previouslyFocusedRect)
                } else if (filtersCollapsed) {
                    return binding!!.leftGrid
                        .requestFocus(direction, previouslyFocusedRect)
                } else {
                    return binding!!.gridVideos.requestFocus(direction, previouslyFocusedRect)
                }
            }

            // Every focus change refreshes the activity background. Only a `BannerBaseView` that
            // has a video then sets the fullscreen image, the description and the video
            // background.
            override fun onRequestChildFocus(oldFocus: View, newFocus: View?) {
                // Handle focus changes between grids
                mainActivity?.refreshGraphicBackground()

                if (newFocus != null && newFocus is BannerBaseView) {

                    val video = newFocus.video

                    if (video != null) {

                        Logger.log("selectVideo " + video.title)

                        // A missing image or fullscreen URL is passed as an empty string.
                        mainActivity?.setBackgroundImage(
                            video.image
                            ?.fullscreen ?: "",
                            )
                        binding!!.videoDescription.showView()


                        // Update description
                        binding!!.videoDescription.setDescription(
                            video.title,
                            video.imdbRating,
                            video.genreLine,
                            video.age,
                                AppHelper.getDeliveryText(requireContext(), video),
                        )
                        mainActivity?.showVideoBackground(video)
                    }
                }
            }
        })
    }

    private fun onClearFocusChanged(
        view: View?,
        hasFocus: Boolean,
    ) {
        // Focused views use the theme text colour and unfocused ones use white; the same rule is
        // repeated in `onItemCatFocusChanged` and `FilterViewHolder`.
        val color = if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE
        binding!!.clear.setTextColor(color)
        binding!!.clear.setCompoundDrawableTintList(ColorStateList.valueOf(color))
    }

    private fun onItemCatFocusChanged(
        view: View?,
        hasFocus: Boolean,
    ) {
        val color = if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE
        binding!!.subtitleText.setTextColor(color)
        binding!!.genreText.setTextColor(color)
    }

    /**
     * Clicking `itemCat` replaces the summary with the category list.
     */
    private fun onArrowClicked(v: View) {
        populateCategories()
    }

    /**
     * Returns false when it handled back by scrolling the focused grid to the top. It returns true
     * in every other case, including when the grid lacks focus or is already at position 0.
     */
    fun onBackPressed(): Boolean {
        Logger.log("onBack drawerIsOpened " + filtersCollapsed + " postion " + currentMode)

        if (binding!!.gridVideos.hasFocus() && binding!!.gridVideos.selectedPosition > 0) {
            binding!!.gridVideos.scrollToPosition(0)
            return false
        }

        return true
    }

    private fun setLoading(show: Boolean) {
        if (show) {
            // `show` true fades the spinner in and false fades it out; errors also route here with
            // false.
            binding!!.loading.fadeIn()
        } else {
            binding!!.loading.fadeOut()
        }
    }

    private fun showLoadError() {
        setLoading(false)
        Toast.makeText(requireContext(), R.string.network_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Collapsing moves the grid right to the `focus_preference_container_margin` dimension and
     * fades `infoContainer` in. It also hides the description and arrow and clears the background
     * image. The flag is set last, so a repeated call returns early.
     */
    private fun collapseFilters() {
        if (filtersCollapsed) {
            return
        }

        animateGridMargin(
            requireContext()
                .resources
                .getDimension(R.dimen.focus_preference_container_margin)
                .toInt(),
            true,
        )
        binding!!.videoDescription.fadeOut()
        binding!!.filtersArrow.fadeOut()

        mainActivity?.setBackgroundImage("")
        mainActivity?.refreshGraphicBackground()

        filtersCollapsed = true
    }

    /**
     * The flag is set before animating, so a second RIGHT press during the animation does nothing.
     * The margin goes to 0 and `infoContainer` fades out.
     */
    private fun expandFilters() {
        if (!filtersCollapsed) {
            return
        }


        filtersCollapsed = false

        animateGridMargin(0, false)
        binding!!.videoDescription.fadeIn()
        binding!!.filtersArrow.fadeIn()
    }

    /**
     * Arguments are positional: category id, then sort, genre, country, year, audio, subtitle,
     * typhlo and sign. `applyFilters` must keep this order.
     */
    private fun loadVideos(catIndex: Int, key: String?, key1: String?, key2: String?, s: String?, key3: String?, key4: String?, integer: Int?, integer1: Int?) {
        Logger.log("refreshData cat $catIndex")
        filterViewModel.loadPagedVideos(
            clearButtonAdapter,
            catIndex, key, key1, key2, s, key3, key4, integer, integer1
        );
    }


    /**
     * Converts the selected indices into request values, starts a paged load into the current
     * adapter, and then shows the filter summary. Index -1 becomes null, so that filter is left
     * out.
     */
    private fun applyFilters() {


        Logger.log("setFilters catId " + selectedCategoryIndex)

        // Despite its name, `catIndex` holds the category's id. For example, index 2 with
        // `categories[2].id` 17 gives 17; "All", or a missing category, gives 0.
        val catIndex: Int = if (selectedCategoryIndex != -1) {
            categories?.get(selectedCategoryIndex)?.id ?: 0
        } else {
            0
        }

        var typhlo: Int? = null
        var sign: Int? = null

        var sort: String? = null
        var genre: String? = null
        var country: String? = null
        var year: String? = null
        var audio: String? = null
        var subtitle: String? = null

        // Each value is the `key` of the entry at the chosen index. An index past the end of the
        // list throws `IndexOutOfBoundsException`, which is why the indices are cleared whenever
        // the category, and so `filterCategory`, changes.
        if (selectedSortIndex != -1) {
            sort =
                filterCategory.available.sorting?.sort?.get(
                    selectedSortIndex
                )?.key
        }

        if (selectedGenreIndex != -1) {
            genre =
                filterCategory.available.genre?.get(
                    selectedGenreIndex
                )?.key
        }

        if (selectedCountryIndex != -1) {
            country =
                filterCategory.available.country?.get(
                    selectedCountryIndex
                )?.key
        }

        // Years are plain values, and their string form is sent.
        if (selectedYearIndex != -1) {
            year = filterCategory.available.year?.get(selectedYearIndex)
                ?.toString()
        }

        if (selectedAudioIndex != -1) {
            audio =
                filterCategory.available.audio?.get(
                    selectedAudioIndex
                )?.key
        }

        if (selectedSubtitleIndex != -1) {
            subtitle =
                filterCategory.available.subtitle?.get(
                    selectedSubtitleIndex
                )?.key
        }

        // Typhlo and sign have no key lists; the chosen row id, 0 or 1, is sent as the value.
        if (selectedTyphloIndex != -1) {
            typhlo = selectedTyphloIndex
        }

        if (selectedSignIndex != -1) {
            sign = selectedSignIndex
        }

        loadVideos(catIndex, sort,
            genre,
            country,
            year,
            audio,
            subtitle,
            typhlo,
            sign)

        // Every applied change returns the left list to the filter summary.
        populateFilterList()
    }

    /**
     * The animation starts from the current left margin, so a cancelled animation hands over
     * smoothly from where it stopped. When collapsing, `infoContainer` alpha follows the animated
     * fraction; when expanding, it follows one minus the fraction. For example, halfway through a
     * 300 ms collapse the margin is halfway to its target and the alpha is 0.5.
     */
    private fun animateGridMargin(
        targetMargin: Int,
        isHidingFilters: Boolean,
    ) {
        gridAnimator.cancel()
        gridAnimator =
            ValueAnimator.ofInt(
                (binding!!.gridVideos.layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
                targetMargin,
            )
                .apply {
                    duration = 300L
                    addUpdateListener { animator ->
                        binding!!.gridVideos.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            leftMargin = animator.animatedValue as Int
                        }

                        binding!!.infoContainer.alpha =
                            if (isHidingFilters)
                                animator.animatedFraction
                            else
                                1f - animator.animatedFraction
                    }
                }
        gridAnimator.start()
    }



    /**
     * Fills the left list with "All" plus one row per category, each row id being its index in
     * `categories`. It also hides the clear button and `itemCat` while this list is shown.
     */
    private fun populateCategories() {
        currentMode = FilterMode.ALL_CATEGORIES

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        binding!!.descriptionText.setText(R.string.categories)


        val filterItems = ArrayList<FilterItem>()

        // "All" gets id -1 to match the "no category" value of `selectedCategoryIndex`.
        val allSelected = (selectedCategoryIndex == -1)
        filterItems.add(
            FilterItem(
                -1,
                getString(R.string.vod_filters_all),
                null,
                allSelected,
            ),
        )

        val catCount = categories?.size ?: 0

        for (i in 0..<catCount) {
            val selected = selectedCategoryIndex == i
            filterItems.add(
                FilterItem(
                    i,
                    categories!![i].title,
                    null,
                    selected,

                ),
            )
        }

        // Saved from the list being replaced, so the summary can later restore its row.
        listPosition = binding!!.leftGrid.selectedPosition;

        // A click finds the filter set whose id equals the clicked category's id (0 for "All"). It
        // then rebuilds the grid, reloads, and moves focus to `itemCat`.
        binding!!.leftGrid.adapter =
            FilterAdapter(filterItems) { currentItem ->


                var category: FilterCategory? = null;

                for (c in filters) {

                    val serverCat = if (currentItem.id != -1) categories?.get(currentItem.id) else null;

                    if (c.id ==  serverCat?.id ?: 0 ){
                        category = c;
                        break;
                    }
                }

                // When no filter set matches, the previous `filterCategory` is kept.
                if(category == null) {
                    category = filterCategory;
                }

                filterCategory = category;
                // Filter indices point into the previous category's lists, so they are reset only
                // when the category really changes. Choosing the same category keeps them.
                if (selectedCategoryIndex != currentItem.id) {
                    clearFilters()
                }
                selectedCategoryIndex = currentItem.id
                Logger.log("selectedCat " + selectedCategoryIndex)

                // A fresh adapter drops the previous category's pages before the new load starts.
                setupGrid();

                applyFilters();

                binding!!.itemCat.requestFocus();


            };


        binding!!.leftGrid.requestFocus();
    }

    /**
     * Rebuilds the summary: the clear button, the category label, and one row per filter list that
     * the chosen category offers, each showing its current value. It returns early when no filter
     * set matches the category id.
     */
    private fun populateFilterList() {
        Logger.log("allFilters")

        currentMode = FilterMode.CATEGORY

        binding!!.clear.showView();
        binding!!.itemCat.showView();

        // With no active filter, the clear button is dimmed to half alpha and disabled, and
        // `itemCat`'s up-focus target is reset.
        if (hasActiveFilter()) {
            binding!!.clear.isEnabled = true
            binding!!.clear.alpha = 1.0f
            binding!!.itemCat.nextFocusUpId = binding!!.clear.id
        } else {
            binding!!.clear.isEnabled = false
            binding!!.clear.alpha = 0.5f
            binding!!.itemCat.nextFocusUpId = 0
        }

        binding!!.itemCat.setOnClickListener { v: View -> onArrowClicked(v) }

        // The label shows "All" for index -1, otherwise the category title, or an empty string
        // when the title is missing.
        binding!!.genreText.text =
            if (selectedCategoryIndex == -1) {
                getString(R.string.vod_filters_all)
            } else {
                categories?.get(selectedCategoryIndex)?.title ?: ""
            }

        binding!!.descriptionText.setText(R.string.filters)

        // Returns early if no filter set has the current category id. "All" looks up id 0.
        filterCategory =
            filters.find { it.id == (categories?.getOrNull(selectedCategoryIndex)?.id ?: 0) } ?: return

        val items = ArrayList<FilterItem>()

        // The `selected` property looks up the same filter set's `available` by category id; null
        // ends the rebuild without replacing the list.
        val available = selected
        if (available == null) {
            return
        }

        Logger.log("selectedGenre " + selectedGenreIndex)

        // Item ids: 0 sort, 1 categories, 2 genre, 3 country, 4 year, 5 audio, 6 subtitle, 7 typhlo, 8 sign
        if (available.genre != null) {
            items.add(
                FilterItem(
                    2,
                    getString(R.string.vod_filters_genres),
                    if (selectedGenreIndex == -1) "" else available.genre!![selectedGenreIndex].title,
                    false
                )
            )
        }
        if (available.country != null) {
            items.add(
                FilterItem(
                    3,
                    getString(R.string.vod_filters_countries),
                    if (selectedCountryIndex == -1) "" else available.country!![selectedCountryIndex].title,
                    false
                )
            )
        }
        if (available.year != null) {
            items.add(
                FilterItem(
                    4,
                    getString(R.string.vod_filters_years),
                    if (selectedYearIndex == -1) "" else available.year!![selectedYearIndex].toString(),
                    false
                )
            )
        }
        if (available.audio != null) {
            items.add(
                FilterItem(
                    5,
                    getString(R.string.vod_filters_audio),
                    if (selectedAudioIndex == -1) "" else available.audio!![selectedAudioIndex].title,
                    false
                )
            )
        }
        if (available.subtitle != null) {
            items.add(
                FilterItem(
                    6,
                    getString(R.string.vod_filters_subtitles),
                    if (selectedSubtitleIndex == -1) "" else available.subtitle!![selectedSubtitleIndex].title,
                    false
                )
            )
        }
        if (available.typhlo != null) {
            // Row 0 means "without" and row 1 "with"; -1 shows no value.
            val typhloValue = when (selectedTyphloIndex) {
                0 -> getString(R.string.vod_filters_typhlo_without)
                1 -> getString(R.string.vod_filters_typhlo_with)
                else -> ""
            }
            items.add(
                FilterItem(
                    7,
                    getString(R.string.vod_filters_typhlo),
                    typhloValue,
                    false
                )
            )
        }
        if (available.sign != null) {
            val signValue = when (selectedSignIndex) {
                0 -> getString(R.string.vod_filters_sign_without)
                1 -> getString(R.string.vod_filters_sign_with)
                else -> ""
            }
            items.add(
                FilterItem(
                    8,
                    getString(R.string.vod_filters_sign),
                    signValue,
                    false
                )
            )
        }
        // Sort is added last, and only when its list is non-empty; the other filters are added
        // whenever their list is non-null, even if empty.
        if (!available.sorting?.sort.isNullOrEmpty()) {
            var sortValue = ""
            if (selectedSortIndex != -1) {
                sortValue = available.sorting!!.sort!![selectedSortIndex].title
            }
            items.add(
                FilterItem(
                    0,
                    getString(R.string.vod_sort),
                    sortValue,
                    false
                )
            )
        }

        // Picking a summary row switches to `FILTER` mode and opens that filter's options. Id 1
        // reopens the category list.
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                currentMode = FilterMode.FILTER
                when (item.id) {
                    0 -> populateSortFilter()
                    1 -> populateCategories()
                    2 -> populateGenreFilter()
                    3 -> populateCountryFilter()
                    4 -> populateYearFilter()
                    5 -> populateAudioFilter()
                    6 -> populateSubtitleFilter()
                    7 -> populateTyphloFilter()
                    8 -> populateSignFilter()
                }
                binding!!.leftGrid.requestFocus();
            };

        // Restores the row saved before the option list replaced the summary.
        binding!!.leftGrid.setSelectedPosition(listPosition);
    }


    /**
     * Finds the filter set for the current category id, or 0 for "All", and yields its `available`
     * lists, or null when none matches.
     */
    private val selected: FilterAvailable?
        get() {
            val catId: Int = if (selectedCategoryIndex != -1) {
                categories?.get(selectedCategoryIndex)?.id ?: 0
            } else {
                0
            }

            return filters
                .firstOrNull { it.id == catId }
                ?.available
        }

    /**
     * Option list: the first row has id -1, meaning "all", and each other row's id is its index in
     * the audio list. A click stores that id, so the first row clears the filter, and
     * `applyFilters` returns to the summary.
     */
    private fun populateAudioFilter() {

        binding!!.descriptionText.setText(R.string.vod_filters_audio)

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        val selected = (selectedAudioIndex == -1)
        items.add(
            FilterItem(
                -1,
                getString(R.string.vod_filters_audio_all),
                null,
                selected
            )
        )
        // A null audio list gives zero rows, leaving only the "all" row.
        val audioCount = filterCategory.available.audio?.size ?: 0
        for (i in 0..<audioCount) {
            val s = (selectedAudioIndex == i)
            items.add(
                FilterItem(
                    i,
                    filterCategory.available.audio!![i].title,
                    null,
                    s
                )
            )
        }

        listPosition = binding!!.leftGrid.selectedPosition;
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedAudioIndex = item.id
                applyFilters();
                 binding!!.leftGrid.requestFocus();
            };

    }

    /**
     * Same pattern as the audio list, using the subtitle entries; row -1 clears the subtitle
     * filter.
     */
    private fun populateSubtitleFilter() {
        binding!!.descriptionText.setText(R.string.vod_filters_subtitles)

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        val selected = (selectedSubtitleIndex == -1)
        items.add(
            FilterItem(
                -1,
                getString(R.string.vod_filters_subtitles),
                null,
                selected
            )
        )
        val subCount = filterCategory.available.subtitle?.size ?: 0
        for (i in 0..<subCount) {
            val s = (selectedSubtitleIndex == i)
            items.add(
                FilterItem(
                    i,
                    filterCategory.available.subtitle!![i].title,
                    null,
                    s
                )
            )
        }

        listPosition = binding!!.leftGrid.selectedPosition;
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedSubtitleIndex = item.id
                applyFilters();
                binding!!.leftGrid.requestFocus()
            };

    }

    /**
     * Sort options come from `sorting.sort`; the first row means "no sorting" and stores -1.
     */
    private fun populateSortFilter() {
        binding!!.descriptionText.setText(R.string.vod_sort)

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        items.add(
            FilterItem(
                -1,
                getString(R.string.vod_sort_without),
                null,
                selectedSortIndex == -1
            )
        )
        val sortCount = filterCategory.available.sorting?.sort?.size ?: 0
        for (i in 0..<sortCount) {
            items.add(
                FilterItem(
                    i,
                    filterCategory.available.sorting!!.sort!![i].title,
                    null,
                    selectedSortIndex == i
                )
            )
        }

        listPosition = binding!!.leftGrid.selectedPosition;
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedSortIndex = item.id
                applyFilters();
                binding!!.leftGrid.requestFocus();
            };
    }

    /**
     * Same pattern for genres; row ids equal indices into `available.genre`.
     */
    private fun populateGenreFilter() {
        binding!!.descriptionText.setText(R.string.vod_filters_genres)

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        items.add(
            FilterItem(
                -1,
                getString(R.string.vod_filters_genres_all),
                null,
                selectedGenreIndex == -1
            )
        )

        val genreCount = filterCategory.available.genre?.size ?: 0

        for (i in 0..<genreCount) {
            items.add(
                FilterItem(
                    i,
                    filterCategory.available.genre!![i].title,
                    null,
                    selectedGenreIndex == i
                )
            )
        }

        listPosition = binding!!.leftGrid.selectedPosition;
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedGenreIndex = item.id
                Logger.log("setSelectedGenre " + selectedGenreIndex)
                applyFilters();
                binding!!.leftGrid.requestFocus();
            };
    }

    /**
     * Typhlo has fixed rows instead of server lists: -1 all, 0 without, 1 with. The id is later
     * sent as the value.
     */
    private fun populateTyphloFilter() {
        binding!!.descriptionText.setText(R.string.vod_filters_typhlo)

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        items.add(FilterItem(-1, getString(R.string.vod_filters_all), null, selectedTyphloIndex == -1))
        items.add(
            FilterItem(
                0,
                getString(R.string.vod_filters_typhlo_without),
                null,
                selectedTyphloIndex == 0
            )
        )
        items.add(
            FilterItem(
                1,
                getString(R.string.vod_filters_typhlo_with),
                null,
                selectedTyphloIndex == 1
            )
        )

        listPosition = binding!!.leftGrid.selectedPosition;


        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedTyphloIndex = item.id
                applyFilters();
                binding!!.leftGrid.requestFocus();
            };
    }

    /**
     * Sign uses the same three fixed rows as typhlo: -1, 0 and 1.
     */
    private fun populateSignFilter() {
        binding!!.descriptionText.setText(R.string.vod_filters_sign)

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        items.add(FilterItem(-1, getString(R.string.vod_filters_all), null, selectedSignIndex == -1))
        items.add(
            FilterItem(
                0,
                getString(R.string.vod_filters_sign_without),
                null,
                selectedSignIndex == 0
            )
        )
        items.add(
            FilterItem(
                1,
                getString(R.string.vod_filters_sign_with),
                null,
                selectedSignIndex == 1
            )
        )

        listPosition = binding!!.leftGrid.selectedPosition;
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedSignIndex = item.id
                applyFilters();
                binding!!.leftGrid.requestFocus();
            };
    }

    /**
     * Same pattern for countries; row ids equal indices into `available.country`.
     */
    private fun populateCountryFilter() {
        binding!!.descriptionText.setText(R.string.vod_filters_countries)

        binding!!.clear.hideGone()
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        items.add(
            FilterItem(
                -1,
                getString(R.string.vod_filters_countries_all),
                null,
                selectedCountryIndex == -1
            )
        )
        val countryCount = filterCategory.available.country?.size ?: 0
        for (i in 0..<countryCount) {
            items.add(
                FilterItem(
                    i,
                    filterCategory.available.country!![i].title,
                    null,
                    selectedCountryIndex == i
                )
            )
        }

        listPosition = binding!!.leftGrid.selectedPosition;
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedCountryIndex = item.id
                applyFilters();
                binding!!.leftGrid.requestFocus()
            };
    }

    /**
     * Years are listed by their string form, and row ids equal indices into `available.year`.
     */
    private fun populateYearFilter() {
        binding!!.descriptionText.setText(R.string.vod_filters_years)

        binding!!.clear.hideGone();
        binding!!.itemCat.hideGone();

        val items = ArrayList<FilterItem>()
        items.add(FilterItem(-1, getString(R.string.vod_filters_years_all), null, selectedYearIndex == -1))
        val yearCount = filterCategory.available.year?.size ?: 0
        for (i in 0..<yearCount) {
            items.add(
                FilterItem(
                    i,
                    filterCategory.available.year!![i].toString(),
                    null,
                    i == selectedYearIndex
                )
            )
        }

        listPosition = binding!!.leftGrid.selectedPosition;
        binding!!.leftGrid.adapter =
            FilterAdapter(
                items
            ) { item ->
                selectedYearIndex = item.id
                applyFilters();
                binding!!.leftGrid.requestFocus()
            };
    }


    /**
     * Resets only the filter indices and leaves the category alone. It neither reloads nor
     * redraws, so callers follow it with `applyFilters`.
     */
    private fun clearFilters() {
        Logger.log("clear")

        selectedSortIndex = -1;
        selectedGenreIndex = -1;
        selectedCountryIndex = -1;
        selectedYearIndex = -1;
        selectedAudioIndex = -1;
        selectedSubtitleIndex = -1;
        selectedTyphloIndex = -1;
        selectedSignIndex = -1;


    }

    /**
     * Creates a new paging adapter and load-state listener, wraps them for the leanback grid, and
     * installs them. It runs on every filter-state emission and every category pick, so earlier
     * pages are discarded.
     */
    private fun setupGrid() {
        Logger.log("createRows")

        clearButtonAdapter = PagingDataAdapter(
            VideoPresenter(true, false),
            object : DiffUtil.ItemCallback<Video>() {
                // Identity is compared by id and contents by equality, so a video that changes
                // but keeps its id is rebound.
                override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
                    // Two videos count as the same item when their ids match.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                    return oldItem == newItem
                }
            },
        )

        // Shows the content spinner while a refresh loads, and shows the empty message only when
        // the source refresh has finished, pagination has ended, and no items exist. Every other
        // state hides the message.
        clearButtonAdapter!!.addLoadStateListener { loadStates ->

            if (loadStates.refresh is LoadState.Loading) {
                binding!!.contentLoading.fadeIn()
            } else {
                binding!!.contentLoading.fadeOut()
            }

            // Show the empty message only once the source finished loading with no items
            if (loadStates.source.refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached) {
                // The visible empty message also blocks RIGHT navigation in the focus hook.
                if ((clearButtonAdapter?.size() ?: 0) == 0) {
                    binding!!.noAvailableMovies.showView()
                    return@addLoadStateListener
                }
            }
            binding!!.noAvailableMovies.hideGone()
        }

        // `ItemBridgeAdapter` lets the leanback grid use the paging adapter with the presenter;
        // items zoom by the medium factor on focus.
        val gridAdapter = ItemBridgeAdapter()
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            gridAdapter,
            FocusHighlight.ZOOM_FACTOR_MEDIUM,
            false,
        )
        gridAdapter.setAdapter(clearButtonAdapter)
        gridAdapter.setAdapterListener(
            object : ItemBridgeAdapter.AdapterListener() {
                override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                    super.onCreate(viewHolder)

                    // Each created row gets a 16 dp top padding and a click listener. The listener
                    // casts the view to `BannerBaseView`, so the presenter must produce that view
                    // type.
                    viewHolder?.itemView?.setPadding(0, dpToPx(16), 0, 0);
                    viewHolder?.itemView?.setOnClickListener { v: View ->
                        mainActivity?.playVideo(
                            (v as BannerBaseView).video,
                        );
                    }
                }
            },
        )
        binding!!.gridVideos.adapter = gridAdapter
        binding!!.gridVideos.setNumColumns(6)
    }

    /**
     * Disables edge and percentage alignment and uses zero offsets for both window and item
     * alignment.
     */
    private fun setupGridAlignment() {
        binding!!.gridVideos.apply {
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            windowAlignmentOffset = 0
            itemAlignmentOffsetPercent = BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
            itemAlignmentOffset = 0
        }
    }


    /**
     * Null while the fragment is detached. Any attached activity other than `MainActivity` throws
     * `ClassCastException` here.
     */
    private val mainActivity: MainActivity?
        get() {
            if (getActivity() != null) {
                return getActivity() as MainActivity
            }

            return null
        }

    /**
     * Simple fixed-list adapter for the left grid. Every screen builds a new instance rather than
     * updating the list in place.
     */
    class FilterAdapter
        (
            private val list: List<FilterItem>,
            private val onClick: (FilterItem) -> Unit,
        ) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): FilterViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_filter, parent, false)
            return FilterViewHolder(
                view,
                onClick,
            )
        }

        override fun onBindViewHolder(
            holder: FilterViewHolder,
            position: Int,
        ) {
            holder.bind(list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        // Takes the click callback once at creation and passes the bound item to it at click time.
        class FilterViewHolder(
            itemView: View,
            private val itemClick: ((FilterItem) -> Unit)?,
        ) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: FilterItem) {
                // The listener is reset on every bind, so a recycled row reports the item it
                // currently shows.
                itemView.setOnClickListener { v: View? -> this.itemClick?.invoke(item) }

                val titleText = itemView.findViewById<TextView>(R.id.title);
                val value = itemView.findViewById<TextView>(R.id.option);
                val check = itemView.findViewById<ImageView>(R.id.checker);

                titleText.text = item.name
                // A null value hides the option text, while any non-null value, including an empty
                // one, shows it.
                if (item.value != null) {
                    value.showView()
                    value.text = item.value
                } else {
                    value.hideGone()
                }

                // The check mark is visible only for the row flagged as the current choice.
                if (item.isCheck) {
                    check.showView()
                } else {
                    check.hideGone()
                }

                // The background is recreated on each bind using the current theme primary colour.
                itemView.background = DrawableFactory.createLayeredFillSelectorThird(ThemeConfig.getPrimaryColor(), itemView.context);

                itemView.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    val color = if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE

                    titleText.setTextColor(color)
                    check.setColorFilter(color)
                    value.setTextColor(color)
                }
            }
        }
    }

    private companion object {

    }

    /**
     * `id` means a list index, -1 for "all/none", or a summary row code, depending on which list
     * built the item. `value` is the summary text, and `isCheck` marks the current choice.
     */
    data class FilterItem(
        val id: Int,
        val name: String,
        val value: String?,
        val isCheck: Boolean,
    )
}
