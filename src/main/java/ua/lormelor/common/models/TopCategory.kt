package ua.lormelor.common.models

import s2.c_2

/**
 * id has no annotation, unlike name and channels; id and channels stay reassignable.
 */
data class TopCategory(
    var id: Long,
    @c_2("name")
    val name: String,
    @c_2("channels")
    var channels: ArrayList<Channel>
)
