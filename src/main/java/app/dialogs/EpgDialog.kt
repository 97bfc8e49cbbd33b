/*
 * Shows a TV programme guide dialog with three columns: a category title cycled with D-pad left
 * and right, the channel list for that category, and the programme list for the chosen channel,
 * plus an exit image. The caller sets the starting category, channels, channel, programme and
 * callbacks through create, and onViewCreated builds each column from that state. Focusing a
 * channel updates selectedChannel and starts a programme fetch after a short delay. Each fetch's
 * listener writes programs and rebuilds the programme list with day headers, and programme or
 * channel clicks are passed on to the EpgListener.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import app.binding.MaterialGridBinding
import logging.Logger2
import app.repository2.ChannelListener
import app.ui.drawable.DrawableFactory
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.hideInvisible
import app.ui.drawable.isVisible
import app.ui.drawable.showView
import com.bumptech.glide.Glide
import java.util.Date
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.models.Program
import ua.lormelor.common.viewmodels.TvViewModel

class EpgDialog : DialogFragment() {
    private var selectedCategory: ChannelCategory? = null
    private var categoryChannels: List<Channel>? = null
    private var selectedChannel: Channel? = null
    private var programs: List<Program>? = null
    private var selectedProgram: Program? = null
    /**
     * Receives channel clicks and programme clicks. It may be null, and each call site checks it
     * before use.
     */
    private var epgListener: EpgDialogFragment.EpgListener? = null
    private var onDismissCallback: (() -> Unit)? = null

    private var binding: MaterialGridBinding? = null
    /**
     * Shared by the delayed programme fetch and the posted focus request. Each
     * removeCallbacksAndMessages(null) call clears every pending runnable at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts fetches. Each listener keeps the value it was created with, so only the newest fetch
     * may change programs or hide the spinner.
     */
    private var programRequest = 0

    private val viewModel: TvViewModel by activityViewModels()

    /**
     * Throws if called before onCreateView or after onDestroyView. Callbacks that can run after
     * the view is gone check binding for null first.
     */
    private fun requireBinding(): MaterialGridBinding = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), R.style.CustomDialog) {
            /**
             * Back moves focus one column to the left: programme list to channel list, then
             * channel list to title. It dismisses only when neither list has focus.
             */
            override fun onBackPressed() {
                if (requireBinding().secondaryList.hasFocus()) {
                    requireBinding().list.requestFocus()
                    return
                }
                if (requireBinding().list.hasFocus()) {
                    requireBinding().title.requestFocus()
                    return
                }
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = MaterialGridBinding.inflate(inflater)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Pending delayed fetches must be removed before binding is nulled. Otherwise their
        // runnables would call requireBinding on a null binding.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismiss handling, so the caller sees the dialog already
        // dismissed.
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().title.background = DrawableFactory.createStrokeSelectorFifth(
            ThemeConfig.getPrimaryColor(),
            requireContext(),
        )
        requireBinding().title.setTextColor(ThemeConfig.getPrimaryColor())
        // In Leanback grid views, -1 turns off percent-based item alignment, so items align by the
        // zero pixel offset alone.
        requireBinding().secondaryList.setItemAlignmentOffsetPercent(-1.0f)
        requireBinding().secondaryList.setItemAlignmentOffset(0)

        val exitImageView = requireBinding().image
        exitImageView.setOnClickListener { this@EpgDialog.dismiss() }
        // Tints the exit icon one colour while it has focus and another colour otherwise.
        exitImageView.setOnFocusChangeListener { v, b ->
            exitImageView.setColorFilter(if (b) -0x1000000 else 0xFFFFFFFF.toInt())
        }
        viewModel.getSelectedProgramLiveData().observe(viewLifecycleOwner, object : Observer<Program?> {
            override fun onChanged(value: Program?) {
                // Ignores null values and programmes with the same id, so a repeated post does not
                // rebuild the list. A different programme becomes the highlighted one.
                if ((value?.id != selectedProgram?.id) && value != null) {
                    selectedProgram = value
                    setupProgramList()
                }
            }
        })
        setupCategoryTitle()
        setupChannelList()
        loadPrograms()
        setupFocusSearch()
        // Focus is requested after layout. binding is read with ?. because the view may be
        // destroyed before the post runs.
        requireBinding().list.post {
            binding?.list?.requestFocus()
        }
    }

    /**
     * Does nothing when no channel is selected. Example: focusing channel A and then channel B
     * gives requests 1 and 2, so A's late answer finds 1 != 2 and is dropped while B's spinner
     * stays up.
     */
    private fun loadPrograms() {
        val channel = selectedChannel ?: return
        val request = ++programRequest
        setLoading(true)
        val listener: ChannelListener = object : ChannelListener {
            override fun onProgramFailed(forChannel: Channel) {
                System.out.println("my_debug: onProgramFailed")
                // The fetch runs in the fragment's scope, which can outlive the view, so a result
                // may arrive after onDestroyView.
                if (binding == null) {
                    return
                }
                // Results of a fetch superseded by a later one are dropped, and the spinner is
                // left to the later fetch.
                if (request != programRequest) {
                    return
                }
                setLoading(false)
                // Compares the whole channel here, while the success path compares ids. An error
                // for another channel only hides the spinner.
                if (forChannel == channel) {
                    programs = emptyList()
                    setupProgramList()
                }
            }

            override fun onChannelsUpdated(programs: List<Program>, forChannel: Channel) {
                if (binding == null || request != programRequest) {
                    return
                }
                if (forChannel.id == channel.id) {
                    this@EpgDialog.programs = programs
                    // Marks the channel with the fetched list. setupProgramList later reads
                    // hasFuture from it and passes that to the programme adapter.
                    channel.setHasFuture(programs)
                    setupProgramList()
                }
                // Runs even when the result belongs to a different channel, so the current request
                // never leaves the spinner showing.
                setLoading(false)
            }
        }
        // fetchPrograms reports back only through the listener; its return value is not used.
        lifecycleScope.launch {
            viewModel.fetchPrograms(channel, listener)
        }
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            requireBinding().progressBar.fadeIn()
        } else {
            requireBinding().progressBar.fadeOut()
        }
        // The programme list is disabled while a fetch is running and enabled again when it ends.
        requireBinding().secondaryList.setEnabled(!loading)
    }

    /**
     * Returns without touching the list when there is no category. Every call builds a new
     * adapter, so the highlighted row is whatever selectedChannel is at that moment.
     */
    private fun setupChannelList() {
        val category = selectedCategory ?: return
        val channels = categoryChannels ?: emptyList()
        val highlightColor = ThemeConfig.getPrimaryColor()
        requireBinding().list.setAdapter(
            ChannelAdapter(
                channels,
                selectedChannel,
                highlightColor,
                { channel ->
                    if (channel != this.selectedChannel) {
                        // Debounces channel focus. Scrolling quickly through five channels cancels
                        // the first four fetches and loads only the one that stays focused for 300
                        // ms.
                        handler.removeCallbacksAndMessages(null)
                        this.selectedChannel = channel
                        handler.postDelayed({
                            loadPrograms()
                            // Focus is returned to the channel list only if it moved elsewhere
                            // while the fetch was waiting.
                            if (!requireBinding().list.hasFocus()) {
                                requireBinding().list.requestFocus()
                            }
                        }, 300)
                    }
                },
                { channel ->
                    selectedChannel = channel
                    // Rebuilds the adapter so the clicked channel becomes the fully opaque one,
                    // then tells the listener.
                    setupChannelList()
                    epgListener?.onChannelClick(category, channel)
                },
            ))
        // When categoryChannels is null the position is 0. A channel missing from the list gives
        // -1, which also becomes 0.
        val position = categoryChannels?.indexOf(selectedChannel) ?: 0
        requireBinding().list.setSelectedPosition(if (position != -1) position else 0)
        // An empty favourites category shows a hint instead of the channel list
        if (channels.isEmpty() && category.id == 90002L) {
            requireBinding().emptyFav.showView()
            // Pointing the title's down focus at itself keeps D-pad down on the title while the
            // hint is shown.
            requireBinding().title.setNextFocusDownId(requireBinding().title.id)
            return
        } else {
            requireBinding().emptyFav.hideGone()
            requireBinding().title.setNextFocusDownId(requireBinding().list.id)
        }
    }

    private fun setupCategoryTitle() {
        // The category list is copied once here, so the left and right keys step through the
        // categories as they were at setup.
        val categoryList = viewModel.getCategories().toList()
        requireBinding().title.setText(selectedCategory?.name)
        requireBinding().title.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Moving focus to the title cancels a channel fetch that has not started yet.
                handler.removeCallbacksAndMessages(null)
            }
        }
        // Every key-down that reaches the title is consumed by the true at the end, including keys
        // with no branch here. Key-up events are passed on.
        requireBinding().title.setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            when (keyCode) {
                KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> dismiss()
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!requireBinding().emptyFav.isVisible) {
                        requireBinding().list.requestFocus()
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // If selectedCategory is not in the list, the index is -1 and left does
                    // nothing.
                    val index = categoryList.indexOf(selectedCategory)
                    if (index > 0) {
                        selectedCategory = categoryList.get(index - 1)
                        // Changing category keeps selectedChannel and the loaded programmes. If
                        // that channel is absent from the new list, the list selects row 0.
                        categoryChannels = viewModel.getChannelsFor(selectedCategory!!)
                        requireBinding().title.setText(selectedCategory?.name)
                        setupChannelList()
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // With an index of -1 and at least one category, right goes to the first
                    // category.
                    val index = categoryList.indexOf(selectedCategory)
                    if (index < categoryList.size - 1) {
                        selectedCategory = categoryList.get(index + 1)
                        categoryChannels = viewModel.getChannelsFor(selectedCategory!!)
                        requireBinding().title.setText(selectedCategory?.name)
                        setupChannelList()
                    }
                }
            }
            true
        }
    }

    /**
     * Flattens programs into rows: type-0 header rows carry a day label and type-1 rows carry a
     * programme. A header is added whenever the label differs from the previous programme's label.
     */
    private fun setupProgramList() {
        val epgItems: MutableList<EpgDialogFragment.EpgProgramItem> =
            ArrayList<EpgDialogFragment.EpgProgramItem>()
        val list = requireBinding().secondaryList
        // An empty or missing schedule makes the list unfocusable and shows the subtitle in its
        // place.
        list.setFocusable(programs != null && !programs!!.isEmpty())
        requireBinding().subtitle.setVisibility(if (programs != null && !programs!!.isEmpty()) View.GONE else View.VISIBLE)
        val twoDaysBefore = requireContext().getString(R.string.date_diff_2days_before)
        val yesterday = requireContext().getString(R.string.date_diff_yesterday)
        val today = requireContext().getString(R.string.date_diff_today)
        val tomorrow = requireContext().getString(R.string.date_diff_tomorrow)
        val twoDaysAfter = requireContext().getString(R.string.date_diff_2days_after)
        val today2 = Date()
        var dateForCompare = ""
        for (program in programs ?: emptyList()) {
            val time = program.getStart().getTime()
            val diff: Int = EpgDialogFragment.daysBetween(today2, program.getStart())
            val newDateForCompare: String
            // For the value daysBetween returns, -1 gives the yesterday label, 0 today, 1 tomorrow
            // and anything else a formatted date. Example: values -1, 0, 0, 1 give the rows
            // [yesterday, p1, today, p2, p3, tomorrow, p4].
            newDateForCompare = if (diff != -1) {
                if (diff != 0) {
                    if (diff == 1) {
                        tomorrow
                    } else {
                        DateUtils.formatDateTime(
                            context,
                            time,
                            DateUtils.FORMAT_SHOW_DATE,
                        )
                    }
                } else {
                    today
                }
            } else {
                yesterday
            }
            // Only consecutive labels are compared, so a label that appears again after a
            // different one gets a second header.
            if (newDateForCompare != dateForCompare) {
                epgItems.add(
                    EpgDialogFragment.EpgProgramItem(
                        0,
                        null,
                        newDateForCompare,
                    ))
            }
            epgItems.add(
                EpgDialogFragment.EpgProgramItem(
                    1,
                    program,
                    null,
                ))
            dateForCompare = newDateForCompare
        }
        // Requires a non-null selectedChannel. A selection from another channel, or no selection
        // at all, is replaced by the view model's current programme for this channel.
        var selected = if (selectedProgram == null
            || selectedProgram?.channelId != selectedChannel!!.id)
             viewModel.getCurrentProgram(selectedChannel)
        else
            selectedProgram

        val adapter = EpgDialogFragment.ProgramAdapter(
            epgItems,
            selected,
            programListener,
            ThemeConfig.getPrimaryColor(),
            selectedChannel?.hasFuture == true,
        )

        list.setAdapter(adapter)
        // The row is found only if EpgProgramItem equality compares contents. When nothing
        // matches, indexOf gives -1 and that value is passed on unchanged.
        list.setSelectedPosition(
            epgItems.indexOf(
                EpgDialogFragment.EpgProgramItem(1, selected, null),
            ))
    }

    /**
     * Makes left and right move between three columns: channel list, programme list and exit
     * image. The empty-schedule checks come first, so an unfocusable programme list is skipped
     * both ways. Every other direction uses the default FocusFinder search within layout.
     */
    private fun setupFocusSearch() {
        val finder = FocusFinder.getInstance()
        requireBinding().layout.setOnFocusSearchListener { focused, direction ->
            val binding = requireBinding()
            val foundRight = direction == View.FOCUS_RIGHT
            val foundLeft = direction == View.FOCUS_LEFT
            if (binding.list.hasFocus() && foundRight && (programs == null || programs!!.isEmpty())) {
                return@setOnFocusSearchListener binding.image
            }
            if (binding.list.hasFocus() && foundRight) {
                return@setOnFocusSearchListener binding.secondaryList
            }
            if (binding.secondaryList.hasFocus() && foundRight) {
                return@setOnFocusSearchListener binding.image
            }
            if (binding.image.hasFocus() && foundLeft && (programs == null || programs!!.isEmpty() == true)) {
                return@setOnFocusSearchListener binding.list
            }
            if (binding.image.hasFocus() && foundLeft) {
                return@setOnFocusSearchListener binding.secondaryList
            }
            if (binding.secondaryList.hasFocus() && foundLeft) {
                return@setOnFocusSearchListener binding.list
            }
            finder.findNextFocus(binding.layout, focused, direction)
        }
    }

    private val programListener: EpgDialogFragment.ProgramAdapter.ProgramListener = object : EpgDialogFragment.ProgramAdapter.ProgramListener {
        // Moving onto a programme only logs it. Channels are fetched on focus, but programmes are
        // acted on only when clicked.
        override fun onProgramSelected(program: Program) {
            Logger2.log("onProgramSelected " + program.title)
        }

        override fun onProgramClicked(program: Program) {
            Logger2.log("onProgramClicked " + program.title)
            // Programmes without an archive ignore clicks. An archived programme becomes the
            // highlighted one, and the list is rebuilt and refocused before the listener is
            // called.
            if (program.isHasArchive()) {
                selectedProgram = program
                setupProgramList()
                requireBinding().secondaryList.requestFocus()
                // A programme that isAiring reports true for opens the channel. Any other archived
                // programme is passed on as a programme click.
                if (EpgDialogFragment.isAiring(program)) {
                    if (selectedCategory != null && epgListener != null) {
                        epgListener!!.onChannelClick(selectedCategory!!, selectedChannel!!)
                    }
                } else if (epgListener != null) {
                    epgListener!!.onProgramClick(selectedCategory!!, selectedChannel!!, program)
                }
            }
        }
    }

    /**
     * Holds a fixed channel list and the channel to highlight. The highlight changes only when
     * setupChannelList builds a new adapter.
     */
    private class ChannelAdapter(
        private val channels: List<Channel>,
        private val selectedChannelItem: Channel?,
        private val highlightColor: Int?,
        private val onSelect: (Channel) -> Unit,
        private val onClick: (Channel) -> Unit,
    ) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {
        override fun getItemCount(): Int {
            return channels.size
        }

        class ChannelViewHolder(
            itemView: View,
            private val channelItem: Channel?,
            private val itemHighlightColor: Int?,
            private val onSelectItem: (Channel) -> Unit,
            private val onClickItem: (Channel) -> Unit,
        ) : RecyclerView.ViewHolder(itemView) {
            /**
             * Sets the listeners again on each bind because holders are reused for different
             * channels. Focusing a row calls onSelect, which starts the delayed fetch in the
             * dialog.
             */
            fun bind(channel: Channel) {
                if (itemHighlightColor != null) {
                    itemView.background = DrawableFactory.createStrokeSelectorThird(
                        itemHighlightColor,
                        itemView.context,
                    )
                }
                // The highlighted channel is drawn at full opacity and every other row at half.
                // Example: with channel 7 highlighted, rows 6 and 8 use 0.5.
                val alpha = if ((channelItem != null && channel.id == channelItem.id)) 1f else 0.5f
                val chevron = itemView.findViewById<ImageView>(R.id.icon)
                chevron.setAlpha(alpha)
                itemView.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        onSelectItem.invoke(channel)
                        chevron.showView()
                    } else {
                        chevron.hideInvisible()
                    }
                }
                itemView.setOnClickListener { v -> onClickItem.invoke(channel) }
                val number = itemView.findViewById<TextView>(R.id.number)
                number.setText(channel.number.toString())
                number.setAlpha(alpha)
                val channelLogo = itemView.findViewById<ImageView>(R.id.channel_logo)
                Glide.with(channelLogo)
                    .load(channel.image)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(channelLogo)
                val channelTitle = itemView.findViewById<TextView>(R.id.channel_title)
                channelTitle.setText(channel.name)
                channelTitle.setAlpha(alpha)
                val removeIcon = itemView.findViewById<ImageView>(R.id.remove_icon)
                // The remove icon appears only for channels whose isUserAvailable is false.
                removeIcon.setVisibility(if (channel.isUserAvailable) View.GONE else View.VISIBLE)
                removeIcon.setAlpha(alpha)

                Logger2.log("" + channel.id + " " + channel.name + " useravailable " + channel.isUserAvailable)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_channel, parent, false)
            return ChannelViewHolder(view, selectedChannelItem, highlightColor, onSelect, onClick)
        }

        override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
            holder.bind(channels.get(position))
        }
    }

    companion object {
        /**
         * State is stored in fields rather than arguments, so a fragment recreated by the system
         * starts with them null. In that case setupChannelList and loadPrograms return early.
         */
        fun create(
            channels: List<Channel>,
            category: ChannelCategory?,
            channel: Channel?,
            program: Program?,
            epgListener: EpgDialogFragment.EpgListener,
            onDissmiss: () -> Unit
        ): EpgDialog {
            val dialog = EpgDialog()
            dialog.categoryChannels = channels
            dialog.selectedCategory = category
            dialog.selectedChannel = channel
            dialog.selectedProgram = program
            dialog.epgListener = epgListener
            dialog.onDismissCallback = onDissmiss
            return dialog
        }
    }
}
