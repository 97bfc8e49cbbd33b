package ua.lormelor.common.models.channel

import com.google.gson.annotations.SerializedName

/**
 * The provider of a channel's stream; drm tells whether the stream needs a licence.
 */
data class Source(
    @SerializedName("name") val name: String,
    @SerializedName("drm") val drm: Boolean,
    @SerializedName("stream") val stream: Stream
)
