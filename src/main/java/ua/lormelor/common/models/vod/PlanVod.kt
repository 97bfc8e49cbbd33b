package ua.lormelor.common.models.vod

import s2.c_2

/**
 * Both fields are nullable, so a plan may have neither description nor splash.
 */
data class PlanVod(
    @c_2("description")
    val description: String?,
    @c_2("splash")
    val splash: String?
)
