/*
 * Describes an item's download state: a can flag, a status flag and an availability date.
 */
package ua.lormelor.common.models.vod

import java.util.Date

import com.google.gson.annotations.SerializedName

data class Download(
    @SerializedName("can") val can: Boolean,
    @SerializedName("status") val status: Boolean,
    @SerializedName("available") val available: Date
)
