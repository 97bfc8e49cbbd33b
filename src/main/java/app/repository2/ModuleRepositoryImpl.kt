/*
 * Builds a module page, preferring a locally stored module when asked and otherwise fetching the
 * module, its video list, digest and statuses from the remote API in parallel on the IO
 * dispatcher. A local hit only refreshes its watched list. Failures of the secondary calls reduce
 * to empty or null parts, while the module call alone decides between success and error.
 */
package app.repository2

import api.result.ApiResult
import logging.Logger2
import app.network.ClientInfo
import app.api.ConsentApi
import app.repository.LocalModuleStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.vod.ModulePage
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.models.vod.Videos

internal class ModuleRepositoryImpl(
    private val remoteModuleProvider: ConsentApi,
    private val localModuleProvider: LocalModuleStore,
    private val userRepo: UserRepository,
) : ConsentRepository {

    override suspend fun resetConsent() = withContext(Dispatchers.IO) {
        localModuleProvider.resetConsent()
    }

    override suspend fun updateConsent(moduleId: Int, local: Boolean, hideAdult: Boolean): ApiResult<ModulePage> = withContext(Dispatchers.IO) {
        Logger2.log("getModule")
        // With local false the store is never read, so the module always comes from the remote
        // calls below.
        val module = if (local) localModuleProvider.getModule(moduleId) else null
        if (module != null) {
            Logger2.log("local")
            // With no cached user the watched list is cleared and no remote call is made.
            if (userRepo.getCachedUser() == null) {
                module.watched = emptyList()
                return@withContext ApiResult.success(module)
            }
            val videos = remoteModuleProvider.getModuleConfig(moduleId)
            // If the config call fails, the previously stored watched list is kept.
            val watched = when (videos) {
                is ApiResult.Error -> module.watched
                is ApiResult.Success -> videos.data.data.list
            }
            module.watched = watched
            return@withContext ApiResult.success(module)
        }

        Logger2.log("remote")

        // All four requests start at once within this scope, so the total wait is roughly the
        // slowest call rather than their sum.
        val moduleCall = async { remoteModuleProvider.getModule(moduleId) }
        val videosCall = async {
            if (userRepo.getCachedUser() == null)
                // An empty list stands in for signed-out users, so the endpoint is not called.
                ApiResult.success(DataResponse(Videos(0, emptyList(), 0)))
            else remoteModuleProvider.getModuleConfig(moduleId)
        }
        val digestCall = async { remoteModuleProvider.getDigest(moduleId) }
        val statusCall = async { remoteModuleProvider.getModuleStatus(moduleId) }

        val moduleResult = moduleCall.await()
        val bModule = if (moduleResult is ApiResult.Success) moduleResult.data.data else null
        val error = if (moduleResult is ApiResult.Error) moduleResult.apiError else null

        val videosResult = videosCall.await()
        val videos = if (videosResult is ApiResult.Success) {
            videosResult.data.data.list
        } else emptyList<Video>()

        val digestResult = digestCall.await()
        val digest = if (digestResult is ApiResult.Success) {
            val d = digestResult.data.data.video.list
            // With hideAdult true, entries whose isAdult() is true are dropped; with false, all
            // are kept.
            d.filterNot { hideAdult && it.isAdult() }
        } else null

        val statusResult = statusCall.await()
        val statuses = if (statusResult is ApiResult.Success) {
            // on first launch only entries with age restriction 2 are kept
            statusResult.data.data.filterNot {
                (hideAdult && it.adult) || (ClientInfo.isFirstLaunch() && it.ageRestriction != 2)
            }
        } else null

        when {
            bModule != null -> {
                Logger2.log("module != null " + bModule.title)
                val data = ModulePage(bModule, videos, digest, statuses)
                // Pages whose digest call failed are returned but not stored.
                if (digest != null) {
                    localModuleProvider.saveModule(data)
                }
                ApiResult.success(data)
            }
            error != null -> {
                Logger2.log("error $error")
                ApiResult.error(error)
            }
            else -> {
                Logger2.log("error")
                ApiResult.unknownError()
            }
        }
    }

    /**
     * Called on the caller's dispatcher, without the IO switch.
     */
    override suspend fun getConsent() = remoteModuleProvider.getConsent()
}
