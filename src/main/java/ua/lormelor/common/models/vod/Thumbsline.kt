package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * One sprite sheet of seek-preview thumbnails; id matches a line of the preview XML.
 */
data class Thumbsline(
    @SerializedName("id") val id: Int,
    @SerializedName("url") val url: String
)
