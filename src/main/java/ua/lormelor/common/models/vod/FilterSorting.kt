/*
 * Lists the offered sort keys and order keys, each as key and title pairs.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class FilterSorting(
    @SerializedName("sort") val sort: List<FilterValue>?,
    @SerializedName("order") val order: List<FilterValue>?
)
