/*
 * Top-level filter payload, where categories and collections share the FilterCategory shape and
 * ttl is read as a Long.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class FilterResponse (
    @SerializedName("categories") val categories: List<FilterCategory>,
    @SerializedName("collections") val collections: List<FilterCategory>,
    @SerializedName("ttl") val ttl: Long
)
