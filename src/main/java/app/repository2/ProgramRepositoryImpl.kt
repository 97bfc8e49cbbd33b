/*
 * Serves channel TV programs from a local cache and falls back to the remote API, writing
 * successful remote results back to the cache. A per-channel full program is reused while its ttl
 * is still ahead and its list is not empty. The multi-channel lite map is instead governed by the
 * in-memory liteTtl field. The synchronous lookups (current, upcoming, neighbouring programs) only
 * read cached data, first the channel's full program and then the lite map, so they return nothing
 * until a suspend call has filled the cache. Remote programs get their reminder flag from a set of
 * ids read once from preferences.
 */
package app.repository2

import app.api.ProgramListApi
import app.repository.PreferencesProvider
import app.repository.ProgramCache
import api.result.ApiResult
import logging.Logger2
import java.util.Date
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.FullProgram
import ua.lormelor.common.models.LiteProgram
import ua.lormelor.common.models.Program
import ua.lormelor.common.models.ProgramAdditional

class ProgramRepositoryImpl(
    private val remoteProgramsProvider: ProgramListApi,
    private val localProgramsProvider: ProgramCache,
    private val prefsProvider: PreferencesProvider,
) : ProgramRepository {

    /**
     * Filled on the first getReminderIds call and never reloaded afterwards in this class.
     */
    private var reminderIds: MutableSet<String>? = null
    /**
     * Set to construction time, so the first getLitePrograms call finds now not before it and goes
     * to remote.
     */
    private var liteTtl: Date = Date()

    private fun getReminderIds(): Set<String> {
        if (reminderIds == null) {
            val set = prefsProvider.getReminderIds()
            // HashSet builds its own copy, so the provider's set is not shared with this field.
            reminderIds = HashSet(set)
        }
        // The elvis only satisfies the nullable type of the mutable field; after the branch above
        // the field is already set.
        return reminderIds ?: emptySet()
    }


    override suspend fun getProgramsNow() {
        Logger2.log("clearPrograms")
        // Returns nothing; apart from logging, its only effect is clearing the local program
        // cache.
        localProgramsProvider.clear()
    }

    override suspend fun getProgramsByDay(channelId: Int): ApiResult<FullProgram> {
        val now = Date()

        // 1. Local, if exists, not expired and not empty, return it
        val local: FullProgram? = localProgramsProvider.getLocalFullProgram(channelId)
        // For example, with ttl 10:00 and now 09:30 the cached entry is returned, but an empty
        // list is refetched even when it is still fresh.
        if (local != null && now.before(local.ttl) && local.programs.isNotEmpty()) {
            Logger2.log("getFullProgram, local, channel $channelId")
            return ApiResult.success(local)
        }

        // 2. Remote: fetch and set inReminder
        val remoteResult = remoteProgramsProvider.getFullPrograms(channelId)
        return when (remoteResult) {
            is ApiResult.Success -> {
                Logger2.log("getFullProgram, remote, channel $channelId ")
                val programs = remoteResult.data.data.map { program ->
                    program.apply {
                        // apply changes each program object in place, and map keeps those same
                        // objects.
                        setInReminder(isInReminder(this))
                    }
                }
                val fullProgram = FullProgram(
                    channelID = channelId,
                    ttl = remoteResult.data.ttl ?: Date(),
                    programs = programs
                )
                // 3. Save to local
                localProgramsProvider.saveFullProgram(fullProgram)
                ApiResult.success(fullProgram)
            }

            is ApiResult.Error -> remoteResult
        }
    }

    override fun getNextProgram(program: Program?, channel: Channel?): Program? {
        if (program == null || channel == null) return null
        // The channel's full program is preferred, then the lite map entry; with neither, null is
        // returned.
        val programs = localProgramsProvider.getFullProgramNow(channel.id)?.programs
            ?: getLocalProgramMap()[channel.id]
            ?: return null
        val idx = programs.indexOfFirst { it.id == program.id }
        // Returns the entry one position earlier in the list, e.g. ids [5, 6, 7] with program 6
        // gives 5; index 0 or an unknown id gives null.
        return if (idx != -1 && idx != 0) programs[idx - 1] else null
    }

    override fun getCurrentProgram(channel: Channel?): Program? {
        if (channel == null) return null
        val currentTime = Date()
        val programs = localProgramsProvider.getFullProgramNow(channel.id)?.programs
            ?: getLocalProgramMap()[channel.id]
            ?: return null
        for (i in programs.indices) {
            val program = programs[i]
            // Both bounds are strict, so a program starting exactly now is not matched; the first
            // match in list order wins.
            if (program.start.before(currentTime) && program.stop.after(currentTime)) {
                return program
            }
        }
        return null
    }

    override fun getUpcomingProgram(channel: Channel?): Program? {
        if (channel == null) return null
        val programs = localProgramsProvider.getFullProgramNow(channel.id)?.programs
            ?: getLocalProgramMap()[channel.id]
            ?: return null
        val currentTime = Date()
        for (i in programs.indices) {
            val program = programs[i]
            // Relies on list order: the first program in the list that starts after now is
            // returned.
            if (program.start.after(currentTime) && program.stop.after(currentTime)) {
                return program
            }
        }
        return null
    }

    override fun getProgramsForChannel(channel: Channel?): List<Program> {
        if (channel == null) return emptyList()
        // Unlike the other lookups, there is no fallback to the lite map here.
        return localProgramsProvider.getFullProgramNow(channel.id)?.programs ?: emptyList()
    }

    override fun getPreviousProgram(program: Program?, channel: Channel?): Program? {
        if (program == null || channel == null) return null
        val programs = localProgramsProvider.getFullProgramNow(channel.id)?.programs
            ?: getLocalProgramMap()[channel.id]
            ?: return null
        val idx = programs.indexOfFirst { it.id == program.id }
        // Returns the entry one position later, e.g. ids [5, 6, 7] with program 6 gives 7; the
        // last entry gives null.
        return if (idx != -1 && idx < programs.size - 1) programs[idx + 1] else null
    }

    override suspend fun getLitePrograms(channels: List<Channel>): ApiResult<LiteProgram> {
        val now = Date()
        Logger2.log("now $now, liteTTL $liteTtl")

        // Even within the ttl, a null local map falls through to the remote request below.
        val localMap = if (now.before(liteTtl)) {
            localProgramsProvider.getLocalMap()
        } else null

        if (localMap != null) {
            return ApiResult.success(LiteProgram(localMap))
        }

        // Lite programs are refreshed from remote at most once per hour
        liteTtl = Date(Date().time + 3600000)
        val channelIds = channels.map { it.id }
        val remoteResult = remoteProgramsProvider.getLitePrograms(channelIds)
        return when (remoteResult) {
            is ApiResult.Success -> {
                val newLocal = remoteResult.data.data
                localProgramsProvider.saveLiteMap(newLocal) // Save to local
                ApiResult.success(LiteProgram(newLocal))
            }

            is ApiResult.Error -> {
                // After an error, the local map is kept and the next call goes to remote again.
                liteTtl = now
                remoteResult
            }
        }
    }

    override suspend fun getProgramAdd(channelId: Int, time: Long): ApiResult<ProgramAdditional> {
        // Not cached; every call goes to remote.
        val remoteResult = remoteProgramsProvider.getProgramAdd(channelId, time)
        return when (remoteResult) {
            is ApiResult.Success -> ApiResult.success(remoteResult.data.data)
            is ApiResult.Error -> remoteResult
        }
    }

    fun isInReminder(program: Program): Boolean =
        getReminderIds().contains(program.id.toString())

    fun getLocalProgramMap(): Map<Int, List<Program>> {
        return localProgramsProvider.getLocalMap() ?: emptyMap()
    }
}
