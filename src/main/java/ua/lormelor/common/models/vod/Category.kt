package ua.lormelor.common.models.vod

import s2.c_2

/**
 * videos is non-null, so every Category carries a Videos value.
 */
data class Category(
    @c_2("id")
    val id: Int,
    @c_2("slug")
    val slug: String,
    @c_2("title")
    val title: String,
    @c_2("video")
    val videos: Videos
)
