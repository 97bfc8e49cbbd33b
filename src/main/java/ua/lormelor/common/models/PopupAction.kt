package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * A popup button. type 0 opens link as an image preview, any other type as a VIEW link;
 * "lormelor://next" or an empty link moves to the next popup.
 */
data class PopupAction(
    @SerializedName("title") val title: String,
    @SerializedName("link") val link: String,
    @SerializedName("type") val type: Int
)
