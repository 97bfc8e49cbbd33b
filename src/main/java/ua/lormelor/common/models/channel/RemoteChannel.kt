package ua.lormelor.common.models.channel

import s2.c_2

/**
 * Every field is non-null, and equality compares all twelve fields, including the categories list
 * by its contents.
 */
data class RemoteChannel(
    @c_2("id")
    val id: Int,

    @c_2("name")
    val name: String,

    @c_2("number")
    val number: Int,

    @c_2("slug")
    val slug: String,

    @c_2("image")
    val image: String,

    @c_2("banner")
    val banner: String,

    @c_2("splash")
    val splash: String,

    @c_2("adult")
    val adult: Boolean,

    @c_2("search_help")
    val searchHelp: String,

    @c_2("categories")
    val categories: List<Int>,

    @c_2("archive_duration")
    val archiveDuration: Long,

    @c_2("is_live")
    val isLive: Boolean,
)
