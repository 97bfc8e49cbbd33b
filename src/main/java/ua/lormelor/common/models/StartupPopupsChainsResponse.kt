package ua.lormelor.common.models

import s2.c_2

/**
 * The data list is declared non-null, unlike the nullable list in TopCategoriesResponse.
 */
data class StartupPopupsChainsResponse(
    @c_2("data")
    val data: List<StartupPopupChain>
)
