/*
 * Implements ConfigApi by forwarding each call to the remote Api, or to VodApi for configuration.
 * Every call is wrapped in ApiResult.makeRequest, so each method returns an ApiResult.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.network.VodApi
import ua.lormelor.common.remote.Api

class ConfigRemoteSource(private val api: Api, private val vodApi: VodApi) : ConfigApi {
    override suspend fun getGeo() = ApiResult.makeRequest { api.getGeo() }

    override suspend fun getSchemes() = ApiResult.makeRequest { api.getSchemes() }

    override suspend fun putScheme(scheme: Int) = ApiResult.makeRequest { api.putScheme(scheme) }

    override suspend fun getSettings() = ApiResult.makeRequest { api.getSettings() }

    /**
     * Configuration is the only call here served by vodApi, through getConfiguration2.
     */
    override suspend fun getConfiguration() = ApiResult.makeRequest { vodApi.getConfiguration2() }

}
