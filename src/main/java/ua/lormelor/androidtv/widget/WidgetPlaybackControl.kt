/*
 * Builds a TV playback control bar that sends button clicks to a listener and lets the user seek
 * with touch, D-pad or media keys. A touch or key first calls startSeek, which sets the seeking
 * flag, fades the buttons out and shows a time bubble and a preview thumbnail. stepSeek or seekTo
 * then move the seekbar, and endSeek restores the buttons and reports the result through
 * onSeekEnded. While seeking is true, setCurrentPosition ignores player updates. setDuration sets
 * the seekbar maximum and computes the bias bounds that place the bubble and thumbnail. A
 * main-thread handler resets the growing seek step 500 ms after the last step.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import app.binding.SeekBarItemBinding
import logging.Logger2 as Logger
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.vod.Preview
import app.ui.drawable.DrawableFactory
import app.ui.drawable.ThumbnailLoader
import app.ui.drawable.dpToPx
import app.ui.drawable.hideInvisible
import app.ui.drawable.showView

class WidgetPlaybackControl : ConstraintLayout {

    interface PlaybackControlListener {
        fun onPlayPauseClick()
        fun onForwardClick()
        fun onSettingsClick()
        fun onSeekStarted()
        fun onSeekEnded(moveFocus: Boolean)
        fun onScaleClick()
        fun onFavoritesClick()
        fun onPlaybackSpeedClick()
    }

    /**
     * Holds the inflated seek bar layout; every view this class touches is read through it.
     */
    private val binding: SeekBarItemBinding
    /**
     * Stays null until setListener is called; every callback goes through a safe call, so events
     * before then are dropped.
     */
    private var listener: PlaybackControlListener? = null

    /**
     * True between startSeek and endSeek; both methods check it, so calling either one twice does
     * nothing extra.
     */
    private var seeking = false
    /**
     * Playback length in milliseconds, since the time labels divide by 1000; it is also the
     * seekbar maximum and the limit seekTo clamps to.
     */
    private var duration = 0
    /**
     * Step in milliseconds that the handler restores 500 ms after the last stepSeek call.
     */
    private var defaultSeekStep = 10000
    private var seekStep = defaultSeekStep
    /**
     * Counts step presses; at 5 the step grows and the count goes back to zero. The reset timer
     * does not clear it.
     */
    private var seekPressCount = 0
    /**
     * Runs on the main looper; it holds only the step-reset task and is cleared on detach.
     */
    private val handler: Handler
    private var settingsEnabled = true

    /**
     * Position range where the time bubble can stay centred over the playhead; outside it the
     * bubble is pinned to an edge, and these values are set by updateSeekTimeLayout.
     */
    private var seekTimeStart = 0
    private var seekTimeEnd = 0
    private var seekTimeRange = 0

    /**
     * Same bounds as the seekTime fields but for the thumbnail view, set by updateThumbLayout.
     */
    private var thumbStart = 0
    private var thumbEnd = 0
    private var thumbRange = 0

    private val thumbnails: ThumbnailLoader

    val focusDefView get() = binding.play

    /**
     * Current seekbar progress as a Long, so it includes a position moved during seeking but not
     * yet committed.
     */
    val progress: Long get() = binding.seekbar.progress.toLong()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = SeekBarItemBinding.inflate(LayoutInflater.from(context), this)
        this.handler = Handler(Looper.getMainLooper())
        // Focus listeners below tint each icon with the theme text color while focused and white
        // otherwise.
        settingsEnabled = true

        binding.play.setOnClickListener {
            listener?.onPlayPauseClick()
        }

        binding.closeImage.setOnClickListener {
            listener?.onForwardClick()
        }

        binding.settings.setOnClickListener {
            listener?.onSettingsClick()
        }

        binding.imageOne.setOnClickListener {
            listener?.onFavoritesClick()
        }

        binding.play.setOnFocusChangeListener { _, hasFocus ->
            binding.play.setColorFilter(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
        }

        binding.closeImage.setOnFocusChangeListener { _, hasFocus ->
            binding.closeImage.setColorFilter(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
        }

        binding.settings.setOnFocusChangeListener { _, hasFocus ->
            binding.settings.setColorFilter(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
        }

        binding.imageOne.setOnFocusChangeListener { _, hasFocus ->
            binding.imageOne.setColorFilter(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
        }

        binding.playbackSpeed.setOnClickListener {
            listener?.onPlaybackSpeedClick()
        }

        binding.imageFour.setOnClickListener {
            listener?.onScaleClick()
        }

        binding.seekbar.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // A touch counts as a seek: down starts it, move scrubs to the finger, up commits
                // and cancel ends with true.
                startSeek()
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val x = event.x
                val seekWidth = v.width
                val percent = x / seekWidth
                // Maps the finger x to a time, e.g. x 250 on a 1000 px bar with duration 600000
                // gives 150000; seekTo clamps values from outside the bar.
                val seekTo = (duration * percent).toInt()
                seekTo(seekTo)
            } else if (event.action == MotionEvent.ACTION_UP) {
                endSeek(false)
            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                endSeek(true)
            }
            true
        }

        // Returning true consumes the key; the codes are first mapped to the small numbers in the
        // comment below.
        binding.seekbar.setOnKeyListener { _, keyCode, event ->
            val defaultReturn = false

            // 1: back, 2: select, 3: seek backward, 4: seek forward
            val keyTyped = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> 2
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_MEDIA_REWIND -> 3
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 4
                // Up and down are consumed only while seeking, so focus cannot leave the seekbar
                // during a seek.
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP -> return@setOnKeyListener seeking
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> 1
                else -> return@setOnKeyListener defaultReturn
            }

            when (keyTyped) {
                1 -> { // Back
                    if (!seeking) {
                        return@setOnKeyListener false
                    }
                    // The seek ends on key release, and it passes true to onSeekEnded unless the
                    // seekbar has accessibility focus.
                    if (event?.action == KeyEvent.ACTION_UP) {
                        endSeek(!binding.seekbar.isAccessibilityFocused)
                    }
                    true
                }

                2 -> { // Select/Enter
                    // Outside a seek, select toggles play/pause on release but returns false, so
                    // the key keeps its default handling.
                    if (!seeking) {
                        if (event?.action == KeyEvent.ACTION_UP) {
                            listener?.onPlayPauseClick()
                        }
                        defaultReturn
                    } else {
                        if (event?.action == KeyEvent.ACTION_UP) {
                            endSeek(false)
                        }
                        true
                    }
                }

                3 -> {
                    // Steps run on key down, so a held key repeats steps; both down and up are
                    // consumed.
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        stepBackward()
                    }
                    Logger.d("KEYCODE_DPAD_LEFT")
                    true
                }

                else -> {
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        stepForward()
                    }
                    Logger.d("KEYCODE_DPAD_RIGHT")
                    true
                }
            }
        }

        this.thumbnails = ThumbnailLoader(context)

        // Each button gets its own selector drawable built from the theme's primary color.
        val mainColor = ThemeConfig.getPrimaryColor()

        binding.closeImage.background = DrawableFactory.createFillStateSelectorAlt(mainColor, context)
        binding.play.background = DrawableFactory.createFillStateSelectorAlt(mainColor, context)
        binding.settings.background = DrawableFactory.createFillStateSelectorAlt(mainColor, context)
        binding.imageOne.background = DrawableFactory.createFillStateSelectorAlt(mainColor, context)
        binding.playbackSpeed.background = DrawableFactory.createFillStateSelectorAlt(mainColor, context)
        binding.imageFour.background = DrawableFactory.createFillStateSelectorAlt(mainColor, context)
    }

    /**
     * startSeek returns true in every path, so a step is always taken and true returned.
     */
    fun stepBackward(): Boolean = if (startSeek()) { stepSeek(false); true } else false
    fun stepForward(): Boolean {
        startSeek()
        return if (startSeek()) { stepSeek(true); true } else false
    }


    /**
     * Select or Enter steps in the given direction on press and commits the seek on release; it
     * returns false for all keys.
     */
    fun handleDpadKey(forward: Boolean, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (forward) stepForward() else stepBackward()
            } else if (event.action == KeyEvent.ACTION_UP) {
                endSeek(false)
            }
            false
        } else {
            false
        }
    }

    fun requestPlayFocus() {
        binding.play.requestFocus()
    }

    override fun onDetachedFromWindow() {
        // Drops the pending step-reset task so it cannot run after the view leaves the window.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun setBufferedPosition(position: Int) {
        binding.seekbar.setSecondaryProgress(position)
    }

    fun setCurrentPosition(position: Int) {
        // Ignores player position while seeking so the user's scrub position is not overwritten.
        if (seeking) {
            return
        }
        binding.seekbar.progress = position
        updateTimeLabel()
    }

    fun setDuration(newDuration: Long) {
        Logger.d("setDuration $newDuration")
        // Layout bounds are recomputed because they scale with duration; each call to the update
        // methods below either computes now or waits for one layout pass.
        duration = newDuration.toInt()
        binding.seekbar.max = duration
        updateSeekTimeLayout()
        updateThumbLayout()
    }

    fun setFavorites(bool: Boolean) {
        binding.imageOne.setImageResource(if (bool) R.drawable.ic_favorite else R.drawable.ic_favorite_border)
    }

    fun setIsPlaying(isPlaying: Boolean) {
        if (isPlaying) binding.play.setImageResource(R.drawable.ic_pause_button) else binding.play.setImageResource(
            R.drawable.ic_play_button)
    }

    fun setListener(listener: PlaybackControlListener) {
        this.listener = listener
    }

    fun setPreview(preview: Preview?) {
        if (preview != null) {
            thumbnails.loadPreview(preview)
        }
    }

    fun setProgressColor(color: Int) {
        binding.seekbar.setProgressColor(color)
    }

    fun setScaleEnabled(enabled: Boolean) {
        binding.imageFour.visibility = if (enabled) View.VISIBLE else View.GONE
        // Hiding the scale button with GONE also removes the 8 dp gap to its right of the speed
        // button.
        binding.playbackSpeed.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            rightMargin = if (enabled) dpToPx(8) else 0
        }
    }

    fun setSettingsEnabled(enabled: Boolean) {
        this.settingsEnabled = enabled
        binding.settings.isFocusable = enabled
        // endSeek restores this same 0.7 alpha, so a disabled settings button stays dimmed after a
        // seek.
        binding.settings.alpha = if (enabled) 1.0f else 0.7f
    }

    private fun updateThumbLayout() {
        // If the thumb is already laid out, its width is read now; otherwise a one-shot layout
        // listener computes the same values once it is measured.
        if (ViewCompat.isLaidOut(binding.thumb) && !binding.thumb.isLayoutRequested) {
            val bubbleWidth = binding.thumb.width
            val seekBarWidth = binding.seekbar.width
            // Half the view width as a share of the seekbar width, e.g. 100 px over 1000 px gives
            // 0.05, so with duration 600000 thumbStart is 30000, thumbEnd 570000 and thumbRange
            // 540000.
            val ratio = (bubbleWidth / 2).toFloat() / seekBarWidth

            thumbStart = (duration * ratio).toInt()
            thumbEnd = duration - thumbStart
            thumbRange = duration - 2 * thumbStart
            return
        }

        binding.thumb.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removed at once so the bounds are computed only for the first layout after this
                // call.
                v.removeOnLayoutChangeListener(this)

                val bubbleWidth = binding.thumb.width
                val seekBarWidth = binding.seekbar.width
                val ratio = (bubbleWidth / 2).toFloat() / seekBarWidth

                thumbStart = (duration * ratio).toInt()
                thumbEnd = duration - thumbStart
                thumbRange = duration - 2 * thumbStart
            }
        })
    }

    private fun updateSeekTimeLayout() {
        // Same bounds as updateThumbLayout, but for the time bubble, whose width can differ from
        // the thumb.
        if (ViewCompat.isLaidOut(binding.seekTime) && !binding.seekTime.isLayoutRequested) {
            val bubbleWidth = binding.seekTime.width
            val seekBarWidth = binding.seekbar.width
            val ratio = (bubbleWidth / 2).toFloat() / seekBarWidth

            seekTimeStart = (duration * ratio).toInt()
            seekTimeEnd = duration - seekTimeStart
            seekTimeRange = duration - 2 * seekTimeStart
            return
        }

        binding.seekTime.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)

                val bubbleWidth = binding.seekTime.width
                val seekBarWidth = binding.seekbar.width
                val ratio = (bubbleWidth / 2).toFloat() / seekBarWidth

                seekTimeStart = (duration * ratio).toInt()
                seekTimeEnd = duration - seekTimeStart
                seekTimeRange = duration - 2 * seekTimeStart
            }
        })
    }

    /**
     * Returns true whether the seek is new or already running; only a new one notifies the
     * listener and starts the fades.
     */
    private fun startSeek(): Boolean {
        if (seeking) {
            return true
        }
        seeking = true
        listener?.onSeekStarted()
        binding.timeText.animate().alpha(0f).setDuration(250).start()
        binding.play.animate().alpha(0f).setDuration(250).start()
        binding.closeImage.animate().alpha(0f).setDuration(250).start()
        binding.settings.animate().alpha(0f).setDuration(250).start()
        binding.imageOne.animate().alpha(0f).setDuration(250).start()
        binding.playbackSpeed.animate().alpha(0f).setDuration(250).start()
        // The bubble and thumb are positioned at the current progress before they fade in.
        updateSeekTime(binding.seekbar.progress)
        updateThumb(binding.seekbar.progress)
        binding.seekTime.animate().alpha(1f).setDuration(250).start()
        binding.thumb.animate().alpha(1f).setDuration(250).start()
        binding.seekbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Moves the seekbar down 156 dp for the seek; endSeek sets the margin back to 0.
            topMargin = dpToPx(156)
        }
        return true
    }

    private fun endSeek(updatePosition: Boolean) {
        if (!seeking) {
            return
        }
        seeking = false
        listener?.onSeekEnded(updatePosition)
        binding.timeText.animate().alpha(1f).setDuration(250).start()
        binding.play.animate().alpha(1f).setDuration(250).start()
        binding.closeImage.animate().alpha(1f).setDuration(250).start()
        // Settings returns to its disabled alpha when settingsEnabled is false.
        binding.settings.animate().alpha(if (settingsEnabled) 1f else 0.7f).setDuration(250).start()
        binding.imageOne.animate().alpha(1f).setDuration(250).start()
        binding.playbackSpeed.animate().alpha(1f).setDuration(250).start()
        binding.seekTime.animate().alpha(0f).setDuration(250).start()
        binding.thumb.animate().alpha(0f).setDuration(250).start()
        binding.seekbar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = 0
        }
    }

    private fun seekTo(toPosition: Int) {
        var position = toPosition
        // Clamps to [0, duration], so stepping past either end stops at the edge.
        if (position < 0) {
            position = 0
        } else if (position > duration) {
            position = duration
        }
        binding.seekbar.progress = position
        updateSeekTime(position)
        updateThumb(position)
    }

    private fun stepSeek(forward: Boolean) {
        // Every fifth press raises the step 10000 to 15000 to 20000 to 30000, and any other value
        // to 60000, which then stays.
        seekPressCount++
        if (seekPressCount >= 5) {
            seekStep = when (seekStep) {
                10000 -> 15000
                15000 -> 20000
                20000 -> 30000
                else -> 60000
            }
            seekPressCount = 0
        }
        Logger.d("seekStep $seekStep")

        // Each press restarts the 500 ms timer, so the larger step holds only while presses come
        // faster than that.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            {
                seekStep = defaultSeekStep
            }, 500
        )

        val seek = if (forward) seekStep else -seekStep
        // Uses the seekbar's current progress, so steps add up from the last scrub position.
        seekTo(binding.seekbar.progress + seek)
    }

    private fun updateSeekTime(position: Int) {
        // Formats milliseconds as hh:mm:ss, e.g. 3725000 gives 3725 s and shows 01:02:05; hours
        // are taken modulo 24.
        val currentSecond = position / 1000
        val seconds = currentSecond % 60
        val minute = currentSecond / 60 % 60
        val hours = currentSecond / 3600 % 24
        val stringTime = String.format("%02d:%02d:%02d", hours, minute, seconds)
        binding.seekTime.text = stringTime

        // Pins the bubble to the left or right edge near the ends, and otherwise scales linearly;
        // with the bounds above, position 300000 gives (300000 minus 30000) / 540000 = 0.5.
        val bias: Float = when {
            position < seekTimeStart -> 0f
            position > seekTimeEnd -> 1f
            else -> (position - seekTimeStart) / seekTimeRange.toFloat()
        }

        binding.seekTime.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = bias
        }
    }

    private fun updateThumb(position: Int) {
        // When no preview frame exists for the position, the thumb is made invisible, and its bias
        // is still updated.
        val bitmap = thumbnails.thumbnailAt(position)
        if (bitmap != null) {
            Logger.d("bitmap is NOT null")
            binding.thumb.showView()
            binding.thumbImage.showView()
            binding.thumbImage.setImageBitmap(bitmap)
        } else {
            Logger.d("bitmap is NULL")
            binding.thumb.hideInvisible()
        }

        val bias = when {
            position < thumbStart -> 0f
            position > thumbEnd -> 1f
            else -> (position - thumbStart) / thumbRange.toFloat()
        }
        Logger.d("bias $bias, p $position, s $thumbStart, e $thumbEnd, l $thumbRange")

        binding.thumb.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = bias
        }
    }

    private fun updateTimeLabel() {
        // Uses the seekbar's progress and max, so the label shows the same values the bar does.
        val currentSecond = binding.seekbar.progress / 1000
        val seconds = currentSecond % 60
        val minute = currentSecond / 60 % 60
        val hours = currentSecond / 3600 % 24
        val currentTime = String.format("%02d:%02d:%02d", hours, minute, seconds)

        val totalSeconds = binding.seekbar.max / 1000
        Logger.d("currentSecond $currentSecond, totalSeconds $totalSeconds")

        val totalSeconds1 = totalSeconds % 60
        val totalminute = totalSeconds / 60 % 60
        val totalhours = totalSeconds / 3600 % 24
        val totalTime = String.format("%02d:%02d:%02d", totalhours, totalminute, totalSeconds1)

        binding.timeText.text = "$currentTime / $totalTime"
    }

    private companion object
}
