package ua.lormelor.common.models

import s2.c_2

/**
 * data is nullable, so callers must handle a missing list besides an empty one.
 */
data class TopCategoriesResponse(
    @c_2("data")
    val data: List<TopCategory>?
)
