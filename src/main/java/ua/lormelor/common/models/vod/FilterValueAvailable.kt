/*
 * A boolean flag with a title, used by FilterAvailable for typhlo, sign and adult.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class FilterValueAvailable(
    @SerializedName("available") val available: Boolean,
    @SerializedName("title") val title: String
)
