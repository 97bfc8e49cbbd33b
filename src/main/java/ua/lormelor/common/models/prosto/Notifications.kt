package ua.lormelor.common.models.prosto

import s2.c_2

/**
 * Holds only the unread count; ProstoNotificationResponse pairs the same count with one
 * notification.
 */
data class Notifications(
    @c_2("unread")
    val unread: Int
)
