package app.api;

import kotlin.coroutines.Continuation;

public interface DeviceApi {
    /**
     * Two overloads: this one sends an explicit token, the other only the device id.
     */
    Object delDevice(String token, String deviceId, Continuation continuation);

    Object delDevice(String deviceId, Continuation continuation);

    Object getDevices(String token, Continuation continuation);
}
