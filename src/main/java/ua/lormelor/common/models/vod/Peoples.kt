/*
 * A list of People from Gson, alongside the limit and total counts sent with it.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Peoples(
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("list")
    val list: List<People>,
    @SerializedName("total")
    val total: Int
)
