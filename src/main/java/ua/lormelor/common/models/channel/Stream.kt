package ua.lormelor.common.models.channel

import com.google.gson.annotations.SerializedName

/**
 * Where a channel plays from. YOUTVC streams are played through the service's own play URL.
 */
data class Stream(
    @SerializedName("type") val type: Type,
    @SerializedName("url") val url: String
) {
    enum class Type {
        @SerializedName("youtvc")
        YOUTVC
    }
}
