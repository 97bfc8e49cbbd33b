package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * The rights holder of a video and its logo.
 */
data class VideoCopyright(
    @SerializedName("title")
    val title: String?,
    @SerializedName("logo")
    val logo: String?
) {
    companion object {
        val mock: VideoCopyright
            get() = VideoCopyright("Copyright holder", null)
    }
}
