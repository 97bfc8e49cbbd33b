/*
 * Shows a backdrop image for the focused item and, once an item has stayed focused for three
 * seconds, plays its live channel or trailer on a surface view above it. Callers pass items in
 * through playChannel, playTrailer and setBgImage. The delayed starts, the 60 s stop timeouts and
 * the error retries all share mainHandler, so each new request removes the callbacks still
 * waiting. Channels get their playback url from a TvController request and trailers from
 * VideoViewModel flows; both paths end in startPlayback, which creates the PlayerManager on first
 * use. Video is shown and hidden through the surface view's alpha.
 */
package ua.lormelor.androidtv.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.preference.PreferenceManager
import api.result.Resource
import app.binding.PlayerBinding
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.loadImage
import app.ui.SettingsFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.logThis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.R
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.CasError
import ua.lormelor.common.models.CasResponse
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.models.vod.VodAge
import ua.lormelor.common.viewmodels.TvViewModel
import ua.lormelor.common.viewmodels.VideoViewModel
import ua.lormelor.player.PlayerManager
import ua.lormelor.player.TvController

class WidgetGraphicBackground(context: Context, att: AttributeSet?) : FrameLayout(context, att) {
    private var binding: PlayerBinding
    /**
     * Lazy because the ViewModelStoreOwner is found through the view tree; the first access must
     * come after the view is attached, or the !! throws.
     */
    private val videoViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(VideoViewModel::class.java)
    }

    private val tvViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(
            TvViewModel::class.java)
    }

    /**
     * Matched by title against video.age in playTrailer; when the list is empty, no age rule
     * blocks autoplay.
     */
    var ages = listOf<VodAge>()
    private var player: PlayerManager? = null
    /**
     * Kept apart from imageHandler, so stopping playback removes delayed starts and timeouts but
     * leaves a pending backdrop load in place.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    private var imageHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A cancelled Job cannot be reused, so playTrailerOnBg replaces it before each launch.
     */
    private var job = Job()
    /**
     * Identifies the current backdrop; BgImageTarget drops any bitmap whose url no longer matches
     * it.
     */
    private var bgImageUrl = ""
    private var animator: ValueAnimator? = null
    private var gradient: Drawable? = null
    /**
     * Holds the last Channel or Video for retryLastPlayback; stopPlayer clears it and stopKeepLast
     * keeps it.
     */
    private var pendingItem: Any? = null
    /**
     * Read by playerListener to keep the surface transparent while adult content plays.
     */
    private var adultContent = false
    private var lastBgChangeTime = 0L
    /**
     * False by default, so startPlayback stops instead of playing until a caller sets this.
     */
    var canPlay = false
    private var casLoader: TvController? = null

    init {
        binding = PlayerBinding.inflate(LayoutInflater.from(context), this)
        setupAnimator()
        // In init the height is usually still 0, so the overlay is sized here only if layout has
        // already finished. For example, a height of 1080 gives an overlay 378 px high.
        if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
            val layoutParams = binding.gradientOverlay.layoutParams
            layoutParams.height = (height * 0.35).toInt()
            binding.gradientOverlay.layoutParams = layoutParams
        } else {
            // Layout has not finished yet, add a listener
            this.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, l: Int, t: Int, r: Int, b: Int,
                    oldL: Int, oldT: Int, oldR: Int, oldB: Int
                ) {
                    // Once the layout is finished, size the overlay from the height
                    v.removeOnLayoutChangeListener(this)
                    val layoutParams = binding.gradientOverlay.layoutParams
                    layoutParams.height = (height * 0.35).toInt()
                    binding.gradientOverlay.layoutParams = layoutParams
                }
            })
        }
    }

    /**
     * A null url or canPlay false leads to stopPlayer, which also clears pendingItem and any
     * waiting callbacks.
     */
    private fun startPlayback(it: String?) {
        if (it != null && canPlay) {
            logThis("prepareMediaForPlaying $it")
            adultContent = false
            setupPlayer()
            player?.play(it)
            player?.setPlayWhenReady(true)
        } else {
            stopPlayer()
        }
    }

    /**
     * The target receives the requested url, so a load that finishes late can tell whether it is
     * stale.
     */
    private fun loadBgBitmap(backgroundImage: String) {
        Glide.with(context).asBitmap()
            .load(backgroundImage)
            .into(BgImageTarget(backgroundImage, this@WidgetGraphicBackground))
    }

    // Shows the loaded bitmap only if it is still the current background url
    private class BgImageTarget(
        private val url: String,
        private val background: WidgetGraphicBackground,
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            url.let {
                // If setBgImage or hideBgImage changed bgImageUrl after the request, the bitmap is
                // dropped. Otherwise alpha and scale are reset and the pulse restarts at 1.0.
                if (url == background.bgImageUrl) {
                    background.binding.backgroundImage.alpha = 1.0f
                    background.binding.backgroundImage.setImageBitmap(resource)
                    background.binding.backgroundImage.scaleX = 1.0f
                    background.binding.backgroundImage.scaleY = 1.0f
                    background.animator?.cancel()

                    if (AnimationSettings.enabled) {
                        background.animator?.start()
                    }
                }
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }


    private val playerListener = object : PlayerManager.PlaybackStatusListener {

        // The retry runs 1 s later. retryLastPlayback then re-posts the pending item with its own
        // 3 s delay, so playback restarts about 4 s after the error. Nothing happens if
        // pendingItem is null.
        override fun onError(e: PlaybackException) {
            logThis("onPlayerError $e")
            // Hide video
            binding.surfaceView.alpha = 0.0f
            // retry last playback
            mainHandler.postDelayed({ retryPlayback(this@WidgetGraphicBackground) }, 1000)
        }

        override fun onStateChanged(state: Int) {
            when(state) {
                // The surface becomes visible only when the stream is ready and is not adult
                // content.
                Player.STATE_READY -> {
                        binding.surfaceView.alpha = if(adultContent) 0f else 1f
                }
                Player.STATE_ENDED -> {
                    binding.surfaceView.alpha = 0f
                }
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            // Hides the surface again once loading settles on adult content.
            if (!isLoading && adultContent) {
                binding.surfaceView.alpha = 0f
            }
        }

        private fun retryPlayback(background: WidgetGraphicBackground) {
            logThis("onPlayerError retry playback")
            background.retryLastPlayback()
        }
    }

    private fun setupAnimator() {
        // Zooms the image 10% over 2 s. With no repeat count set, the zoom plays once per start.
        animator = ValueAnimator.ofFloat(1.0f, 1.1f).apply {
            duration = 2000
            addUpdateListener { applyPulseScale(it) }
        }
    }

    private fun applyPulseScale(it: ValueAnimator) {
        val scale = it.animatedValue as Float
        binding.backgroundImage.scaleX = scale
        binding.backgroundImage.scaleY = scale
    }

    /**
     * The player is reused until stopPlayer, stopKeepLast or a detach sets it to null.
     */
    private fun setupPlayer() {
        if (player != null) return
        logThis("setupPlayer")

        player = PlayerManager().apply {
            initialize(context, binding.surfaceView)
            setErrorListener(playerListener)
        }
    }

    private fun isBackgroundEnabled(): Boolean {
        // When the user has not chosen a value, the default comes from
        // SettingsFragment.isSdkAbove28.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(SettingsFragment.getBackgroundVideoKey(), SettingsFragment.isSdkAbove28)
    }

    /**
     * Any non-empty stored pin counts as set.
     */
    private fun hasAdultPin(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("ua.lormelor.androidtv.settings.adult_pin", "")
            .isNullOrEmpty().not()
    }

    //region Player
    private fun switchChannelDelayed(it: Channel) {
        // The stop is posted on mainHandler, so a new playChannel, a new playTrailer or a stop
        // call removes it; otherwise playback ends after one minute.
        startChannel(it)
        mainHandler.postDelayed({ stopChannelTimeout(it) }, 60_000)
    }

    private fun stopChannelTimeout(it: Channel) {
        stopPlayer()
    }

    private fun startChannel(it: Channel) {
        requestCas(it)
    }

    private fun requestCas(
        it: Channel
    ) {
        // Any earlier request is cancelled before a new one replaces it.
        casLoader?.cancel()
        casLoader = TvController(it.source.stream.url, null)
        casLoader?.request(object : TvController.CasCallback {
            override fun onSuccess(cas: CasResponse?) {
                logThis("onCas")
                startPlayback(cas?.playbackUrl)
                // adultContent becomes true when any category has id 26. The poster is then
                // replaced, and playerListener keeps the video transparent.
                this@WidgetGraphicBackground.adultContent = it.categories.find { it.id == 26L } != null
                if (adultContent) binding.backgroundImage.setImageResource(R.drawable.poster_hidden_adult)
            }

            // Errors and failures are only logged; there is no retry and the surface is left as it
            // is.
            override fun onError(error: CasError?) {
                logThis("onCasError " + error?.message)
            }

            override fun onFailure() {
                logThis("onCasError")
            }
        })
    }

    private fun stopTrailerTimeout() {
        stopPlayer()
    }

    private fun playVideoDelayed(video: Video) {
        playTrailerOnBg(video)
        // The same one-minute cap as for channels, removed in the same ways.
        mainHandler.postDelayed({ stopTrailerTimeout() }, 60_000)
    }

    private fun playTrailerOnBg(video: Video) {
        // Cancelling the old job stops the collection of a previous trailer's flow before the new
        // one starts.
        job.cancel()
        job = Job()
        CoroutineScope(Dispatchers.Main + job).launch {
            // The elvis operator binds tighter than >, so a null channel counts as 0 and takes the
            // getStream branch.
            if (video.channel ?: 0 > 0) {
                videoViewModel.getProgramTrailer(video).collectLatest { result ->
                    if (result is Resource.HomeStateReady) {
                        logThis("playTrailerOnBg for program Success ${result.data.stream}")
                        startPlayback(result.data.stream)
                        // Program trailers schedule another 60 s stop for each ready result the
                        // flow emits.
                        mainHandler.postDelayed({ stopPlayer() }, 60_000)
                    } else {
                        // Any result other than HomeStateReady hides the video.
                        binding.surfaceView.alpha = 0f
                    }
                }
            } else {
                videoViewModel.getStream(
                    video.id,
                    true,
                    null
                ).collectLatest { result ->
                    if (result is Resource.HomeStateReady) {
                        logThis("playTrailerOnBg Success ${result.data.stream}")
                        startPlayback(result.data.stream)
                    } else {
                        binding.surfaceView.alpha = 0f
                    }
                }
            }
        }
    }

    /**
     * Only the debug path of setBgImage uses gradient, so this must run before that path to have
     * any effect. Primary color fades to transparent from a center at the left edge, above the
     * top.
     */
    fun setupGradient() {
        gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ThemeConfig.getPrimaryColor(),
                Color.TRANSPARENT,
                Color.TRANSPARENT
            )
        ).apply {
            gradientType = GradientDrawable.RADIAL_GRADIENT
            gradientRadius = 2000.dpToPx().toFloat()
            setGradientCenter(0f, -0.5f)
        }
    }

    fun stopPlayer() {
        logThis("stopPlayer")
        casLoader?.cancel()
        // Passing null removes every callback on mainHandler, including delayed starts, timeouts
        // and error retries.
        mainHandler.removeCallbacksAndMessages(null)
        job.cancel()
        player?.release()
        pendingItem = null
        player = null
        binding.surfaceView.alpha = 0.0f
    }

    /**
     * pendingItem survives, so retryLastPlayback can still resume the item later.
     */
    fun stopKeepLast() { // Stop playback, but do not clear the last pending item
        logThis("stopWithoutClearLast")
        casLoader?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        job.cancel()
        player?.release()
        player = null
        binding.surfaceView.alpha = 0.0f
    }

    override fun onDetachedFromWindow() {
        casLoader?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        // The detach path is the only one that also removes the pending backdrop load and stops
        // the pulse.
        imageHandler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
        job.cancel()
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    fun hideBgImage() {
        logThis("hideBgImage")
        // Clearing the url makes any Glide result still in flight discard itself.
        bgImageUrl = ""
        binding.backgroundImage.alpha = 0f
    }

    fun playChannel(channel: Channel?) {
        logThis("playChannel ${channel?.name}")
        // A null, adult or unavailable channel, or a disabled background setting, leaves earlier
        // pending callbacks untouched.
        channel?.let {
            if (isBackgroundEnabled() &&
                channel.isAdult.not() &&
                channel.isAvailable
            ) {
                pendingItem = channel
                // Only the last channel focused within 3 s starts. For example, focusing A at 0 s
                // and B at 1 s starts B at 4 s.
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({ switchChannelDelayed(it) }, 3_000)
            }
        }
    }

    fun setBgImage(url: String) {
        logThis("setBgImage $url")
        // A repeated url is ignored, so the image neither reloads nor restarts its pulse.
        if (url == bgImageUrl) return
        animator?.cancel()
        bgImageUrl = url
        // The debug path loads at once and starts the pulse without checking AnimationSettings.
        if (BuildFlags.DEBUG) binding.backgroundImage.loadImage(url, gradient).also {
            binding.backgroundImage.scaleX = 1.0f
            binding.backgroundImage.scaleY = 1.0f
            binding.backgroundImage.alpha = 1f
            animator?.start()
        } else {
            // Bursts are debounced. A change within 500 ms of the previous one waits 300 ms, and
            // each call removes a load that has not yet run; changes at 0 and 200 ms load the
            // second url at 500 ms.
            val loadTimeout = if (System.currentTimeMillis() - lastBgChangeTime < 500) {
                300L
            } else {
                0L
            }
            lastBgChangeTime = System.currentTimeMillis()
            imageHandler.removeCallbacksAndMessages(null)
            imageHandler.postDelayed({ loadBgBitmap(url) }, loadTimeout)
        }
    }

    fun setChannelBgImage(channel: Channel) {
        logThis("setChannelBgImage ${channel.splash}")
        // A null splash is passed on as an empty string.
        setBgImage(channel.splash ?: "")
    }

    fun retryLastPlayback() {
        // Retrying goes back through the public entry points, so the same filters and the 3 s
        // delay apply again.
        when(pendingItem) {
            is Channel -> (pendingItem as Channel).let { playChannel(it) }
            is Video -> (pendingItem as Video).let { playTrailer(it) }
        }
    }

    fun playTrailer(video: Video?) {
        logThis("playTrailer ${video?.id} ${video?.title}")
        video?.let {
            if (isBackgroundEnabled() &&
                (
                    (video.isAdult().not() || hasAdultPin().not()) &&
                    (video.age != "21+")
                    )
            ) {
                logThis("playTrailer ${video.title}")
                // check autoplay
                val age = ages.find { it.title == video.age }
                logThis("age $age")
                // A matching age with autoplay off stops here. An age with no match in ages does
                // not block playback.
                if (age != null) {
                    if (!age.autoplay) return
                }
                pendingItem = video
                mainHandler.removeCallbacksAndMessages(null)
                // As with channels, only the last trailer requested within 3 s is started.
                mainHandler.postDelayed({ playVideoDelayed(it) }, 3_000)
            }
        }
    }
}
