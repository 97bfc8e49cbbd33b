/*
 * Implements ProgramListApi by forwarding each call unchanged to Api inside ApiResult.makeRequest.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.remote.Api

class ProgramRemoteSource(private val api: Api) : ProgramListApi {
    /**
     * The ids list is passed as given; an empty list is not checked here.
     */
    override suspend fun getLitePrograms(ids: List<Int>) = ApiResult.makeRequest { api.getLitePrograms(ids) }

    override suspend fun getFullPrograms(id: Int) = ApiResult.makeRequest { api.getFullPrograms(id) }

    /**
     * timeupdate is forwarded with the id; no time filtering happens locally.
     */
    override suspend fun getProgramAdd(id: Int, timeupdate: Long) = ApiResult.makeRequest { api.getProgramAdd(id, timeupdate) }
}
