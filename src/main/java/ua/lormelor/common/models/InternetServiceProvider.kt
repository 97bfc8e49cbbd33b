package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * The user's internet provider; playlist, when set, is the URL of the provider's own channel list.
 */
data class InternetServiceProvider(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("playlist") val playlist: String?
)
