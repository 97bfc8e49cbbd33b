package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * A popup shown after start: an image with up to two buttons.
 */
data class StartupPopup(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String,
    @SerializedName("first_action") val firstAction: PopupAction?,
    @SerializedName("second_action") val secondAction: PopupAction?
)
