/*
 * Gson model of one bitrate option; stream stays reassignable after parsing and license may be
 * null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Bitrate(
    @SerializedName("bitrate")
    val bitrate: Int,
    @SerializedName("stream")
    var stream: String,
    @SerializedName("license")
    val license: String?
)
