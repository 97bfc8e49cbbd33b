/*
 * Models one episode with image, season, progress and optional download info.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Episode(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: Image,
    var seasonId: Long?,
    var seasonTitle: String?,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("watched") var watched: Int?,
    @SerializedName("continue") var shouldContinue: Boolean?,
    @SerializedName("download") val download: Download?
) {
    /**
     * A null download yields false; otherwise the result is download.can.
     */
    fun canDownload(): Boolean = download != null && download.can
}
