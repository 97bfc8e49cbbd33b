/*
 * Shows a full-screen programme guide with three side-by-side grids, categories, then the channels
 * of the chosen category, then the programmes of the chosen channel. Moving focus in one grid
 * drives the next. A category change rebuilds the channel grid after a short delay, and a channel
 * change loads that channel's programmes after a short delay through the view model, which reports
 * back through onProgramsLoaded or onProgramsFailed. The focus-search listener switches grids and
 * keeps the focusArea state in step with the grid that has focus. Clicks are passed to the
 * EpgListener supplied in newInstance and then close the dialog.
 */
package app.dialogs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import app.binding.GuidedBrowseBinding
import logging.Logger2
import app.repository2.ProgramsListener
import app.ui.drawable.DrawableFactory
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.hideInvisible
import app.ui.drawable.isVisible
import app.ui.drawable.showView
import com.bumptech.glide.Glide
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.androidtv.widget.SeekBar
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.models.Program
import ua.lormelor.common.viewmodels.TvViewModel
import java.util.Calendar
import java.util.Date

/**
 * Serves as the receiver for programme loads: loadProgramsForSelectedChannel passes this fragment
 * to viewModel.loadPrograms, so results arrive through the ProgramsListener methods below.
 */
class EpgDialogFragment : DialogFragment(), ProgramsListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever there is no view;
     * delayed callbacks must check it before touching views.
     */
    private var binding: GuidedBrowseBinding? = null
    /**
     * Throws if it is called outside the view lifetime; callers that may run late, such as posted
     * runnables or load callbacks, check binding for null first.
     */
    private fun getBinding() = binding!!

    private var epgListener: EpgListener? = null
    private var screenWidth = 0

    /**
     * The category and channel the dialog was opened with. They stay fixed, while selectedCategory
     * and selectedChannel follow the user's navigation.
     */
    private var currentCategory: ChannelCategory? = null
    private var currentChannel: Channel? = null

    /**
     * The programme to highlight when the dialog opens. The time-tick receiver can advance it to
     * the currently airing programme.
     */
    private var selectedProgram: Program? = null
    private var fadeInAnimation: AlphaAnimation? = null
    private var fadeOutAnimation: AlphaAnimation? = null

    private val viewModel by activityViewModels<TvViewModel>()
    /**
     * Only in AIR mode does the minute tick rebuild the programme grid.
     */
    private var playbackType: TvViewModel.PlaybackMode = TvViewModel.PlaybackMode.AIR

    /**
     * The last list delivered by onProgramsLoaded. setupProgramsGrid always renders from this
     * field, so a time tick redraws the most recent load.
     */
    private var programs: List<Program> = listOf()
    /**
     * Two separate handlers let category and channel debouncing be cancelled independently with
     * removeCallbacksAndMessages(null), without either one dropping the other's pending work.
     */
    private val channelHandler = Handler(Looper.getMainLooper())
    private val categoryHandler = Handler(Looper.getMainLooper())

    /**
     * False while a category change is waiting to rebuild the channel grid, which blocks moving
     * right into a stale channel list.
     */
    private var categoryFocusEnabled = true
    /**
     * False from a channel selection until its programmes are rendered, which blocks moving right
     * into the previous channel's programmes.
     */
    private var programFocusEnabled = true

    private val specialCategoryIds = listOf(0L, (90000+2).toLong(), (90000+1).toLong())

    private enum class FocusArea {
        CAT,
        CHANNEL,
        PROGRAM
    }
    /**
     * Tracks which grid holds focus. Only the focus-search listener changes it, and the load and
     * category callbacks read it to decide whether the programme grid should be shown.
     */
    private var focusArea: FocusArea = FocusArea.CHANNEL

    /**
     * Registered in onResume and unregistered in onPause, so ticks arrive only while the dialog is
     * resumed.
     */
    private val timeTickReceiver = TimeTickReceiver()
    private val channelListener = ChannelListenerImpl()
    private val programListener = ProgramListenerImpl()

    /**
     * The last view reported to onRequestChildFocus. Its tag decides how the old and new items are
     * repainted on the next focus move.
     */
    private var focusedView: View? = null
    /**
     * The programme drawn in bold in the programme grid. It is recomputed by every
     * setupProgramsGrid call.
     */
    private var playingProgram: Program? = null
    private var selectedCategory: ChannelCategory? = null
    private var selectedChannel: Channel? = null

    companion object {
        /**
         * Counts calendar-day boundaries between the two dates, not 24-hour spans. Mon 23:50 to
         * Tue 00:10 gives 1, and the reverse order gives -1. The loops give up and return 0 once
         * the gap passes ten days in either direction.
         */
        fun daysBetween(startDate: Date, endDate: Date): Int {
            val startDay =
                startOfDay(startDate)
            val endDay = startOfDay(
                endDate
            )
            // Both values are midnight in the default time zone, so stepping one day at a time
            // lands exactly on endDay when the dates are within range.
            return if (startDay.before(endDay)) {
                var startPeriod = 0
                while (startDay.before(endDay)) {
                    startDay.add(Calendar.DATE, 1)
                    startPeriod++
                    if (startPeriod > 10) {
                        return 0
                    }
                }
                startPeriod
            } else if (startDay.after(endDay)) {
                var endPeriod = 0
                while (startDay.after(endDay)) {
                    startDay.add(Calendar.DATE, -1)
                    endPeriod--
                    if (endPeriod < -10) {
                        return 0
                    }
                }
                endPeriod
            } else {
                0
            }
        }

        /**
         * Returns a new Calendar set to local midnight of the given date. daysBetween changes this
         * Calendar, so each call needs its own instance.
         */
        fun startOfDay(date: Date): Calendar {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar
        }

        /**
         * Fields are assigned directly on the new instance instead of through arguments. Category
         * and channel start out as both the current and the selected values.
         */
        fun newInstance(
            category: ChannelCategory?,
            channel: Channel?,
            program: Program?,
            playbackType: TvViewModel.PlaybackMode,
            epgListener: EpgListener
        ): EpgDialogFragment {
            val dialog = EpgDialogFragment()
            dialog.currentCategory = category
            dialog.currentChannel = channel
            dialog.selectedProgram = program

            dialog.selectedCategory = category
            dialog.selectedChannel = channel

            dialog.epgListener = epgListener
            dialog.playbackType = playbackType

            return dialog
        }

        /**
         * Both bounds are strict, so a programme whose start equals the current instant is not yet
         * counted as airing.
         */
        fun isAiring(program: Program): Boolean {
            val now = Date()
            return program.start.before(now) && program.stop.after(now)
        }
    }

    /**
     * onProgramClick asks for a specific programme, as used for archive and future items.
     * onChannelClick asks for a channel to be played live.
     */
    interface EpgListener {
        fun onProgramClick(category: ChannelCategory, channel: Channel, program: Program)
        fun onChannelClick(category: ChannelCategory, channel: Channel)
    }

    override fun getTheme() = R.style.FullScreenDialogStyle

    /**
     * The layout is inflated without a parent, and the root becomes the dialog's content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GuidedBrowseBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * Pending debounced runnables are dropped before the binding is cleared, so they cannot run
     * against a destroyed view.
     */
    override fun onDestroyView() {
        channelHandler.removeCallbacksAndMessages(null)
        categoryHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Time-tick broadcasts can only be received by a receiver registered in code like this,
        // and the system sends them once a minute.
        requireContext().registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun onPause() {
        requireContext().unregisterReceiver(timeTickReceiver)
        super.onPause()
    }

    /**
     * The order matters: focus listeners and both grids are set up first, and the channel grid
     * receives focus only after a 300 ms delay.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once and stored in screenWidth.
        screenWidth = requireContext().resources.displayMetrics.widthPixels

        fadeInAnimation = AlphaAnimation(0f, 1f).apply { duration = 250 }
        fadeOutAnimation = AlphaAnimation(1f, 0f).apply { duration = 250 }

        // A click on the container outside the grids closes the dialog.
        getBinding().containerLayout.setOnClickListener { dismiss() }
        setupFocusListeners()

        setupCategoriesGrid()
        setupChannelsGrid()

        // This one-off handler is not cleared in onDestroyView, so the runnable checks binding
        // itself. focusChannelGrid also starts the first programme load.
        Handler(Looper.getMainLooper()).postDelayed({
            if (binding != null) focusChannelGrid()
        }, 300)
    }

    /**
     * Wires the custom container's focus-search and child-focus hooks. Together they decide which
     * grid receives D-pad focus and how focused items are highlighted.
     */
    private fun setupFocusListeners() {
        // Each branch returns the grid that should take focus and updates focusArea to match.
        // Returning the focused view unchanged leaves focus handling to the default search.
        getBinding().containerLayout.setOnFocusSearchListener { focused, direction ->
            Logger2.log("FocusSearch")
            // Moving right from categories is ignored while a category change is still pending.
            // When it goes through, the programme grid fades back in.
            if (direction == View.FOCUS_RIGHT &&  focusArea == FocusArea.CAT && categoryFocusEnabled) {
                focusArea = FocusArea.CHANNEL
                getBinding().gridPrograms.fadeIn()
                return@setOnFocusSearchListener getBinding().gridChannels
            }

            // Moving right from channels needs the programmes for the current channel to be
            // rendered and the programme grid to be visible.
            if (direction == View.FOCUS_RIGHT &&  focusArea == FocusArea.CHANNEL && programFocusEnabled && getBinding().gridPrograms.isVisible) {
                focusArea = FocusArea.PROGRAM
                return@setOnFocusSearchListener getBinding().gridPrograms
            }

            if (direction == View.FOCUS_LEFT &&  focusArea == FocusArea.PROGRAM) {
                focusArea = FocusArea.CHANNEL
                return@setOnFocusSearchListener getBinding().gridChannels
            }

            // Moving back to categories hides the programme grid, the loading spinner and the
            // empty hint. onProgramsLoaded then keeps the grid hidden because focusArea is CAT.
            if (direction == View.FOCUS_LEFT &&  focusArea == FocusArea.CHANNEL) {
                focusArea = FocusArea.CAT
                hideNoProgramHint()
                stopLoading()
                getBinding().gridPrograms.fadeOut()
                return@setOnFocusSearchListener getBinding().primaryGrid
            }

            return@setOnFocusSearchListener focused
        }
        // When focus enters the container as a whole, it is sent to the channel grid.
        getBinding().containerLayout.setOnChildFocusListener(object: BrowseConstraingLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                return getBinding().gridChannels.requestFocus(direction, previouslyFocusedRect)
            }

            // Repaints backgrounds according to the tags of the previous and new focused items. A
            // category gets a stroke gradient, a channel card gets the alternate gradient, and the
            // channel being left keeps a playing or selected background depending on where focus
            // went.
            override fun onRequestChildFocus(oldFocus: View?, focused: View?) {
                Logger2.log("onRequestChildFocus oldFocus ${focusedView?.tag}, focused ${focused?.tag}")
                if (focusedView?.tag == "item_epg_category" && focused?.tag == "item_epg_category") {
                    Logger2.log("1")
                    focusedView?.setBackgroundResource(0)
                    focused?.background = DrawableFactory.createStrokeGradientDrawable(ThemeConfig.getPrimaryColor(), requireContext())
                } else if (focusedView?.tag == "item_epg_category" && focused?.tag == "epg_channel_card") {
                    Logger2.log("2")
                    focusedView?.setBackgroundResource(R.drawable.bg_channel_item)
                    focused?.background = DrawableFactory.createStrokeGradientDrawableAlt(ThemeConfig.getPrimaryColor(), requireContext())
                } else if (focusedView?.tag == "epg_channel_card" && focused?.tag == "epg_channel_card") {
                    focusedView?.setBackgroundResource(R.drawable.bg_channel_item_playing)
                    focused?.background = DrawableFactory.createStrokeGradientDrawableAlt(ThemeConfig.getPrimaryColor(), requireContext())
                } else if (focusedView?.tag == "epg_channel_card" && focused?.tag == "item_epg_category") {
                    focusedView?.setBackgroundResource(R.drawable.bg_channel_item_playing)
                    focused?.background = DrawableFactory.createStrokeGradientDrawable(ThemeConfig.getPrimaryColor(), requireContext())
                } else if (focusedView?.tag == "epg_channel_card" && focused?.tag == "epg_program_card") {
                    focusedView?.setBackgroundResource(R.drawable.bg_channel_item_selected)
                } else if (focusedView?.tag == "epg_program_card" && focused?.tag == "epg_channel_card") {
                    focused?.background = DrawableFactory.createStrokeGradientDrawableAlt(ThemeConfig.getPrimaryColor(), requireContext())
                }

                // Stored for the next focus move even when no branch matched, so the following
                // transition compares against this view.
                focusedView = focused

            }
        })
    }

    /**
     * The adapter callback runs on both focus and click. Repeated calls for the category that is
     * already selected do nothing.
     */
    private fun setupCategoriesGrid() {
        val allCategories = viewModel.getCategories().toMutableList()
        Logger2.log("setupCategoriesGrid ${allCategories.size}")
        // A new category is debounced by 500 ms, and each newer selection cancels the pending one.
        // After the delay the channel grid fades out for 100 ms, is rebuilt for the new category,
        // fades back in, and right navigation is allowed again.
        getBinding().primaryGrid.adapter = CategoryAdapter(allCategories, viewModel, ThemeConfig.getPrimaryColor()) { category ->
            if (category != selectedCategory) {
                Logger2.log("select cat ${category.name}")
                categoryFocusEnabled = false
                selectedCategory = category

                categoryHandler.removeCallbacksAndMessages(null)
                categoryHandler.postDelayed({
                    getBinding().gridChannels.fadeOut(100) {
                        setupChannelsGrid()
                        getBinding().gridChannels.fadeIn(200)
                        categoryFocusEnabled = true
                        // The emptyFav view appears only for the category whose id is 90000+2, and
                        // only when the view model's favourites list is empty.
                        if (category.id == (90000+2).toLong() && viewModel.getFavorites().isEmpty()) {
                            getBinding().emptyFav.fadeIn()
                        } else {
                            getBinding().emptyFav.hideGone()
                        }
                    }
                }, 500)
            }
        }

        // Restores the position of the opening category. The elvis binds before the equality, so a
        // null currentCategory matches the category with id 0.
        for (i in allCategories.indices) {
            if (allCategories[i].id == currentCategory?.id ?: 0L) {
                getBinding().primaryGrid.selectedPosition = i
            }
        }
    }

    /**
     * Builds the channel grid for selectedCategory. It closes the dialog when either the selected
     * or the opening category is missing.
     */
    private fun setupChannelsGrid() {
        val category = selectedCategory
        if (category == null || currentCategory == null) {
            Logger2.log("setupChannelsGrid selected ${selectedCategory == null} or current cat ${currentCategory == null} is null ")
            dismiss()
            return
        }
        Logger2.log("setupChannelsGrid: selected ${selectedChannel?.name}, cur ${currentChannel?.name}")

        // Item 0 is always a header carrying the category name, so each channel's grid position is
        // its index in the category plus one.
        val allChannels: MutableList<EpgChannelItem> = mutableListOf()
        val channels = viewModel.getChannels(selectedCategory!!)
        allChannels.add(EpgChannelItem(0, selectedCategory!!.name, null))
        for (i in channels.indices) {
            allChannels.add(EpgChannelItem(1, selectedCategory!!.name, channels[i]))
        }

        getBinding().gridChannels.adapter = ChannelAdapter(allChannels, viewModel, ThemeConfig.getPrimaryColor(), channelListener)

        // Uses data-class equality to find the card equal to (1, category name, selectedChannel).
        // If the channel is not in this category, indexOf gives -1.
        getBinding().gridChannels.selectedPosition = allChannels.indexOf(EpgChannelItem(1, selectedCategory!!.name, selectedChannel ?: null))
    }


    /**
     * Turns programs into a flat list with a day-divider item inserted whenever the day label
     * changes. Programmes are expected in start order, because a day that shows up again later
     * gets a second divider.
     */
    private fun setupProgramsGrid() {
        Logger2.log("setupProgramsGrid ${programs.size}")
        val list = mutableListOf<EpgProgramItem>()

        val twoDaysBeforeDay = getString(R.string.date_diff_2days_before)
        val yesterdayDay = getString(R.string.date_diff_yesterday)
        val todayDay = getString(R.string.date_diff_today)
        val tomorrowDay = getString(R.string.date_diff_tomorrow)
        val twoDaysAfterDay = getString(R.string.date_diff_2days_after)

        val now = Date()

        // Starts as a value that no label equals, so the first programme always gets a divider.
        var currentDate: String? = ""
        for (program in programs) {
            val timeMs = program.start.time
            // Measured from today to the programme's start. With now on Tue 10:00, a programme at
            // Mon 23:00 gives -1 and is labelled yesterday.
            val diffDays = daysBetween(now, program.start)

            // Only -1, 0 and 1 get relative words. Any other difference is shown as a localized
            // date.
            val programDate = when(diffDays) {
                -1 -> yesterdayDay
                0 -> todayDay
                1 -> tomorrowDay
                else -> DateUtils.formatDateTime(context, timeMs, DateUtils.FORMAT_SHOW_DATE)
            }
            if (programDate != currentDate) {
                currentDate = programDate

                list.add(EpgProgramItem(0, null, programDate))
            }
            list.add(EpgProgramItem(1, program, null))
        }

        Logger2.log("setupProgramsGrid 1")

        // If the highlighted programme belongs to the opening channel, it is the one marked as
        // playing. Otherwise the view model's current programme for that channel is used.
        playingProgram = if (selectedProgram?.channelId == currentChannel?.id) selectedProgram else viewModel.getCurrentProgram(currentChannel)

        Logger2.log("setupProgramsGrid 2")

        // hasFuture is read from the selected channel. onProgramsLoaded sets it from the same
        // programme list just before this call.
        val adapter = ProgramAdapter(list, playingProgram, programListener, ThemeConfig.getPrimaryColor(), selectedChannel?.hasFuture ?: false)
        getBinding().gridPrograms.adapter = adapter

        Logger2.log("setupProgramsGrid 3")
        // Selection prefers the highlighted programme. If that is not in the list, it falls back
        // to the selected channel's airing programme, matched by data-class equality on
        // EpgProgramItem.
        val selectedItemIndex = list.indexOf(EpgProgramItem(1, selectedProgram, null))
        val pos: Int = if (selectedItemIndex == -1) {
            list.indexOf(EpgProgramItem(1, viewModel.getCurrentProgram(selectedChannel), null))
        } else selectedItemIndex
        getBinding().gridPrograms.setSelectedPosition(pos)

        Logger2.log("setupProgramsGrid 4")
        // Rendering this channel's programmes allows moving right into them again.
        programFocusEnabled = true
    }

    /**
     * Shows the loading spinner and hides the programme grid, then starts an asynchronous load
     * whose result comes back through onProgramsLoaded or onProgramsFailed.
     */
    private fun loadProgramsForSelectedChannel() {
        Logger2.log("loadProgramsForSelectedChannelChannel ${selectedChannel?.name}")
        if (selectedChannel == null) {
            return
        }
        startLoading()
        // Tied to the fragment lifecycle scope, so the coroutine is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.loadPrograms(selectedChannel!!, this@EpgDialogFragment)
        }
    }

    /**
     * Results for a channel other than the currently selected one are dropped, so only the most
     * recent selection is rendered.
     */
    override fun onProgramsLoaded(programs: List<Program>, forChannel: Channel) {
        Logger2.log("onProgram; selectedChannel ${selectedChannel?.name}, forChannel ${forChannel.name}, programsSize ${programs.size}")
        // A null selectedChannel is compared as -1. The binding and lifecycle checks stop a late
        // result from touching a destroyed view.
        if ((selectedChannel?.id ?: -1) != forChannel.id || binding == null || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        if (selectedChannel != null && selectedChannel!!.id == forChannel.id) {
            selectedChannel!!.setHasFuture(programs)
        }
        // Stored before the rebuild because setupProgramsGrid and later time ticks read the field.
        this.programs = programs
        setupProgramsGrid()

        hideNoProgramHint()
        stopLoading()
        // While categories have focus, the programmes stay hidden until the user moves right
        // again.
        if (focusArea != FocusArea.CAT) {
            getBinding().gridPrograms.fadeIn()
        }
    }

    override fun onProgramsFailed(forChannel: Channel) {
        // Failures are reported only for selectedChannel. A null selectedChannel is compared as -2.
        if (forChannel.id != selectedChannel?.id ?: -2) {
            return
        }
        Logger2.log("onProgramFailed")
        showNoProgramHint()
    }

    /**
     * Cross-fades to the spinner. The stale programme grid and the hint are hidden so the previous
     * channel's data is not shown during the load.
     */
    private fun startLoading() {
        Logger2.log("startLoading")
        getBinding().progressBar.fadeIn()
        getBinding().gridPrograms.fadeOut()
        getBinding().noProgramHint.fadeOut()
    }

    private fun stopLoading() {
        Logger2.log("stopLoading")
        getBinding().progressBar.fadeOut()
    }

    /**
     * Replaces both the spinner and the programme grid with the no-programmes message.
     */
    private fun showNoProgramHint() {
        Logger2.log("showNoProgramHint")
        getBinding().noProgramHint.fadeIn()
        getBinding().progressBar.fadeOut()
        getBinding().gridPrograms.fadeOut()
    }

    private fun hideNoProgramHint() {
        Logger2.log("hideNoProgramHint")
        getBinding().noProgramHint.fadeOut()
    }

    /**
     * Focuses the channel grid and gives the selected channel card the alternate stroke. The card
     * is found only if its view holder is already laid out; otherwise no background is set. Then
     * it loads that channel's programmes.
     */
    private fun focusChannelGrid() {
        Logger2.log("binding.gridChannels.requestFocus()")
        getBinding().gridChannels.requestFocus()
        val v = getBinding().gridChannels.findViewHolderForAdapterPosition(getBinding().gridChannels.selectedPosition)?.itemView
        v?.background = DrawableFactory.createStrokeGradientDrawableAlt(ThemeConfig.getPrimaryColor(), requireContext())

        loadProgramsForSelectedChannel()
    }

    /**
     * Refreshes the programme grid every minute so the live marker and progress bars follow the
     * clock.
     */
    private inner class TimeTickReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                Intent.ACTION_TIME_TICK -> {
                    Logger2.log("ACTION_TIME_TICK")
                    // Outside AIR mode the tick is ignored.
                    if (playbackType == TvViewModel.PlaybackMode.AIR) {
                        val airProgram = viewModel.getCurrentProgram(selectedChannel)
                        Logger2.log("airProgram ${airProgram?.id} ${airProgram?.title}; curProgram ${playingProgram?.id} ${playingProgram?.title}")
                        // Only a highlight on the opening channel moves to the new airing
                        // programme, so a highlight the user picked on another channel stays in
                        // place.
                        if (selectedProgram?.channelId == currentChannel?.id) {
                            selectedProgram = airProgram
                        }
                        // Rebuilds from the stored programs list without reloading it.
                        setupProgramsGrid()
                    }
                }
            }
        }

    }

    /**
     * Focus on a channel card changes the selection and triggers a debounced load. A click opens
     * that channel and closes the guide.
     */
    private inner  class ChannelListenerImpl : ChannelAdapter.ChannelListener {
        override fun onChannelClicked(channel: Channel) {
            Logger2.log("onChennelClicked ${channel.name}")
            epgListener?.onChannelClick(selectedCategory!!, channel)
            dismiss()
        }

        override fun onChannelSelected(channel: Channel) {
            Logger2.log("onChennelSelected ${channel.name}")
            // Refocusing the selected channel does not start a second load.
            if (selectedChannel == channel) {
                return
            }
            selectedChannel = channel
            programFocusEnabled = false
            // Each new selection cancels the pending load, so fast scrolling loads only the
            // channel where focus stops, 500 ms after the last move.
            channelHandler.removeCallbacksAndMessages(null)
            channelHandler.postDelayed({
                loadProgramsForSelectedChannel()
            }, 500)

        }

    }

    /**
     * Maps a programme click to an action based on the time and the archive flag.
     */
    private inner class ProgramListenerImpl : ProgramAdapter.ProgramListener {
        override fun onProgramClicked(program: Program) {
            Logger2.log("onProgramClicked ${program.title}")
            val now = Date()
            // An airing programme opens the selected channel live, the same as a channel click.
            // The dialog closes first.
            if (isAiring(program)) {
                dismiss()
                if (selectedChannel != null && selectedCategory != null) {
                    epgListener?.onChannelClick(selectedCategory!!, selectedChannel!!)
                }
            } else if (program.isHasArchive) {
                // A past programme with the archive flag is always playable. A future one is
                // playable only when the channel reports future programmes. Any other click does
                // nothing and leaves the dialog open.
                if (program.start.before(now) || (program.start.after(now) && selectedChannel?.hasFuture == true)) {
                    dismiss()
                    epgListener?.onProgramClick(selectedCategory!!, selectedChannel!!, program)
                }
            }
        }

        override fun onProgramSelected(program: Program) {
            Logger2.log("onProgramSelected ${program.title}")
        }
    }

    /**
     * Shows EpgChannelItem rows, with view type 0 for the category header and 1 for a channel
     * card.
     */
    private class ChannelAdapter(private val list: List<EpgChannelItem>,
                         private val viewModel: TvViewModel,
                         private val color: Int?,
                         private val listener: ChannelListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        interface ChannelListener {
            fun onChannelClicked(channel: Channel)
            fun onChannelSelected(channel: Channel)
        }

        override fun getItemCount(): Int = list.size

        /**
         * The item's type field is used directly as the view type, so it must be 0 or 1 to match
         * onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int = list[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epg_channel_header, parent, false)
                return ChannelHeaderViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.epg_channel_card, parent, false)
                return ChannelViewHolder(view, viewModel, listener, color)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ChannelViewHolder) {
                // Card items must carry a non-null channel and header items a non-null catName, or
                // these assertions throw.
                val channel = list[position].channel!!
                holder.bind(channel)
            } else if (holder is ChannelHeaderViewHolder) {
                holder.bindName(list[position].catName!!)
            }
        }

        /**
         * Binds one channel card and forwards its focus and click events to the fragment's
         * ChannelListener.
         */
        class ChannelViewHolder(
            itemView: View,
            private val viewModel: TvViewModel,
            private val listener: ChannelListener,
            private val color: Int?) : RecyclerView.ViewHolder(itemView) {

            fun bind(channel: Channel) {
                // With no theme color, the background from the layout stays as it is.
                if (color != null) {
                    itemView.background = DrawableFactory.createInsetStrokeSelector(color, itemView.context)
                }
                val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
                val tvName = itemView.findViewById<TextView>(R.id.tvChannelName)
                val tvCurrentProgram = itemView.findViewById<TextView>(R.id.tvCurProgram)
                val tvNumber = itemView.findViewById<TextView>(R.id.tvNumber)

                // A channel without an image clears any pending Glide request on the reused
                // ImageView before it sets the default icon, so an older load cannot replace it.
                if (channel.image != null) {
                    Glide.with(itemView.context)
                        .load(channel.image)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_channel)
                        .error(R.drawable.ic_channel)
                        .fallback(R.drawable.ic_channel)
                        .into(ivIcon)
                } else {
                    Glide.with(itemView.context).clear(ivIcon)
                    ivIcon.setImageResource(R.drawable.ic_channel)
                }

                tvName.text = channel.name
                // The line for the current programme is hidden when the view model has no airing
                // programme for the channel.
                val curProgram = viewModel.getCurrentProgram(channel)
                if (curProgram != null) {
                    tvCurrentProgram.visibility = View.VISIBLE
                    tvCurrentProgram.text = curProgram.title
                } else {
                    tvCurrentProgram.visibility = View.GONE
                    tvCurrentProgram.text = ""
                }

                // A number of zero or less shows as blank.
                tvNumber.text = if (channel.number > 0) channel.number.toString() else ""

                // The lock icon is shown for channels the user cannot access.
                itemView.findViewById<ImageView>(R.id.ivLock).visibility = if (!channel.isUserAvailable) View.VISIBLE else View.GONE

                // Only focus gain is reported, and that drives the debounced programme load in the
                // fragment.
                itemView.setOnFocusChangeListener { _, isFocused ->
                    if (isFocused) {
                        listener.onChannelSelected(channel)
                    }
                }
                itemView.setOnClickListener {
                    listener.onChannelClicked(channel)
                }
            }
        }

        class ChannelHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindName(name: String) {
                itemView.findViewById<TextView>(R.id.tvName).text = name
            }
        }
    }

    /**
     * Shows EpgProgramItem rows, with view type 0 for a day divider and 1 for a programme card.
     * playingProgram and hasFuture are shared by every card.
     */
    class ProgramAdapter(
        private val list: List<EpgProgramItem>,
        private val playingProgram: Program?,
        private val listener: ProgramListener,
        private val color: Int?,
        private val hasFuture: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        interface ProgramListener {
            fun onProgramSelected(program: Program)
            fun onProgramClicked(program: Program)
        }

        override fun getItemCount(): Int = list.size

        /**
         * As in the channel adapter, each item's type must be 0 or 1.
         */
        override fun getItemViewType(position: Int): Int = list[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epg_program_header, parent, false)
                return ProgramHeaderViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.epg_program_card, parent, false)
                // Each card gets the same playing programme and hasFuture flag, so a change to
                // either needs a new adapter, as setupProgramsGrid creates.
                return ProgramViewHolder(view, playingProgram, listener, color, hasFuture)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ProgramViewHolder) {
                val program = list[position].program!!
                holder.bind(program)
            } else if (holder is ProgramHeaderViewHolder) {
                holder.bindDivider(list[position].divider!!)
            }
        }

        class ProgramHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindDivider(key: String) {
                itemView.findViewById<TextView>(R.id.tvTitle).text = key
            }
        }

        /**
         * Renders one programme in one of three states compared with the current time: finished,
         * airing, or upcoming.
         */
        class ProgramViewHolder(
            itemView: View,
            private val playingProgram: Program?,
            private val listener: ProgramListener,
            private val color: Int?,
            private val hasFuture: Boolean) : RecyclerView.ViewHolder(itemView) {

            /**
             * All views are reset on every bind, so a recycled card does not keep another
             * programme's icon, progress or highlight.
             */
            fun bind(program: Program) {
                if (color != null) {
                    itemView.background = DrawableFactory.createStrokeSelectorAlt(color, itemView.context)
                }
                val ivIcon = itemView.findViewById<ImageView>(R.id.ivPlayback)
                val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
                val tvName = itemView.findViewById<TextView>(R.id.tvTitle)
                val program_progress = itemView.findViewById<SeekBar>(R.id.program_progress)

                program_progress.setProgressColor(Color.WHITE)

                // Start time in the device's 12- or 24-hour format.
                tvTime.text = DateFormat.getTimeFormat(itemView.context).format(program.start)

                tvName.text = program.title
                // Past and future archived programmes show a record icon whose variant depends on
                // whether the channel has future programmes.
                val icon = if (hasFuture) R.drawable.ic_record_on else R.drawable.ic_record_off
                val now = Date()
                // A finished programme shows the record icon only if it has an archive, and never
                // shows progress.
                if (program.stop.before(now)) {
                    if (program.isHasArchive) {
                        ivIcon.visibility = View.VISIBLE
                        ivIcon.setImageResource(icon)
                    } else {
                        ivIcon.visibility = View.INVISIBLE
                    }
                    program_progress.hideGone()
                } else if (program.start.before(now) && program.stop.after(now)) {
                    Logger2.log("now: ${program.title}, now $now, ${program.start} - ${program.stop}")
                    ivIcon.visibility = View.VISIBLE
                    ivIcon.setImageResource(R.drawable.ic_play)

                    // For an airing programme, progress is the number of milliseconds since its
                    // start, set against the programme's duration as the maximum.
                    program_progress.max = (program.duration).toInt()
                    program_progress.progress = (now.time - program.start.time).toInt()
                    program_progress.showView()
                } else {
                    if (program.isHasArchive) {
                        ivIcon.setImageResource(icon)
                        ivIcon.showView()
                    } else {
                        ivIcon.hideInvisible()
                    }
                    program_progress.hideGone()
                }

                // Matching is by id, so a copy of the playing programme is still shown in bold and
                // the theme color.
                if (playingProgram != null && program.id == playingProgram.id) {
                    tvName.setTypeface(null, Typeface.BOLD)
                    tvName.setTextColor(ThemeConfig.getPrimaryColor())
                } else {
                    tvName.setTypeface(null, Typeface.NORMAL)
                    tvName.setTextColor(Color.WHITE)
                }

                // Selection events are forwarded, but the fragment only logs them.
                itemView.setOnFocusChangeListener { _, isFocused ->
                    if (isFocused) {
                        listener.onProgramSelected(program)
                    }
                }
                itemView.setOnClickListener {
                    listener.onProgramClicked(program)
                }
            }
        }
    }

    /**
     * Shows category rows. A click or a focus gain on a row both call onCatSelected.
     */
    private class CategoryAdapter(
        private val list: List<ChannelCategory>,
        private val viewModel: TvViewModel,
        private val color: Int?,
        private val onCatSelected: (cat: ChannelCategory) -> Unit) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_epg_category, parent, false)
            return CategoryViewHolder(view, viewModel, onCatSelected, color)
        }

        /**
         * Binds the category name and its channel count from the view model.
         */
        class CategoryViewHolder(
            itemView: View,
            private val viewModel: TvViewModel,
            private val onCatSelected: (cat: ChannelCategory) -> Unit,
            private val color: Int?) : RecyclerView.ViewHolder(itemView) {

            fun bind(item: ChannelCategory) {
                if (color != null) {
                    itemView.background = DrawableFactory.createStrokeSelectorAlt(color, itemView.context)
                }
                // Click and focus call the same callback, so a D-pad move alone selects a
                // category, and the fragment's equality check absorbs the duplicate call.
                itemView.setOnClickListener {
                    onCatSelected(item)
                }
                itemView.setOnFocusChangeListener { _, isFocused ->
                    if (isFocused) {
                        onCatSelected(item)
                    }
                }

                itemView.findViewById<TextView>(R.id.tvName).text = item.name
                // The count is asked from the view model on each bind.
                itemView.findViewById<TextView>(R.id.tvChannelsCount).text = viewModel.getChannelCount(item).toString()
            }
        }

    }

    // type: 0 - category header, 1 - channel card
    data class EpgChannelItem(
        val type: Int,
        val catName: String?,
        val channel: Channel?
    )

    // type: 0 - day divider, 1 - program card
    data class EpgProgramItem(
        val type: Int,
        val program: Program?,
        val divider: String?
    )
}
