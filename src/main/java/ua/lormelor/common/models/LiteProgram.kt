/*
 * Maps channel ids to program lists and, for a given channel, finds the program on air now or the
 * next upcoming one.
 */
package ua.lormelor.common.models

import java.util.Date

data class LiteProgram(val limePrograms: Map<Int, List<Program>>){

    /**
     * A null channel returns null at once; the bounds are strict, so a program starting exactly
     * now does not count.
     */
    fun getOnAirProgramForChannel(channel: Channel?): Program? {
        if (channel == null) return null
        val date = Date()

        // An id missing from the map gives an empty list, so the result is null; the first match
        // in list order wins.
        limePrograms[channel.id].orEmpty().forEach {
            if (it.start.before(date) && it.stop.after(date)) {
                return it
            }
        }

        return null
    }

    fun getNextOnAirProgramForChannel(channel: Channel?): Program? {
        if (channel == null) return null
        val date = Date()

        limePrograms[channel.id].orEmpty().forEach {
            if (it.start.after(date) && it.stop.after(date)) {
                return it
            }
        }
        return null
    }
}
