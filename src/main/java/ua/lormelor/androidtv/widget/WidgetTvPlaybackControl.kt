/*
 * Builds the on-screen TV player control bar: it inflates the control layout, forwards button
 * clicks to a PlaybackListener, and turns D-pad keys and touches on the seek bar into seek
 * sessions. A session opens with startSeek and closes with stopSeek. While it is open, the seeking
 * flag makes setCurrentPosition ignore player updates, other controls fade out, and a time label
 * follows the knob. The host pushes state in through the public setters, such as duration, limit,
 * playback type, neighbour channels and enabled flags. Those setters also rewire the D-pad focus
 * chain. All positions are milliseconds, stored in the seek bar as Int progress.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PlayerControlsBinding
import app.ui.drawable.dpToPx
import app.ui.drawable.hideGone
import app.ui.drawable.loadImage
import app.ui.drawable.showView
import logging.Logger2
import java.util.Date
import ua.lormelor.androidtv.R
import ua.lormelor.common.models.Channel

class WidgetTvPlaybackControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Callbacks the host implements to react to the controls. onSeekStarted and onSeekStopped
     * bracket a seek session; onSeekStopped gets canceled = true on a touch cancel, or on Back
     * while the seek bar lacks accessibility focus.
     */
    interface PlaybackListener {

        fun onChannelSelected(channel: Channel)

        fun onSeekStarted()
        fun onSeekStopped(canceled: Boolean)

        fun onRewindClick()
        fun onPlayPauseClick()
        fun onForwardClick()
        fun onSkipPreviousClick()
        fun onSkipNextClick()

        fun onFavoriteClick()
        fun onQualityClick()
        fun onAudioClick()
        fun onPlaybackTypeClick()
        fun onSpeedClick()
        fun onScaleClick()
        fun onInfoClick()
        fun onArchiveClick()
        fun onSettingsClick()
        fun onEpgClick()

    }

    /**
     * In setPlaybackType, AIR turns the badge into a disabled on-air icon and disables speed.
     * NO_ARCHIVE makes the seek bar unfocusable. ARCHIVE enables both.
     */
    enum class PlaybackType {
        NO_ARCHIVE,
        AIR,
        ARCHIVE,
    }

    /**
     * Every callback is invoked through ?., so while this is null, clicks and seek events are
     * dropped and only the local UI changes.
     */
    var listener: PlaybackListener? = null

    private val binding: PlayerControlsBinding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this)

    private var ready = true
    /**
     * Cached copy of the seek bar max in milliseconds; updateProgress clamps against it.
     */
    private var duration = 0
    /**
     * Optional cap on seek targets, applied only when 1 <= limit < duration; 0 or a value at or
     * past duration means no cap.
     */
    private var limit = 0L
    private var playbackType = PlaybackType.AIR
    /**
     * True between startSeek and stopSeek. It keeps player position updates from pulling the knob
     * back while the user drags or steps it.
     */
    private var seeking = false
    /**
     * Current step size in milliseconds for key seeking; seekStepCount counts steps since the size
     * last grew.
     */
    private var seekStep = 10_000
    private var seekStepCount = 0

    /**
     * Both handlers post to the main thread. knobHandler hides the knob 1 s after a click;
     * stepResetHandler restores the 10 s step after 500 ms without key steps.
     */
    private val knobHandler = Handler(Looper.getMainLooper())
    private val stepResetHandler = Handler(Looper.getMainLooper())

    init {
        // Sizes are converted from dp to pixels so the bar looks the same on any screen density.
        binding.seekbar.setBarHeight(6.dpToPx())
        binding.seekbar.setActiveBarHeight(8.dpToPx())
        binding.seekbar.setActiveRadius(10.dpToPx())

         binding.apply {
            seekbar.setOnTouchListener { v, event -> onSeekTouch(v, event) }
            // Returning true consumes the key, so focus search and the system never see it.
            seekbar.setOnKeyListener { _, keyCode, event ->
                when (keyCode) {
                    // Only ACTION_DOWN seeks, and held-key repeats also arrive as ACTION_DOWN, so
                    // holding the key keeps stepping. The matching ACTION_UP is consumed without
                    // effect.
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                            seekBackward()
                        }
                        Logger2.log("KEYCODE_DPAD_LEFT")
                        true // Consume the event
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                            seekForward()
                        }
                        Logger2.log("KEYCODE_DPAD_RIGHT")
                        true // Consume the event
                    }
                    // During a seek, releasing OK commits the position with canceled = false.
                    // Otherwise it toggles play/pause on release but returns false, so the key
                    // still reaches other handlers.
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        if (seeking) {
                            if (event != null && event.action == KeyEvent.ACTION_UP) {
                                stopSeek(false)
                            }
                            true // Consume the event
                        } else {
                            if (event != null && event.action == KeyEvent.ACTION_UP) {
                                listener?.onPlayPauseClick()
                            }
                            false // Do not consume the event
                        }
                    }
                    // Back during a seek ends it; outside a seek it is left for the host, for
                    // example to close the screen.
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                        if (seeking) {
                            if (event != null && event.action == KeyEvent.ACTION_UP) {
                                stopSeek(binding.seekbar.isAccessibilityFocused.not())
                            }
                            true // Consume the event
                        } else {
                            false
                        }
                    }
                    // Up and down are swallowed only during a seek, which keeps focus on the seek
                    // bar until the seek is committed or cancelled.
                    KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP -> {
                        // Return the current seeking state
                        seeking
                    }
                    else -> {
                        // Default: Do not consume the event (false)
                        false
                    }
                }
            }

            // Each view forwards to the private handler named in its lambda; the pairing is by
            // handler name, not by the view's id name.
            fastForward.setOnClickListener { v -> onForwardClick(v) }
            fastRewind.setOnClickListener { v -> onRewindClick(v) }
            playPause.setOnClickListener { v -> onPlayPauseClick(v) }
            skipPrevious.setOnClickListener { v -> onSkipPreviousClick(v) }
            skipNext.setOnClickListener { v -> onSkipNextClick(v) }
            epg.setOnClickListener { v -> onEpgClick(v) }
            subtitlesAction.setOnClickListener { v -> onArchiveClick(v) }
            settings.setOnClickListener { v -> onSettingsClick(v) }
            playbackSpeed.setOnClickListener { v -> onSpeedClick(v) }
            pauseAction.setOnClickListener { v -> onFavoriteClick(v) }
            favoriteAction.setOnClickListener { v -> onQualityClick(v) }
            settingsAction.setOnClickListener { v -> onAudioClick(v) }
            info.setOnClickListener { v -> onInfoClick(v) }
            badgeView.setOnClickListener { v -> onPlaybackTypeClick(v) }
            scale.setOnClickListener { v -> onScaleClick(v) }
        }
    }

    /**
     * playPause is focusable only after setControlsEnabled(true), so with the transport disabled
     * the default focus falls to epg.
     */
    val focusDefView: View
        get() {
            Logger2.log("getFocusDefView")
            return if (binding.playPause.isFocusable) {
                binding.playPause
            } else {
                binding.epg
            }
        }

    fun setIsFavorite(isFavorite: Boolean) {
        binding.pauseAction.setImageResource(if (isFavorite) R.drawable.ic_favorite_soft_white_24 else R.drawable.ic_favorite_border_24)
    }

    fun setIsPlaying(isPlaying: Boolean) {
        binding.playPause.setImageResource(if (isPlaying) R.drawable.ic_pause_white_24 else R.drawable.ic_play_white_24)
    }

    val progress: Long
        get() = binding.seekbar.progress.toLong()

    /**
     * Drops the pending knob-hide task so it cannot run on a detached view.
     */
    override fun onDetachedFromWindow() {
        knobHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun setBufferedPosition(position: Long) {
        // The buffered position is shown as the seek bar's secondary progress, narrowed to Int
        // like the main progress.
        binding.seekbar.setSecondaryProgress(position.toInt())
    }

    /**
     * Besides enabling the transport buttons, this picks where Down from the seek bar goes:
     * playPause if enabled, else settings if enabled, else pauseAction.
     */
    fun setControlsEnabled(isEnabled: Boolean) {
        setViewEnabled(binding.skipPrevious, isEnabled)
        setViewEnabled(binding.fastRewind, isEnabled)
        setViewEnabled(binding.seekbar, isEnabled)
        setViewEnabled(binding.fastForward, isEnabled)
        setViewEnabled(binding.skipNext, isEnabled)
        binding.seekbar.nextFocusDownId = when {
            isEnabled -> binding.playPause.id
            binding.settings.isEnabled -> binding.settings.id
            else -> binding.pauseAction.id
        }
        setViewEnabled(binding.playPause, isEnabled)
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space, so the rest of the layout does not
     * shift.
     */
    fun setControlsVisible(visible: Boolean) {
        setControlsEnabled(visible)
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.skipPrevious.visibility = visibility
        binding.fastRewind.visibility = visibility
        binding.fastForward.visibility = visibility
        binding.skipNext.visibility = visibility
        binding.playPause.visibility = visibility
    }

    /**
     * Ignored while seeking, so the user's chosen position stays until stopSeek.
     */
    fun setCurrentPosition(position: Long) {
        if (seeking) return
        binding.seekbar.progress = position.toInt()
        updateTimeLabels()
    }

    /**
     * The max is written only when the value changes, which avoids resetting the bar on every
     * repeated call.
     */
    fun setDuration(newDuration: Long) {
        val duration = newDuration.toInt()
        if (this.duration != duration) {
            this.duration = duration
            binding.seekbar.max = duration
        }
    }

    fun setFastForwardEnabled(isEnabled: Boolean) {
        setViewEnabled(binding.fastForward, isEnabled)
    }

    /**
     * When info is hidden, Left from pauseAction points to pauseAction itself, so focus stays put
     * instead of landing on a disabled view.
     */
    fun setInfoVisible(value: Boolean) {
        setViewEnabled(binding.info, value)
        if (value) {
            binding.pauseAction.nextFocusLeftId = binding.info.id
        } else {
            binding.pauseAction.nextFocusLeftId = binding.pauseAction.id
        }
    }

    fun setLimit(limit: Long) {
        this.limit = limit
    }

    /**
     * A missing next channel leaves the view disabled at alpha 0: invisible but still taking
     * space. The click lambda captures this item, so a later call is needed to change the target.
     */
    fun setNextChannel(item: Channel?) {
        if (item != null) {
            setViewEnabled(binding.nextChannel, true)
            binding.nextChannelIcon.loadImage(item.image)
            binding.nextChannel.tag = item.name
            binding.nextChannel.setOnClickListener { v -> onNextChannelClick(item, v) }
        } else {
            setViewEnabled(binding.nextChannel, false, 0f)
        }
    }

    /**
     * Unlike the next channel, the previous one is removed with hideGone, and the focus chain is
     * rewired: epg and favoriteAction point at each other directly when there is no previous
     * channel.
     */
    fun setPrevChannel(item: Channel?) {
        if (item != null) {
            binding.previousChannel.showView()
            binding.previousChannelIcon.loadImage(item.image)
            binding.previousChannel.tag = item.name
            binding.previousChannel.setOnClickListener { v -> onPrevChannelClick(item, v) }
            binding.epg.nextFocusLeftId = binding.previousChannel.id
            binding.favoriteAction.nextFocusRightId = binding.previousChannel.id
        } else {
            binding.previousChannel.hideGone()
            binding.epg.nextFocusLeftId = binding.favoriteAction.id
            binding.favoriteAction.nextFocusRightId = binding.epg.id
        }
    }

    /**
     * The knob shares the progress colour so both read as one control.
     */
    fun setProgressColor(color: Int) {
        binding.seekbar.setProgressColor(color)
        binding.seekbar.setKnobColor(color)
    }

    /**
     * isSd = true shows the icon in white; false tints it grey_700.
     */
    fun setQuality(isSd: Boolean) {
        binding.favoriteAction.setColorFilter(if (isSd) Color.WHITE else context.getColor(R.color.grey_700))
    }

    fun setScaleEnabled(isEnabled: Boolean) {
        setViewEnabled(binding.scale, isEnabled)
    }

    /**
     * Example: AIR shows the radio tower icon and the on-air text, disables the badge and speed,
     * yet leaves the seek bar focusable; ARCHIVE shows the playlist icon and total-duration text.
     */
    fun setPlaybackType(playbackType: PlaybackType) {
        Logger2.log("setAirState $playbackType")
        this.playbackType = playbackType
        val isAir = playbackType == PlaybackType.AIR

        binding.badgeView.setImageResource(if (isAir) R.drawable.ic_radio_tower_24 else R.drawable.ic_playlist_play_24)
        binding.badgeView.isFocusable = !isAir
        binding.badgeView.isEnabled = !isAir
        binding.durationText.setText(if (isAir) R.string.message_on_air else R.string.text_total_duration)

        // Seeking is possible in AIR and ARCHIVE, not in NO_ARCHIVE.
        val isSeekEnabled = playbackType != PlaybackType.NO_ARCHIVE
        binding.seekbar.isFocusable = isSeekEnabled
        binding.seekbar.isFocusableInTouchMode = isSeekEnabled

        setSpeedEnabled(!isAir)
    }

    fun setSettingsEnabled(isEnabled: Boolean) {
        setViewEnabled(binding.settings, isEnabled)
    }

    fun setSkipNextEnabled(isEnabled: Boolean) {
        setViewEnabled(binding.skipNext, isEnabled)
    }

    fun setSkipPreviousEnabled(isEnabled: Boolean) {
        setViewEnabled(binding.skipPrevious, isEnabled)
    }

    fun requestArchiveFocus() {
        binding.subtitlesAction.requestFocus()
    }

    /**
     * Runs from knobHandler 1 s after showControls. The seek time label is faded only outside a
     * seek, because during a seek it must stay visible.
     */
    private fun hideKnobAndSeekTime() {
        binding.seekbar.setDrawKnob(false)
        if (!seeking) {
            binding.seekTime.animate()
                .alpha(0f)
                .setDuration(100)
                .start()
        }
    }

    /**
     * Focused icons turn black and unfocused ones white.
     */
    private fun applyFocusTint(imageView: ImageView, view: View, hasFocus: Boolean) {
        imageView.setColorFilter(if (hasFocus) Color.BLACK else Color.WHITE)
    }

    private fun onAudioClick(view: View) {
        listener?.onAudioClick()
    }

    private fun onArchiveClick(view: View) {
        listener?.onArchiveClick()
    }

    private fun onEpgClick(view: View) {
        listener?.onEpgClick()
    }

    /**
     * Jumps 10 s forward, clamped by updateProgress, and shows the knob briefly. It does not open
     * a seek session, so the next setCurrentPosition replaces this preview.
     */
    private fun onForwardClick(view: View) {
        updateProgress(binding.seekbar.progress + 10_000)
        showControls()
        listener?.onForwardClick()
    }

    private fun onInfoClick(view: View) {
        listener?.onInfoClick()
    }

    private fun onFavoriteClick(view: View) {
        listener?.onFavoriteClick()
    }

    private fun onNextChannelClick(item: Channel, view: View) {
        listener?.onChannelSelected(item)
    }

    private fun onPlaybackTypeClick(view: View) {
        listener?.onPlaybackTypeClick()
    }

    private fun onPlayPauseClick(view: View) {
        listener?.onPlayPauseClick()
    }

    private fun onPrevChannelClick(item: Channel, view: View) {
        listener?.onChannelSelected(item)
    }

    private fun onQualityClick(view: View) {
        listener?.onQualityClick()
    }

    /**
     * Mirror of the forward click: 10 s back, clamped at 0.
     */
    private fun onRewindClick(view: View) {
        updateProgress(binding.seekbar.progress - 10_000)
        showControls()
        listener?.onRewindClick()
    }

    private fun onScaleClick(view: View) {
        listener?.onScaleClick()
    }

    /**
     * Every touch is consumed. Down opens a session; move maps x to a position; up commits; cancel
     * aborts. Example: x = 480 on a 960 px bar with duration 3_600_000 gives 1_800_000.
     */
    private fun onSeekTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            startSeek()
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            updateProgress(((event.x / view.width) * duration).toInt())
        } else if (event.action == MotionEvent.ACTION_UP) {
            stopSeek(false)
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            stopSeek(true)
        }
        return true
    }

    private fun onSettingsClick(view: View) {
        listener?.onSettingsClick()
    }

    private fun onSkipPreviousClick(view: View) {
        listener?.onSkipPreviousClick()
    }

    private fun onSkipNextClick(view: View) {
        listener?.onSkipNextClick()
    }

    private fun onSpeedClick(view: View) {
        listener?.onSpeedClick()
    }

    /**
     * Returns to the base 10 s step; called 500 ms after the last key step.
     */
    private fun resetSeekStep() {
        seekStep = 10_000
        seekStepCount = 0
    }

    /**
     * Fades the controls together: 0 hides them during a seek, and 1 restores them. On restore,
     * disabled buttons go back to 0.5 through restoredAlpha. nextChannel is animated only when
     * enabled, so a missing next channel stays at 0.
     */
    private fun setControlsAlpha(alpha: Float) {
        binding.apply {
            previousChannel.animate().alpha(alpha).setDuration(250).start()
            epg.animate().alpha(alpha).setDuration(250).start()
            subtitlesAction.animate().alpha(alpha).setDuration(250).start()
            if (nextChannel.isEnabled) {
                nextChannel.animate().alpha(alpha).setDuration(250).start()
            }
            settingsAction.animate().alpha(alpha).setDuration(250).start()
            favoriteAction.animate().alpha(alpha).setDuration(250).start()
            binding.timeText.animate().alpha(alpha).setDuration(250).start()
            binding.statusText.animate().alpha(alpha).setDuration(250).start()
            badgeView.animate().alpha(alpha).setDuration(250).start()
            durationText.animate().alpha(alpha).setDuration(250).start()
            skipPrevious.animate().alpha(restoredAlpha(skipPrevious, alpha)).setDuration(250).start()
            fastRewind.animate().alpha(restoredAlpha(fastRewind, alpha)).setDuration(250).start()
            playPause.animate().alpha(restoredAlpha(playPause, alpha)).setDuration(250).start()
            fastForward.animate().alpha(restoredAlpha(fastForward, alpha)).setDuration(250).start()
            // Same rule as restoredAlpha, written inline.
            skipNext.animate().alpha(if (alpha == 0f) 0f else if (skipNext.isEnabled) 1f else 0.5f).setDuration(250).start()
            settings.animate().alpha(restoredAlpha(settings, alpha)).setDuration(250).start()
            pauseAction.animate().alpha(alpha).setDuration(250).start()
            playbackSpeed.animate().alpha(restoredAlpha(playbackSpeed, alpha)).setDuration(250).start()
            info.animate().alpha(restoredAlpha(info, alpha)).setDuration(250).start()
            titleText.animate().alpha(alpha).setDuration(250).start()
            scale.animate().alpha(restoredAlpha(scale, alpha)).setDuration(250).start()
        }
    }

    /**
     * Example: restoring with alpha 1 gives a disabled view 0.5 and an enabled one 1; hiding with
     * alpha 0 gives 0 in both cases.
     */
    private fun restoredAlpha(view: View, alpha: Float): Float =
        if (alpha == 0f || view.isEnabled) alpha else 0.5f

    /**
     * Installs the black/white focus tint on the given icon.
     */
    private fun setImageFocusListener(imageView: ImageView) {
        imageView.setOnFocusChangeListener { view, hasFocus ->
            applyFocusTint(imageView, view, hasFocus)
        }
    }

    /**
     * Right from the badge goes to speed when enabled, else to settings if enabled, else back to
     * the badge so focus does not move.
     */
    private fun setSpeedEnabled(isEnabled: Boolean) {
        setViewEnabled(binding.playbackSpeed, isEnabled)
        setViewEnabled(binding.playbackSpeed, isEnabled)
        if (isEnabled) {
            binding.badgeView.nextFocusRightId = binding.playbackSpeed.id
        } else {
            binding.badgeView.nextFocusRightId = if (binding.settings.isEnabled) binding.settings.id else binding.badgeView.id
        }
    }

    /**
     * Focusability follows the enabled state, so D-pad navigation skips disabled controls.
     * Disabled views default to half opacity.
     */
    private fun setViewEnabled(view: View, isEnabled: Boolean, opacityOnDisable: Float = 0.5f) {
        view.isFocusable = isEnabled
        view.isEnabled = isEnabled
        view.alpha = if (isEnabled) 1f else opacityOnDisable
    }

    /**
     * startSeek returns true in every branch, so this always opens or continues a session and
     * steps back.
     */
    private fun seekBackward(): Boolean {
        if (!startSeek()) {
            return false
        }
        seekByStep(false)
        return true
    }

    /**
     * Opens a session if none is open, then steps forward.
     */
    private fun seekForward(): Boolean {
        startSeek()
        if (!startSeek()) {
            return false
        }
        seekByStep(true)
        return true
    }

    /**
     * Cancels any pending hide first, so repeated clicks keep the knob up until 1 s after the last
     * one.
     */
    private fun showControls() {
        knobHandler.removeCallbacksAndMessages(null)
        binding.seekbar.setDrawKnob(true)
        binding.seekTime.animate()
            .alpha(1f)
            .setDuration(100)
            .start()
        knobHandler.postDelayed({ this.hideKnobAndSeekTime() }, 1000)
    }

    /**
     * Idempotent: while a session is open it returns at once without notifying the listener again,
     * which matters because every key repeat calls it.
     */
    private fun startSeek(): Boolean {
        if (seeking) return true
        Logger2.log("startSeek")
        seeking = true
        listener?.onSeekStarted()
        setControlsAlpha(0.0f)
        binding.seekTime.animate().alpha(1f).setDuration(250).start()
        return true
    }

    /**
     * A no-op outside a session, so a second stop, such as a touch up followed by a key up,
     * reports nothing twice.
     */
    private fun stopSeek(isCanceled: Boolean) {
        if (!seeking) return
        Logger2.log("stopSeek canceled $isCanceled")
        seeking = false
        listener?.onSeekStopped(isCanceled)
        setControlsAlpha(1.0f)

        binding.seekTime.animate().alpha(0f).setDuration(250).start()
    }

    /**
     * Shows the current time in the device's 12- or 24-hour format; it only refreshes when the
     * host calls it.
     */
    fun updateClock() {
        val timeFormat = DateFormat.getTimeFormat(context)
        binding.titleText.text = timeFormat.format(Date())
    }

    /**
     * Step sizes grow 10 s, 15 s, 20 s, 30 s, then stay at 60 s. Each growth takes five steps:
     * with a fresh 10 s step, presses one to four move 10 s, and the fifth reaches the count of 5,
     * switches to 15 s and resets the count.
     */
    fun seekByStep(forward: Boolean) {
        if (++seekStepCount >= 5) {
            seekStep = when (seekStep) {
                10_000 -> 15_000
                15_000 -> 20_000
                20_000 -> 30_000
                else -> 60_000
            }
            seekStepCount = 0
        }

        // Сбрасываем таймер сброса
        stepResetHandler.removeCallbacksAndMessages(null)
        // Reposting on every step means the reset fires only when no step arrives within 500 ms,
        // so key repeats faster than that keep the step growing.
        stepResetHandler.postDelayed({ resetSeekStep() }, 500) // 500ms для сброса

        // Обновляем позицию
        updateProgress(binding.seekbar.progress + if (forward) seekStep else -seekStep)
    }
    /**
     * Example with duration 3_600_000 and limit 3_000_000: 3_200_000 becomes 3_000_000, 4_000_000
     * becomes 3_000_000, and -5_000 becomes 0. With limit 0 the upper bound is just duration.
     */
    private fun updateProgress(newProgress: Int) {
        Logger2.log("updateProgress $newProgress")
        val progress = when {
            newProgress < 0 -> 0
            newProgress > duration -> if (1 <= limit && limit < duration) limit.toInt() else duration
            1 <= limit && limit < newProgress -> limit.toInt()
            else -> newProgress
        }
        binding.seekbar.progress = progress
        updateSeekTime(progress)
    }

    /**
     * Example: 3_725_000 ms shows 01:02:05; hours wrap at 24. The label is centred on the knob's x
     * position through its start margin.
     */
    private fun updateSeekTime(progress: Int) {
        val sec = (progress / 1_000) % 60
        val min = (progress / (60 * 1_000)) % 60
        val hours = (progress / (60 * 60 * 1_000)) % 24
        binding.seekTime.text = String.format("%02d:%02d:%02d", hours, min, sec)
        val xPosition = binding.seekbar.knobx - (binding.seekTime.width / 2)
        val params = binding.seekTime.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = xPosition
        binding.seekTime.layoutParams = params
    }

    /**
     * A position of 0 clears both labels. Otherwise timeText gets the position and statusText the
     * max. Example: 5_400_000 of 7_200_000 shows 1:30:00 and 2:00:00.
     */
    private fun updateTimeLabels() {
        if (binding.seekbar.progress == 0) {
            binding.timeText.text = ""
            binding.statusText.text = ""
        } else {
            var sec = (binding.seekbar.progress / 1_000) % 60
            var min = (binding.seekbar.progress / (60 * 1_000)) % 60
            var hours = (binding.seekbar.progress / (60 * 60 * 1_000)) % 24
            binding.timeText.text = "%01d:%02d:%02d".format(hours, min, sec)

            sec = (binding.seekbar.max / 1_000) % 60
            min = (binding.seekbar.max / (60 * 1_000)) % 60
            hours = (binding.seekbar.max / (60 * 60 * 1_000)) % 24
            binding.statusText.text = "%01d:%02d:%02d".format(hours, min, sec)
        }
    }

    companion object

}
