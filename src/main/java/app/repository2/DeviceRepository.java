/*
 * Declares suspending device registration and removal; removal is overloaded with a variant that
 * also takes a code.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface DeviceRepository {
    Object registerDevice(String deviceId, Continuation continuation);

    Object delDevice(String deviceId, Continuation continuation);

    Object delDevice(String deviceId, String code, Continuation continuation);
}
