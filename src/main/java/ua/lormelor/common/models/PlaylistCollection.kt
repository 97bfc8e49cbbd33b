package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * A named set of channel ids. channls holds the matching channels once they are resolved against
 * the loaded channel list. The defaults give Gson a no-argument constructor, so channls starts
 * empty rather than null.
 */
data class PlaylistCollection(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("ids") val ids: List<Long> = emptyList()
) {
    @Transient
    var channls: List<Channel> = emptyList()
}
