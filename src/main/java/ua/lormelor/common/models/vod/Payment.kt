/*
 * A titled payment option with its list of Price entries, parsed by Gson.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("title")
    val title: String,
    @SerializedName("prices")
    val prices: List<Price>
)
