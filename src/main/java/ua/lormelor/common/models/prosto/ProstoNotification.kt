/*
 * Gson model of one notification: header and body text, with image and action both allowed to be
 * null.
 */
package ua.lormelor.common.models.prosto

import com.google.gson.annotations.SerializedName

data class ProstoNotification(
    @SerializedName("header")
    val header: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("action")
    val action: ProstoNotificationAction?
)
