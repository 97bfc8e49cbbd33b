package app.repository

import ua.lormelor.common.models.FullProgram
import ua.lormelor.common.models.Program

/**
 * EPG kept between requests: the day programme of each channel and the lite map (a few current
 * programmes for every channel).
 */
interface ProgramCache {

    suspend fun clear()

    suspend fun getLocalFullProgram(channelId: Int): FullProgram?

    suspend fun saveFullProgram(program: FullProgram)

    /** Same as getLocalFullProgram, without suspending. */
    fun getFullProgramNow(channelId: Int): FullProgram?

    /** Null until saveLiteMap was called (and again after clear). */
    fun getLocalMap(): Map<Int, List<Program>>?

    fun saveLiteMap(litePrograms: Map<Int, List<Program>>)
}
