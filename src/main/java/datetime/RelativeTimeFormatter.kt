package datetime

import android.text.format.DateUtils
import java.util.Date

/** Formats a moment relative to now, in the device language ("in 2 hours", "5 minutes ago"). */
class RelativeTimeFormatter {
    fun formatRelative(date: Date): String =
        DateUtils.getRelativeTimeSpanString(
            date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
        ).toString()
}
