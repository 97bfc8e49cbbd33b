package ua.lormelor.common.models.prosto

import s2.c_2

/**
 * data holds exactly one ProstoNotification, not a list, alongside the unread count.
 */
data class ProstoNotificationResponse(
    @c_2("unread")
    val unread: Int,
    @c_2("data")
    val data: ProstoNotification
)
