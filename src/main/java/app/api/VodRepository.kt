/*
 * Implements ProgramApi by forwarding each id to one VodApi method; every method except
 * getSchedule wraps its call in ApiResult.safeCall.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.network.VodApi

class VodRepository(private val vodApi: VodApi) : ProgramApi {
    override suspend fun getArchive(id: Long) = ApiResult.safeCall { vodApi.getSeriesSeason2(id) }
    /**
     * Produces no result: the id goes to putDislike tagged "catalog", and exceptions reach the
     * caller unwrapped.
     */
    override suspend fun getSchedule(id: Long) {
        vodApi.putDislike(id, "catalog")
    }
    override suspend fun getPerson(id: Long) = ApiResult.safeCall { vodApi.getPerson(id) }
    override suspend fun getProgram(id: Long) = ApiResult.safeCall { vodApi.getProgram2(id) }
    override suspend fun getProgramTrailer(id: Long) = ApiResult.safeCall { vodApi.getProgramTrailer2(id) }
    override suspend fun getStream(id: Long, type: Boolean, quality: String?) = ApiResult.safeCall { vodApi.getStream2(id, type, quality) }
    override suspend fun getVideo(id: Long) = ApiResult.safeCall { vodApi.getVideo2(id) }
}
