/*
 * Season id and title, with episodes read from the "video" key, possibly null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class SeriesSeason(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("video") val videos: Episodes?
)
