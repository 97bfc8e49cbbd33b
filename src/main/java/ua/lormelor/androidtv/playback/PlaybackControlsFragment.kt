/*
 * Runs the on-screen controls as a full-screen dialog that gets its listener, player and channel
 * from Factory.create and reads programmes and channel lists from the activity's TvViewModel.
 * onViewCreated wires the dialog's keys, draws everything once through refresh, then starts a
 * one-second progressTick that redraws the bar from the player or, when live, from the clock.
 * Widget events arrive in controlListener, which either seeks the player directly or turns them
 * into PlaybackListener calls, closing the dialog after requests that change channel or open
 * another screen. updateProgram and setPlaybackType let the activity push a new programme or mode,
 * which is redrawn at once when the view exists.
 */
package ua.lormelor.androidtv.playback

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import java.util.Date
import logging.Logger2 as Logger
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.widget.WidgetChannelInfo
import ua.lormelor.androidtv.widget.WidgetTvPlaybackControl
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.Program
import ua.lormelor.common.viewmodels.TvViewModel
import ua.lormelor.common.viewmodels.TvViewModel.PlaybackMode
import ua.lormelor.player.PlayerManager

/**
 * The playback controls of LiteTvActivity, shown over the video: the channel info on top and the
 * control bar with the programme's progress below. Seeking in a live programme asks for its
 * timeshift stream, the previous/next buttons move between programmes, and the other buttons hand
 * their request to the activity through PlaybackListener. The controls close 5 s after the last
 * key, or with back.
 */
class PlaybackControlsFragment : DialogFragment() {

    /**
     * Callbacks this fragment makes to its host; it never acts on the player for these requests
     * itself, except seeking and play/pause.
     */
    interface PlaybackListener {
        fun onTracksRequested()
        fun onFutureUrlRequested(url: String, position: Long, programId: Long)
        fun onArchiveRequested(program: Program)
        fun onProgressUpdated()
        fun onSearchRequested()
        fun onStatsRequested(programId: Long)
        fun onSettingsRequested()
        fun onDetailsRequested(program: Program)
        fun onChannelSelected(channel: Channel)
        fun onEpgRequested(program: Program?)
        fun onChannelListRequested(program: Program?)
        fun onZoomRequested()
        fun onPlaybackTypeChanged(playbackType: PlaybackMode)
        fun onTimeshiftRequested(url: String, position: Long, programId: Long)
    }

    object Factory {
        /**
         * categoryId picks the list that the previous and next channel buttons step through;
         * programId 0 or an id not in the channel's programmes falls back to the programme on air.
         */
        fun create(
            listener: PlaybackListener,
            player: PlayerManager,
            channel: Channel,
            categoryId: Long,
            programId: Long,
            playbackType: PlaybackMode
        ): PlaybackControlsFragment {
            // Kept in fields only: a fragment recreated by the system has none and closes itself.
            val fragment = PlaybackControlsFragment()
            fragment.listener = listener
            fragment.player = player
            fragment.channel = channel
            fragment.categoryId = categoryId
            fragment.programId = programId
            fragment.playbackType = playbackType
            return fragment
        }
    }

    /**
     * listener, player and channel stay null unless Factory.create set them, and onViewCreated
     * closes the dialog in that case.
     */
    private var listener: PlaybackListener? = null
    private var player: PlayerManager? = null
    private var channel: Channel? = null
    private var categoryId = 0L
    private var programId = 0L
    /**
     * Drives both the bar's mode in refresh and the live or player-based progress in
     * updateProgress.
     */
    private var playbackType = PlaybackMode.AIR
    /**
     * Called after the dialog's own dismiss handling, whatever closed it: timeout, back, or a
     * request that dismisses.
     */
    private var onDismiss: (() -> Unit)? = null

    private var control: WidgetTvPlaybackControl? = null
    private var info: WidgetChannelInfo? = null
    /**
     * Shared by hideRunnable and progressTick; onDestroyView clears both at once with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())
    private val viewModel: TvViewModel by activityViewModels()

    override fun getTheme() = R.style.FullScreenDialogStyle

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    /** The programme and mode changed, e.g. the next programme started after the last ended. */
    fun updateProgram(programId: Long, playbackType: PlaybackMode) {
        // Stored even before the view exists; refresh then does nothing and onViewCreated draws
        // the new values.
        this.programId = programId
        this.playbackType = playbackType
        refresh()
    }

    fun setPlaybackType(playbackType: PlaybackMode) {
        this.playbackType = playbackType
        refresh()
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT: both widgets span the width, the info pinned to
     * the top and the control bar to the bottom.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val info = WidgetChannelInfo(context, null)
        root.addView(info, FrameLayout.LayoutParams(-1, -2, Gravity.TOP))
        val control = WidgetTvPlaybackControl(context, null)
        root.addView(control, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        control.listener = controlListener
        this.info = info
        this.control = control
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment recreated by the system lacks these, so it closes before any listener or tick
        // starts.
        if (listener == null || player == null || channel == null) {
            dismissAllowingStateLoss()
            return
        }
        // Keys reach the dialog's window, not the activity, so the search and info keys are caught
        // here.
        dialog?.setOnKeyListener { _, keyCode, event -> onKey(keyCode, event) }
        refresh()
        control?.focusDefView?.requestFocus()
        // The first tick runs at once and then reposts itself every second.
        handler.post(progressTick)
        scheduleHide()
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        control = null
        info = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    private fun onKey(keyCode: Int, event: KeyEvent): Boolean {
        // Any key keeps the controls open for another 5 s.
        scheduleHide()
        // scheduleHide runs before this check, so key-up events also extend the timeout; returning
        // false leaves other keys to the focused widget.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_SEARCH -> {
                listener?.onSearchRequested()
                true
            }
            KeyEvent.KEYCODE_INFO -> {
                // Passes programId as stored, which is 0 when no programme was chosen.
                listener?.onStatsRequested(programId)
                true
            }
            else -> false
        }
    }

    private fun scheduleHide() {
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 5000L)
    }

    /**
     * One instance kept in a field so removeCallbacks in scheduleHide matches the posted runnable.
     */
    private val hideRunnable = Runnable { dismissAllowingStateLoss() }

    /**
     * Keeps rescheduling itself until onSeekStarted, onSeekStopped or onDestroyView removes it.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            updateProgress()
            listener?.onProgressUpdated()
            handler.postDelayed(this, 1000L)
        }
    }

    /** The programme that plays: the one chosen, else the one on air. */
    private fun currentProgram(): Program? {
        val programs = viewModel.getPrograms(channel)
        return programs.firstOrNull { it.id == programId } ?: viewModel.getCurrentProgram(channel)
    }

    private fun refresh() {
        // The widget is null before onCreateView and after onDestroyView, so calls from the
        // activity then change only the stored fields.
        val control = control ?: return
        val program = currentProgram()
        val next = if (program != null) viewModel.getNextProgram(program, channel) else null
        info?.setData(channel, program, next, playbackType)

        // Any non-AIR mode shows the archive bar; AIR shows the live bar only for channels with an
        // archive, else the no-archive bar.
        control.setPlaybackType(
            when {
                playbackType != PlaybackMode.AIR -> WidgetTvPlaybackControl.PlaybackType.ARCHIVE
                channel?.isHasArchive == true -> WidgetTvPlaybackControl.PlaybackType.AIR
                else -> WidgetTvPlaybackControl.PlaybackType.NO_ARCHIVE
            }
        )
        val channels = viewModel.getCategory(categoryId)?.let { viewModel.getChannels(it) } ?: emptyList()
        // Example: channels [A, B, C] and channel B give index 1, previous A and next C; for A
        // previous is null; a channel not in the list gives -1 and neither neighbour, with no
        // wrapping at the ends.
        val index = channels.indexOf(channel)
        control.setPrevChannel(if (index > 0) channels[index - 1] else null)
        control.setNextChannel(if (index >= 0) channels.getOrNull(index + 1) else null)
        control.setInfoVisible(program != null)
        updateProgress()
    }

    private fun updateProgress() {
        val control = control ?: return
        val player = player ?: return
        val program = currentProgram()
        control.updateClock()
        control.setIsPlaying(player.isPlaying())
        // Example: a programme that started at 20:00, at 20:20, gives live = 1 200 000 ms, with
        // the bar as long as the programme's duration.
        if (playbackType == PlaybackMode.AIR && program != null) {
            // Live: the bar is the programme, and the position is now; seeking cannot pass it.
            val live = Date().time - program.start.time
            control.setDuration(program.duration)
            control.setLimit(live)
            control.setCurrentPosition(live)
        } else {
            // Outside live the bar follows the player's own timeline and buffer.
            control.setDuration(player.getDuration())
            control.setLimit(0L)
            control.setCurrentPosition(player.getCurrentPosition())
            control.setBufferedPosition(player.getBufferedPosition())
        }
    }

    /** Plays from a position of the control bar: a live programme switches to its timeshift. */
    private fun seekTo(position: Long) {
        val program = currentProgram()
        // Live seeking needs a known programme on a channel with an archive; otherwise the drag is
        // dropped without a message.
        if (playbackType == PlaybackMode.AIR) {
            if (program == null || channel?.isHasArchive != true) return
            Logger.log("timeshift to $position")
            // The mode change is reported before the timeshift URL, and position counts ms from
            // the programme's start because that is what the live bar shows.
            listener?.onPlaybackTypeChanged(PlaybackMode.TIMESHIFT)
            listener?.onTimeshiftRequested(program.timeshiftUrl, position, program.id)
        } else {
            player?.seekTo(position)
        }
    }

    private val controlListener = object : WidgetTvPlaybackControl.PlaybackListener {
        override fun onChannelSelected(channel: Channel) {
            listener?.onChannelSelected(channel)
            dismissAllowingStateLoss()
        }

        override fun onSeekStarted() {
            // Stops the tick so it does not move the bar back while the user drags.
            handler.removeCallbacks(progressTick)
        }

        override fun onSeekStopped(canceled: Boolean) {
            if (!canceled) {
                // A cancelled seek keeps playing where it was; either way the tick restarts a
                // second later, after removeCallbacks so only one chain runs.
                seekTo(control?.progress ?: 0L)
            }
            handler.removeCallbacks(progressTick)
            handler.postDelayed(progressTick, 1000L)
        }

        override fun onRewindClick() {
            // Rewind and forward both play from whatever position the bar holds, through the same
            // live or player path as a drag.
            seekTo(control?.progress ?: 0L)
        }

        override fun onPlayPauseClick() {
            val player = player ?: return
            player.setPlayWhenReady(!player.getPlayWhenReady())
        }

        override fun onForwardClick() {
            seekTo(control?.progress ?: 0L)
        }

        override fun onSkipPreviousClick() {
            val program = currentProgram() ?: return
            // Returns without a request when no programme plays or none ends by its start.
            val previous = viewModel.getPrograms(channel).firstOrNull { it.stop.time <= program.start.time } ?: return
            listener?.onArchiveRequested(previous)
        }

        override fun onSkipNextClick() {
            val program = currentProgram() ?: return
            val next = viewModel.getNextProgram(program, channel) ?: return
            val now = Date()
            when {
                // The next programme on air now means going live; a later one plays as future.
                next.start.before(now) && next.stop.after(now) -> listener?.onChannelSelected(channel ?: return)
                next.start.after(now) -> listener?.onFutureUrlRequested(next.getFutureUrl(0L), 0L, next.id)
                else -> listener?.onArchiveRequested(next)
            }
        }

        override fun onFavoriteClick() {}

        override fun onQualityClick() {
            listener?.onTracksRequested()
        }

        override fun onAudioClick() {
            listener?.onTracksRequested()
        }

        override fun onPlaybackTypeClick() {
            // Back to live.
            listener?.onPlaybackTypeChanged(PlaybackMode.AIR)
            // When the channel is null the method returns here, after the mode change and without
            // dismissing.
            listener?.onChannelSelected(channel ?: return)
            dismissAllowingStateLoss()
        }

        override fun onSpeedClick() {
            listener?.onSettingsRequested()
        }

        override fun onScaleClick() {
            listener?.onZoomRequested()
        }

        override fun onInfoClick() {
            listener?.onDetailsRequested(currentProgram() ?: return)
        }

        override fun onArchiveClick() {
            // The programme may be null; the dialog closes as the list opens.
            listener?.onChannelListRequested(currentProgram())
            dismissAllowingStateLoss()
        }

        override fun onSettingsClick() {
            listener?.onTracksRequested()
        }

        override fun onEpgClick() {
            listener?.onEpgRequested(currentProgram())
            dismissAllowingStateLoss()
        }
    }
}
