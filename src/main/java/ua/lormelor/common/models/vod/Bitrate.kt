package ua.lormelor.common.models.vod

import s2.c_2

/**
 * stream is a var, the only mutable field here; license is nullable.
 */
data class Bitrate(
    @c_2("bitrate")
    val bitrate: Int,
    @c_2("stream")
    var stream: String,
    @c_2("license")
    val license: String?
)
