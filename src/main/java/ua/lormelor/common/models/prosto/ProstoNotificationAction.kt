package ua.lormelor.common.models.prosto

import s2.c_2

/**
 * Both fields are non-null; a notification without an action carries a null action instead.
 */
data class ProstoNotificationAction(
    @c_2("link")
    val link: String,
    @c_2("title")
    val title: String
)
