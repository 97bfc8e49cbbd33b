/*
 * Gson response wrapping one notification together with the unread count sent alongside it.
 */
package ua.lormelor.common.models.prosto

import com.google.gson.annotations.SerializedName

data class ProstoNotificationResponse(
    @SerializedName("unread")
    val unread: Int,
    @SerializedName("data")
    val data: ProstoNotification
)
