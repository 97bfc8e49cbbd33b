/*
 * Runs a side drawer on a TV screen that switches between a narrow collapsed rail and a wider
 * expanded menu. The menu has shortcut rows for all channels, favorites, free channels and radio,
 * plus a grid of category items. The binding is inflated in onCreateView, the drawer starts
 * collapsed in onViewCreated, and the list is rebuilt when the home state becomes ready or user
 * settings emit. Category choices leave through a DrawerListener that the host sets with
 * setListener, while the free-channels row starts an activity itself. The expanded flag, the
 * global DrawerState.isOpened flag and gridVisible are kept in step by collapse, expand and the
 * all-channels click.
 */
package app.base

import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.BrowseScreenBinding
import app.dialogs.AlertDialogBuilder
import logging.Logger2
import api.result.Resource as HomeState
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.ChannelCatActivity
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.viewmodels.TvViewModel
import app.ui.drawable.AnimationSettings
import app.ui.drawable.DrawableFactory
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import ui.DrawerState

class ChannelDrawerFragment : Fragment() {
    private var _binding: BrowseScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, so collapse, expand, showFrame, hideFrame
     * and getAllChannels throw if they are called outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Whether the category grid is shown. The all-channels row toggles it, and collapse resets it
     * to false.
     */
    private var gridVisible: Boolean = false
    private var expanded: Boolean = false
    private var listener: DrawerListener? = null

    /**
     * Category IDs kept out of the grid. Favorites (90002) and radio (26) have their own rows, and
     * 90003 is filtered separately in setupChannelList.
     */
    private val excludedCategoryIds = listOf(
        90001L,
        90002L,
        0L,
        26L
    )

    /**
     * Both view models are scoped to the activity, so the drawer reads the same state as the host
     * screen.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val tvViewModel: TvViewModel by activityViewModels()

    fun isExpanded(): Boolean {
        return expanded
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BrowseScreenBinding.inflate(inflater, container, false)
        Logger2.log("onCreateView")
        return binding.root
    }

    override fun onDestroyView() {
        Logger2.log("onDestroyView")
        super.onDestroyView()
        // Cleared so the fragment holds no destroyed views, and any later binding access fails at
        // once.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting collapsed makes the width, backgrounds and grid match expanded = false before
        // any observer runs.
        collapse()
        setupFocusSearch()

        if (AnimationSettings.enabled) {
            // Lets the container animate size changes, such as the width swap done by collapse and
            // expand, when animations are enabled.
            binding.container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        // push the drawer content down by a fraction of the screen height
        val h = resources.displayMetrics.heightPixels
        // With resolveRefs true, the resource is read as a raw float multiplier. For example, a
        // 1080 px tall screen with a 0.1 multiplier gets 108 px of top padding.
        val f = TypedValue()
        resources.getValue(R.dimen.drawer_top_margin_multiplier, f, true)
        val top = (h * f.float).toInt()
        binding.container.setPadding(0, top, 0, 0)

        Logger2.log("onViewCreated, binding is NULL ${_binding == null}")

        // Only the ready state triggers a build, and other states leave the current list as it is.
        mainViewModel.getHomeState().observe(viewLifecycleOwner) {
            when(it) {
                is HomeState.HomeStateReady -> {
                    setupChannelList()
                }
                else -> {}
            }
        }

        // rebuild the channel list when user settings change
        mainViewModel.getUserSettingsData().observe(viewLifecycleOwner) {
            // LiveData also delivers its latest value right after observe, so this can rebuild the
            // list once at startup as well.
            setupChannelList()
        }
    }

    /**
     * Narrows the container to the collapsed width and shows the icon backdrop in place of the
     * arrow. It clears the row backgrounds so no selector highlight shows on the rail.
     */
    fun collapse() {
        Logger2.log("hide")
        val lp = binding.container.layoutParams
        lp.width = resources.getDimension(R.dimen.slide_menu_collapsed_width).toInt()
        binding.container.layoutParams = lp
        binding.allChannelsArrow.hideGone()
        binding.iconBg.showView()
        expanded = false
        DrawerState.isOpened = false

        binding.allChannels.background = null
        binding.contentLayout.background = null
        binding.freeChannels.background = null
        binding.radioChannels.background = null

        // Reopening the drawer therefore always starts with the grid closed.
        gridVisible = false
        updateGridVisibility()
    }

    /**
     * Hides the backdrop and the whole container, unlike collapse, which leaves the narrow rail
     * visible. showFrame reverses it.
     */
    fun hideFrame() {

        binding.iconBg.hideGone()
        binding.container.hideGone()
    }

    fun getAllChannels(): LinearLayout {
        return binding.allChannels
    }

    fun setListener(listener: DrawerListener) {
        this.listener = listener
    }

    fun expand() {
        Logger2.log("show")
        if (AnimationSettings.enabled) {
            // Begun before the layout params change, so the width change and the visibility swaps
            // animate as one transition.
            TransitionManager.beginDelayedTransition(binding.container)
        }

        val lp = binding.container.layoutParams
        lp.width = resources.getDimension(R.dimen.slide_menu_expanded_width).toInt()
        binding.container.layoutParams = lp
        binding.allChannelsArrow.showView()
        binding.iconBg.hideGone()
        expanded = true
        DrawerState.isOpened = true

        // Each row gets its own selector instance, and these backgrounds exist only while expanded
        // because collapse sets them back to null.
        binding.allChannels.background = DrawableFactory.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), requireContext())
        binding.contentLayout.background = DrawableFactory.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), requireContext())
        binding.freeChannels.background = DrawableFactory.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), requireContext())
        binding.radioChannels.background = DrawableFactory.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), requireContext())
    }

    fun showFrame() {
        binding.iconBg.showView()
        binding.container.showView()
    }

    /**
     * Runs on every home-ready and settings emission. It resets visibility, labels, listeners and
     * the adapter each time instead of appending to them.
     */
    private fun setupChannelList() {
        // free channels
        // Get the free channels category from TvViewModel
        val freeChannel = tvViewModel.getFreeChannelsCategory()

        if (freeChannel != null) {
            binding.freeChannels.showView()
            // The free category's name goes into emptyText, which is the label inside the
            // freeChannels row.
            binding.emptyText.text = freeChannel.name
            binding.freeChannels.setOnClickListener {
                onFreeChannelsClick(it)
            }
        } else {
            binding.freeChannels.hideGone()
        }

        // radio channels
        // Get the radio category from TvViewModel
        val radioCategory = tvViewModel.getCategory(26L)

        // Radio uses category 26, and its name goes into hintText inside the radioChannels row.
        if (radioCategory != null) {
            binding.radioChannels.showView()
            binding.hintText.text = radioCategory.name
            binding.radioChannels.setOnClickListener {
                onRadioChannelsClick(radioCategory, it)
            }
        } else {
            binding.radioChannels.hideGone()
        }

        // The all-channels row toggles the grid, and contentLayout is the favorites row.
        binding.allChannels.setOnClickListener(this::onAllChannelsClick)
        binding.contentLayout.setOnClickListener(this::onFavoritesClick)


        // Build categories list from TvViewModel, excluding specific category IDs
        val allCategories = tvViewModel.getCategories()
        // For example, categories with IDs 5, 26 and 90003 leave only 5 in the grid.
        val categories = allCategories.filter { category ->
            category.id != 90003L && category.id !in excludedCategoryIds
        }

        // Reads the fragment's listener at click time, so a listener set after the list is built
        // still receives selections. Focus events are dropped here.
        val drawerListener = object : ChannelDrawerFragment.DrawerListener {
            override fun onCategorySelected(category: ChannelCategory) {
                listener?.onCategorySelected(category)
            }

            override fun onCategoryFocused(category: ChannelCategory) {
                // No action needed
            }
        }

        // A new adapter replaces the old list wholesale on each rebuild.
        binding.gridView.adapter = ChannelAdapter(categories, drawerListener)
        binding.allChannels.setOnFocusChangeListener { view, b -> this.onAllChannelsFocusChange(view, b) }
        binding.contentLayout.setOnFocusChangeListener { view, b -> this.onFavoritesFocusChange(view, b) }
        binding.freeChannels.setOnFocusChangeListener { view, b -> this.onFreeChannelsFocusChange(view, b) }
        binding.radioChannels.setOnFocusChangeListener { view, b -> this.onRadioChannelsFocusChange(view, b) }

        // Reapplies the grid visibility and focus links, since the grid may be open while the list
        // is rebuilt.
        updateGridVisibility()
    }

    //region Click handlers

    class ChannelAdapter(private val categories: List<ChannelCategory>, private val drawerListener: ChannelDrawerFragment.DrawerListener) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {
        override fun getItemCount(): Int {
            return categories.size
        }
        override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
            holder.bind(categories[position])
        }
        /**
         * Each item inflates browse_drawer_item and shares the forwarding listener. bind sets new
         * listeners every time, so a recycled view never reports its previous category.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.browse_drawer_item, parent, false)
            return ChannelViewHolder(view, drawerListener)
        }

        class ChannelViewHolder(itemView: View, private val listener: ChannelDrawerFragment.DrawerListener) : RecyclerView.ViewHolder(itemView) {
            fun bind(cat: ChannelCategory) {
                // Rebuilt on each bind, so the focus stroke uses the current theme primary color.
                itemView.background = DrawableFactory.createStrokeSelectorFifth(ThemeConfig.getPrimaryColor(), itemView.context)

                val t = itemView.findViewById<TextView>(R.id.channelTitle)
                t.text = cat.name
                itemView.setOnFocusChangeListener({ v, f ->
                    onItemFocusChanged(cat, t, v, f)
                })
                itemView.setOnClickListener { v ->
                    onItemClicked(cat, v)
                }
            }

            private fun onItemClicked(cat: ChannelCategory, v: View?) {
                listener.onCategorySelected(cat)
            }

            private fun onItemFocusChanged(cat: ChannelCategory, t: TextView, v: View?, f: Boolean) {
                listener.onCategoryFocused(cat)
                // A focused title shows at full opacity and an unfocused one at 60%, the same
                // 1f/0.6f rule the fixed rows use.
                t.alpha = if (f) 1f else 0.6f
            }
        }
    }


    /**
     * Bypasses the DrawerListener and opens ChannelCatActivity directly with cat_id 0L.
     */
    private fun onFreeChannelsClick(view: View) {
        // Open ChannelCatActivity with cat_id = 0
        val intent = Intent(requireContext(), ChannelCatActivity::class.java)
        intent.putExtra("cat_id", 0L)
        startActivity(intent)
    }

    private fun onRadioChannelsClick(radioCategory: ChannelCategory, view: View?) {
        // Select the radio category
        listener?.onCategorySelected(radioCategory)
    }

    /**
     * For example, a closed grid becomes visible, the arrow switches to ic_list, and down from
     * this row moves into the grid.
     */
    private fun onAllChannelsClick(view: View) {
        gridVisible = !gridVisible
        updateGridVisibility()
    }

    private fun onAllChannelsFocusChange(view: View, b: Boolean) {
        // The same color tints the title, the background image and the arrow, so the whole row
        // changes together.
        val color = computeTextColor(b)

        binding.titleText.setTextColor(color)
        binding.titleText.alpha = if (b) 1f else 0.6f

        binding.backgroundImage.setColorFilter(color)
        binding.allChannelsArrow.setColorFilter(color)
    }

    /**
     * Runs two guards in order: no user shows a login prompt, and an empty favorites list shows a
     * notice. Only when both pass is category 90002 sent to the listener.
     */
    private fun onFavoritesClick(view: View) {
        if (tvViewModel.getUser() == null) {
            AlertDialogBuilder(requireContext())
                .setTitleText(R.string.profile_ask_login)
                .addButton(R.string.generic_login) { x -> onProfileLoginClick(x) }
                .addButton(R.string.close, null)
                .show()
            return
        }

        if (tvViewModel.getFavoriteChannels().isEmpty()) {
            AlertDialogBuilder(requireContext())
                .setTitleText(R.string.notice)
                .setMessage(R.string.favourite_list_empty_instruction)
                .addButton(R.string.ok, null)
                .show()
            return
        }

        // Favorites are opened through the host like any category, using the fixed ID 90002.
        listener?.onCategorySelected(tvViewModel.getCategory(90002L)!!)
    }

    private fun onFavoritesFocusChange(view: View, b: Boolean) {
        // Same tint and opacity rule as the all-channels row, applied to the favorites label and
        // banner image.
        val color = computeTextColor(b)

        binding.subtitleText.setTextColor(color)
        binding.subtitleText.alpha = if (b) 1f else 0.6f

        binding.bannerImage.setColorFilter(color)
    }

    private fun onFreeChannelsFocusChange(view: View, b: Boolean) {
        val color = computeTextColor(b)

        binding.emptyText.setTextColor(color)
        binding.emptyText.alpha = if (b) 1f else 0.6f
        binding.iconImage.setColorFilter(color)
    }

    private fun onRadioChannelsFocusChange(view: View, b: Boolean) {
        val color = computeTextColor(b)

        binding.hintText.setTextColor(color)
        binding.hintText.alpha = if (b) 1f else 0.6f
        binding.avatarImage.setColorFilter(color)
    }

    private fun computeTextColor(focused: Boolean): Int {
        // theme text color when focused, white otherwise
        return if (focused) ThemeConfig.getTextColor() else Color.WHITE
    }

    private fun onProfileLoginClick(x: View?) {
        // Reached from the login button of the dialog shown by onFavoritesClick when no user is
        // present.
        val intent = Intent(requireContext(), ProfileLoginActivity::class.java)
        startActivity(intent)
    }

    //endregion

    /***
     * Routes focus search inside the browse frame through FocusFinder
     */
    private fun setupFocusSearch() {
        // Each focus search inside browseFrame is answered by the platform FocusFinder, searching
        // only among browseFrame's descendants.
        val mFocusSearch = FocusFinder.getInstance()
        binding.browseFrame.setOnFocusSearchListener { focused, direction ->
            mFocusSearch.findNextFocus(binding.browseFrame, focused, direction)
        }
    }

    /**
     * Keeps D-pad order consistent with the grid state. When the grid is shown, down from all
     * channels enters the grid, and up from favorites comes back from it. When the grid is hidden,
     * the two rows link to each other directly.
     */
    private fun updateGridVisibility() {
        Logger2.log("updateGridVisibility")
        binding.gridView.visibility = if (gridVisible) View.VISIBLE else View.GONE
        binding.allChannelsArrow.setImageResource(if (gridVisible) R.drawable.ic_list else R.drawable.ic_drawer_back)

        if (gridVisible) {
            binding.allChannels.nextFocusDownId = binding.gridView.id
            binding.contentLayout.nextFocusUpId = binding.gridView.id
        } else {
            binding.allChannels.nextFocusDownId = binding.contentLayout.id
            binding.contentLayout.nextFocusUpId = binding.allChannels.id
        }
    }

    /**
     * The host implements this to receive selections from the favorites and radio rows and from
     * grid items. Grid focus events are swallowed by the wrapper in setupChannelList.
     */
    interface DrawerListener {
        fun onCategorySelected(category: ChannelCategory)
        fun onCategoryFocused(category: ChannelCategory)
    }

    companion object
}
