/*
 * Wraps a parsed Configuration with its numeric code, result string and a ttl Date.
 */
package ua.lormelor.common.models.vod

import java.util.Date

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: Configuration,
    @SerializedName("result") val result: String,
    @SerializedName("ttl") val ttl: Date
)
