/*
 * Wraps a single Media3 ExoPlayer. initialize builds the player on a SurfaceView, play turns a URL
 * into a DASH or HLS media source (with an optional Widevine licence URI) and prepares it, and
 * release and destroy tear it down. One AnalyticsListener sends player events on to a
 * PlayerEventListener and a PlaybackStatusListener. On every tracks change it also rebuilds the
 * video, audio and subtitle item lists returned by getTrackItems. Stored track preferences
 * (overrideHeight, overrideAudioLanguage, subtitleIndex) are applied once after a new player or a
 * new URL, guarded by shouldOverrideTracks, and initialize must run before play because play
 * asserts the stored context.
 */
package ua.lormelor.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.SurfaceView
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import logging.Logger2
import app.network.ClientInfo
import ua.lormelor.common.R
import ua.lormelor.common.toJson2
import java.io.IOException
import java.util.Locale

/**
 * State lives in nullable fields so the instance can outlive a player: release clears the player,
 * URL and event listener but keeps track preferences, and destroy also drops the context.
 */
class PlayerManager {
    sealed class PlayerState {
        object Default : PlayerState()
    }

    private var context: Context? = null
    /**
     * Pixel height that the next automatic override tries to select; selectTracks sets it when
     * exactly one index is chosen and clears it when several are.
     */
    private var overrideHeight: Int? = null
    private var overrideAudioLanguage: String? = null
    /**
     * Set for a new player or a new URL; updateTracks applies the overrides once and clears it, so
     * later track changes do not reapply them.
     */
    private var shouldOverrideTracks = false

    // Tracks
    private var videoGroup: Tracks.Group? = null
    /**
     * Last selected video and text groups found by updateTracks; both are reset to null on each
     * tracks change and found again, and selectTracks needs videoGroup.
     */
    private var subtitleGroup: Tracks.Group? = null

    // Listeners
    private var listener: PlayerEventListener? = null
    private var errorListener: PlaybackStatusListener? = null

    // Player
    private var player: ExoPlayer? = null
    /**
     * Recomputed on each tracks change: true with more than one distinct video height, more than
     * one audio track, or any subtitle track with a language.
     */
    private var hasMultipleTracks = false
    /**
     * Lowest bitrate among the distinct-height video tracks of the selected groups, or 0 when
     * there are none.
     */
    private var bitrate: Int = 0
    /**
     * Holds the latest bitrate estimate from onBandwidthEstimate.
     */
    private var lastEventTime: Long = 0
    private var videoSize: VideoSize? = null
    private var trackItems: TrackItems? = null
    /**
     * Empty before the first play and after release; play compares against it to decide whether to
     * re-arm track overrides.
     */
    private var currentUrl = ""

    // Track groups
    private var trackGroups: List<Tracks.Group> = emptyList()

    // State
    private var state: PlayerState = PlayerState.Default

    // Subtitles
    private var subtitleIndex: Int = -1

    /**
     * Kept as one instance so that initialize and release can remove the exact same object from
     * the old player.
     */
    private val analyticsListener: AnalyticsListener = object : AnalyticsListener {

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime, videoSize: VideoSize
        ) {
            listener?.onVideoSizeChanged(videoSize)
            this@PlayerManager.videoSize = videoSize
        }

        override fun onRenderedFirstFrame(
            eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long
        ) {
            listener?.onRenderedFirstFrame()
        }

        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
            lastEventTime = bitrateEstimate
            listener?.onBitrateEstimate(bitrateEstimate)
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            Logger2.logError(error, "PlayerError ${error.toJson2()}")
            listener?.onPlayerError(error)
            errorListener?.onError(error)
        }

        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            listener?.onPlaybackStateChanged(state)
            errorListener?.onStateChanged(state)
        }

        override fun onPlayWhenReadyChanged(
            eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int
        ) {
            listener?.onPlayingChanged(playWhenReady)
            // Reports the player's loading flag at the moment play-when-ready flips, or false when
            // there is no player.
            errorListener?.onLoadingChanged(player?.isLoading ?: false)
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Only media chunk loads are reported; manifest and other loads are ignored.
            if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA) {
                // Извлекаем имя файла из заголовков ответа
                var chunkName: String = ""
                try {
                    // With several Content-Disposition values the last one wins, and a value
                    // without a quoted filename resets the name to empty.
                    loadEventInfo.responseHeaders["Content-Disposition"]?.forEach { header ->
                        chunkName = Regex("filename=\"([^\"]+)\"").find(header)?.groups?.get(1)?.value ?: ""
                    }
                } catch (e: Exception) {
                    // A parsing failure keeps whatever name was found so far and falls through to
                    // the playlist lookup.
                    e.printStackTrace()
                }
                // Fall back to the file name from the matching HLS segment URL
                if (chunkName.isEmpty()) {
                    val manifest = player?.currentManifest
                    if (manifest is HlsManifest) {
                        val playlist = manifest.mediaPlaylist
                        val segments = playlist.segments
                        if (segments.isNotEmpty()) {
                            val segment = segments.firstOrNull {
                                // Converts the chunk start from milliseconds to microseconds, e.g.
                                // a chunk at 6000 ms matches a segment starting at 6000000 us.
                                it.relativeStartTimeUs == (mediaLoadData.mediaStartTimeMs * 1000)
                            }
                            segment?.let {
                                // When .ts is absent, indexOf gives -1, so endIndex is 2 and
                                // passes this check, but startIndex becomes -17 and the next check
                                // skips the substring.
                                val endIndex = it.url.indexOf(".ts") + ".ts".length
                                if (endIndex > 0) {
                                    val startIndex = it.url.indexOf(".ts") - 16
                                    if (startIndex > 0) {
                                        // Takes the 16 characters before the first .ts plus the
                                        // extension, e.g. .ts at index 20 yields characters 4 to
                                        // 22; with 16 or fewer characters before .ts no name is
                                        // set.
                                        chunkName = it.url.substring(startIndex, endIndex)
                                    }
                                }
                            }
                        }
                    }
                }
                // A placeholder name is sent when neither the header nor the playlist gave one.
                listener?.onChunkLoaded(
                    chunkName.ifEmpty { "chunk_name" },
                    mediaLoadData.mediaStartTimeMs,
                    mediaLoadData.mediaEndTimeMs,
                    loadEventInfo.bytesLoaded,
                    loadEventInfo.loadDurationMs
                )
            }
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            listener?.onLoadError(
                eventTime, loadEventInfo, mediaLoadData, error, wasCanceled
            )
        }

        override fun onCues(
            eventTime: AnalyticsListener.EventTime,
            cueGroup: CueGroup
        ) {
            // Reads the player's current cues instead of the cueGroup argument and keeps only
            // bitmap cues, so text-only cues lead to a null bitmap.
            val bitmaps = player?.currentCues?.cues?.mapNotNull { it.bitmap } ?: emptyList()
            Logger2.log("onCues: bitmaps size " + bitmaps.size)
            // Stacks the bitmaps vertically using the first one's config: the width is the widest
            // and the height is the sum, e.g. 300x40 and 200x60 give 300x100 with the second drawn
            // at y 40. With no bitmap cues the elvis branch sends null so the view can clear.
            bitmaps.firstOrNull()?.config?.let {
                val width = bitmaps.maxOfOrNull { it.width }
                val height = bitmaps.sumOf { it.height }
                val bitmap = Bitmap.createBitmap(width ?: 0, height, it)
                Canvas(bitmap).apply {
                    var drawHeight = 0f
                    bitmaps.forEach { b ->
                        drawBitmap(b, 0f, drawHeight, null)
                        drawHeight += b.height
                    }
                }
                listener?.onCuesBitmap(bitmap)
            } ?: listener?.onCuesBitmap(null)
        }

        override fun onTracksChanged(
            eventTime: AnalyticsListener.EventTime,
            tracks: Tracks
        ) {
            // Reset first so that with no track groups both stay false and 0, and so the bitrate
            // minimum starts fresh.
            hasMultipleTracks = false
            bitrate = 0
            updateTracks(tracks)
            // Passes the track summary through this callback's two parameters: the multiple-tracks
            // flag and the lowest video bitrate.
            listener?.onPlayWhenReadyChanged(hasMultipleTracks, bitrate)
        }
    }

    /**
     * Scans only selected groups. When tracks has no groups, the lists, trackItems and pending
     * overrides are left as they were.
     */
    private fun updateTracks(tracks: Tracks) {
        videoGroup = null
        subtitleGroup = null
        val videoItems = mutableListOf<VideoItem>()
        val audioItems = mutableListOf<AudioItem>()
        val subtitleItems = mutableListOf<SubtitleItem>()
        trackGroups = tracks.groups
        if (trackGroups.isNotEmpty()) {
            // videoIndex is the track whose height equals overrideHeight, and videoLowerIndex is
            // the last track seen below it, used as a fallback.
            var videoIndex = -1
            var videoLowerIndex = -1
            trackGroups.forEach { trackGroup ->
                if (trackGroup.isSelected) {
                    repeat(trackGroup.length) { i ->
                        val format = trackGroup.getTrackFormat(i)
                        when (trackGroup.type) {
                            C.TRACK_TYPE_VIDEO -> {
                                videoGroup = trackGroup
                                // Only the first track of each height is listed, so each item's
                                // indices hold that single track position.
                                val isUnique = videoItems.none { it.height == format.height }
                                if (isUnique) {
                                    val name = format.height.formatHeight()
                                    val isSelected = trackGroup.isTrackSelected(i)
                                    videoItems.add(VideoItem(name, isSelected, format.height, listOf(i)))
                                    Logger2.log("TRACK_TYPE_VIDEO: $i, height ${format.height}")
                                    if (overrideHeight == format.height) {
                                        videoIndex = i
                                    }
                                    // Without overrideHeight the track is compared with its own
                                    // height, so this is never true.
                                    if (format.height < (overrideHeight ?: format.height)) {
                                        videoLowerIndex = i
                                    }
                                    if (bitrate == 0 || format.bitrate < bitrate) {
                                        bitrate = format.bitrate
                                    }
                                }
                            }
                            C.TRACK_TYPE_TEXT -> {
                                // Text tracks without a language are left out of the list but
                                // still logged; the item index is the track position within its
                                // group.
                                format.language?.let { code ->
                                    subtitleGroup = trackGroup
                                    val name = code.formatLanguage()
                                    val isSelected = trackGroup.isTrackSelected(i)
                                    subtitleItems.add(SubtitleItem(name, isSelected, i))
                                }
                                Logger2.log("TRACK_TYPE_TEXT ${format.language}")
                            }
                            C.TRACK_TYPE_AUDIO -> {
                                // Audio tracks without a language get an empty code, which
                                // getLanguageName returns unchanged.
                                val code = format.language ?: ""
                                val name = code.getLanguageName()
                                val isSelected = trackGroup.isTrackSelected(i)
                                audioItems.add(AudioItem(name, isSelected, format.language ?: ""))
                                Logger2.log("TRACK_TYPE_AUDIO ${format.language}")
                            }
                        }
                    }
                }
            }
            hasMultipleTracks = videoItems.size > 1 || audioItems.size > 1 || subtitleItems.isNotEmpty()
            // distinctBy keeps the first item per height or language code; video items are already
            // unique, while audio items may repeat across groups.
            trackItems = TrackItems(
                videoItems.distinctBy { it.height },
                audioItems.distinctBy { it.lngCode },
                subtitleItems
            )
            Logger2.log(
                "onTrackChanged: shouldOverrideTracks $shouldOverrideTracks, overridedVideoIdx $videoIndex" +
                    ", videoGroup != null ${videoGroup != null}, overridedHeight $overrideHeight" +
                    ", overridedLng $overrideAudioLanguage"
            )
            // Runs once per new player or URL, and the flag is cleared even if no override ends up
            // applied.
            player?.takeIf { shouldOverrideTracks }?.let { exoPlayer ->
                shouldOverrideTracks = false
                val builder = exoPlayer.trackSelectionParameters.buildUpon()
                // Fallback order is exact height, then the last lower track, then the lowest
                // height, e.g. overrideHeight 720 with tracks 1080, 480, 360 picks 360 at index 2.
                if (videoLowerIndex >= 0 && videoIndex == -1) {
                    videoIndex = videoLowerIndex
                }
                // Reached when every listed height is above overrideHeight; the first index of the
                // lowest-height item is used.
                if (overrideHeight != null && overrideHeight != 0 && videoIndex == -1) {
                    val selectedVideoItem = videoItems.firstOrNull { item ->
                        item.height == videoItems.minOf { it.height }
                    }
                    videoIndex = selectedVideoItem?.indices?.firstOrNull() ?: -1
                }
                // A single-index override pins the player to that one video track, so adaptive
                // switching among the others stops.
                val overrideVideo = videoIndex >= 0 && videoGroup != null
                if (overrideVideo) {
                    Logger2.log("override video")
                    builder.addOverride(
                        TrackSelectionOverride(
                            videoGroup!!.mediaTrackGroup,
                            videoIndex
                        )
                    )
                }
                val overrideAudio = overrideAudioLanguage != null
                if (overrideAudio) {
                    Logger2.log("override audio")
                    // Audio goes by preferred language, not by a fixed track, so the selector
                    // still chooses among tracks in that language.
                    builder.setPreferredAudioLanguage(overrideAudioLanguage!!)
                }
                // The bounds check counts listed subtitle items, and the index is then passed as a
                // track position in subtitleGroup.
                val overrideSubtitles = subtitleGroup != null &&
                    subtitleIndex >= 0 && subtitleIndex <= (subtitleItems.size - 1)
                if (overrideSubtitles) {
                    Logger2.log("override subtitles")
                    builder.addOverride(
                        TrackSelectionOverride(
                            subtitleGroup!!.mediaTrackGroup,
                            subtitleIndex
                        )
                    )
                } else {
                    // Without a subtitle override, any subtitle bitmap on display is cleared.
                    listener?.onCuesBitmap(null)
                }
                // Parameters are replaced only when at least one override was added, which avoids
                // an extra track reselection.
                if (overrideVideo || overrideAudio || overrideSubtitles) {
                    player!!.trackSelectionParameters = builder.build()
                }
            }
        }
    }

    /**
     * Maps four codes to app string resources, which needs the context from initialize. Other
     * non-empty codes except und become the locale display name with a capital first letter, e.g.
     * de gives German in an English default locale.
     */
    private fun String.getLanguageName(): String {
        return when (this) {
            "uk" -> {
                context!!.getString(R.string.language_uk)
            }
            "org" -> {
                context!!.getString(R.string.language_org)
            }
            "en" -> {
                context!!.getString(R.string.language_en)
            }
            "ru" -> {
                context!!.getString(R.string.language_ru)
            }
            else -> {
                val language = this
                when {
                    language.isEmpty() -> {
                        language
                    }
                    "und" == language -> {
                        language
                    }
                    else -> {
                        // Locale.forLanguageTag exists from API 21, so older versions use the
                        // Locale constructor.
                        val locale = if (Util.SDK_INT >= 21) {
                            Locale.forLanguageTag(language)
                        } else {
                            Locale(language)
                        }
                        locale.displayName.replaceFirstChar { char ->
                            char.uppercase(Locale.ROOT)
                        }
                    }
                }
            }
        }
    }

    /**
     * Like getLanguageName but without resource mapping: null gives Unknown, an empty string stays
     * empty, and und is kept apart from capitalisation.
     */
    private fun String?.formatLanguage(): String {
        val language = this
        return when {
            language.isNullOrEmpty() -> {
                language ?: "Unknown"
            }
            "und" == language -> {
                language
            }
            else -> {
                val locale = if (Util.SDK_INT >= 21) {
                    Locale.forLanguageTag(language)
                } else {
                    Locale(language)
                }
                locale.displayName
            }
        }.replaceFirstChar { char ->
            char.uppercase(Locale.ROOT)
        }
    }

    /**
     * Turns a pixel height into a label such as 720p.
     */
    private fun Int.formatHeight(): String {
        return "${this}p"
    }

    /**
     * Calling this again replaces the player: the old one loses the listener and is released
     * before the new one is built, so listeners never hear two players. Overrides are re-armed
     * only when no player existed, e.g. after release.
     */
    @UnstableApi
    fun initialize(context: Context, surfaceView: SurfaceView) {
        this.context = context
        if (player == null) {
            shouldOverrideTracks = true
        }
        player?.let { oldPlayer ->
            oldPlayer.removeAnalyticsListener(analyticsListener)
            oldPlayer.release()
        }
        // Adaptive selection lets quality switch freely until a fixed video override is applied.
        val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        player = ExoPlayer.Builder(context).setTrackSelector(trackSelector).build().also { player ->
            player.setVideoSurfaceView(surfaceView)
            player.addAnalyticsListener(analyticsListener)
        }
    }

    @UnstableApi
    fun play(url: String, license: String? = null, subtitleIndex: Int = -1) {
        Logger2.log("play $url")
        if (currentUrl != url) {
            shouldOverrideTracks = true
        }
        currentUrl = url
        this.subtitleIndex = subtitleIndex
        val uri = Uri.parse(url)
        val mediaItemBuilder = MediaItem.Builder().setUri(uri)
        // A licence URL makes the stream Widevine-protected, with licences fetched from it.
        license?.let { license ->
            MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                .setLicenseUri(license)
                .build()
                .let {
                    mediaItemBuilder.setDrmConfiguration(it)
                }
        }
        val mediaItem = mediaItemBuilder.build()
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        dataSourceFactory.setUserAgent(Util.getUserAgent(context!!, ClientInfo.getApplicationName()))
        dataSourceFactory.setAllowCrossProtocolRedirects(true)
        // The type is inferred from the URI, e.g. a path ending in .m3u8 is HLS and .mpd is DASH.
        @C.ContentType val type = Util.inferContentType(uri)
        val mediaSource = when (type) {
            C.CONTENT_TYPE_DASH -> {
                Logger2.log("CONTENT_TYPE_DASH")
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            }
            C.CONTENT_TYPE_HLS -> {
                Logger2.log("CONTENT_TYPE_HLS")
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            }
            else -> {
                // Other content types are not played
                IllegalStateException("Unsupported type: $type").run { null }
            }
        }
        // For any other type nothing is set, and the player keeps its previous source.
        mediaSource?.let {
            player?.setMediaSource(it)
            player?.prepare()
        }
    }

    fun isPlaying(): Boolean = player?.isPlaying ?: false

    fun isLoading(): Boolean = player?.isLoading ?: false

    fun getPlaybackState(): Int = player?.playbackState ?: Player.STATE_IDLE

    /**
     * Keeps the context, error listener and track preferences, so initialize can build a new
     * player that reuses them.
     */
    fun release() {
        Logger2.log("release")
        this.currentUrl = ""
        listener = null
        player?.let { exoPlayer ->
            exoPlayer.removeAnalyticsListener(analyticsListener)
            exoPlayer.release()
        }
        player = null
    }

    /**
     * After this, initialize must run again before play, which needs the context.
     */
    fun destroy() {
        Logger2.log("destroy")
        release()
        this.context = null
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.playWhenReady = playWhenReady
    }

    fun getPlayWhenReady(): Boolean = player?.playWhenReady ?: false

    fun setListener(listener: PlayerEventListener?) {
        this.listener = listener
    }

    fun setErrorListener(errorListener: PlaybackStatusListener?) {
        this.errorListener = errorListener
    }

    /**
     * Maps positions 0 to 7 onto speeds from 0.25 to 2 in steps of 0.25, and any other index gives
     * 1. The current pitch is kept, and the speed is returned even without a player.
     */
    fun setPlaybackSpeed(index: Int): Float {
        val speed = when (index) {
            0 -> 0.25f
            1 -> 0.5f
            2 -> 0.75f
            3 -> 1f
            4 -> 1.25f
            5 -> 1.5f
            6 -> 1.75f
            7 -> 2f
            else -> 1f
        }
        player?.let { exoPlayer ->
            exoPlayer.playbackParameters = PlaybackParameters(speed, exoPlayer.playbackParameters.pitch)
        }
        return speed
    }

    @OptIn(UnstableApi::class)
    fun selectTracks(indices: List<Int>) {
        if (player == null) return
        if (videoGroup == null) return
        if (indices.isEmpty()) return
        if (indices.size > 1) {
            overrideHeight = null
        } else {
            val selectIndex = indices.first()
            // overrideHeight changes only at the matching position, so an index outside the group
            // leaves it unchanged.
            repeat(videoGroup!!.length) {
                overrideHeight = if (it == selectIndex) {
                    videoGroup!!.getTrackFormat(it).height
                } else {
                    overrideHeight
                }
            }
        }
        player!!.trackSelectionParameters = player!!
            .trackSelectionParameters
            .buildUpon()
            .setOverrideForType(
                TrackSelectionOverride(
                    videoGroup!!.mediaTrackGroup,
                    indices
                )
            )
            .build()
    }

    fun setVolume(volume: Float) {
        player?.volume = volume
    }

    fun getVolume(): Float = player?.volume ?: 0f

    fun getDuration(): Long = player?.duration ?: 0L

    fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    fun getBufferedPosition(): Long = player?.bufferedPosition ?: 0L

    fun getLastEventTime(): Long = lastEventTime

    fun hasMultipleTracks(): Boolean = hasMultipleTracks

    fun getBitrate(): Int = bitrate

    fun getPlayer(): ExoPlayer? = player

    fun getListener(): PlayerEventListener? = listener

    fun getErrorListener(): PlaybackStatusListener? = errorListener

    fun getTrackItems(): TrackItems? = trackItems

    fun getCurrentUrl(): String = currentUrl

    fun getVideoSize(): VideoSize? = videoSize

    interface TrackSelectionListener {
        fun onTrackSelected(indices: List<Int>, tag: Int)
    }

    /**
     * Receives loading, state and error updates from the analytics listener alongside
     * PlayerEventListener.
     */
    interface PlaybackStatusListener {
        fun onLoadingChanged(isLoading: Boolean)
        fun onStateChanged(playbackState: Int)
        fun onError(error: PlaybackException)
    }

    interface PlayerEventListener {
        fun onChunkLoaded(
            name: String, startTimeMs: Long, endTimeMs: Long, bytesLoaded: Long, loadDurationMs: Long
        )
        fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int)
        fun onPlaybackStateChanged(playbackState: Int)
        fun onPlayerError(error: PlaybackException)
        fun onVideoSizeChanged(size: VideoSize)
        fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        )
        fun onBitrateEstimate(bitrateEstimate: Long)
        /**
         * Receives the play-when-ready flag, not whether playback is actually running.
         */
        fun onPlayingChanged(isPlaying: Boolean)
        fun onRenderedFirstFrame()
        fun onCuesBitmap(bitmap: Bitmap?)
    }

    /**
     * isSelected is mutable, unlike the other items' flags, and indices is built here with one
     * track position.
     */
    data class VideoItem(
        val name: String,
        var isSelected: Boolean,
        val height: Int,
        val indices: List<Int>
    )

    data class AudioItem(
        val name: String,
        val selected: Boolean,
        val lngCode: String
    )

    /**
     * index is the track position within its text group.
     */
    data class SubtitleItem(
        val name: String,
        val selected: Boolean,
        val index: Int
    )

    data class TrackItems(
        val videoItems: List<VideoItem>,
        val audioItems: List<AudioItem>,
        val subtitleItems: List<SubtitleItem>
    )
}
