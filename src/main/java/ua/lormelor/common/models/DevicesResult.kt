/*
 * Result of a device request: a Limit carrying a device list, or a Success carrying a token.
 */
package ua.lormelor.common.models

sealed class DevicesResult {
    data class Limit(val devices: List<Device>) : DevicesResult()
    data class Success(val token: String) : DevicesResult()
}
