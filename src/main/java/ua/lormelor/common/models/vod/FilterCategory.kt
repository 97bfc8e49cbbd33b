/*
 * Pairs a numeric category id with the filter options available for it.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class FilterCategory(
    @SerializedName("id") val id: Int,
    @SerializedName("available") val available: FilterAvailable
)
