package ua.lormelor.common.models.channel

import s2.c_2

/**
 * startsAt, stopsAt and message may be null; the two times stay raw strings and nothing here
 * parses them.
 */
data class PlaylistChannel(
    @c_2("id")
    val id: Int,

    @c_2("has_epg")
    val hasEpg: Boolean,

    @c_2("has_archive")
    val hasArchive: Boolean,

    @c_2("has_access")
    val hasAccess: Boolean,

    @c_2("message")
    val message: String?,

    @c_2("starts_at")
    val startsAt: String?,

    @c_2("stops_at")
    val stopsAt: String?,
)
