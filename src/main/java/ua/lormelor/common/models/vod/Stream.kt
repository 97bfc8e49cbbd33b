package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * What the player needs for one video: the adaptive stream URL and licence, the fixed-bitrate
 * variants, the audio and subtitle tracks and the seek-preview thumbnails. stream is a var so the
 * URL can be normalised after loading.
 */
data class Stream(
    @SerializedName("id")
    val id: Long,
    @SerializedName("stream")
    var stream: String?,
    @SerializedName("license")
    val license: String?,
    @SerializedName("bitrates")
    val bitrates: List<Bitrate>?,
    @SerializedName("audios")
    val audios: List<Audio>?,
    @SerializedName("subtitles")
    val subtitles: List<Subtitle>?,
    @SerializedName("preview")
    val preview: Preview?
)
