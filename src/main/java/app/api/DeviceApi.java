/*
 * Declares device calls. delDevice is overloaded with and without an explicit token, and both
 * deletion variants deliver Unit, so they report only success or failure.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.DeviceResponse;
import kotlin.Unit;

public interface DeviceApi {
    Object delDevice(String token, String deviceId, Continuation<? super ApiResult<Unit>> continuation);

    Object delDevice(String deviceId, Continuation<? super ApiResult<Unit>> continuation);

    Object getDevices(String token, Continuation<? super ApiResult<DeviceResponse>> continuation);
}
