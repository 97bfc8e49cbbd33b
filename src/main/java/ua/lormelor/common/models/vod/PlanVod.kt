/*
 * Gson-mapped plan description and splash strings, either of which may be null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class PlanVod(
    @SerializedName("description")
    val description: String?,
    @SerializedName("splash")
    val splash: String?
)
