package ua.lormelor.common.models.vod

import s2.c_2

/**
 * Any image size may be null, so callers must handle missing URLs.
 */
data class Photo(
    @c_2("big")
    val big: String?,
    @c_2("original")
    val original: String?,
    @c_2("small")
    val small: String?
)
