package app.ui.drawable

/**
 * One subtitle cue of an SRT file as SubtitleLoader reads it: its number, start and end in ms,
 * and up to two text lines.
 */
data class Cue(
    val id: Int,
    val start: Long,
    val end: Long,
    val first: String?,
    val second: String?
)
