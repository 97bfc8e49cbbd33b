/*
 * Maps one JSON country entry: code, numeric id and title.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code") val code: String,
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String
)
