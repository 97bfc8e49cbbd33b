/*
 * Plays live TV channels and archived, future or timeshift programs in a full-screen activity that
 * a TV remote drives. Every start goes through playChannel, playArchiveProgram or a controls
 * request into initializeCas, whose controller callback hands the resolved URL to prepareMedia;
 * prepareMedia sets up the PlayerManager on the surface and seeks where needed. The player
 * listener feeds back into that loop: it retries once after the first error, moves on when a
 * program ends, and collects load errors and chunk statistics. Key handlers, dialogs and player
 * callbacks all read and write shared fields such as currentChannel, playbackType, resumePosition
 * and isBuffering, so each start path must set them before it calls initializeCas. Error dialogs
 * send the user to login, plan selection or the next channel, and onResume replays the channel
 * once a dialog button has been pressed.
 */
package ua.lormelor.androidtv.playback

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.preference.PreferenceManager
import app.binding.PlayerBinding2
import app.dialogs.AlertDialogBuilder
import app.dialogs.ChoiceDialog
import app.dialogs.EpgDialog
import app.dialogs.EpgDialogFragment
import app.dialogs.PinDialog
import app.dialogs.PlaybackSpeedDialog
import app.dialogs.PlayerStatsDialog
import app.dialogs.ProgramDetailDialog
import app.dialogs.SearchDialog
import app.dialogs.SettingsDialogFragment
import app.dialogs.TrackSelectionPage
import java.io.IOException
import java.util.Date
import app.repository2.ChannelListener
import logging.Logger2 as Logger
import ua.lormelor.player.PlayerManager
import ua.lormelor.player.TvController
import ua.lormelor.androidtv.App
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.plans.SubscriptionsActivity
import ua.lormelor.androidtv.playback.TvPlaybackActivity.ScaleMode
import ua.lormelor.common.EventBus
import ua.lormelor.common.EventBus.AppEvent
import ua.lormelor.common.EventBus.EventType
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.ads.Ad
import ua.lormelor.common.ads.AdsDisplay
import ua.lormelor.common.ads.AdsDisplayListener
import ua.lormelor.common.models.CasError
import ua.lormelor.common.models.CasResponse
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.models.Program
import ua.lormelor.common.models.vod.People
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.TvViewModel
import ua.lormelor.common.viewmodels.TvViewModel.PlaybackMode
import app.ui.drawable.AnimationSettings
import app.ui.drawable.hideGone
import app.ui.drawable.showView

/**
 * Playback activity for a single channel at a time. The playback fields below are kept across
 * restarts and partly reset by playChannel on each live start.
 */
class LiteTvActivity : LiteTvBaseActivity(), AdsDisplay {
    /**
     * Holds at most one open track or speed dialog. showTrackSelection dismisses the previous one,
     * and the dismiss listener clears this field.
     */
    private var trackDialog: SettingsDialogFragment? = null
    /**
     * Set only while the stats dialog is on screen. updateStats and onLoadError use it to push
     * fresh data, and its dismiss listener clears it.
     */
    private var statsDialog: PlayerStatsDialog? = null
    /**
     * Last size reported by the player. applySurfaceScale does nothing until this is set and
     * non-zero.
     */
    private var videoSize: VideoSize? = null

    private lateinit var binding: PlayerBinding2

    // playback
    private var player: PlayerManager? = null
    /**
     * Current stream controller. initializeCas cancels the previous one first, so only the latest
     * request can deliver a URL.
     */
    private var casClient: TvController? = null
    /**
     * Timestamp of the last accepted playChannel call, used for its one-second debounce.
     */
    private var lastPlayChannelTime = 0L
    private var currentChannel: Channel? = null
    private var currentProgram: Program? = null
    /**
     * Category whose channel list drives next/previous, digit entry and the channel dialogs.
     * onCreate sets it to -1 when the intent has no category, and several paths overwrite it with
     * 90001.
     */
    private var categoryId = 0L
    /**
     * 0 while a live channel plays. Archive, future, timeshift and stats requests set it to a
     * program id.
     */
    private var currentProgramId = 0L
    /**
     * Position in ms that prepareMedia seeks to once after the next URL arrives, and then resets
     * to 0.
     */
    private var resumePosition = 0L
    /**
     * Latest bitrate estimate from the player in bits per second. updateStats shows it divided by
     * 1,000,000.
     */
    private var bandwidth = 0L
    /**
     * True while the channel list sheet is open. applySurfaceScale then skips resizing so it does
     * not undo the shrunken picture-in-picture layout.
     */
    private var planSheetShown = false
    /**
     * Acts as a one-shot retry token despite its name. It is set on STATE_READY and cleared when
     * the first buffering-with-errors or player error triggers a restart, so a second failure in a
     * row shows the error dialog.
     */
    private var isBuffering = true
    /**
     * While true, switching onto an adult channel asks for the PIN or a confirmation. It becomes
     * false after a correct PIN, and onCreate starts it as false when the first channel is itself
     * adult.
     */
    private var adultPinRequired = true
    /**
     * Set after any error dialog button is pressed, so that onResume replays the current channel
     * when the user returns from login or plans.
     */
    private var retryOnResume = false
    /**
     * URL of the last controller request, kept so onPlayerError can request the same stream again.
     */
    private var casUrl = ""
    private var zoomMode = ScaleMode.FIT
    private var controlsFragment: PlaybackControlsFragment? = null

    private val viewModel: TvViewModel by viewModels()
    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }
    /**
     * Passed through setPlayerState to setPlaybackSpeed and handed to the speed dialog as its
     * initial value.
     */
    private var playerState = Player.STATE_READY
    private var playbackType = PlaybackMode.AIR

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Digits typed so far for direct channel entry. 0 means no entry is in progress.
     */
    private var channelNumberInput = 0

    /**
     * Load errors since the player was last ready. onPlayerError puts the first two into the error
     * text.
     */
    private val loadErrors = mutableListOf<PlayerStatsDialog.LoadError>()
    private val statsBuilder = PlayerStatsDialog.DebugInfo.Companion.createDefault()
    private val tag = "LiteTvActivity"

    /**
     * Reacts to player events: rescales video, retries or advances playback, and collects
     * statistics.
     */
    private val playerListener = object : PlayerManager.PlayerEventListener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            this@LiteTvActivity.videoSize = videoSize
            updateStats()

            // Both ratios are rounded to two decimals and compared as strings. For example,
            // 1280x720 video and a 1920x1080 display both give "1.78", so FIT is used; a 4:3
            // stream gives "1.33" and loads the per-channel zoom instead.
            val viewAspectRatio = String.format("%.2f", videoSize.width.toFloat() / videoSize.height)
            val displayAspectRatio = String.format(
                "%.2f",
                resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.heightPixels
            )

            if (viewAspectRatio == displayAspectRatio) {
                resetZoomFit()
            } else {
                restoreZoom()
            }
        }

        override fun onPlayingChanged(isPlaying: Boolean) {}

        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_BUFFERING -> {
                    // Load errors before the first ready state mean the stream is failing. The
                    // channel is restarted once, and isBuffering false blocks a second restart
                    // until playback gets ready again.
                    if (loadErrors.isNotEmpty() && isBuffering) {
                        isBuffering = false
                        playChannel(currentChannel!!)
                        playbackType = PlaybackMode.AIR
                    }
                }

                Player.STATE_READY -> {
                    isBuffering = true
                    loadErrors.clear()
                }

                // Recorded live playback replays the channel from the live edge. Otherwise the
                // program after the one that just ended is chosen, played live if it is airing
                // now, or as archive if not.
                Player.STATE_ENDED -> {
                    if (playbackType == PlaybackMode.AIR_REC || playbackType == PlaybackMode.TIMESHIFT_REC) {
                        playChannel(currentChannel!!)
                        return
                    }

                    val programs = viewModel.getPrograms(currentChannel)
                    val forProgram = programs.firstOrNull { it.id == currentProgramId }
                    val program = viewModel.getNextProgram(forProgram, currentChannel)

                    // No next program in the guide, so playback stays ended.
                    if (program == null) return

                    val now = Date()
                    if (program.start.before(now) && program.stop.after(now)) {
                        playChannel(currentChannel!!)
                        playbackType = PlaybackMode.AIR
                    } else {
                        playArchiveProgram(program)
                    }

                    controlsFragment?.updateProgram(currentProgramId, playbackType)
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
        override fun onRenderedFirstFrame() {}

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            val message = error.message ?: "no cause"
            // Every load error is kept, with its task id and Media3 data type, until the next
            // STATE_READY, and is pushed to the open stats dialog.
            loadErrors.add(PlayerStatsDialog.LoadError(loadEventInfo.loadTaskId, mediaLoadData.dataType, message))
            statsDialog?.showLoadErrors(loadErrors)
        }

        override fun onBitrateEstimate(bitrateEstimate: Long) {
            bandwidth = bitrateEstimate
            updateStats()
        }

        override fun onPlayerError(error: PlaybackException) {
            // First error since the last ready state: archive, future and timeshift streams are
            // requested again from the same URL and resume at the saved position. Live streams
            // restart the channel, which playChannel ignores if the last start was under a second
            // ago.
            if (isBuffering && currentChannel != null && player != null) {
                isBuffering = false
                if (playbackType != PlaybackMode.AIR && playbackType != PlaybackMode.AIR_REC) {
                    resumePosition = player!!.getCurrentPosition()
                    initializeCas(casUrl)
                    return
                }
                playChannel(currentChannel!!)
                return
            }

            // channel temporarily unavailable
            val titleText = getString(2131886197)
            var traceMessage = String.format("%s %s", error.errorCode, error.errorCodeName)

            try {
                if (loadErrors.isNotEmpty()) {
                    // Only the first two load errors are appended. Each message is cut to 70
                    // characters plus "...", so the dialog text stays short.
                    val topErrors = loadErrors.take(2)
                    for (item in topErrors) {
                        var message = item.message
                        if (message.length > 70) {
                            message = message.subSequence(0, 70).toString() + "..."
                        }
                        // 1 and 4 are Media3's media and manifest data types. Other values are
                        // shown as raw numbers.
                        val dataType = when (item.dataType) {
                            1 -> "Media"
                            4 -> "Manifest"
                            else -> item.dataType.toString()
                        }
                        traceMessage += "\n taskID ${item.taskId}; dataType $dataType; cause $message"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val casError = CasError(CasError.ErrorType.SIMPLE_TEXT, traceMessage, titleText)
            // Pressing OK on this dialog moves to the next channel instead of closing the
            // activity.
            showCasError(casError) { playNextChannel() }
        }

        override fun onCuesBitmap(bitmap: Bitmap?) {}

        override fun onChunkLoaded(
            fileName: String,
            startTimeMs: Long,
            endTimeMs: Long,
            bytesLoaded: Long,
            loadDurationMs: Long
        ) {
            // Chunk statistics are sent only for non-live channels.
            if (currentChannel == null || currentChannel!!.isLive) return

            // Chunk length in seconds. For example, a chunk from 10,000 ms to 16,000 ms gives 6.0.
            val seconds = (endTimeMs - startTimeMs).toFloat() / 1000
            val loadedAt = System.currentTimeMillis()
            // With a known program, the chunk's wall-clock start is the program start plus the
            // chunk offset. Without one, it is estimated as the moment loading began.
            val startTime = if (currentProgram != null) {
                currentProgram!!.start.time + startTimeMs
            } else {
                loadedAt - loadDurationMs
            }

            viewModel.sendChunkStat(
                currentChannel?.id ?: 0,
                fileName,
                seconds,
                startTime,
                loadedAt,
                bytesLoaded
            )
        }
    }

    /**
     * Handles picks from the EPG dialog. A program on the playing channel becomes live playback if
     * it is the one airing now, and archive otherwise; another channel is first checked by the
     * adult gate.
     */
    private val channelListener = object : EpgDialogFragment.EpgListener {
        override fun onProgramClick(cat: ChannelCategory, channel: Channel, program: Program) {
            categoryId = cat.id
            if (currentChannel != null && currentChannel!!.id == channel.id) {
                val current = viewModel.getCurrentProgram(currentChannel)
                if (current != null && current.id == program.id) {
                    playChannel(currentChannel!!)
                } else {
                    playArchiveProgram(program)
                }
            } else {
                checkAdultAndRun(channel) {
                    // The view model state is reset before the new channel is stored, because
                    // playArchiveProgram does not reset it itself, unlike playChannel.
                    viewModel.resetState()
                    currentChannel = channel
                    playArchiveProgram(program)
                }
            }
        }

        override fun onChannelClick(cat: ChannelCategory, channel: Channel) {
            categoryId = cat.id
            switchChannel(channel)
        }
    }

    /**
     * Single entry for user-driven channel changes, so each one passes the adult check before
     * playChannel.
     */
    private fun switchChannel(channel: Channel?) {
        if (channel == null) return
        checkAdultAndRun(channel) { playChannel(channel) }
    }

    /**
     * Builds a channel number from digit keys and switches to it 2 seconds after the last key.
     * Each new digit cancels the pending switch first.
     */
    private fun handleChannelDigit(digit: Int) {
        mainHandler.removeCallbacksAndMessages(null)

        // A leading 0 is ignored. Digits are appended only while the number is below 1000, so 1,
        // 2, 3, 4 gives 1234 and any further digits are dropped.
        if (channelNumberInput == 0) {
            if (digit == 0) return
            channelNumberInput = digit
        } else if (channelNumberInput < 1000) {
            channelNumberInput = "$channelNumberInput$digit".toInt()
        }

        // Without a current category the digit is kept but no overlay is shown and no switch is
        // scheduled.
        val category = viewModel.getCategory(categoryId) ?: return
        // The number is looked up in the current category first, then among all channels.
        // isInCategory records which list matched, so the category can be changed later.
        val channel = viewModel.getChannels(category).firstOrNull { it.number == channelNumberInput }
        val isInCategory = channel != null
        val selectedChannel = channel ?: viewModel.allChannels.firstOrNull { it.number == channelNumberInput }

        binding.inputChannelNumber.text = if (selectedChannel != null) {
            String.format(getString(R.string.tv_input_cannel_number), channelNumberInput, selectedChannel.name)
        } else {
            // channel number not found
            String.format(getString(2131887089), channelNumberInput)
        }

        binding.inputChannelNumber.showView()

        // Runs only if no further digit arrives within 2 s. The entry is always reset and the
        // overlay hidden, whether or not a channel matched.
        mainHandler.postDelayed({
            if (selectedChannel != null) {
                checkAdultAndRun(selectedChannel) {
                    // fall back to the default category when the channel is outside the current one
                    if (!isInCategory) categoryId = 90001L
                    playChannel(selectedChannel)
                }
            }
            channelNumberInput = 0
            binding.inputChannelNumber.hideGone()
        }, 2000L)
    }

    /**
     * Runs onConfirmed right away unless one of two adult gates applies. A PIN dialog is shown
     * when a PIN is stored and the switch goes from a known non-adult channel to an adult one.
     * Otherwise a yes/no dialog is shown while the app-wide enabled flag is set.
     */
    private fun checkAdultAndRun(channel: Channel, onConfirmed: () -> Unit) {
        val adultCode = prefs.getString("ua.lormelor.androidtv.settings.adult_pin", "") ?: ""
        if (adultPinRequired && channel.isAdult && adultCode.isNotEmpty() && currentChannel?.isAdult == false) {
            val dialog = PinDialog(this, adultCode)
            dialog.setOnSuccessListener {
                // A correct PIN unlocks adult channels for the rest of this activity's life.
                adultPinRequired = false
                onConfirmed()
            }
            dialog.show()
            return
        }

        if (adultPinRequired && channel.isAdult && App.getInstance().enabled) {
            val dialog = ChoiceDialog(this)
            dialog.setResultCallback { confirmed ->
                if (confirmed == true) {
                    // Confirming clears the flag on the App instance, so later adult switches in
                    // this process skip this dialog.
                    App.getInstance().enabled = false
                    onConfirmed()
                }
            }
            dialog.show()
        } else {
            onConfirmed()
        }
    }

    /**
     * In archive mode the previous key seeks back 10 s instead of changing channel.
     */
    private fun previousChannel() {
        if (playbackType == PlaybackMode.ARCHIVE) {
            seekBackward()
            return
        }

        val category = viewModel.getCategory(categoryId) ?: return
        val channels = viewModel.getChannels(category)
        // Wraps to the last channel when at the first one. A current channel missing from the list
        // gives index -2, which also picks the last channel; an empty list does nothing.
        val index = channels.indexOf(currentChannel) - 1
        channels.getOrNull(if (index < 0) channels.lastIndex else index)?.let(::switchChannel)
    }

    private fun nextChannel() {
        if (playbackType == PlaybackMode.ARCHIVE) {
            seekForward()
            return
        }

        val category = viewModel.getCategory(categoryId) ?: return
        val channels = viewModel.getChannels(category)
        // Wraps to the first channel after the last one. A missing current channel gives index 0,
        // which picks the first channel.
        val index = channels.indexOf(currentChannel) + 1
        channels.getOrNull(if (index > channels.lastIndex) 0 else index)?.let(::switchChannel)
    }

    /**
     * Skips 10 s ahead, clamped to the duration. For example, at 55 s of 60 s it seeks to 60 s.
     * Live playback ignores it.
     */
    private fun seekForward() {
        val activePlayer = player ?: return

        if (playbackType == PlaybackMode.AIR) return

        val forward = activePlayer.getCurrentPosition() + 10_000L

        if (forward > activePlayer.getDuration()) {
            activePlayer.seekTo(activePlayer.getDuration())
        } else {
            activePlayer.seekTo(forward)
        }
    }

    /**
     * Skips 10 s back, clamped to 0. Live playback ignores it.
     */
    private fun seekBackward() {
        val activePlayer = player ?: return

        if (playbackType == PlaybackMode.AIR) return

        val backward = activePlayer.getCurrentPosition() - 10_000L

        if (backward < 0L) {
            activePlayer.seekTo(0L)
        } else {
            activePlayer.seekTo(backward)
        }
    }

    private fun resetZoomFit() {
        zoomMode = ScaleMode.FIT
        applySurfaceScale()
    }

    /**
     * Key listener on the video surface. Only key-down events are handled, and BACK is always
     * passed on, so the system's default back handling closes the activity.
     */
    private fun handleRemoteKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_BACK) return false

        when (keyCode) {
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                showPlaybackControls()
                return true
            }

            KeyEvent.KEYCODE_MENU -> {
                showPlanSelection(null)
                return true
            }

            // Escape is left unhandled so the default handling applies.
            KeyEvent.KEYCODE_ESCAPE -> return false

            KeyEvent.KEYCODE_PAGE_UP,
            KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                nextChannel()
                return true
            }

            KeyEvent.KEYCODE_PAGE_DOWN,
            KeyEvent.KEYCODE_CHANNEL_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                previousChannel()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                player?.setPlayWhenReady(true)
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                player?.setPlayWhenReady(false)
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                val activePlayer = player
                if (activePlayer != null) {
                    // Toggles whatever playWhenReady the underlying player reports.
                    activePlayer.setPlayWhenReady(!activePlayer.getPlayer()!!.playWhenReady)
                }
                return true
            }

            KeyEvent.KEYCODE_MEDIA_STOP -> {
                finish()
                return true
            }

            KeyEvent.KEYCODE_0 -> {
                handleChannelDigit(0)
                return true
            }

            KeyEvent.KEYCODE_1 -> {
                handleChannelDigit(1)
                return true
            }

            KeyEvent.KEYCODE_2 -> {
                handleChannelDigit(2)
                return true
            }

            KeyEvent.KEYCODE_3 -> {
                handleChannelDigit(3)
                return true
            }

            KeyEvent.KEYCODE_4 -> {
                handleChannelDigit(4)
                return true
            }

            KeyEvent.KEYCODE_5 -> {
                handleChannelDigit(5)
                return true
            }

            KeyEvent.KEYCODE_6 -> {
                handleChannelDigit(6)
                return true
            }

            KeyEvent.KEYCODE_7 -> {
                handleChannelDigit(7)
                return true
            }

            KeyEvent.KEYCODE_8 -> {
                handleChannelDigit(8)
                return true
            }

            KeyEvent.KEYCODE_9 -> {
                handleChannelDigit(9)
                return true
            }
        }

        return false
    }

    /**
     * Starts live playback of a channel. A call less than 1000 ms after the previous accepted call
     * is dropped, which also blocks retries fired by player errors right after a switch.
     */
    private fun playChannel(channel: Channel) {
        if (System.currentTimeMillis() - lastPlayChannelTime < 1000L) return

        viewModel.resetState()
        // The timestamp is taken before the availability check, so showing the unavailable dialog
        // also starts the debounce window.
        lastPlayChannelTime = System.currentTimeMillis()
        currentProgramId = 0L
        currentProgram = null
        currentChannel = channel
        setPlayerState(Player.STATE_READY)
        playbackType = PlaybackMode.AIR

        // A channel outside its allowed hours shows its start and stop times in the device's time
        // format, and OK moves to the next channel.
        if (!channel.isAvailable) {
            Logger.log("playChannel, channel not available")

            val format = android.text.format.DateFormat.getTimeFormat(this)
            val startsAtTime = format.format(channel.startsAtDate)
            val stopsAtTime = format.format(channel.stopsAtDate)
            // channel is available only within the given time
            val errorText = getString(2131886278)
            val message = String.format(errorText, startsAtTime, stopsAtTime)

            showCasError(CasError(CasError.ErrorType.SIMPLE_TEXT, null, message)) {
                playNextChannel()
            }
            return
        }

        Logger.log("playChannel ${channel.name}")
        // The old player is released before the new stream is requested, so the previous channel
        // does not keep playing while the controller resolves the URL.
        stopPlayback()
        initializeCas(channel.source.stream.url)
    }

    /**
     * Asks a new TvController to turn the given URL into a playable one. Errors show a dialog, and
     * success hands the resolved URL to prepareMedia.
     */
    private fun initializeCas(url: String) {
        Logger.log("initializeCas: url $url")
        casUrl = url
        // Cancelling the previous controller prevents an older, slower request from starting the
        // wrong stream.
        casClient?.cancel()
        val client = TvController(url, this)
        casClient = client
        client.request(object : TvController.CasCallback {
            override fun onError(e: CasError?) {
                Logger.log("onCasError $e")
                if (e == null) {
                    showPlaybackError()
                } else {
                    showCasError(e)
                }
            }

            override fun onSuccess(response: CasResponse?) {
                if (response == null) {
                    Logger.log("casResponse == null")
                    return
                }

                // Live playback whose response has il false switches to the recorded-live mode, so
                // prepareMedia seeks to the position inside the current program and the controls
                // learn of the change.
                if (!response.il && playbackType == PlaybackMode.AIR) {
                    playbackType = PlaybackMode.AIR_REC
                    controlsFragment?.setPlaybackType(playbackType)
                }

                prepareMedia(response.getPlaybackUrl())
            }

            override fun onFailure() {
                Logger.log("onCasError")
                showPlaybackError()
            }
        })
    }

    /**
     * Creates the manager once and runs initialize whenever the manager has no underlying player.
     * The listener is attached only then, so it is registered once per underlying player.
     */
    private fun initializePlayer() {
        Logger.log("initializePlayer")
        if (player == null) {
            player = PlayerManager()
        }

        if (player?.getPlayer() == null) {
            player!!.initialize(this, binding.surfaceView)
            player!!.setListener(playerListener)
        }

        setPlayerState(Player.STATE_READY)
    }

    /**
     * Shrinks the surface to 60% of its current measured size and pins it to the top-right corner
     * while the channel list is open. -1 is MATCH_PARENT, used to restore full size.
     */
    private fun setPictureInPicture(isSmall: Boolean) {
        val params = binding.surfaceView.layoutParams as FrameLayout.LayoutParams
        params.width = if (isSmall) (binding.surfaceView.width.toFloat() * 0.6).toInt() else -1
        params.height = if (isSmall) (binding.surfaceView.height.toFloat() * 0.6).toInt() else -1
        params.gravity = if (isSmall) Gravity.END or Gravity.TOP else Gravity.CENTER
        binding.surfaceView.layoutParams = params
    }

    /**
     * A program that has not started yet is played through its future URL at offset 0, and a past
     * one through its archive URL. resumePosition is cleared so a position left over from an
     * earlier stream is not applied.
     */
    private fun playArchiveProgram(program: Program) {
        resumePosition = 0L
        val url = if (program.start.after(Date())) {
            program.getFutureUrl(0L)
        } else {
            program.url
        }

        stopPlayback()
        initializeCas(url)
        playbackType = PlaybackMode.ARCHIVE
        currentProgramId = program.id
        currentProgram = program
    }

    /**
     * Loads and starts the resolved URL, then sets the start position based on the playback mode.
     */
    private fun prepareMedia(url: String) {
        Logger.log("prepareMediaForPlaying $url")
        initializePlayer()
        player!!.play(url)
        player!!.setPlayWhenReady(true)

        if (playbackType == PlaybackMode.AIR_REC) {
            // Recorded-live streams start at the beginning of the program, so once the guide loads
            // the player seeks to the time elapsed since the program began. For example, a program
            // that started 25 minutes ago gives 1,500,000 ms.
            viewModel.loadPrograms(currentChannel, object : ChannelListener {
                override fun onChannelsUpdated(programs: List<Program>, forChannel: Channel) {
                    val currentProgram = viewModel.getCurrentProgram(currentChannel) ?: return
                    val livePosition = Date().time - currentProgram.start.time
                    currentProgramId = currentProgram.id
                    this@LiteTvActivity.currentProgram = currentProgram
                    Logger.log("livePosition $livePosition")
                    player!!.seekTo(livePosition)
                }

                override fun onChannelSelected(forChannel: Channel) {}
            })
        } else if (resumePosition > 0L) {
            player!!.seekTo(resumePosition)
            resumePosition = 0L
        }
    }

    private fun stopPlayback() {
        player?.release()
    }

    /**
     * Loads the channel's saved zoom, stored as a ScaleMode ordinal, with FIT as the default.
     * Reordering ScaleMode changes the meaning of values already saved.
     */
    private fun restoreZoom() {
        if (currentChannel == null) return

        // per-channel zoom preferences file
        val preferences = getSharedPreferences(getString(2131887189), Context.MODE_PRIVATE)
        val index = preferences.getInt(currentChannel!!.zoomPreferencesKey, ScaleMode.FIT.ordinal)
        zoomMode = ScaleMode.values()[index]
        applySurfaceScale()
    }

    /**
     * Saves the current zoom under the channel's own key, so each channel remembers its own zoom.
     */
    private fun saveZoom() {
        if (currentChannel == null) return

        val preferences = getSharedPreferences(getString(2131887189), Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putInt(currentChannel!!.zoomPreferencesKey, zoomMode.ordinal)
        editor.apply()
    }

    private fun setPlayerState(state: Int) {
        playerState = state
        player?.setPlaybackSpeed(state)
    }

    /**
     * Moves to the channel after the current one in the category, wrapping to the first. If the
     * category is empty, it switches to category 90001 and its first channel, and the activity
     * closes if that list is empty too.
     */
    private fun playNextChannel() {
        val category = viewModel.getCategory(categoryId) ?: return
        val channels = viewModel.getChannels(category)
        var nextChannel = channels.getOrNull(channels.indexOf(currentChannel) + 1) ?: channels.firstOrNull()

        if (nextChannel == null) {
            categoryId = 90001L
            nextChannel = viewModel.getChannels(viewModel.defaultCategory!!).firstOrNull()
        }

        if (nextChannel != null) {
            switchChannel(nextChannel)
        } else {
            finish()
        }
    }

    /**
     * Picks between two messages by mode: one for archive, future and recorded-live streams,
     * another for live and timeshift.
     */
    private fun showPlaybackError() {
        Logger.log("showError()")
        val message = getString(
            if (playbackType != PlaybackMode.AIR && playbackType != PlaybackMode.TIMESHIFT) {
                2131886282
            } else {
                2131886277
            }
        )

        showCasError(CasError(CasError.ErrorType.SIMPLE_TEXT, message, null))
    }

    /**
     * Turns a controller error into a one-button dialog. Each type chooses its title, message and
     * action; types with no action of their own close the activity unless the caller passed
     * onClick.
     */
    private fun showCasError(casError: CasError, onClick: (() -> Unit)? = null) {
        val titleText: String
        var messageText = ""
        val buttonText: String
        val buttonHandler: View.OnClickListener

        when (casError.type) {
            CasError.ErrorType.SIMPLE_TEXT -> {
                // Simple errors use the message as the title, falling back to the title and then
                // to a generic API error string.
                titleText = casError.message ?: casError.title ?: getString(R.string.some_api_error)
                buttonText = getString(R.string.button_ok)
                buttonHandler = View.OnClickListener { if (onClick != null) onClick() else finish() }
            }

            CasError.ErrorType.AUTH_FOR_TRIAL,
            CasError.ErrorType.AUTH_TO_SUBSCRIBE -> {
                // A logged-in user getting an auth error means the session is no longer valid, so
                // the session state is marked false and the activity closes. Guests are sent to
                // login instead.
                if (viewModel.getUser() != null) {
                    titleText = getString(R.string.session_expired_message)
                    buttonText = getString(R.string.button_ok)
                    buttonHandler = View.OnClickListener {
                        viewModel.sessionState.value = false
                        finish()
                    }
                } else {
                    titleText = casError.title ?: ""
                    messageText = casError.message ?: ""
                    buttonText = getString(R.string.login_action_button)
                    buttonHandler = View.OnClickListener {
                        if (viewModel.getUser() != null) {
                            EventBus.postSessionExpired()
                            finish()
                        } else {
                            startActivity(Intent(this, ProfileLoginActivity::class.java))
                        }
                    }
                }
            }

            CasError.ErrorType.TRIAL_ENDED,
            CasError.ErrorType.SUBSCRIBE_TO_WATCH -> {
                titleText = casError.title ?: ""
                val details = casError.message ?: ""
                var planNames = ""
                // Lists the plans that include this channel. For example, plans "Base" and "Max"
                // give "details\nBase, Max".
                for (plan in viewModel.getPlansForChannel(currentChannel)) {
                    planNames = if (planNames.isEmpty()) {
                        plan.name
                    } else {
                        "$planNames, ${plan.name}"
                    }
                }
                messageText = "$details\n$planNames"
                buttonText = getString(R.string.choose_plan)
                buttonHandler = View.OnClickListener {
                    if (viewModel.getUser() == null) {
                        startActivity(Intent(this, ProfileLoginActivity::class.java))
                    } else {
                        val intent = Intent(this, SubscriptionsActivity::class.java)
                        intent.putExtra("channel_id", currentChannel?.id ?: 0)
                        intent.putExtra("channel_name", currentChannel?.name)
                        startActivity(intent)
                    }
                }
            }

            CasError.ErrorType.TOKEN_EXPIRED -> {
                titleText = getString(R.string.session_expired_message)
                buttonText = getString(R.string.button_ok)
                buttonHandler = View.OnClickListener {
                    EventBus.postSessionExpired()
                    finish()
                }
            }

            CasError.ErrorType.TOO_MANY_DEVICES -> {
                titleText = getString(R.string.device_limit_title)
                // The device limit message is always formatted with "10".
                messageText = String.format(getString(R.string.device_limit_message_2), "10")
                buttonText = getString(R.string.button_ok)
                buttonHandler = View.OnClickListener {
                    viewModel.setDeviceAllowed(false)
                    finish()
                }
            }

            else -> {
                titleText = getString(2131886197)
                buttonText = getString(R.string.button_ok)
                buttonHandler = View.OnClickListener { if (onClick != null) onClick() else finish() }
            }
        }

        val dialog = AlertDialogBuilder(this)
            .setTitleText(titleText)
            .setMessage(messageText)
            .addButton(buttonText) {
                buttonHandler.onClick(null)
                // Set after every button action, so onResume replays the channel when the user
                // comes back, for example after logging in or buying a plan.
                retryOnResume = true
            }
            .display()

        dialog.setOnDismissListener { binding.surfaceView.requestFocus() }
        // Cancelling the dialog, for example with BACK, closes the activity instead of leaving
        // playback stopped.
        dialog.setOnCancelListener { finish() }
    }

    /**
     * Shows the stats dialog with the current snapshot and the load errors so far. updateStats
     * keeps it current until it is dismissed.
     */
    private fun showStatsDialog() {
        statsDialog = PlayerStatsDialog(this)
        statsDialog!!.show()
        statsDialog!!.showStats(statsBuilder)
        statsDialog!!.showLoadErrors(loadErrors)
        statsDialog!!.setOnDismissListener { statsDialog = null }
    }

    /**
     * Copies the current channel, program, bandwidth in whole Mbit/s, video height and player
     * positions into the shared builder, but only while the stats dialog is open.
     */
    fun updateStats() {
        if (statsDialog != null) {
            statsBuilder.setChannelId(currentChannel?.id ?: 0)
            statsBuilder.setProgramId(currentProgramId)
            statsBuilder.setBandwidth(bandwidth / 1_000_000)
            statsBuilder.setQuality(videoSize?.height ?: 0)
            statsBuilder.setPosition(player?.getCurrentPosition() ?: 0L)
            statsBuilder.setDuration(player?.getDuration() ?: 0L)
            statsBuilder.setBufferPosition(player?.getBufferedPosition() ?: 0L)

            statsDialog?.showStats(statsBuilder)
        }
    }

    private fun openSearch() {
        val category = viewModel.getCategory(categoryId) ?: return

        SearchDialog(this, viewModel, object : SearchDialog.SearchListener {
            override fun onChannelSelected(channel: Channel) {
                val originalChannels = viewModel.getChannels(category)
                switchChannel(channel)
                if (!originalChannels.contains(channel)) {
                    categoryId = 90001L
                }
            }

            override fun onPersonSelected(person: People) {}

            override fun onVideoSelected(video: Video) {}
        }).show()
    }

    /**
     * Opens either track selection (true) or the speed dialog (false), replacing any open one.
     * Track selection is skipped when the player reports no alternative tracks.
     */
    private fun showTrackSelection(canSelectAudioAndSubtitles: Boolean) {
        trackDialog?.dismiss()

        if (canSelectAudioAndSubtitles) {
            val activePlayer = player
            if (activePlayer != null && !activePlayer.hasMultipleTracks()) {
                return
            }
        }

        val dialog: SettingsDialogFragment =
            if (canSelectAudioAndSubtitles) {
                TrackSelectionPage(
                    player!!.getTrackItems()!!,
                    object : PlayerManager.TrackSelectionListener {
                        override fun onTrackSelected(selection: List<Int>, rendererIndex: Int) {
                            player?.selectTracks(selection)
                        }
                    }
                )
            } else {
                // Speed choices are stored through setPlayerState, so the next dialog opens with
                // the last chosen value.
                PlaybackSpeedDialog(playerState) { speed -> setPlayerState(speed) }
            }

        trackDialog = dialog
        dialog.setDismissListener {
            binding.surfaceView.requestFocus()
            trackDialog = null
        }
        trackDialog!!.show(supportFragmentManager, null)
    }

    /**
     * Opens the channel list for the current category and shrinks the video beside it. On close,
     * the full-size layout and zoom are restored.
     */
    private fun showPlanSelection(program: Program?) {
        val category = viewModel.getCategory(categoryId) ?: return

        EpgDialog.create(category.channels, category, currentChannel, program, channelListener) {
            planSheetShown = false
            setPictureInPicture(false)
            applySurfaceScale()
        }.show(supportFragmentManager, null)

        setPictureInPicture(true)
        planSheetShown = true
    }

    private fun showProgramInfo(program: Program?) {
        val category = viewModel.getCategory(categoryId)
        val dialog = EpgDialogFragment.newInstance(category, currentChannel, program, playbackType, channelListener)
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Opens the playback controls for the current channel and mode. Their callbacks drive mode
     * changes, seeks into future or timeshift streams, dialogs and zoom.
     */
    private fun showPlaybackControls() {
        if (player == null) return
        controlsFragment = PlaybackControlsFragment.Factory.create(
            object : PlaybackControlsFragment.PlaybackListener {
                override fun onTracksRequested() {
                    showTrackSelection(true)
                }

                // Future and timeshift requests set the start position, mode and program before
                // initializeCas, so prepareMedia seeks to that position when the URL arrives.
                override fun onFutureUrlRequested(url: String, position: Long, programId: Long) {
                    Logger.log("playFuture: pos $position, pId $programId, url $url")
                    resumePosition = position
                    playbackType = PlaybackMode.FUTURE
                    currentProgramId = programId
                    stopPlayback()
                    initializeCas(url)
                }

                override fun onArchiveRequested(program: Program) {
                    currentProgram = program
                    playArchiveProgram(program)
                }

                override fun onProgressUpdated() {
                    this@LiteTvActivity.updateStats()
                }

                override fun onSearchRequested() {
                    openSearch()
                }

                override fun onStatsRequested(programId: Long) {
                    currentProgramId = programId
                    showStatsDialog()
                }

                override fun onSettingsRequested() {
                    showTrackSelection(false)
                }

                override fun onDetailsRequested(program: Program) {
                    val dialog = ProgramDetailDialog()
                    dialog.program = program
                    dialog.channel = currentChannel
                    dialog.show(supportFragmentManager, null)
                }

                override fun onChannelSelected(channel: Channel) {
                    switchChannel(channel)
                }

                override fun onEpgRequested(program: Program?) {
                    showProgramInfo(program)
                }

                override fun onChannelListRequested(program: Program?) {
                    showPlanSelection(program)
                }

                override fun onZoomRequested() {
                    // Cycles FIT to STRETCH to FILL and back to FIT, applies the result and saves
                    // it for this channel.
                    zoomMode = when (zoomMode) {
                        ScaleMode.FILL -> ScaleMode.FIT
                        ScaleMode.FIT -> ScaleMode.STRETCH
                        else -> ScaleMode.FILL
                    }
                    applySurfaceScale()
                    saveZoom()
                }

                override fun onPlaybackTypeChanged(playbackType: PlaybackMode) {
                    this@LiteTvActivity.playbackType = playbackType
                }

                override fun onTimeshiftRequested(url: String, position: Long, programId: Long) {
                    Logger.log("playTimeshft: pos $position, pId $programId, url $url")
                    resumePosition = position
                    playbackType = PlaybackMode.TIMESHIFT
                    currentProgramId = programId
                    stopPlayback()
                    initializeCas(url)
                }
            },
            player!!,
            currentChannel!!,
            categoryId,
            currentProgramId,
            playbackType
        )

        controlsFragment!!.setOnDismissListener {
            controlsFragment = null
            binding.surfaceView.requestFocus()
        }
        controlsFragment!!.show(supportFragmentManager, null)
    }

    /**
     * Sizes the surface for the zoom mode. FIT keeps the whole picture with bars, FILL covers the
     * screen and crops, and STRETCH fills the screen ignoring the aspect ratio.
     */
    private fun applySurfaceScale() {
        val videoSize = videoSize ?: return
        if (planSheetShown || videoSize.width == 0 || videoSize.height == 0) return

        val deviceWidth = resources.displayMetrics.widthPixels
        val deviceHeight = resources.displayMetrics.heightPixels
        val videoWidth = videoSize.width
        val videoHeight = videoSize.height
        val params = binding.surfaceView.layoutParams as FrameLayout.LayoutParams

        when (zoomMode) {
            ScaleMode.FIT -> {
                // Cross-multiplying compares aspect ratios without division. For example, 4:3
                // video of 1440x1080 on a 1920x1080 display gives 2,073,600 > 1,555,200, so the
                // height is 1080 and the width is 1,555,200 / 1080 = 1440.
                val widthScaled = deviceWidth * videoHeight
                val heightScaled = deviceHeight * videoWidth

                if (widthScaled > heightScaled) {
                    params.height = deviceHeight
                    params.width = heightScaled / videoHeight
                } else {
                    params.width = deviceWidth
                    params.height = widthScaled / videoWidth
                }
            }

            ScaleMode.FILL -> {
                val widthScaled = deviceWidth * videoHeight
                val heightScaled = videoWidth * deviceHeight

                // The same comparison with the opposite choice. For the 1440x1080 example the
                // width becomes 1920 and the height 2,073,600 / 1440 = 1440, so the top and bottom
                // are cropped.
                if (widthScaled > heightScaled) {
                    params.width = deviceWidth
                    params.height = widthScaled / videoWidth
                } else {
                    params.height = deviceHeight
                    params.width = heightScaled / videoHeight
                }
            }

            else -> {
                params.width = deviceWidth
                params.height = deviceHeight
            }
        }

        binding.surfaceView.layoutParams = params
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the context so resources load in the language chosen in the app.
        super.attachBaseContext(LanguageManager.createLocalizedContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnimationSettings.register(this)

        binding = PlayerBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // The channel id arrives as an Int and the category id as a Long, with -1 when it is
        // missing. An unknown channel closes the activity right away.
        val channelId = intent?.getIntExtra("channel_id", 0) ?: 0
        categoryId = intent?.getLongExtra("cat_id", -1L) ?: -1L

        val channelToPlay = viewModel.getChannel(channelId)
        if (channelToPlay != null) {
            // Starting directly on an adult channel turns off further adult prompts for this
            // activity.
            adultPinRequired = !channelToPlay.isAdult
            playChannel(channelToPlay)
        } else {
            Toast.makeText(this, "Channel not found", Toast.LENGTH_LONG).show()
            finish()
        }

        binding.surfaceView.setOnClickListener { showPlaybackControls() }
        binding.surfaceView.setOnKeyListener(::handleRemoteKey)
        binding.surfaceView.requestFocus()

        // Closes the player when any part of the app reports an expired session.
        EventBus.addTaggedObserver(tag, this) { event: AppEvent ->
            when (event.name) {
                EventType.SESSION_EXPIRED -> finish()
                else -> {}
            }
        }
    }

    /**
     * Cancels the pending controller request and the delayed digit switch before releasing the
     * player, so no callback starts playback after destruction.
     */
    override fun onDestroy() {
        AnimationSettings.unregister(this)
        casClient?.cancel()
        casClient = null
        player?.release()
        player = null
        mainHandler.removeCallbacksAndMessages(null)
        EventBus.INSTANCE.removeObserver(tag)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Replays the channel once after an error dialog button led away from the activity. With
        // no channel there is nothing to retry, so the activity closes.
        if (retryOnResume) {
            retryOnResume = false
            if (currentChannel != null) {
                playChannel(currentChannel!!)
            } else {
                finish()
            }
        }
    }

    /**
     * Ads are not shown on this screen. The method is a no-op and the listener is never called.
     */
    override fun displayAd(ad: Ad, listener: AdsDisplayListener?) {}
}
