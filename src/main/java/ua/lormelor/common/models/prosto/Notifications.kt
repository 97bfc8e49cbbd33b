/*
 * Gson-parsed holder for a single unread notification count from JSON.
 */
package ua.lormelor.common.models.prosto

import com.google.gson.annotations.SerializedName

data class Notifications(
    @SerializedName("unread")
    val unread: Int
)
