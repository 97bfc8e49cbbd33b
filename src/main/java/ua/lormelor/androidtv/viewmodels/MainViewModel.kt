package ua.lormelor.androidtv.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.ListRow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import api.result.ApiResult
import api.result.Resource
import app.repository2.ChannelRepository
import app.repository2.PaymentRepository
import app.repository2.SubscriptionRepository
import app.repository2.UserSession
import app.repository2.VideoCollectionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import ua.lormelor.androidtv.util.TvLauncherHelper
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.ColorScheme
import ua.lormelor.common.models.StartupPopup
import ua.lormelor.common.models.User
import ua.lormelor.common.models.UserSettings
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Configuration
import ua.lormelor.common.models.vod.Video

/**
 * Home of the main activity and its fragments: the startup state of the app repository (home
 * state, settings, connection, startup log), the user and configuration, startup popups, colour
 * schemes and the paged VOD rows. Results of the repositories reach the screens as Resource values
 * in LiveData, written on the main thread.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    val repository: UserSession,
    private val vodRepository: VideoCollectionRepository,
    private val channelsRepository: ChannelRepository,
    private val connectivityManager: ConnectivityManager,
    private val popupsRepository: SubscriptionRepository,
    private val plansRepository: PaymentRepository,
) : ViewModel() {

    private val settingsLiveData = MutableLiveData<UserSettings?>()
    private val stateLiveData = MutableLiveData<Resource<*>>()
    private val connectionLiveData = MutableLiveData<Boolean>()
    private val logsLiveData = MutableLiveData<List<String>>()
    private val schemeLiveData = MutableLiveData<Resource<List<ColorScheme>>>()

    // One loading job per paged adapter; loading it again replaces the job.
    private val adapterJobs = HashMap<PagingDataAdapter<*>, Job>()

    // The welcome toast already shown for this mode: 0 none, 1 main profile, 2 kids profile.
    private var mode = 0

    init {
        viewModelScope.launch {
            repository.getThemeFlow().collect {
                settingsLiveData.value = it as UserSettings?
            }
        }
        viewModelScope.launch {
            repository.getSettingsFlow().collect { value ->
                val resource = value as Resource<*>
                when (resource) {
                    is Resource.Loading -> {}
                    is Resource.Error -> {
                        // Status -3 means no connection; every other error still has one. Either
                        // way the error also reaches the home state below.
                        connectionLiveData.value = resource.error.status != -3
                    }
                    is Resource.HomeStateReady -> {
                        connectionLiveData.value = true
                        settingsLiveData.value = repository.getSettings()
                    }
                }
                // Every resource is forwarded, including Loading, so observers see the whole
                // sequence.
                stateLiveData.value = resource
            }
        }
        viewModelScope.launch {
            repository.getUserFlow().collect { logs ->
                logsLiveData.value = (logs as List<*>).map { it.toString() }
            }
        }
    }

    override fun onCleared() {
        adapterJobs.clear()
        super.onCleared()
    }

    fun getHomeState(): LiveData<Resource<*>> = stateLiveData

    fun getUserSettingsData(): LiveData<UserSettings?> = settingsLiveData

    fun getUserSettings(): UserSettings? = repository.getSettings()

    /** False while the start failed for want of a connection. */
    fun getConnectionState(): LiveData<Boolean> = connectionLiveData

    /** The startup log shown in the splash's hidden panel. */
    fun getLogs(): LiveData<List<String>> = logsLiveData

    fun getColorSchemes(): LiveData<Resource<List<ColorScheme>>> = schemeLiveData

    /**
     * A fresh launch: the startup log of an earlier launch is dropped and the profile (main or
     * kids) is read from the context before reload() starts loading.
     */
    fun startSession(context: Context) {
        repository.resetSession()
        LanguageManager.readFlag(context)
        log("st s")
    }

    /** Loads settings, token, user, channels and VOD data again; ignored while a load runs. */
    fun reload() {
        log("st")
        repository.start(false, true)
    }

    /**
     * Loading(false) ends a pending load that showed nothing yet. A finished start (ready or
     * error) keeps its state, so fragments created later still see it.
     */
    fun setLoading(isLoading: Boolean) {
        val state = stateLiveData.value
        if (state is Resource.HomeStateReady || state is Resource.Error) return
        stateLiveData.value = Resource.Loading(isLoading)
    }

    /**
     * The periodic refresh: renews the token once it is due and reloads the VOD data when the
     * configuration has expired. Skipped while a start is loading.
     */
    fun refreshData() {
        if (repository.getSettingsFlow().value is Resource.Loading) return

        repository.clearSession()
        viewModelScope.launch {
            if (repository.refreshSession() == true) {
                // Only a refresh that reloaded data reports ready again.
                stateLiveData.value = Resource.HomeStateReady(Unit)
            }
        }
    }

    fun log(message: String) {
        repository.addLog(message)
    }

    fun getUser(): User? = repository.getUser()

    fun getConfiguration(): Configuration? = repository.getConfiguration()

    /** The result of the last configuration load; an error there replaces the module tabs. */
    fun configurationResult(): ApiResult<*>? = repository.getSessionState()

    fun getApiError(): ApiError? = repository.getApiError()

    fun isLoggedIn(): Boolean = repository.isLoggedIn()

    /** Promotions are offered unless loading them reported status 516. */
    fun hasPromotions(): Boolean {
        val error = repository.getApiError()
        return error == null || error.status != 516
    }

    /** A signed-in user for whom promotions are available. */
    fun isAuthorized(): Boolean = getUser() != null && hasPromotions()

    /** A banner's content is open to the user when a subscription is active. */
    fun isBannerAccessible(): Boolean = repository.isPremium()

    /** Drops the user and the saved profile and starts again as a guest. */
    fun clearUser() {
        repository.logout(false)
    }

    /** The token was refused: it is dropped at once, before the user chooses to sign in again. */
    fun markSessionExpired() {
        repository.onSessionExpired()
    }

    fun getMode(): Int = mode

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /** The main VOD collections loaded at start. */
    fun getCollections(): List<Collection> =
        (repository.getRecentUsers() as List<*>?)?.filterIsInstance<Collection>() ?: emptyList()

    fun markPopupShown(popup: StartupPopup) {
        viewModelScope.launch {
            popupsRepository.cancelSubscription(popup.id)
        }
    }

    fun markPopupDismissed(popup: StartupPopup) {
        viewModelScope.launch {
            popupsRepository.getPlan(popup.id)
        }
    }

    /**
     * The collection whose videos make up the app's preview channel on the TV home screen; null
     * removes the channel.
     */
    fun setBannerCollection(context: Context, collection: Collection?) {
        val appContext = context.applicationContext
        viewModelScope.launch {
            val videos = if (collection == null) emptyList() else {
                collection.videos?.list?.takeIf { it.isNotEmpty() }
                    ?: (vodRepository.getCollection(collection.id) as? List<*>)?.filterIsInstance<Video>()
                    ?: emptyList()
            }
            withContext(Dispatchers.IO) {
                try {
                    if (collection == null) {
                        TvLauncherHelper.INSTANCE.removePreviewChannel(appContext)
                    } else {
                        TvLauncherHelper.INSTANCE.publishPreviewChannel(appContext, collection.title, videos)
                    }
                } catch (e: Exception) {
                    Logger2.log("preview channel: ${e.message}")
                }
            }
        }
    }

    /** Tells the repository the language changed, so the configuration is loaded again. */
    fun onLanguageChanged() {
        repository.notifySessionChanged()
    }

    fun setColorScheme(colorScheme: ColorScheme) {
        viewModelScope.launch {
            repository.setColorScheme(colorScheme)
            settingsLiveData.value = repository.getSettings()
        }
        // Observers get the current settings at once; the value set after setColorScheme
        // completes replaces it with the saved scheme.
        settingsLiveData.value = repository.getSettings()
    }

    @Suppress("UNCHECKED_CAST")
    fun loadColorSchemes() {
        viewModelScope.launch {
            schemeLiveData.value = when (val result = repository.getSchemes()) {
                is ApiResult.Success<*> -> Resource.HomeStateReady(result.data as List<ColorScheme>)
                is ApiResult.Error -> Resource.Error(result.apiError)
                else -> Resource.Error(ApiError(0, ""))
            }
        }
    }

    /** The videos of the continue-watching row, as loaded at start. */
    val continueWatching: List<Video>
        get() = (repository.getLanguages() as List<*>?)?.filterIsInstance<Video>() ?: emptyList()

    /** Loads the continue-watching videos again and returns them. */
    suspend fun loadContinueWatching(): List<Video> {
        repository.loadProfile()
        return continueWatching
    }

    /**
     * Cold flow of the collection with the given slug: Loading, then exactly one ready or error.
     */
    fun loginFlow(slug: String): Flow<Resource<Collection>> = flow {
        emit(Resource.Loading(true))
        when (val result = vodRepository.searchCollections(slug)) {
            is ApiResult.Success<*> -> emit(Resource.HomeStateReady(result.data as Collection))
            is ApiResult.Error -> emit(Resource.Error(result.apiError))
            else -> emit(Resource.Error(ApiError(0, "")))
        }
    }

    /** Pages of the collection's videos into the adapter; null filters are not applied. */
    fun loadVideos(
        id: Int,
        adapter: PagingDataAdapter<Video>,
        sort: String? = null,
        genre: String? = null,
        country: String? = null,
        year: String? = null,
        audio: String? = null,
        subtitles: String? = null,
        watchedFilter: Int? = null,
        ratingFilter: Int? = null,
    ) {
        val pager = Pager(ApiPagingSource.config) {
            ApiPagingSource<Video>(ApiPagingSource.PAGE_SIZE) { page ->
                vodRepository.getVideosInCollection(
                    id, page, sort, genre, country, year, audio, subtitles, watchedFilter, ratingFilter
                )
            }
        }
        launchInto(adapter) {
            pager.flow.collectLatest { adapter.submitData(it) }
        }
    }

    /**
     * The collections inside a collection (one page). With placeholders, empty cards fill the row
     * until they arrive.
     */
    fun loadCollection(id: Int, adapter: PagingDataAdapter<CollectionCollection>, placeholders: Boolean) {
        val pager = Pager(ApiPagingSource.config) {
            ApiPagingSource<CollectionCollection>(Int.MAX_VALUE) { vodRepository.getCollectionVideos(id) }
        }
        launchInto(adapter) {
            if (placeholders) {
                adapter.submitData(PagingData.from(CollectionCollection.getPlaceholders(PLACEHOLDERS)))
            }
            pager.flow.collectLatest { adapter.submitData(it) }
        }
    }

    /** Shows one row per collection, each built by createRow. */
    fun fillRows(
        adapter: PagingDataAdapter<ListRow>,
        collections: List<Collection>,
        createRow: (Collection) -> ListRow,
    ) {
        val rows = collections.map(createRow)
        launchInto(adapter) {
            adapter.submitData(PagingData.from(rows))
        }
    }

    private fun launchInto(adapter: PagingDataAdapter<*>, block: suspend () -> Unit) {
        adapterJobs.remove(adapter)?.cancel()
        val job = viewModelScope.launch { block() }
        adapterJobs[adapter] = job
        job.invokeOnCompletion { adapterJobs.remove(adapter, job) }
    }

    companion object {
        private const val PLACEHOLDERS = 5
    }
}
