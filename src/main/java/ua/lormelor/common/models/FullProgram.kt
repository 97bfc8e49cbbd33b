/*
 * Holds one channel's program list and uses the current clock to pick the program on air now or
 * the next one.
 */
package ua.lormelor.common.models

import java.util.Date

data class FullProgram(
    val channelID: Int,
    val ttl: Date,
    val programs: List<Program>,
) {
    /**
     * Both bounds are strict, so a program starting or ending exactly now is not on air.
     */
    fun getOnAirProgram(): Program? {
        val date = Date()
        return programs.firstOrNull {
            it.start.before(date) && it.stop.after(date)
        }
    }
    /**
     * Returns the first matching program in list order, not the one with the earliest start.
     */
    fun getNextAirProgram(): Program? {
        val date = Date()
        return programs.firstOrNull {
            it.start.after(date) && it.stop.after(date)
        }
    }
}
