package app.api;

import app.coroutines.SuspendCallback;

public interface DeviceApi {
    /**
     * Two overloads: this one sends an explicit token, the other only the device id.
     */
    Object delDevice(String token, String deviceId, SuspendCallback continuation);

    Object delDevice(String deviceId, SuspendCallback continuation);

    Object getDevices(String token, SuspendCallback continuation);
}
