/*
 * Holds the filter options a category offers, read by Gson through the @SerializedName keys. Every
 * option is nullable, so a key missing from the JSON leaves its field null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class FilterAvailable(
    @SerializedName("genre") val genre: List<FilterValue>?,
    @SerializedName("country")  val country: List<FilterValue>?,
    @SerializedName("year") val year: List<Int>?,
    @SerializedName("audio") val audio: List<FilterValue>?,
    @SerializedName("subtitle") val subtitle: List<FilterValue>?,
    @SerializedName("typhlo") val typhlo: FilterValueAvailable?,
    @SerializedName("sign") val sign: FilterValueAvailable?,
    @SerializedName("adult") val adult: FilterValueAvailable?,
    @SerializedName("sorting") val sorting: FilterSorting?
)
