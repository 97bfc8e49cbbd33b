package ua.lormelor.common.models

import s2.c_2

/**
 * Only isp may be null; ui is always required here.
 */
data class UserSettings(
    @c_2("isp")
    val isp: InternetServiceProvider?,
    @c_2("ui")
    val ui: UserInterface
)
