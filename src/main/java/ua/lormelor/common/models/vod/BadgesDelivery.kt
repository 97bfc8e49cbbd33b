package ua.lormelor.common.models.vod

import s2.c_2

/**
 * show does not depend on text; text, prefix and suffix are always non-null.
 */
data class BadgesDelivery(
    @c_2("text")
    val text: String,
    @c_2("prefix")
    val prefix: String,
    @c_2("suffix")
    val suffix: String,
    @c_2("show")
    val show: Boolean
)
