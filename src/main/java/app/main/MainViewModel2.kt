/*
 * Bridges the session repository's flows and calls into LiveData for the UI layer. Three
 * collectors started at construction copy theme, settings-state and user flows into
 * settingsLiveData, flagLiveData, stateLiveData and listLiveData, and they stop when
 * viewModelScope is cancelled. Other methods either forward straight to the repository or launch a
 * coroutine and post the result into the matching LiveData. setColorScheme, refreshPlans and
 * resetLoading also write to the same LiveData, so UI observers see values from both the
 * collectors and direct calls.
 */
package app.main

import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.repository2.ChannelRepository
import app.repository2.PaymentRepository
import app.repository2.UserSession
import app.repository2.VideoCollectionRepository
import api.result.ApiResult
import api.result.Resource
import ua.lormelor.common.models.ColorScheme
import ua.lormelor.common.models.UserSettings

abstract class MainViewModel2(
    val appRepository: UserSession,
    private val vodRepository: VideoCollectionRepository,
    private val channelsRepository: ChannelRepository,
    private val connectivityManager: ConnectivityManager,
    private val plansRepository: PaymentRepository,
) : ViewModel() {

    val settingsLiveData by lazy { MutableLiveData<UserSettings>() }
    val stateLiveData by lazy { MutableLiveData<Resource<*>>() }
    val flagLiveData by lazy { MutableLiveData<Boolean>() }
    val listLiveData by lazy { MutableLiveData<List<Any?>>() }

    init {
        viewModelScope.launch {
            appRepository.themeFlow.collect {
                settingsLiveData.postValue(it)
            }
        }
        viewModelScope.launch {
            appRepository.settingsFlow.collect { resource ->
                when(resource){
                    is Resource.Loading -> {}
                    is Resource.Error -> {
                        // Only an error status of -3 clears the flag; any other error status, like
                        // a ready state, sets it to true.
                        if (resource.error.status == -3) flagLiveData.postValue(false)
                        else flagLiveData.postValue(true)
                    }
                    is Resource.HomeStateReady -> {
                        flagLiveData.postValue(true)
                        settingsLiveData.postValue(appRepository.settings)
                    }
                }
                // Every resource, Loading included, reaches stateLiveData, and it is posted after
                // the flag and settings updates above.
                stateLiveData.postValue(resource)
            }
        }
        viewModelScope.launch {
            appRepository.userFlow.collect {
                // Uses setValue rather than postValue, so this relies on the collector resuming on
                // the main thread, which viewModelScope's main dispatcher provides.
                listLiveData.value = it
            }
        }
    }

    fun refreshProfile() {
        viewModelScope.launch {
            appRepository.loadProfile()
        }
    }

    fun resetData() {
        appRepository.notifySessionChanged()
    }

    fun fetchSettings() {
        appRepository.onSessionExpired()
    }

    fun setColorScheme(colorScheme: ColorScheme) {
        viewModelScope.launch {
            appRepository.setColorScheme(colorScheme)
            settingsLiveData.postValue(appRepository.settings)
        }
        // Publishes the current settings straight away; the launched coroutine posts them again
        // once the suspending setColorScheme call has returned.
        settingsLiveData.value = appRepository.settings
    }

    fun getUserSettings(): UserSettings {
        return appRepository.settings
    }

    fun setPlaybackState(state: Boolean) {
        logMessage("st $state")
        appRepository.start(state, true)
    }

    fun refreshPlans() {
        val currentState = appRepository.settingsFlow.value
        // A refresh is skipped while settings are still loading, so the session is not cleared in
        // the middle of a load.
        if (currentState is Resource.Loading) return

        appRepository.clearSession()
        viewModelScope.launch {
            val refreshed = appRepository.refreshSession()
            // The result is compared with true, so both false and null post nothing.
            if (refreshed == true) {
                stateLiveData.postValue(Resource.HomeStateReady(Unit))
            }
        }
    }

    fun logout() {
        appRepository.logout(true)
    }

    fun hasNoApiError(): Boolean {
        val error = appRepository.getApiError()
        // Returns true when there is no error or its status differs from 516; an error with status
        // 516 gives false.
        return error == null || error.status != 516
    }

    /**
     * Runs loadProfile and then getLanguages on the repository, returning the result of
     * getLanguages.
     */
    suspend fun loadChannels() = appRepository.run {
        loadProfile()
        getLanguages()
    }

    fun resetLoading() {
        stateLiveData.value = Resource.Loading(true)
    }

    fun logMessage(message: String) {
        appRepository.setToken(message)
    }

    fun getUser() = appRepository.getUser()

    fun getConfiguration() = appRepository.configuration

    fun getApiError() = appRepository.sessionState

    fun getRecentUsers() = appRepository.recentUsers

    fun getLanguages() = appRepository.getLanguages()

    fun isLoggedIn(): Boolean {
        return appRepository.isLoggedIn()
    }

    val schemeLiveData by lazy { MutableLiveData<Resource<List<ColorScheme>>>() }
    fun loadColorSchemes() {
        viewModelScope.launch {
            // Maps the repository's ApiResult onto Resource: Success becomes HomeStateReady
            // carrying the data, and Error carries its apiError.
            when(val result = appRepository.getSchemes()) {
                is ApiResult.Success -> schemeLiveData.postValue(Resource.HomeStateReady(result.data))
                is ApiResult.Error -> schemeLiveData.postValue(Resource.Error(result.apiError))
            }
        }
    }

    /**
     * The flow is cold, so searchCollections runs only when it is collected; each collection emits
     * Loading and then exactly one result.
     */
    suspend fun loginFlow(email: String): Flow<Resource<*>> = flow {
        emit(Resource.Loading(true))
        when(val result = vodRepository.searchCollections(email)) {
            is ApiResult.Success -> emit(Resource.HomeStateReady(result.data))
            is ApiResult.Error -> emit(Resource.Error(result.apiError))
        }
    }
}
