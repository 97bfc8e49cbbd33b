/*
 * Serves VOD consent, digest, module and banner data behind ConsentApi, using two clients: VodApi
 * for most calls and Api for banners. Because this is a data class, equality and hashCode come
 * from the two client instances.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.models.vod.Consent
import ua.lormelor.common.models.vod.Digest
import ua.lormelor.common.models.vod.ModuleResponse
import ua.lormelor.common.models.vod.Videos
import ua.lormelor.common.network.VodApi
import ua.lormelor.common.remote.Api

data class RemoteModuleProviderImpl(
    private val vodApi: VodApi,
    private val api: Api
) : ConsentApi {

    override suspend fun getConsent(): ApiResult<DataResponse<List<Consent>>> {
        return ApiResult.call { vodApi.getConsent() }
    }

    override suspend fun getDigest(moduleId: Int): ApiResult<DataResponse<Digest>> {
        return ApiResult.call { vodApi.getDigest2(moduleId) }
    }

    override suspend fun getModule(moduleId: Int): ApiResult<ModuleResponse> {
        return ApiResult.call { vodApi.getModule2(moduleId) }
    }

    /**
     * Reads top banners for the module id from Api rather than VodApi.
     */
    override suspend fun getModuleStatus(moduleId: Int): ApiResult<DataResponse<List<TopBanner>>> {
        return ApiResult.call { api.getTopBannersForVod(moduleId) }
    }

    /**
     * Calls markModule with the fixed string "watched" and the module id, and returns its Videos
     * payload.
     */
    override suspend fun getModuleConfig(moduleId: Int): ApiResult<DataResponse<Videos>> {
        return ApiResult.call { vodApi.markModule("watched", moduleId) }
    }
}
