package ua.lormelor.common.models.prosto

import s2.c_2

/**
 * header and body are non-null; image and action are nullable, so callers must handle their
 * absence.
 */
data class ProstoNotification(
    @c_2("header")
    val header: String,
    @c_2("body")
    val body: String,
    @c_2("image")
    val image: String?,
    @c_2("action")
    val action: ProstoNotificationAction?
)
