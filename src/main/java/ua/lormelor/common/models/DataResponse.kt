/*
 * Generic wrapper for a payload of any type with an optional ttl Date.
 */
package ua.lormelor.common.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class DataResponse<T>(
    @SerializedName("data") val data: T,
    @SerializedName("ttl") val ttl: Date? = null
)
