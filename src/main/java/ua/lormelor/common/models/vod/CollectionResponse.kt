/*
 * Gson-mapped response envelope carrying a result string, a numeric code and one Collection.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class CollectionResponse(
    @SerializedName("result") val result: String,
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: Collection,
)
