package ua.lormelor.common.models

import s2.c_2

/**
 * The property is named hq but annotated "hd"; keep that value when renaming it.
 */
data class UserPromotions(
    @c_2("hd")
    val hq: UserPromotionsHg
)
