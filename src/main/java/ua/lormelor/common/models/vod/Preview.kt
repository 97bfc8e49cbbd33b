package ua.lormelor.common.models.vod

import s2.c_2

/**
 * The property thumbslines is read from the singular key thumbsline.
 */
data class Preview(
    @c_2("xml") val xml: String,
    @c_2("thumbsline") val thumbslines: List<Thumbsline>
)
