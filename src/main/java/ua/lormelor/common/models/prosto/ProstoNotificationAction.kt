/*
 * Gson model of a notification action pairing a link string with its title.
 */
package ua.lormelor.common.models.prosto

import com.google.gson.annotations.SerializedName

data class ProstoNotificationAction(
    @SerializedName("link")
    val link: String,
    @SerializedName("title")
    val title: String
)
