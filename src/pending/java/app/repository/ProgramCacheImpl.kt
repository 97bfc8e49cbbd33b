package app.repository

import app.logging.Logger2
import app.video.db.ProgramsDao
import ua.lormelor.common.models.FullProgram

class ProgramCacheImpl(private val programsDao: ProgramsDao) : ProgramCache {

    /**
     * Keyed by channelID, so putting a program for a channel that is already cached replaces the
     * earlier one.
     */
    private val programs = HashMap<Int, FullProgram>()
    /**
     * Null until set and again after clearCache, so callers can tell "never loaded" from an empty
     * map.
     */
    private var litePrograms: Map<Int, FullProgram>? = null

    override suspend fun clearCache() {
        Logger2.debug("clear")
        programs.clear()
        litePrograms = null
    }

    override suspend fun getProgram(channelId: Int): FullProgram? {
        return programs[channelId]
    }

    override suspend fun putProgram(program: FullProgram) {
        programs[program.channelID] = program
    }

    override fun setLitePrograms(litePrograms: Map<Int, FullProgram>) {
        this.litePrograms = litePrograms
    }

    override fun getCachedProgram(channelId: Int): FullProgram? {
        return programs[channelId]
    }

    override fun getLitePrograms(): Map<Int, FullProgram>? {
        return litePrograms
    }
}
