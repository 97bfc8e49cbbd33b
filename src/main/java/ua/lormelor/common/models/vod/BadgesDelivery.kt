/*
 * Gson model of a badge: text with prefix and suffix strings, plus a boolean show flag.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class BadgesDelivery(
    @SerializedName("text")
    val text: String,
    @SerializedName("prefix")
    val prefix: String,
    @SerializedName("suffix")
    val suffix: String,
    @SerializedName("show")
    val show: Boolean
)
