package ua.lormelor.common.models.prosto

import s2.c_2

/**
 * Every field is nullable, contacts included, so both null and an empty list can occur.
 */
data class Support(
    @c_2("site")
    val site: String?,
    @c_2("facebook")
    val facebook: String?,
    @c_2("contacts")
    val contacts: List<SupportContact>?
)
