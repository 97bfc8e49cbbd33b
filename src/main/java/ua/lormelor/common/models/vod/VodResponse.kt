package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the VOD API replies: code 200 with data on success.
 */
data class VodResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: String?,
    @SerializedName("data") val data: T
)
