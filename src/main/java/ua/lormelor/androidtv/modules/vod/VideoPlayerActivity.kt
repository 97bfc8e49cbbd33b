/*
 * Plays a VOD title, a series episode or a catchup program full-screen, under an overlay made of a
 * control bar, a description and one row of episodes or recommendations that slide in and out.
 * onCreate asks VideoViewModel for the video. When it arrives, a "vod" title goes through
 * loadEpisode or loadStream and then onStreamLoaded, and any other type goes through playProgram
 * and TvController to get a playback URL; every path ends in preparePlayback on the shared
 * PlayerManager. An optional local clip can play first in binding.videoView, and its completion,
 * error or end hands over to the real stream. focusState decides which part of the overlay is
 * shown, and playerListener handles loading, bitrate switching, errors and moving on to the next
 * episode.
 */
package ua.lormelor.androidtv.modules.vod

import androidx.media3.exoplayer.analytics.AnalyticsListener
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.banner.EpisodeView
import app.banner.BannerBaseView
import app.binding.PlayerOverlayBinding2
import app.dialogs.ActionDialog2
import app.dialogs.AlertDialogBuilder
import app.dialogs.ConnectingDialog
import app.dialogs.MessageDialog
import app.dialogs.PlaybackSpeedDialog
import app.dialogs.SettingsDialogFragment
import app.dialogs.TrackSelectionPage
import app.dialogs.TrackSettingsFragment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import androidx.media3.common.VideoSize
import ua.lormelor.player.PlayerManager
import ua.lormelor.player.TvController
import androidx.preference.PreferenceManager
import app.tv.rows.EpisodePresenter
import app.tv.rows.VideoPresenter
import presenters.WidgetRowPresenter
import app.ui.SettingsFragment
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.LoadEventInfo
import api.result.Resource
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.plans.SubscriptionsActivity
import ua.lormelor.androidtv.playback.TvPlaybackActivity.ScaleMode
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.androidtv.widget.SeekBar
import ua.lormelor.androidtv.widget.WidgetPlaybackControl
import ua.lormelor.common.AppHelper
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.EventBus
import ua.lormelor.common.LanguageManager
import app.ui.drawable.dpToPx
import ua.lormelor.common.ThemeConfig.getPrimaryColor
import ua.lormelor.common.ThemeConfig.getTextColor
import ua.lormelor.common.models.CasError
import ua.lormelor.common.models.CasResponse
import ua.lormelor.common.models.vod.Bitrate
import ua.lormelor.common.models.vod.Episode
import ua.lormelor.common.models.vod.Stream
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.VideoViewModel
import app.ui.drawable.DrawableFactory
import utils.ImmersiveHelper
import utils.RowStyle
import app.ui.drawable.SubtitleLoader
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.setOnAnimationEnd
import app.ui.drawable.launchWithDispatcher
import app.ui.drawable.showView

class VideoPlayerActivity : VideoPlayerBaseActivity() {

  /**
   * CONTROL means the control bar is visible with the grid pushed down, GRID means the row is
   * focused with the control faded out, and HIDED means the overlay is hidden and the surface
   * holds focus.
   */
  private enum class FocusState {
    CONTROL, GRID, HIDED
  }

  companion object

  private lateinit var binding: PlayerOverlayBinding2
  /**
   * Set from the "trailer" extra. A trailer sends no stats, posts no HISTORY event, returns no
   * position and keeps the current playbackPosition instead of the watched one.
   */
  private var isTrailer = false
  /**
   * Read lazily from the default shared preferences under the auto-play-next key, defaulting to
   * true. It decides whether the next episode is offered near the end and started automatically at
   * STATE_ENDED.
   */
  private val isTrailerAllowed by lazy {
    val pm = PreferenceManager.getDefaultSharedPreferences(this)
    pm.getBoolean(SettingsFragment.getAutoPlayNextKey(), true)
  }
  /**
   * True while the local clip plays. While it is set, seek keys, the progress loop and the
   * reported duration are suppressed, and onStreamLoaded returns early.
   */
  private var isClip = false
  /**
   * Remembers that a stream arrived while the clip was playing, so the clip's end can call
   * onStreamLoaded again to start it.
   */
  private var streamLoaded = false

  /**
   * Last size reported by the player; updateScaleLayout does nothing while this is null.
   */
  private var videoSize: VideoSize? = null

  private var isPaused = false

  /**
   * Grid top margin in CONTROL state, set to 22% of the screen height in setupLayoutMargins.
   */
  private var topMargin = 0
  /**
   * Description bottom margin in CONTROL state: the control's height plus 24dp, measured once the
   * control has been laid out.
   */
  private var bottomMargin = 0
  /**
   * Description bottom margin in GRID state (24dp), which lets the description drop down when the
   * row takes focus.
   */
  private var bottomMarginDefault = 0

  private var audioTrack = 0
  private lateinit var subtitleReader: SubtitleLoader

  /**
   * Position in milliseconds. It starts from watched seconds times 1000, is refreshed each second
   * by the progress loop and again on release, and is the seek target in preparePlayback.
   */
  private var playbackPosition: Long = 0
  private var videoDuration: Long = 0

  /**
   * The player's bitrate estimate divided by 1000; zero means no estimate yet, which the range
   * checks below exclude.
   */
  private var bandwidthEstimate: Long = 0
  /**
   * Current forward jump in milliseconds; it grows with quick repeated presses and resets after a
   * 2 s pause.
   */
  private var forwardOffset: Long = 0
  private var lastForwardTime: Long = 0
  private var rewindOffset: Long = 0
  private var lastRewindTime: Long = 0

  /**
   * Seconds last sent by sendStats; finish returns it to the caller only when positive.
   */
  private var statsPosition = 0

  /**
   * Value passed both to setPlaybackSpeed and to PlaybackSpeedDialog; setupPlayer reapplies 3 on
   * every (re)initialisation.
   */
  private var scaleMode = 3
  private var videoWidth = 0
  /**
   * Tracks whether the last bandwidth estimate was above 1200, so onBitrateEstimate can tell when
   * it drops.
   */
  private var isControlsVisible = true
  /**
   * Set by loadVideo and cleared by the first onVideoSizeChanged, so the aspect-ratio toast
   * appears at most once per load.
   */
  private var isAutoPlay = true
  /**
   * When false, focus search refuses to move down into the empty grid.
   */
  private var gridHasItems = false

  private var scaleType = ScaleMode.FIT

  private var focusState = FocusState.CONTROL
  private var playWhenReady = true

  private var shouldContinue = false

  /**
   * Parent job of stats polling; it is replaced on each startPlaybackJob and cancelled in
   * onDestroy.
   */
  private var playbackJob: Job = Job()

  var video: Video? = null
  internal var stream: Stream? = null
  var episode: Episode? = null
  /**
   * Loader for catchup URLs. Being non-null also lets onSurfaceKey react to keys before any stream
   * exists.
   */
  private var programLoader: TvController? = null

  internal var player: PlayerManager? = null

  private var optionsDialog: SettingsDialogFragment? = null

  private var errorDialog: MessageDialog? = null
  /**
   * Retry overlay from showLoadingOverlay; only one exists at a time, and showMessageOnError
   * dismisses it.
   */
  private var pinDialog: ConnectingDialog? = null

  val viewModel: VideoViewModel by viewModels()
  private var rowAdapter: WidgetRowPresenter? = null

  /**
   * Index of the current episode inside its own season list, which is the same list the grid
   * shows; -1 when no episode is set.
   */
  private var episodeIndex = -1
  /**
   * -1 means subtitles are off; otherwise it indexes stream.subtitles.
   */
  private var subtitleIndex = -1
  /**
   * Bitrate chosen by the user in settings; -1 means the stream's main URL, and only then is
   * automatic switching allowed.
   */
  private var bitrateIndex = -1
  /**
   * Index of the bitrate picked by automatic switching; it stays -1 until the first switch.
   */
  private var currentBitrateIndex = -1

  private var controlsAnimator: ValueAnimator = ValueAnimator()
  private var descriptionAnimator: ValueAnimator = ValueAnimator()

  /**
   * All four handlers run on the main thread and are cleared in onDestroy: hideHandler auto-hides,
   * uiHandler drives the progress loop, seekHandler delays the bad-connection message and
   * playbackHandler delays bitrate switches.
   */
  private val hideHandler = Handler(Looper.getMainLooper())
  private val uiHandler = Handler(Looper.getMainLooper())
  private val seekHandler = Handler(Looper.getMainLooper())
  private val playbackHandler = Handler(Looper.getMainLooper())

  private val controlsEnabled = true

  /**
   * Wraps the base context so that resources and strings resolve in the app's chosen language.
   */
  override fun attachBaseContext(context: Context) {
    super.attachBaseContext(LanguageManager.createLocalizedContext(context))
  }

  /**
   * sendStats runs first so statsPosition is current before the result is built. For example,
   * playbackPosition 125400 gives "playback_position" = 125, plus the episode id when an episode
   * is playing.
   */
  override fun finish() {
    sendStats()

    if (statsPosition > 0 && !isTrailer) {
      setResult(RESULT_OK)

      val intent = Intent()
      intent.putExtra("playback_position", statsPosition)
      episode?.let {
        intent.putExtra("playback_episode", it.id)
      }
      setResult(RESULT_OK, intent)
    }

    super.finish()
  }

  /**
   * The first Back hides the overlay; only when it is already hidden does Back leave immersive
   * mode and close the screen.
   */
  override fun onBackPressed() {
    if (focusState != FocusState.HIDED) {
      hideControls()
    } else {
      ImmersiveHelper.exit()
      super.onBackPressed()
    }
  }

  /**
   * A missing or non-positive video id closes the screen at once. setupPlayer runs before the
   * video arrives, so the surface and player are ready when a URL appears.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = PlayerOverlayBinding2.inflate(layoutInflater)
    setContentView(binding.root)

    subtitleReader = SubtitleLoader(this)

    ImmersiveHelper.enter()
    setupFocusListeners()
    setupLayoutMargins()

    val vId = intent.getLongExtra("video_id", -1)
    val eId = intent.getLongExtra("episode_id", -1)
    val type = intent.getStringExtra("type") ?: "vod"

    setupPlayer()

    isTrailer = intent.getBooleanExtra("trailer", false)
    if (vId > 0) {
      // Reads as (no clip URL and clips not shown) or trailer: then only the spinner shows;
      // otherwise prepareClip runs, which plays a local file if one exists.
      if (viewModel.getClipUrl() == null && !BuildFlags.showClip || isTrailer) {
        setLoading(true)
      } else {
        prepareClip(viewModel.getClipUrl() ?: "")
      }

      loadVideo(vId, type, true)

      binding.nextEpisodeButton.background =
        DrawableFactory.createFillStateSelectorAlt(getPrimaryColor(), this)
      binding.nextEpisodeButton.setColorFilter(getTextColor())

      setResultLauncher(detailLauncher)

      // On ready, the position is taken from watched seconds unless this is a trailer. A vod title
      // with an episode id resolves the episode; without one it loads the stream by video id.
      // Other types start the program unless a clip is playing, in which case the clip's end
      // starts it.
      viewModel.getVideo().observe(this) { c ->
        when (c) {
          is Resource.HomeStateReady -> {
            showMessageOnError(false, null)

            video = c.data
            playbackPosition = if (isTrailer) playbackPosition else (video!!.watched ?: 0) * 1000L
            shouldContinue = video!!.shouldContinue ?: false
            if (video!!.mType == "vod") {
              if (eId > 0) {
                loadEpisode(eId)
              } else {
                loadStream(vId)
              }
            } else if (!isClip) {
              playProgram()
            }
          }
          is Resource.Loading -> {}
          is Resource.Error -> {
            Logger.log("loadVideo error")
            showMessageOnError(true, c.error.message)
          }
        }
      }
    } else {
      finish()
    }
  }

  /**
   * Clearing every handler stops delayed hides, progress ticks and bitrate switches from touching
   * views after destruction.
   */
  override fun onDestroy() {
    hideHandler.removeCallbacksAndMessages(null)
    uiHandler.removeCallbacksAndMessages(null)
    seekHandler.removeCallbacksAndMessages(null)
    playbackHandler.removeCallbacksAndMessages(null)
    playbackJob.cancel()

    controlsAnimator.cancel()
    descriptionAnimator.cancel()

    programLoader?.cancel()

    if (!isTrailer && !isClip) {
      EventBus.postEvent(EventBus.EventType.HISTORY)
    }

    super.onDestroy()
  }

  /**
   * releasePlayer saves position and play state first; isPaused tells onResume to rebuild the
   * player.
   */
  override fun onPause() {
    releasePlayer()
    isPaused = true

    super.onPause()
  }

  /**
   * setupPlayer reinitialises the player and, when a stream is known, resumes it at the saved
   * position. A catchup title has no stream, and its loader was cancelled on pause, so the program
   * URL is requested again.
   */
  override fun onResume() {
    super.onResume()

    if (isPaused && video != null) {
      isPaused = false

      setupPlayer()

      if (stream == null && video?.mType == "catchup") {
        playProgram()
      }
    }
  }

  /**
   * Focus search is overridden: Up from the grid always goes to the control's default view, and
   * Down into an empty grid keeps the current focus.
   */
  private fun setupFocusListeners() {
    val focusFinder = FocusFinder.getInstance()

    binding.container.setOnFocusSearchListener { focused, direction ->
      var nextFocus = focusFinder.findNextFocus(binding.container, focused, direction)
      Logger.log("nextFocus ${nextFocus?.javaClass?.simpleName}")

      if (direction == View.FOCUS_UP && focusState == FocusState.GRID) {
        nextFocus = binding.control.focusDefView
      }

      if (!gridHasItems && direction == View.FOCUS_DOWN && nextFocus is VerticalGridView) {
        focused
      } else {
        nextFocus
      }
    }

    // Focus entering the container always lands on the control's default view.
    binding.container.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
      override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return binding.control.focusDefView.requestFocus(direction, previouslyFocusedRect)
      }

      // Banners and episodes switch to GRID and show their own details; any other view returns to
      // CONTROL. Every focus change restarts the auto-hide timer, and focused children get
      // media-key handling except the surface and seek bar, which handle keys themselves.
      override fun onRequestChildFocus(oldFocus: View?, newFocus: View?) {
        if (focusState == FocusState.HIDED) {
          updateDescription()
        } else {
          if (newFocus is BannerBaseView) {
            newFocus.video?.also {
              binding.description.setData(
                it.title, null, it.imdbRating,
                it.genre, it.age, null,
              )
            }
            showGrid()
          } else if (newFocus is EpisodeView) {
            newFocus.episode?.also {
              val title = "${it.seasonTitle}, ${it.title}"
              binding.description.setData(
                title, video!!.title, video!!.imdbRating,
                video!!.genre, video!!.age, null,
              )
            }
            showGrid()
          } else {
            focusControls()
            updateDescription()
          }
        }

        scheduleHide()

        if (newFocus !is SurfaceView && newFocus !is SeekBar && newFocus != null) {
          newFocus.setOnKeyListener { _, keyCode, keyEvent ->
            onChildKey(keyCode, keyEvent)
          }
        }
      }
    })

    binding.surfaceView.setOnClickListener { onSurfaceClick(it) }
    binding.surfaceView.setOnKeyListener { v, keyCode, event -> onSurfaceKey(v, keyCode, event) }
    // After 300 ms the control's play button takes focus.
    Handler(Looper.getMainLooper()).postDelayed({
      restoreControls()
    }, 300)
  }

  /**
   * Only key-down events act. Fast-forward and rewind go to the control with a direction flag, and
   * unlisted keys return false so normal navigation proceeds.
   */
  private fun onChildKey(keyCode: Int, event: KeyEvent): Boolean {
    return if (event.action == KeyEvent.ACTION_DOWN) {
      when (keyCode) {
        KeyEvent.KEYCODE_MEDIA_PAUSE -> {
          player?.setPlayWhenReady(false)
          true
        }
        KeyEvent.KEYCODE_MEDIA_PLAY -> {
          player?.setPlayWhenReady(true)
          true
        }
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> binding.control.handleDpadKey(true, keyCode, event)
        KeyEvent.KEYCODE_MEDIA_REWIND -> binding.control.handleDpadKey(false, keyCode, event)
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
          player?.setPlayWhenReady(!(player?.getPlayWhenReady() ?: false))
          true
        }
        else -> false
      }
    } else {
      false
    }
  }

  private fun onSurfaceClick(v: View) {
    showControls()
  }

  /**
   * Volume keys always pass through. Other keys act only once a stream or program loader exists.
   * Back and Escape return false so onBackPressed runs, and keys that nothing handles are consumed
   * while the control is visible.
   */
  private fun onSurfaceKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      return false
    }
    if (event.action == KeyEvent.ACTION_DOWN && (stream != null || programLoader != null)) {
      when (keyCode) {
        KeyEvent.KEYCODE_BACK -> return false
        KeyEvent.KEYCODE_ESCAPE -> return false
        KeyEvent.KEYCODE_MEDIA_PAUSE -> {
          player?.setPlayWhenReady(false)
          return true
        }
        KeyEvent.KEYCODE_MEDIA_PLAY -> {
          player?.setPlayWhenReady(true)
          return true
        }
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
          player?.also { it.setPlayWhenReady(!it.getPlayWhenReady()) }
          return true
        }
        // show controls on confirm and vertical navigation
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_CENTER -> {
          showControls()
          return true
        }
        KeyEvent.KEYCODE_DPAD_LEFT -> {
          if (!isClip) onRewind()
          return true
        }
        KeyEvent.KEYCODE_MEDIA_REWIND -> {
          if (!isClip) onRewind()
          return true
        }
        KeyEvent.KEYCODE_DPAD_RIGHT -> {
          if (!isClip) onForward()
          return true
        }
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
          if (!isClip) onForward()
          return true
        }
        KeyEvent.KEYCODE_MENU -> {
          showOptions(true)
          return true
        }
        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
          playPreviousEpisode()
          return true
        }
        KeyEvent.KEYCODE_MEDIA_NEXT -> {
          playNextEpisode()
          return true
        }
        // exit
        KeyEvent.KEYCODE_MEDIA_STOP -> {
          finish()
          return true
        }
        else -> {
          return binding.control.visibility == View.VISIBLE
        }
      }
    } else {
      // Key-up events are swallowed while the control is visible, except Back and Escape.
      if (binding.control.visibility == View.VISIBLE && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
        return true
      }
    }

    return false
  }

  /**
   * Acts only from HIDED and never during a clip. It restores the CONTROL margins, resets the
   * alpha that hideControls left at 0 and restarts the auto-hide timer.
   */
  private fun showControls() {
    Logger.log("showControls; focus state $focusState")

    if (focusState == FocusState.HIDED && !isClip) {
      val aboutIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
      val aboutOut = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)

      binding.description.apply {
        updateLayoutParams<ViewGroup.MarginLayoutParams> {
          bottomMargin = this@VideoPlayerActivity.bottomMargin
        }
        alpha = 1f
        startAnimation(aboutIn)
      }

      binding.grid.apply {
        updateLayoutParams<ViewGroup.MarginLayoutParams> {
          topMargin = this@VideoPlayerActivity.topMargin
        }
        alpha = 1f
        startAnimation(aboutOut)
      }

      binding.control.animate().alpha(1f).setDuration(250).start()
      fadeIn(binding.cover)

      scheduleHide()

      binding.control.requestPlayFocus()

      focusState = FocusState.CONTROL
    }
  }

  /**
   * Idempotent; it slides the grid to the top, drops the description to 24dp and fades the
   * control.
   */
  private fun showGrid() {
    if (focusState == FocusState.GRID) return
    focusState = FocusState.GRID
    setTopMargin(0)
    setBottomMargin(bottomMarginDefault)
    binding.control.animate().alpha(0f).setDuration(250).start()
  }

  /**
   * Zero means no estimate, so only 1..2000 shows the message, and it is not re-shown while
   * visible. For example, an estimate of 900 formats "900" into the text, which fades out after 5
   * s.
   */
  private fun showBadConnectionMessage() {
    if (bandwidthEstimate in 1L..2000L) {
      if (!isVisible(binding.connectionMessageContainer)) {
        binding.connectionMessage.text =
          String.format(getString(R.string.bad_connection_message), bandwidthEstimate)
        fadeIn(binding.connectionMessageContainer)
        lifecycleScope.launch {
          delay(5000)
          withContext(Dispatchers.Main) {
            fadeOut(binding.connectionMessageContainer)
          }
        }
      }
    }
  }

  /**
   * Clearing before posting means only the latest call's 3 s timer survives.
   */
  private fun scheduleHide() {
    Logger.log("beginHideControls")

    hideHandler.removeCallbacksAndMessages(null)
    hideHandler.postDelayed({ hideControls() }, 3000)
  }

  /**
   * The guard keeps a single retry dialog; its callback retries through playVideoOrStream.
   */
  private fun showLoadingOverlay() {
    if (pinDialog != null) return
    hideControls()
    ConnectingDialog(this) {
      playVideoOrStream()
    }.also { pinDialog = it }.show()
  }

  private fun showConnectionMessage() {
    Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show()
  }

  /**
   * Returns silently if the chosen audio entry or its language code is missing. Otherwise it
   * refetches the stream for that language and replays it from the saved position, not from zero.
   */
  private fun changeAudioTrack() {
    val s = stream!!

    val audio = s.audios?.get(audioTrack) ?: return
    val lang = audio.langCode ?: return

    hideControls()
    player?.setPlayWhenReady(false)
    lifecycleScope.launch {
      viewModel.getStream(stream!!.id, isTrailer, lang)
        .flowOn(Dispatchers.Main)
        .collect {
          if (it is Resource.HomeStateReady) {
            stream = it.data
            playStreamFromStart()
          }
        }
    }
  }

  /**
   * Ticks every second. A tick that sees isClip set does not repost, which ends the loop.
   */
  private fun startProgressUpdates() {
    val runnable = object : Runnable {
      override fun run() {
        if (!isClip) {
          binding.control.setCurrentPosition(player?.getCurrentPosition()?.toInt() ?: 0)
          binding.control.setBufferedPosition(player?.getBufferedPosition()?.toInt() ?: 0)
          playbackPosition = player?.getCurrentPosition() ?: 0

          updateSubtitles()
          updateNextEpisode()

          uiHandler.postDelayed(this, 1000)
        }
      }
    }
    uiHandler.post(runnable)
  }

  /**
   * Shows a countdown in the last minute when a next episode exists and auto-play is on. For
   * example, duration 2,700,000 and position 2,655,000 leave 45,000, shown as 45000 of 60000. With
   * more than a minute left the container is left as it is; without a next episode it is hidden.
   */
  private fun updateNextEpisode() {
    if (!isClip && player != null) {
      if (player!!.getDuration() > 0 && episode != null && isTrailerAllowed && getNextEpisode() != null) {
        val timeLeft = player!!.getDuration() - player!!.getCurrentPosition()

        if (timeLeft <= 60000) {
          binding.nextEpisodeProgress.setMax(60000)
          binding.nextEpisodeProgress.setProgress(timeLeft.toInt())
          binding.nextEpisodeProgress.setIndicatorColor(getPrimaryColor())

          fadeIn(binding.nextEpisodeContainer)
          binding.nextEpisodeButton.requestFocus()
          binding.nextEpisodeButton.setOnClickListener { onNextEpisodeClick(it) }
        }
        return
      }
    }
    hideGone(binding.nextEpisodeContainer)
  }

  /**
   * Cancelling the old job first keeps a single polling loop, and running it inside playbackJob
   * lets onDestroy stop it.
   */
  private fun startPlaybackJob() {
    if (isTrailer) return
    playbackJob.cancel()
    playbackJob = Job()
    lifecycleScope.launch {
      withContext(Dispatchers.IO + playbackJob) {
        StatsPollingCoroutine(this@VideoPlayerActivity).runSuspend(this)
      }
    }
  }

  private fun onNextEpisodeClick(v: View) {
    hideControlsNow()
    hideGone(binding.nextEpisodeContainer)
    playNextEpisode()
  }

  /**
   * Stops the progress loop by clearing uiHandler; it changes neither focusState nor any view.
   */
  private fun hideControlsNow() {
    uiHandler.removeCallbacksAndMessages(null)
  }

  /**
   * Any positive estimate counts as connected. For example, 0 leads to the retry overlay, while
   * 500 shows the bad-connection message and then the error dialog through the callback.
   */
  private fun loadStreamFallback(onChecked: (Boolean) -> Unit) {
    if (bandwidthEstimate in 1L..800L) {
      showBadConnectionMessage()
    }
    var isConnected = false
    lifecycleScope.launch {
      isConnected = bandwidthEstimate > 0
      onChecked(isConnected)
    }
  }

  /**
   * Skipped during a clip, since the clip's end calls it again. An empty URL becomes an error.
   * Otherwise the control listener is wired, the overlay shown and playback started before the
   * description and row are filled.
   */
  internal fun onStreamLoaded() {
    Logger.log("streamLoaded: isClip $isClip")

    streamLoaded = true

    if (isClip) return
    if (stream?.stream.isNullOrEmpty()) {
      showMessageOnError(true, getString(R.string.cannot_start_stream))
      return
    }

    observeFavoriteChanges()
    showControls()
    playStreamFromStart()
    updateDescription()
    setupRecommendations()

    binding.surfaceView.requestFocus()
    binding.control.setPreview(stream!!.preview)
    binding.control.requestPlayFocus()

    setLoading(false)
    showMessageOnError(false, null)
  }

  /**
   * Any retry dialog is dismissed first. Closing the error dialog finishes the screen, and passing
   * false only clears an existing one.
   */
  internal fun showMessageOnError(show: Boolean, message: String?) {
    Logger.log("error $show")

    dismissMessage()
    if (show) {
      setLoading(false)
      errorDialog?.dismiss()

      val d = MessageDialog(this)
      d.setTitleText(if (isTrailer) R.string.cannot_start_trailer else R.string.cannot_start_video)
      d.setMessage(message)
      d.show()
      d.setCloseListener { finish() }
      errorDialog = d
    } else {
      errorDialog?.dismiss()
      errorDialog = null
    }
  }

  /**
   * Cycles FILL, FIT, STRETCH and back to FILL; any other value also goes to FILL.
   */
  private fun toggleScale() {
    scheduleHide()
    scaleType = when (scaleType) {
      ScaleMode.FILL -> ScaleMode.FIT
      ScaleMode.FIT -> ScaleMode.STRETCH
      else -> ScaleMode.FILL
    }
    updateScaleLayout()
  }

  /**
   * Presses less than 500 ms apart are ignored, and a gap over 2 s restarts at 10 s, so presses 1
   * s apart jump 10, 15, 20, 30, 60, 60 s. Past the end it seeks to the end if over 1 s remains:
   * duration 600000, position 590000 and offset 15000 show "10" and seek to 600000.
   */
  private fun onForward() {
    if (player == null) return
    if (System.currentTimeMillis() - lastForwardTime > 2000) {
      forwardOffset = 0
    }
    if (System.currentTimeMillis() - lastForwardTime < 500) return

    lastForwardTime = System.currentTimeMillis()
    // each quick press jumps further
    forwardOffset = when (forwardOffset) {
      10000L -> 15000L
      15000L -> 20000L
      20000L -> 30000L
      30000L, 60000L -> 60000L
      else -> 10000L
    }

    val position = player!!.getCurrentPosition() + forwardOffset
    if (position < player!!.getDuration()) {
      player!!.seekTo(position)
      binding.seekForward.showText(String.format(getString(R.string.seconds), forwardOffset / 1000))
      return
    }
    if (player!!.getDuration() - player!!.getCurrentPosition() > 1000) {
      binding.seekForward.showText(
        String.format(getString(R.string.seconds), (player!!.getDuration() - player!!.getCurrentPosition()) / 1000),
      )
      player!!.seekTo(player!!.getDuration())
    }
  }

  /**
   * Same ramp as onForward. Before the start it seeks to 0 if over 1 s has played: position 8000
   * with offset 10000 shows "8" and seeks to 0.
   */
  private fun onRewind() {
    if (player == null) return
    if (System.currentTimeMillis() - lastRewindTime > 2000) {
      rewindOffset = 0
    }
    if (System.currentTimeMillis() - lastRewindTime < 500) return

    lastRewindTime = System.currentTimeMillis()
    // each quick press jumps further
    rewindOffset = when (rewindOffset) {
      10000L -> 15000L
      15000L -> 20000L
      20000L -> 30000L
      30000L, 60000L -> 60000L
      else -> 10000L
    }

    val position = player!!.getCurrentPosition() - rewindOffset
    if (position > 0) {
      player!!.seekTo(position)
      binding.seekRewind.showText(String.format(getString(R.string.seconds), rewindOffset / 1000))
      return
    }
    if (player!!.getCurrentPosition() > 1000) {
      binding.seekRewind.showText(String.format(getString(R.string.seconds), player!!.getCurrentPosition() / 1000))
      player!!.seekTo(0)
    }
  }

  /**
   * Runs every progress tick, showing the subtitle line for the current position, or hiding the
   * view when subtitles are off.
   */
  private fun updateSubtitles() {
    if (subtitleIndex < 0) {
      hideGone(binding.subtitles)
      return
    }
    showView(binding.subtitles)

    val subtitle = subtitleReader.getTextAt(player?.getCurrentPosition() ?: 0)

    Logger.log("updateSubtitles $subtitle")

    binding.subtitles.text = subtitle
  }

  /**
   * For an episode the top line is "season, episode" and the bottom line is the video title; a
   * plain video shows only its title.
   */
  private fun updateDescription() {
    val topText: String = if (episode != null) {
      "${episode!!.seasonTitle}, ${episode!!.title}"
    } else {
      video?.title.toString()
    }
    val bottomText: String? = if (episode != null) video!!.title else null

    video?.also {
      binding.description.setData(
        topText, bottomText, it.imdbRating,
        it.genre, it.age, null,
      )
    }
  }

  /**
   * Without a user a login prompt is shown; otherwise subscriptions open.
   */
  private fun showPlaybackDetail() {
    if (viewModel.getUser() == null) {
      ActionDialog2(this).run {
        setIcon(R.drawable.logo_profile)
        setPrimaryText(R.string.pin_profile_login_title)
        setSecondaryText(R.string.pin_profile_login_description)
        setPrimaryButton(R.string.log_in) {
          startActivity(Intent(this@VideoPlayerActivity, ProfileLoginActivity::class.java))
        }
        setSecondaryButton(R.string.cancel, null)
        show()
      }
    } else {
      startActivity(Intent(this, SubscriptionsActivity::class.java))
    }
  }

  /**
   * Sizes the surface against the screen. FIT on a 1920x1080 screen with 1440x1080 video gives
   * 1440x1080; FILL gives 1920x1440, overflowing vertically. Any other mode stretches to full
   * screen, and a zero dimension is skipped to avoid dividing by zero.
   */
  private fun updateScaleLayout() {
    if (videoSize == null) return

    val viewWidth = resources.displayMetrics.widthPixels
    val viewHeight = resources.displayMetrics.heightPixels
    val videoWidth = videoSize!!.width
    val videoHeight = videoSize!!.height

    if (videoHeight == 0 || videoWidth == 0) return

    val params = binding.surfaceView.layoutParams as ConstraintLayout.LayoutParams

    when (scaleType) {
      ScaleMode.FILL -> {
        if (viewWidth * videoHeight > videoWidth * viewHeight) {
          params.width = viewWidth
          params.height = viewWidth * videoHeight / videoWidth
        } else {
          params.height = viewHeight
          params.width = videoWidth * viewHeight / videoHeight
        }
      }
      ScaleMode.FIT -> {
        if (viewWidth * videoHeight > viewHeight * videoWidth) {
          params.height = viewHeight
          params.width = viewHeight * videoWidth / videoHeight
        } else {
          params.width = viewWidth
          params.height = viewWidth * videoHeight / videoWidth
        }
      }
      else -> {
        params.width = viewWidth
        params.height = viewHeight
      }
    }

    binding.surfaceView.layoutParams = params
  }

  /**
   * Returns the next entry in the current season, or else the first entry of the next season in
   * list order. It returns null when the current episode isn't found or when the next season is
   * empty.
   */
  private fun getNextEpisode(): Episode? {
    val seasons = video?.seasons ?: return null
    val current = episode ?: return null
    val season = seasons.find { it.id == current.seasonId } ?: return null
    val episodeAt = season.videos?.list?.find { it.id == current.id } ?: return null
    val index = season.videos?.list?.indexOf(episodeAt) ?: return null

    season.videos?.list?.getOrNull(index + 1)?.let { return it }

    val nextSeason = seasons.getOrNull(seasons.indexOf(season) + 1) ?: return null
    if (nextSeason.videos?.list.isNullOrEmpty()) return null
    return nextSeason.videos?.list?.firstOrNull()
  }

  /**
   * Idempotent. Alpha is set to 0 when each animation ends because view animations do not keep
   * their final state. The surface takes focus so keys reach onSurfaceKey, and after 300 ms the
   * row scrolls back to the current episode.
   */
  private fun hideControls() {
    Logger.log("hideControls; focusState $focusState")

    if (focusState == FocusState.HIDED) return
    focusState = FocusState.HIDED
    hideHandler.removeCallbacksAndMessages(null)

    val descriptionOut = AnimationUtils.loadAnimation(this, R.anim.description_out).apply {
      setOnAnimationEnd { binding.description.alpha = 0f }
    }
    val gridOut = AnimationUtils.loadAnimation(this, R.anim.grid_out).apply {
      setOnAnimationEnd { binding.grid.alpha = 0f }
    }
    binding.description.startAnimation(descriptionOut)
    binding.grid.startAnimation(gridOut)
    binding.control.animate().alpha(0f).setDuration(250).start()
    fadeOut(binding.cover)

    binding.surfaceView.requestFocus()

    if (episode != null && episodeIndex >= 0) {
      launchWithDispatcher(300L) { rowAdapter?.scrollToPosition(episodeIndex) }
    }
  }

  /**
   * Idempotent; it restores the CONTROL margins and fades the control in.
   */
  private fun focusControls() {
    if (focusState == FocusState.CONTROL) return
    focusState = FocusState.CONTROL
    setTopMargin(topMargin)
    setBottomMargin(bottomMargin)
    binding.control.animate().alpha(1f).setDuration(250).start()
  }

  private fun dismissMessage() {
    if (pinDialog == null) return
    pinDialog?.dismiss()
    pinDialog = null
  }

  /**
   * Does nothing while an underlying player exists. After release the same PlayerManager is
   * reinitialised on the surface, and a known stream resumes at playbackPosition.
   */
  private fun setupPlayer() {
    if (player?.getPlayer() != null) return

    if (player == null) {
      player = PlayerManager()
    }

    player!!.initialize(this, binding.surfaceView)
    player!!.setListener(playerListener)
    player?.setPlayWhenReady(playWhenReady)

    if (stream != null) {
      playStreamFromStart()
    }

    setPlayerScale(3)
  }

  /**
   * Scans every season; episodeIndex is the position inside the matching season. If nothing
   * matches, episode keeps its old value, and the video id is used only when episode is null.
   */
  private fun loadEpisode(eId: Long) {
    video!!.seasons?.forEach {
      for (i in 0 until (it.videos?.list?.size ?: 0)) {
        val episodeAt: Episode = it.videos?.list?.get(i) ?: continue
        if (episodeAt.id == eId) {
          episode = episodeAt
          episodeIndex = i
          playbackPosition = if (isTrailer) playbackPosition else (episodeAt.watched ?: 0) * 1000L
          Logger.log("loadEpisode ${episodeAt.title} should ${episodeAt.shouldContinue}, watched ${episodeAt.watched}, playbackPosition $playbackPosition")
        }
      }
    }

    val sId = episode?.id ?: video!!.id
    loadStream(sId)
  }

  /**
   * Loads the trailer stream through the view model and then follows the same onStreamLoaded path
   * as a normal stream.
   */
  private fun loadTrailer() {
    val v = video ?: return
    lifecycleScope.launch {
      viewModel.getProgramTrailer(v).collectLatest {
        if (it is Resource.HomeStateReady) {
          stream = it.data
          onStreamLoaded()
        } else if (it is Resource.Error) {
          showMessageOnError(true, it.error.message)
        }
      }
    }
  }

  /**
   * collectLatest drops work for an older emission when a newer one arrives; each Ready result
   * replaces stream and starts it.
   */
  private fun loadStream(vId: Long) {
    Logger.log("loadStream $vId")
    lifecycleScope.launch {
      viewModel.getStream(vId, isTrailer, null)
        .collectLatest {
          if (it is Resource.HomeStateReady) {
            stream = it.data
            onStreamLoaded()
          } else if (it is Resource.Error) {
            showMessageOnError(true, it.error.message)
          }
        }
    }
  }

  /**
   * The result arrives through the getVideo observer set up in onCreate.
   */
  private fun loadVideo(vId: Long, mType: String, select: Boolean) {
    Logger.log("loadVideo vId $vId")
    showMessageOnError(false, null)
    viewModel.loadVideo(vId, mType, select)
    isAutoPlay = true
  }

  /**
   * When optionsDialog is null the check yields null, not false, so controls reappear only when a
   * dialog object exists and is not showing.
   */
  internal fun setLoading(loading: Boolean) {
    Logger.log("loading $loading")
    if (loading) {
      showMessageOnError(false, null)
      showView(binding.loading)
    } else {
      fadeOut(binding.loading)
      if (optionsDialog?.dialog?.isShowing == false) showControls()
    }
  }

  /**
   * Cancelling first keeps two animators from fighting. The animation starts from the current
   * margin and lasts 250 ms.
   */
  private fun setBottomMargin(to: Int) {
    descriptionAnimator.cancel()
    val bottom = (binding.description.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    descriptionAnimator = ValueAnimator.ofInt(bottom, to).apply {
      duration = 250
    }
    descriptionAnimator.addUpdateListener { animator -> onBottomMarginAnimate(animator) }
    descriptionAnimator.start()
  }

  private fun onBottomMarginAnimate(valueAnimator: ValueAnimator) {
    binding.description.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      bottomMargin = valueAnimator.animatedValue as Int
    }
  }

  /**
   * Same pattern as setBottomMargin, applied to the grid's top margin.
   */
  private fun setTopMargin(to: Int) {
    controlsAnimator.cancel()
    val top = (binding.grid.layoutParams as ViewGroup.MarginLayoutParams).topMargin
    controlsAnimator = ValueAnimator.ofInt(top, to).apply {
      duration = 250
    }
    controlsAnimator.addUpdateListener { animator -> onTopMarginAnimate(animator) }
    controlsAnimator.start()
  }

  private fun onTopMarginAnimate(valueAnimator: ValueAnimator) {
    binding.grid.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      topMargin = valueAnimator.animatedValue as Int
    }
  }

  private fun playNextEpisode() {
    getNextEpisode()?.also {
      loadEpisode(it.id)
    }
  }

  /**
   * A catchup title with track items gets track selection, a vod title with a stream gets audio,
   * bitrate and subtitle settings, and showAudioTracks false opens the speed dialog. In any other
   * case nothing is shown.
   */
  private fun showOptions(showAudioTracks: Boolean) {
    optionsDialog?.dismiss()
    hideControls()

    optionsDialog = if (showAudioTracks && video?.mType == "catchup" && player?.getTrackItems() != null) {
      TrackSelectionPage(player?.getTrackItems()!!, object : PlayerManager.TrackSelectionListener {
        override fun onTrackSelected(indices: List<Int>, type: Int) {
          player?.selectTracks(indices)
        }
      })
    } else if (showAudioTracks && video?.mType == "vod" && stream != null) {
      val x = stream!!

      val audiosCount = x.audios?.size ?: 0
      // If several audios are active, the last one found wins.
      for (i in 0 until audiosCount) {
        val audio = x.audios?.get(i)
        if (audio != null && audio.isActive) {
          audioTrack = i
        }
      }

      TrackSettingsFragment(x, bitrateIndex, audioTrack,
        subtitleIndex, object : TrackSettingsFragment.TrackSelectionCallback {
          override fun onBitrateSelected(track: Int) {
            bitrateIndex = track

            // -1 means the main URL. A bitrate entry without a URL is ignored, and the current
            // position is saved so that the switch resumes in place.
            val url: String?
            val license: String?
            if (bitrateIndex == -1) {
              url = x.stream
              license = x.license
            } else {
              url = x.bitrates?.get(bitrateIndex)?.stream ?: return
              license = x.bitrates?.get(bitrateIndex)?.license
            }

            playbackPosition = player?.getCurrentPosition() ?: 0
            preparePlayback(url ?: "", license)
          }

          override fun onSubtitleSelected(track: Int) {
            subtitleIndex = track
            if (subtitleIndex >= 0) {
              val src = x.subtitles?.get(subtitleIndex)?.src ?: return
              subtitleReader.loadUrl(src)
            }
          }

          override fun onAudioSelected(language: Int) {
            audioTrack = language
            changeAudioTrack()
          }
      })
    } else if (!showAudioTracks) {
      PlaybackSpeedDialog(scaleMode) { setPlayerScale(it) }
    } else {
      null
    }

    optionsDialog?.setDismissListener {
      binding.surfaceView.requestFocus()
      optionsDialog = null
    }
    optionsDialog?.show(supportFragmentManager, null)
  }

  /**
   * Trailers load through the view model. Otherwise TvController resolves the program URL, and a
   * success without a URL is treated as an error.
   */
  private fun playProgram() {
    if (isTrailer) {
      loadTrailer()
      return
    }

    val v = video ?: return
    val url = v.programUrl
    Logger.log("playProgram $url")

    TvController(url, null).also { programLoader = it }.request(object : TvController.CasCallback {
      override fun onError(e: CasError?) {
        val message = e?.message ?: getString(R.string.video_something_went_wrong)
        showMessageOnError(true, message)
      }

      override fun onSuccess(response: CasResponse?) {
        setLoading(false)
        showMessageOnError(false, null)
        observeFavoriteChanges()
        showControls()
        updateDescription()
        setupRecommendations()
        showControls()

        if (!response?.playbackUrl.isNullOrEmpty()) {
          preparePlayback(response?.playbackUrl ?: "", null)
        } else {
          showMessageOnError(true, getString(R.string.video_something_went_wrong))
        }
      }

      override fun onFailure() {
        showMessageOnError(true, getString(R.string.video_something_went_wrong))
      }
    })
  }

  /**
   * Despite the name, preparePlayback seeks to playbackPosition; stream must already be set.
   */
  internal fun playStreamFromStart() {
    preparePlayback(stream!!.stream ?: "", stream?.license)
  }

  /**
   * Looks for the clip file in the directory named by the device token. If it is absent, isClip is
   * cleared and the player resumes.
   */
  private fun prepareClip(streamUrl: String) {
    Logger.log("prepareClip")

    isClip = true

    hideControls()

    player?.setPlayWhenReady(false)

    binding.videoView.setOnCompletionListener { onClipCompletion(it) }
    binding.videoView.setOnErrorListener { mediaPlayer, i, i2 -> onClipError(mediaPlayer, i, i2) }

    val file = File(AppHelper.getDeviceToken(), "lormelor_clip.mp4")
    if (file.exists()) {
      Logger.log("file EXISTS")
      showView(binding.videoView)
      binding.videoView.setVideoPath(file.absolutePath)
      binding.videoView.start()
    } else {
      isClip = false
      player?.setPlayWhenReady(true)
    }

    setLoading(false)
  }

  /**
   * Clears the clip state, then starts the program or the stream that loaded meanwhile and resumes
   * the player.
   */
  private fun onClipCompletion(mp: MediaPlayer) {
    isClip = false
    hideGone(binding.videoView)
    if (video?.mType == "catchup") {
      playProgram()
    } else if (streamLoaded) {
      onStreamLoaded()
    }
    player?.setPlayWhenReady(true)
  }

  /**
   * Same handoff as completion. Returning true tells VideoView the error was handled.
   */
  private fun onClipError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
    isClip = false
    hideGone(binding.videoView)
    if (video?.mType == "catchup") {
      playProgram()
    } else if (streamLoaded) {
      onStreamLoaded()
    }
    player?.setPlayWhenReady(true)
    return true
  }

  /**
   * Seeks right after play so a new URL continues from the saved position; it also starts the
   * progress loop and stats polling.
   */
  private fun preparePlayback(streamUrl: String?, license: String?) {
    Logger.log("prepareMediaForPlaying $streamUrl")
    Logger.log("prepareMediaForPlaying playbackPosition $playbackPosition")

    player?.play(streamUrl.orEmpty(), license)
    player?.seekTo(playbackPosition)
    startProgressUpdates()
    startPlaybackJob()
  }

  /**
   * From the first episode of a season it moves to the last episode of the previous season; from
   * the very first it does nothing.
   */
  private fun playPreviousEpisode() {
    val seasons = video?.seasons ?: return
    val current = episode ?: return
    val season = seasons.find { it.id == current.seasonId } ?: return
    val episodes = season.videos?.list ?: return
    val episodeAt = episodes.find { it.id == current.id } ?: return

    val index = episodes.indexOf(episodeAt)
    if (index > 0) {
      loadEpisode(episodes[index - 1].id)
    } else {
      val seasonIndex = seasons.indexOf(season)
      if (seasonIndex > 0) {
        seasons[seasonIndex - 1].videos?.list?.lastOrNull()?.let {
          loadEpisode(it.id)
        }
      }
    }
  }

  /**
   * State is read before release so onResume can restore it.
   */
  private fun releasePlayer() {
    hideControlsNow()

    playWhenReady = player?.getPlayWhenReady() ?: playWhenReady
    playbackPosition = player?.getCurrentPosition() ?: playbackPosition

    player?.release()

    programLoader?.cancel()

    Logger.log("releasePlayer playbackPosition $playbackPosition")
  }

  /**
   * Retry target of the connecting dialog.
   */
  internal fun playVideoOrStream() {
    if (video?.mType == "vod") {
      playStreamFromStart()
    } else {
      playProgram()
    }
  }

  /**
   * Sends whole seconds, so 125400 ms becomes 125. A position under one second sends nothing and
   * leaves statsPosition unchanged.
   */
  fun sendStats() {
    if (isTrailer) return

    val position = playbackPosition / 1000
    if (position > 0) {
      try {
        lifecycleScope.launch {
          withContext(Dispatchers.IO) {
            VodStatsCoroutine(this@VideoPlayerActivity, position).runSuspend(this)
          }
        }
        statsPosition = position.toInt()
        Logger.log("sendStats $statsPosition")
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Stores the value for PlaybackSpeedDialog and passes it to the player.
   */
  private fun setPlayerScale(mode: Int) {
    scaleMode = mode
    player?.setPlaybackSpeed(mode)
  }

  /**
   * Wires every control callback. Settings are enabled only when the stream has audios, bitrates
   * or subtitles.
   */
  private fun observeFavoriteChanges() {
    binding.control.setProgressColor(getPrimaryColor())
    binding.control.setFavorites(video!!.isFavorite == true)
    binding.control.setListener(object : WidgetPlaybackControl.PlaybackControlListener {
      override fun onSeekStarted() {
        hideHandler.removeCallbacksAndMessages(null)
        hideControlsNow()
        binding.description.animate().alpha(0f).setDuration(250).start()
        binding.grid.animate().alpha(0f).setDuration(250).start()
      }

      override fun onPlayPauseClick() {
        player?.setPlayWhenReady(!(player?.getPlayWhenReady() ?: false))
        scheduleHide()
      }

      override fun onSettingsClick() {
        showOptions(true)
      }

      // A completed seek while an episode is paused plays for 1 s and then pauses again. A
      // cancelled seek puts the bar back at the real position.
      override fun onSeekEnded(cancelled: Boolean) {
        scheduleHide()
        Logger.log("onStopSeek: cancelled $cancelled, progress ${binding.control.progress}")
        if (!cancelled) {
          player?.seekTo(binding.control.progress.toLong())
          player?.let {
            if (!it.getPlayWhenReady() && episode != null) {
              player?.setPlayWhenReady(true)
              Handler(Looper.getMainLooper()).postDelayed(
                { player?.setPlayWhenReady(false) }, 1000)
            }
          }
          playbackPosition = binding.control.progress.toLong()
          sendStats()
        } else {
          binding.control.setCurrentPosition(player?.getCurrentPosition()?.toInt() ?: 0)
        }

        binding.description.animate().alpha(1f).setDuration(250).start()
        binding.grid.animate().alpha(1f).setDuration(250).start()
      }

      override fun onScaleClick() {
        toggleScale()
      }

      override fun onForwardClick() {
        player?.seekTo(0)
        scheduleHide()
      }

      // Updates the local flag and the icon at once, then broadcasts the change.
      override fun onFavoritesClick() {
        val isFavorite = video!!.isFavorite == true
        if (isFavorite) {
          viewModel.removeFavorite(video!!)
          video!!.isFavorite = false
          binding.control.setFavorites(false)
        } else {
          viewModel.addFavorite(video!!)
          video!!.isFavorite = true
          binding.control.setFavorites(true)
        }
        sendBroadcast(Intent("lormelor.Broadcast.FavoriteVideoChanged"))
      }

      override fun onPlaybackSpeedClick() {
        showOptions(false)
      }
    })

    stream?.let {
      binding.control.setSettingsEnabled(
        !it.audios.isNullOrEmpty()
          || !it.bitrates.isNullOrEmpty()
          || !it.subtitles.isNullOrEmpty(),
      )
    }
  }

  /**
   * Shows the current season's episodes, or else the recommendations; it returns when there are
   * neither. After 300 ms the current episode is selected.
   */
  private fun setupRecommendations() {
    if (episode == null && video!!.recommended.isNullOrEmpty()) return

    binding.grid.also {
      it.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
      it.windowAlignmentOffsetPercent = -1f
      it.windowAlignmentOffset = 0
      it.itemAlignmentOffsetPercent = -1f
      it.itemAlignmentOffset = 0
    }

    rowAdapter = WidgetRowPresenter(this, RowStyle.DEFAULT, itemSelectedListener, emptyScrollListener)

    val rowPresenterSelector = ClassPresenterSelector()
    rowPresenterSelector.addClassPresenter(ListRow::class.java, rowAdapter)
    val rootAdapter = ArrayObjectAdapter(rowPresenterSelector)
    val episodesAdapter: ArrayObjectAdapter
    if (episode != null) {
      episodesAdapter = ArrayObjectAdapter(EpisodePresenter())
      val season = video!!.seasons!!.firstOrNull { it.id == episode!!.seasonId }
      season!!.videos!!.list!!.forEach {
        episodesAdapter.add(it)
      }
    } else {
      episodesAdapter = ArrayObjectAdapter(VideoPresenter(false))
      video!!.recommended?.forEach { episodesAdapter.add(it) }
    }
    gridHasItems = episodesAdapter.size() > 0
    rootAdapter.add(ListRow(HeaderItem(if (episode == null) getString(R.string.watch_now) else getString(R.string.watch_episode)), episodesAdapter))
    val bridgeAdapter = ItemBridgeAdapter()
    bridgeAdapter.setAdapter(rootAdapter)
    binding.grid.adapter = bridgeAdapter

    if (episode != null && episodeIndex >= 0) {
      launchWithDispatcher(300L) { rowAdapter?.selectPosition(episodeIndex) }
    }
  }

  /**
   * For example, a 1080-pixel-high screen gives a top margin of 237. The bottom margin waits for
   * the control's first layout because its height is unknown before then.
   */
  private fun setupLayoutMargins() {
    topMargin = (resources.displayMetrics.heightPixels * 0.22f).toInt()
    binding.grid.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      topMargin = this@VideoPlayerActivity.topMargin
    }

    binding.control.doOnLayout { view ->
      bottomMargin = view.height + dpToPx(24)
      binding.description.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        bottomMargin = this@VideoPlayerActivity.bottomMargin
      }
    }

    bottomMarginDefault = dpToPx(24)
  }

  private fun restoreControls() {
    binding.control.requestPlayFocus()
  }

  private fun switchBitrate(bitrateIdx: Int, bitrate: Bitrate) {
    currentBitrateIndex = bitrateIdx
    preparePlayback(bitrate.stream, bitrate.license)
  }

  /**
   * Receives every player event. Aspect ratios are compared as two-decimal strings: 1920x1080 on a
   * 1920x1080 screen gives "1.78" for both and disables scaling, while 4:3 gives "1.33".
   */
  private val playerListener = object : PlayerManager.PlayerEventListener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
      this@VideoPlayerActivity.videoSize = videoSize
      videoWidth = videoSize.height

      updateScaleLayout()

      binding.control.setDuration(if (!isClip) (player?.getDuration() ?: 0L) else 0L)

      val r = String.format("%.2f", videoSize.width.toFloat() / videoSize.height)
      val s = String.format("%.2f",
        resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.heightPixels,
      )
      binding.control.setScaleEnabled(r != s)

      if (isAutoPlay && r != s) showConnectionMessage()

      isAutoPlay = false
    }

    override fun onPlayingChanged(playWhenReady: Boolean) {
      Logger.log("onPlayWhenReadyChanged $playWhenReady")
      binding.control.setIsPlaying(playWhenReady)
    }

    // READY cancels any pending bitrate switch. While buffering, a viasat stream on automatic
    // bitrate schedules a switch to the bitrate fitting the bandwidth after 10 s, unless that
    // bitrate is already current.
    override fun onPlaybackStateChanged(playbackState: Int) {
      Logger.log("onPlaybackStateChanged %s", playbackState)

      when (playbackState) {
        Player.STATE_READY -> {
          if (!isClip) videoDuration = player?.getDuration() ?: 0

          startProgressUpdates()
          dismissMessage()

          setLoading(false)
          playbackHandler.removeCallbacksAndMessages(null)
        }
        Player.STATE_BUFFERING -> {
          setLoading(true)

          // set timer to switch to the quality the connection allows
          if (videoDuration > 0 &&
            video?.source == "viasat" && bitrateIndex == -1
          ) {
            val bitrate = AppHelper.findBitrateForBandwidth(stream?.bitrates, bandwidthEstimate)
            Logger.log("bandwith bitrate $bitrate")
            if (bitrate != null && !isClip) {
              val bitrateIdx = stream!!.bitrates?.indexOf(bitrate) ?: -1
              Logger.log("bandwith idx $bitrateIdx")
              if (bitrateIdx != currentBitrateIndex) {
                playbackHandler.postDelayed({ switchBitrate(bitrateIdx, bitrate) }, 10000)
              }
            }
          }
        }
        // After a clip the real content starts. After an episode the next one plays, or the user
        // is asked when auto-play is off; with no next episode, or for any other video, the screen
        // closes.
        Player.STATE_ENDED -> {
          hideControlsNow()

          if (isClip) {
            isClip = false
            if (video?.mType == "catchup") {
              playProgram()
            } else if (streamLoaded) {
              onStreamLoaded()
            }
          } else if (episode != null) {
            val nextEpisode = getNextEpisode()
            if (isTrailerAllowed && nextEpisode != null) {
              playNextEpisode()
            } else if (nextEpisode != null) {
              AlertDialogBuilder(this@VideoPlayerActivity)
                .setTitleText(R.string.shall_we_continue)
                .addButton(R.string.proceed) { playNextEpisode() }
                .addButton(R.string.finish) { finish() }
                .show()
            } else {
              finish()
            }
          } else {
            finish()
          }
        }
      }
    }

    // Only when there is no stream do player tracks decide whether settings are enabled.
    override fun onPlayWhenReadyChanged(hasTracks: Boolean, count: Int) {
      if (stream == null) {
        binding.control.setSettingsEnabled(hasTracks)
      }
    }

    // For example, 900000 becomes 900, which is under 1200; a drop from above 1200 posts the
    // message after 5 s, and any later estimate above 1200 cancels it.
    override fun onBitrateEstimate(bitrateEstimate: Long) {
      bandwidthEstimate = bitrateEstimate / 1000
      val expectedControlsVisible = bandwidthEstimate > 1200

      if (expectedControlsVisible != isControlsVisible && !expectedControlsVisible) {
        seekHandler.postDelayed({ showBadConnectionMessage() }, 5000)
      }

      if (expectedControlsVisible) seekHandler.removeCallbacksAndMessages(null)
      isControlsVisible = expectedControlsVisible

      // Runs only after an automatic switch has happened. A higher bitrate, or any different one
      // while buffering, is applied after 10 s; otherwise the pending switch is cancelled.
      if (video?.source == "viasat" && bitrateIndex == -1 && currentBitrateIndex >= 0) {
        val bitrate = AppHelper.findBitrateForBandwidth(stream?.bitrates, bandwidthEstimate)
        val currentBitrate = stream?.bitrates?.get(currentBitrateIndex)
        if (bitrate != null && currentBitrate != null && bitrate != currentBitrate &&
          (bitrate.bitrate > currentBitrate.bitrate || player?.getPlaybackState() == Player.STATE_BUFFERING)
        ) {
          playbackHandler.removeCallbacksAndMessages(null)
          playbackHandler.postDelayed({
            currentBitrateIndex = stream!!.bitrates?.indexOf(bitrate) ?: -1
            preparePlayback(bitrate.stream, bitrate.license)
          }, 10000)
          return
        }
        playbackHandler.removeCallbacksAndMessages(null)
      }
    }

    // Clip errors hand over to the content. Otherwise a positive estimate shows the error dialog
    // and zero opens the retry overlay.
    override fun onPlayerError(error: PlaybackException) {
      Logger.log("onPlayerError $error")

      if (isClip) {
        isClip = false
        if (video?.mType == "catchup") {
          playProgram()
        } else if (streamLoaded) {
          onStreamLoaded()
        }
      } else {
        loadStreamFallback { isConnected ->
          if (isConnected) {
            showMessageOnError(true, error.message)
          } else {
            showLoadingOverlay()
          }
        }
      }
    }

    override fun onCuesBitmap(bitmap: Bitmap?) {}
    override fun onRenderedFirstFrame() {
      Logger.log("onRenderedFirstFrame")
    }
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {}
    override fun onChunkLoaded(fileName: String, chunkWidth: Long, chunkHeight: Long, nowS: Long, bitrateBps: Long) {}
  }

  /**
   * Episode picks reset the position both before and after loadEpisode, so the picked episode
   * starts at 0 rather than at its watched position.
   */
  private val itemSelectedListener = OnItemViewClickedListener { _, item, _, _ ->
    if (item is Video) {
      playVideo(item)
    } else if (item is Episode) {
      playbackPosition = 0
      hideControlsNow()
      val clip = viewModel.getClipUrl()
      if (!clip.isNullOrEmpty()) {
        prepareClip(clip)
      }
      loadEpisode(item.id)
      playbackPosition = 0
    }
  }

  private val emptyScrollListener = object : ItemBridgeAdapter.AdapterListener() {}

  /**
   * Registered as a property so the launcher exists before the activity starts. An OK result with
   * OPEN_PLANS_EXTRA opens login or subscriptions.
   */
  private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode == RESULT_OK) {
      val data: Intent? = it.data
      if (data?.getBooleanExtra(MainActivity.OPEN_PLANS_EXTRA, false) == true) {
        Logger.log("player openDetailResult ${video?.title}, is trailer $isTrailer")
        showPlaybackDetail()
      }
    }
  }
}
