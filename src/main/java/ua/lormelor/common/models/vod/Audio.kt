/*
 * Gson model of one audio track keyed by language code, with original and display names plus flags
 * for requiring subtitles and being active.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Audio(
    @SerializedName("lang_code")
    val langCode: String,
    @SerializedName("name_original")
    val nameOriginal: String,
    @SerializedName("name_display")
    val nameDisplay: String,
    @SerializedName("require_subtitles")
    val requireSubtitles: Boolean,
    @SerializedName("is_active")
    val isActive: Boolean
)
