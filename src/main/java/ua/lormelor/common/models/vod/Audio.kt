package ua.lormelor.common.models.vod

import s2.c_2

/**
 * All five fields are non-null; requireSubtitles and isActive are independent flags.
 */
data class Audio(
    @c_2("lang_code")
    val langCode: String,
    @c_2("name_original")
    val nameOriginal: String,
    @c_2("name_display")
    val nameDisplay: String,
    @c_2("require_subtitles")
    val requireSubtitles: Boolean,
    @c_2("is_active")
    val isActive: Boolean
)
