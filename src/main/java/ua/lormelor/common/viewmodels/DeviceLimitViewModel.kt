package ua.lormelor.common.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.DownloadProgress
import app.network.ClientInfo
import app.repository2.DeviceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.Device
import ua.lormelor.common.models.DevicesResult

/**
 * The account's device limit. Success carries the token of a sign-in that may now finish (empty
 * for the user already signed in); Limit carries the devices to pick one to sign out.
 */
@HiltViewModel
class DeviceLimitViewModel @Inject constructor(
    private val deviceRepo: DeviceRepository,
) : ViewModel() {

    private val devicesData = MutableLiveData<DownloadProgress<DevicesResult>>()

    // Token of the sign-in being checked; null while the signed-in user is checked.
    private var pendingToken: String? = null

    val devicesResult: LiveData<DownloadProgress<DevicesResult>> get() = devicesData

    /** Checks the signed-in user's account at start. */
    fun checkLimit() {
        pendingToken = null
        val token = ClientInfo.jwtToken
        if (token.isNullOrEmpty()) {
            devicesData.value = DownloadProgress(DevicesResult.Success(""))
            return
        }
        viewModelScope.launch {
            val result = deviceRepo.registerDevice(token) as DevicesResult
            Logger2.log("checkLimit $result")
            // Nothing is left to finish for a user already signed in, so a passed check has no token.
            devicesData.value = DownloadProgress(if (result is DevicesResult.Limit) result else DevicesResult.Success(""))
        }
    }

    /** Checks the account of a new sign-in's token before the token is used. */
    fun loadDevices(token: String) {
        pendingToken = token
        viewModelScope.launch {
            val result = deviceRepo.registerDevice(token) as DevicesResult
            Logger2.log("loadDevices $result")
            devicesData.value = DownloadProgress(result)
        }
    }

    /** Signs the chosen device out of the account, then checks the limit again. */
    fun removeDevice(device: Device) {
        val token = pendingToken
        viewModelScope.launch {
            val result = if (token != null) deviceRepo.delDevice(token, device.uuid) else deviceRepo.delDevice(device.uuid)
            Logger2.log("removeDevice ${device.uuid} $result")
            if (token != null) loadDevices(token) else checkLimit()
        }
    }

    /** Signs the device out of the account of the given token (a saved profile). */
    fun logoutDevice(token: String, deviceId: String?) {
        if (deviceId == null) return
        viewModelScope.launch {
            deviceRepo.delDevice(token, deviceId)
        }
    }
}
