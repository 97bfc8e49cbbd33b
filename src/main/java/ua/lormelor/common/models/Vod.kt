package ua.lormelor.common.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * The user's access to the video catalogue: whether adult titles are allowed, whether access is
 * active and until when.
 */
data class Vod(
    @SerializedName("adult") val adult: Boolean,
    @SerializedName("active") val active: Boolean,
    @SerializedName("expires_at") val expiresAt: Date?
)
