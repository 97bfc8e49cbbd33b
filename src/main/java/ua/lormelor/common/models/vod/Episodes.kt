/*
 * Holds an episode list plus a total count read separately from JSON.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Episodes(
    @SerializedName("list") val list: List<Episode>,
    @SerializedName("total") val total: Int
)
