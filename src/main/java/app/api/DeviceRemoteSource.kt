/*
 * Wraps Api's device endpoints behind DeviceApi, passing the key through to every call.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.models.DeviceResponse
import ua.lormelor.common.remote.Api

class DeviceRemoteSource(private val api : Api) : DeviceApi {

    override suspend fun getDevices(key : String): ApiResult<DeviceResponse> {
        return ApiResult.call { api.getDevices(key) }
    }

    override suspend fun delDevice(
        key: String,
        deviceId: String
    ): ApiResult<Unit> {
        return ApiResult.call {api.delDevice(key, deviceId) }
    }

    /**
     * This overload has no deviceId and maps to the single-argument api.delDevice(key); Api
     * decides which devices it affects.
     */
    override suspend fun delDevice(key: String): ApiResult<Unit> {
        return ApiResult.call { api.delDevice(key) }
    }

}
