/*
 * Keeps programs in memory only: full programs in a HashMap keyed by channel id, and one lite map
 * of channel id to program lists that each save replaces as a whole. Saving a full program
 * overwrites any earlier one for the same channel, and clear empties both.
 */
package app.repository

import logging.Logger2
import app.video.db.ProgramsDao
import ua.lormelor.common.models.FullProgram
import ua.lormelor.common.models.Program

class ProgramCacheImpl(private val programsDao: ProgramsDao) : ProgramCache {

    /**
     * Keyed by FullProgram.channelID, so at most one entry is kept per channel.
     */
    private val programs = HashMap<Int, FullProgram>()
    /**
     * Null until set and again after clear, so callers can tell "never loaded" from an empty
     * map.
     */
    private var litePrograms: Map<Int, List<Program>>? = null

    override suspend fun clear() {
        Logger2.debug("clear")
        programs.clear()
        litePrograms = null
    }

    override suspend fun getLocalFullProgram(channelId: Int): FullProgram? {
        return programs[channelId]
    }

    override suspend fun saveFullProgram(program: FullProgram) {
        programs[program.channelID] = program
    }

    override fun saveLiteMap(litePrograms: Map<Int, List<Program>>) {
        this.litePrograms = litePrograms
    }

    /**
     * Does the same lookup as getLocalFullProgram, but as a plain function it can be called
     * outside a coroutine.
     */
    override fun getFullProgramNow(channelId: Int): FullProgram? {
        return programs[channelId]
    }

    override fun getLocalMap(): Map<Int, List<Program>>? {
        return litePrograms
    }
}
