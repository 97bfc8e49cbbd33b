package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * A subtitle track; src is the URL of the subtitle file.
 */
data class Subtitle(
    @SerializedName("lang_code")
    val langCode: String,
    @SerializedName("name_display")
    val nameDisplay: String,
    @SerializedName("src")
    val src: String
)
