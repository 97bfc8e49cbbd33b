/*
 * Holds image strings in several sizes, read by Gson from matching JSON keys; a missing key leaves
 * that field null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("big")
    val big: String?,
    @SerializedName("fullscreen")
    val fullscreen: String?,
    @SerializedName("original")
    val original: String?,
    @SerializedName("small")
    val small: String?,
    @SerializedName("wide")
    val wide: String?
)
