package ua.lormelor.common.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Current and next programmes keyed by channel id, with the time until which they may be reused.
 */
data class LitePrograms(
    @SerializedName("data") val data: Map<Int, List<Program>>?,
    @SerializedName("ttl") val ttl: Date?
)
