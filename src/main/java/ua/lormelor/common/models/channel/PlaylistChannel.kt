/*
 * Gson model of one playlist entry's channel flags for guide data, archive and access, plus an
 * optional message and time window.
 */
package ua.lormelor.common.models.channel

import com.google.gson.annotations.SerializedName

/**
 * The start and stop times stay raw strings, and all three nullable fields are null when their
 * JSON keys are absent.
 */
data class PlaylistChannel(
    @SerializedName("id")
    val id: Int,

    @SerializedName("has_epg")
    val hasEpg: Boolean,

    @SerializedName("has_archive")
    val hasArchive: Boolean,

    @SerializedName("has_access")
    val hasAccess: Boolean,

    @SerializedName("message")
    val message: String?,

    @SerializedName("starts_at")
    val startsAt: String?,

    @SerializedName("stops_at")
    val stopsAt: String?,
)
