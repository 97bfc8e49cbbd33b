/*
 * Gson model of a visual theme, mapped from snake_case JSON keys: title and description, image
 * references, and colors kept as strings. Only preview, pattern and default are nullable, so a
 * missing key for them leaves null. clip, splash and default are var, so they can be reassigned
 * after parsing.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class ColorScheme(
    @SerializedName("id") val id: Int,
    @SerializedName("theme_title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("preview") val preview: String?,
    @SerializedName("clip") var clip: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("splash") var splash: String,
    @SerializedName("pattern") val pattern: String?,
    @SerializedName("primary_color") val primaryColor: String,
    @SerializedName("primary_font_color") val primaryFontColor: String,
    @SerializedName("secondary_font_color") val secondaryFontColor: String,
    @SerializedName("bg_color") val bgColor: String,
    @SerializedName("bg_color_additional") val bgColorAdd: String,
    @SerializedName("default") var default: Boolean?
)
