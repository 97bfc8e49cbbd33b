/*
 * Wraps DeviceApi calls and adds the "Bearer " prefix to raw tokens. registerDevice checks the
 * existing device list before it reports success, and one delDevice overload sends no token.
 */
package app.repository2

import api.result.ApiResult
import app.api.DeviceApi
import ua.lormelor.common.models.DeviceResponse
import ua.lormelor.common.models.DevicesResult

class DevicesRepositoryImpl(
    private val remoteDevicesProvider: DeviceApi
) : DeviceRepository {

    private fun bearerToken(token: String) = "Bearer $token"

    override suspend fun registerDevice(token: String): DevicesResult {

        val result = remoteDevicesProvider.getDevices(bearerToken(token))

        if (result is ApiResult.Success) {
            val devices = (result.data as DeviceResponse).data
            // Up to 10 devices counts as success; 11 or more returns Limit with the full list.
            return if (devices.count() <= 10) DevicesResult.Success(token = token)
            else DevicesResult.Limit(devices)

        }
        // A failed device lookup still yields Success, so an error never blocks registration.
        return DevicesResult.Success(token = token)
    }

    override suspend fun delDevice(jwtToken: String, id: String): ApiResult<Unit> {
        return remoteDevicesProvider.delDevice(bearerToken(jwtToken), id)
    }

    override suspend fun delDevice(id: String): ApiResult<Unit> = remoteDevicesProvider.delDevice(id)
}
