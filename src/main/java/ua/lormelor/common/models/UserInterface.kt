package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * Branding sent with the start settings. logo "DEFAULT_LOGO" means the colour scheme's splash
 * image is drawn instead of the logo on primaryColor.
 */
data class UserInterface(
    @SerializedName("logo") val logo: String,
    @SerializedName("primary_color") val primaryColor: String,
    @SerializedName("show_powered_by") val isShowPoweredBy: Boolean,
    @SerializedName("color_scheme") var colorScheme: ColorScheme?
)
