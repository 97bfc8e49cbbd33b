package ua.lormelor.common.models.vod

import s2.c_2

/**
 * videos is read from the key video and may be null, leaving a season without episodes.
 */
data class SeriesSeason(
    @c_2("id") val id: Long,
    @c_2("title") val title: String,
    @c_2("video") val videos: Episodes?
)
