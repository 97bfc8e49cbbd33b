package ua.lormelor.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    /** Day, month name and year separated by spaces, e.g. "5 March 2025", in the current locale. */
    fun formatAsSpaced(date: Date): String = SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date)
}
