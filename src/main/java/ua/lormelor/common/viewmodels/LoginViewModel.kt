package ua.lormelor.common.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import api.result.DownloadProgress
import api.result.Resource
import app.network.ClientInfo
import app.repository2.AuthRepository2
import app.repository2.DeviceRepository
import app.repository2.UserRepository
import app.repository2.UserSession
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.AuthSmsSendResponse
import ua.lormelor.common.models.TokenResponse
import ua.lormelor.common.models.User
import ua.lormelor.common.models.UserProfile

/**
 * Sign-in by phone: the SMS code is requested, the code (or a password) is exchanged for a token,
 * and the token, once the device check passed, starts the session. Also the signed-in user, the
 * profile saved at the last sign-out, and sign-out.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val userRepo: UserRepository,
    val repository: UserSession,
    private val authRepo: AuthRepository2,
    private val deviceRepo: DeviceRepository,
) : ViewModel() {

    /** The flow the phone and code dialogs serve: SMS sign-in, sign-up with password, password reset. */
    enum class Mode { SMS_REG, PASS_REG, PASS_RESET }

    var mode = Mode.SMS_REG

    private val phoneSessionData = MutableLiveData<Pair<String, String>>()
    private val smsSendData = MutableLiveData<Resource<AuthSmsSendResponse>>()
    private val codeCheckData = MutableLiveData<DownloadProgress<Resource<TokenResponse>>>()
    private val loginData = MutableLiveData<DownloadProgress<Resource<TokenResponse>>>()

    /** The phone (digits) of the last code request and the text shown for it. */
    val phoneSession: LiveData<Pair<String, String>> get() = phoneSessionData

    val smsSendState: LiveData<Resource<AuthSmsSendResponse>> get() = smsSendData

    val codeCheckState: LiveData<DownloadProgress<Resource<TokenResponse>>> get() = codeCheckData

    val loginState: LiveData<DownloadProgress<Resource<TokenResponse>>> get() = loginData

    /** The profile (token and user) kept at the last sign-out, offered to sign in again. */
    val userProfile: UserProfile? get() = userRepo.getCachedProfile()

    fun getUser(): User? = userRepo.getCachedUser()

    fun registerBySms(phone: String, shownPhone: String) = sendCode(phone, shownPhone)

    fun registerByPassword(phone: String) = sendCode(phone, phone)

    fun resetPassword(phone: String) = sendCode(phone, phone)

    fun checkSmsCode(phone: String, code: String) = confirmCode(phone, code)

    fun checkRegistrationCode(phone: String, code: String) = confirmCode(phone, code)

    fun checkResetCode(phone: String, code: String) = confirmCode(phone, code)

    /** Password sign-in; a null password asks the server for a sign-in without one. */
    fun login(phone: String, password: String?) {
        loginData.value = DownloadProgress(Resource.Loading(true))
        viewModelScope.launch {
            loginData.value = DownloadProgress(authRepo.login(phone, password).toResource<TokenResponse>())
        }
    }

    /** The last step of the password reset: the token of the checked code and the new password. */
    fun setNewPassword(token: String, password: String) {
        loginData.value = DownloadProgress(Resource.Loading(true))
        viewModelScope.launch {
            loginData.value = DownloadProgress(authRepo.resetPassword(token, password).toResource<TokenResponse>())
        }
    }

    /** Starts the session of the new token (the user is loaded and the home data reloaded). */
    fun saveToken(token: String) {
        Logger2.log("saveToken")
        repository.setToken(token)
    }

    /**
     * Signs out: this device is removed from the account while the token is still valid, then the
     * session goes on as a guest, keeping the profile for signing in again.
     */
    fun logout() {
        viewModelScope.launch {
            ClientInfo.getDeviceId()?.let { deviceRepo.delDevice(it) }
            repository.logout(true)
        }
    }

    fun clearProfile() {
        userRepo.refreshUser()
    }

    /**
     * Leaving the login screen of an expired session without signing in (false) ends that session:
     * the app goes on as a guest.
     */
    fun setSessionExpired(expired: Boolean) {
        if (!expired && getUser() == null) {
            repository.logout(false)
        }
    }

    private fun sendCode(phone: String, shownPhone: String) {
        phoneSessionData.value = Pair(phone, shownPhone)
        smsSendData.value = Resource.Loading(true)
        viewModelScope.launch {
            smsSendData.value = authRepo.sendOtp(phone).toResource()
        }
    }

    private fun confirmCode(phone: String, code: String) {
        codeCheckData.value = DownloadProgress(Resource.Loading(true))
        viewModelScope.launch {
            codeCheckData.value = DownloadProgress(authRepo.signUp(phone, code).toResource<TokenResponse>())
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.toResource(): Resource<T> = when (this) {
        is ApiResult.Success<*> -> Resource.HomeStateReady(data as T)
        is ApiResult.Error -> Resource.Error(apiError)
        else -> Resource.Error(ApiError(0, ""))
    }
}
