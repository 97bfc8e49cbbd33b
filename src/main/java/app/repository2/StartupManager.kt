/*
 * Drives the startup sequence that moves a state flow from Loading to HomeStateReady or Error,
 * gathering settings, a token, the user, channels, programmes, VOD lists, plans and popups from
 * the injected repositories. start is the entry point, and setToken, logout and the unauthorized
 * branch of clearSession all call it again; a Loading(true) state makes any second call return
 * while a run is in flight. The work runs on externalScope, and its results are kept in plain
 * fields that the getters read after HomeStateReady. Expiry timestamps for the configuration,
 * programmes and token decide whether refreshSession and clearSession reload anything. A
 * timestamped text log builds up in a separate flow.
 */
package app.repository2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import api.result.ApiResult
import api.result.Resource
import app.api.PromoApi
import logging.Logger2
import app.network.ApiErrorHandler
import app.ipay.ChannelStore
import app.ipay.VodConfigManager
import app.network.ClientInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import ua.lormelor.common.ConnectionChecker
import ua.lormelor.common.EventBus
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.ColorScheme
import ua.lormelor.common.models.Program
import ua.lormelor.common.models.StartupPopup
import ua.lormelor.common.models.User
import ua.lormelor.common.models.UserSettings
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.Configuration
import ua.lormelor.common.models.vod.Video

// Coordinates app startup: settings, token, user, channels, VOD data and popups.
class StartupManager(
    private val appContext: Context,
    private val externalScope: CoroutineScope,
    private val startupRepo: SettingsRepository,
    private val userRepo: UserRepository,
    private val channelsRepo: ChannelRepository,
    private val vodRepo: VideoCollectionRepository,
    private val vodModuleRepo: ConsentRepository,
    private val popupsRepo: SubscriptionRepository,
    private val plansRepo: PaymentRepository,
    private val programsRepo: ProgramRepository,
    private val downloadRepo: VideoProvider,
    private val remotePromotionProvider: PromoApi,
    private val connectivityManager: ConnectivityManager
) : UserSession {

    /**
     * Returns whatever the last loadConfig or notifySessionChanged stored, which may be an error
     * result; it is null before the first load.
     */
    override fun getSessionState(): ApiResult<Configuration>? {
        return configuration
    }

    /**
     * Makes one configuration request and leaves configExpiresAt unchanged. When a start run is
     * already loading, it leaves the state flow alone so that start's own final state is not
     * pre-empted. Otherwise it sets Loading(true) and then HomeStateReady around the reload.
     */
    override fun notifySessionChanged() {
        val current = _stateFlow.value
        val startRunning = current is Resource.Loading && current.isLoading
        if (!startRunning) _stateFlow.value = Resource.Loading(true)
        externalScope.launch {
            configuration = startupRepo.getConfiguration()
            if (!startRunning) _stateFlow.value = Resource.HomeStateReady(Unit)
        }
    }

    /**
     * Uses the default locale and time zone. It prefixes each log entry, for example "12:00:05
     * sett -->".
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    override fun isLoggedIn(): Boolean {
        return plansRepo.hasPaymentMethods()
    }


    private val _logFlow by lazy { MutableStateFlow<List<String>>(emptyList()) }
    /**
     * Appends to a copy, because MutableStateFlow emits only when the new value differs from the
     * old one; an in-place add would not reach collectors. Entries build up until resetSession
     * replaces the list.
     */
    override fun addLog(logVal: String) {
        val str = timeFormat.format(Date()) + " $logVal"
        _logFlow.value = _logFlow.value.toMutableList().apply { add(str) }
    }

    override fun getUserFlow(): MutableStateFlow<List<String>> {
        return _logFlow
    }

    override fun resetSession() {
        _logFlow.value = listOf()
    }

    /**
     * Loading(false) means idle. start treats every state except Loading(true) as permission to
     * begin a run.
     */
    private val _stateFlow by lazy { MutableStateFlow<Resource<*>>(Resource.Loading(false)) }
    /**
     * This is null from the start of each run until settings arrive. setColorScheme also refreshes
     * it.
     */
    private val _configFlow by lazy { MutableStateFlow<UserSettings?>(null) }

    /**
     * These are deadlines in epoch milliseconds, and 0 means none is set. tokenConfirmedAt holds
     * now + tokenLifetimeMs after a token is confirmed, and 0 keeps clearSession from refreshing.
     */
    private var programsExpiresAt: Long = 0L
    private var configExpiresAt: Long = 0L
    private var tokenConfirmedAt = 0L
    private val tokenLifetimeMs = TimeUnit.HOURS.toMillis(24)

    // Set while a token refresh is in progress
    private val tokenAlmostExpired = AtomicBoolean(false)

    /**
     * Filled by loadProfile, refreshSession and the full start path, and returned by getLanguages.
     * A failed request stores an empty list instead of keeping the old one.
     */
    private var litePrograms: List<Video> = emptyList()
    private var mainPrograms: List<Collection> = emptyList()
    private var configuration: ApiResult<Configuration>? = null

    /**
     * Holds only the error from the promo-plans request made in the full start path; it is null
     * when that request succeeded.
     */
    private var lastError: ApiError? = null
    /**
     * Only buildPlans writes this. It becomes true when an active subscription matches a plan and
     * false when there is no cached user.
     */
    private var hasActiveSubscription = false
    private var startupPopups: List<StartupPopup> = listOf()

    override fun getSettings(): UserSettings? {
        return startupRepo.getCachedSettings()
    }

    override fun isPremium(): Boolean {
        return hasActiveSubscription
    }

    override fun getRecentUsers(): List<Collection> {
        return mainPrograms
    }

    /**
     * Hands out a snapshot and empties the field, so each set of popups is delivered once. Later
     * calls return an empty list until the next start loads popups again.
     */
    override fun getRecentSettings(): List<StartupPopup> {
        Logger2.log("getStartupPopups")
        val list = startupPopups.toList()
        startupPopups = listOf()
        return list
    }

    override suspend fun loadProfile() {
        litePrograms = vodRepo.getGenres().dataOrNull() ?: emptyList()
    }

    /**
     * setNotifications is launched without waiting, so it can run alongside the start call below.
     * Because the token is null by then, start clears the user. If a run is already loading, start
     * returns early and this reset is not followed by a reload.
     */
    override fun logout(loggedOut: Boolean) {
        Logger2.log("logout")
        externalScope.launch {
            userRepo.setNotifications(loggedOut)
        }
        tokenConfirmedAt = 0L
        ClientInfo.jwtToken = null
        start(false, getToken = false)
    }

    override fun getApiError(): ApiError? {
        return lastError
    }

    /**
     * Reads the cached settings back after saving, so collectors of the theme flow receive the
     * stored scheme.
     */
    override suspend fun setColorScheme(scheme: ColorScheme) {
        startupRepo.setColorScheme2(scheme)
        _configFlow.value = startupRepo.getCachedSettings()
    }


    /**
     * Counts a network as usable only if it reports a Wi-Fi, cellular or ethernet transport; any
     * other transport, or no active network or capabilities, gives false.
     */
    private fun isNetworkAvailable(): Boolean {
        // Логика проверки сети
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        val c2 = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
        return c2
    }

    /**
     * Runs a cheap local transport check first and calls ConnectionChecker only if that passes.
     * Each failing stage writes its own log line. start uses the result only after a settings
     * failure, to choose between the API error and the -3 no-connection error.
     */
    private suspend fun ensureConnected(): Boolean {
        val netAvailable = isNetworkAvailable()
        if (!netAvailable) {
            addLog("conn iiA false")
            return false
        }
        val connChecked = ConnectionChecker.isConnected()
        if (!connChecked) {
            addLog("hasC false")
            return false
        }
        addLog("ch conn true")
        return true
    }

    // Loads the configuration with up to three attempts
    private suspend fun loadConfig() {
        addLog("up vo -->")
        configuration = startupRepo.getConfiguration()
        if (configuration?.dataOrNull() == null) {
            addLog("up vo <-- e " + configuration?.errorOrNull()?.message)
            // Waits 1 s before the second attempt and 3 s before the third, so a full failure
            // costs three requests and 4 s of delay.
            delay(1000L)
            addLog("up vo 2 -->")
            configuration = startupRepo.getConfiguration()
        }
        if (configuration?.dataOrNull() == null) {
            addLog("up vo 2 e " + configuration?.errorOrNull()?.message)
            delay(3000L)
            addLog("up vo 3 -->")
            configuration = startupRepo.getConfiguration()
        }
        val configuration2 = configuration?.dataOrNull()
        // If all three attempts fail, the next refresh is allowed after 5 minutes.
        var second = TimeUnit.MINUTES.toMillis(5)
        if (configuration2 != null) {
            addLog("up vo succ")
            // cache is read as seconds. For example, cache = 600 gives 600 000 ms, so
            // refreshSession reloads 10 minutes later. cache = 0 makes the configuration due again
            // at once.
            second = (configuration2.cache * 1000).toLong()
        } else {
            addLog("up vo 3 e " + configuration?.errorOrNull()?.message)
        }
        configExpiresAt = System.currentTimeMillis() + second
    }

    /**
     * The collections result is not kept here. resetConsent runs only after getCollections2
     * returns.
     */
    suspend fun refreshVodModules() {
        vodRepo.getCollections2()
        vodModuleRepo.resetConsent()
    }

    /**
     * Lists the first free plan first, then one plan for each subscription that is still running
     * and whose planId matches a known plan. For example, with free plan F, an expired
     * subscription to A and a running one to B, it returns [F, B]. With no cached user it returns
     * only [F].
     */
    private fun buildPlans(): List<Plan> {
        val list = mutableListOf<Plan>()
        val free = plansRepo.getPlans().find { it.isFree }
        free?.let { item -> list.add(item) }
        val user = getUser() ?: run {
            hasActiveSubscription = false
            return list
        }
        val now = Date()
        // The comparison is strict, so a subscription that expires exactly now is excluded. A null
        // subscriptions list leaves only the free plan.
        val active = user.subscriptions?.filter { it.expiresAt.after(now) }
        active?.forEach { item ->
            val plan = plansRepo.getPlans().find { it.id == item.planId }
            plan?.let { plan1 ->
                hasActiveSubscription = true
                list.add(plan1)
            }
        }
        return list
    }

    override fun getUser(): User? {
        return userRepo.getCachedUser()
    }

    /**
     * Returns true only when the cached user has a non-null trialStartedAt later than the current
     * time.
     */
    private fun isTrialActive(): Boolean {
        val user = userRepo.getCachedUser() ?: return false
        val expiresAt = user.trialStartedAt
        return expiresAt?.after(Date()) == true
    }

    override suspend fun getSchemes() = startupRepo.saveSettings(true)

    /**
     * The token is stored before start so that start's user step sees it. updateName runs
     * concurrently. Passing false for useLocalPlaylist forces the full reload branch.
     */
    override fun setToken(token: String) {
        Logger2.log("setToken")
        ClientInfo.jwtToken = token
        externalScope.launch {
            userRepo.updateName(token)
        }
        start(false, false)
    }

    /**
     * Does no work and returns false until configExpiresAt has passed. After that it reloads the
     * VOD modules and configuration, which pushes the deadline forward, then the genres and the
     * main lists, and returns true.
     */
    override suspend fun refreshSession(): Boolean {
        Logger2.log("clearVodIfNeed: %s", configExpiresAt - System.currentTimeMillis())
        if (System.currentTimeMillis() <= configExpiresAt) {
            return false
        }
        refreshVodModules()
        loadConfig()
        litePrograms = vodRepo.getGenres().dataOrNull() ?: emptyList()
        mainPrograms = vodRepo.getMain().dataOrNull() ?: emptyList()
        return true
    }


    /**
     * Refreshes the token only when all of these hold: a deadline is set and has passed, the state
     * is HomeStateReady, a token exists, a user is cached, and no refresh is already running. The
     * work is launched, so the method returns at once.
     */
    override fun clearSession() {
        Logger2.log("refreshTokenIfNeed: tokenTtl ${tokenConfirmedAt}")
        if (tokenConfirmedAt != 0L) {
            if (System.currentTimeMillis() > tokenConfirmedAt) {
                if (_stateFlow.value is Resource.HomeStateReady) {
                    val token = ClientInfo.jwtToken
                    if (token.isNullOrEmpty()) {
                        return
                    }
                    val user = userRepo.getCachedUser()
                    if (user != null) {
                        val refreshing = tokenAlmostExpired.get()
                        if (refreshing) {
                            return
                        }
                        // This flag also makes start's token step wait while this refresh runs.
                        tokenAlmostExpired.set(true)
                        externalScope.launch {
                            val res = userRepo.logoutUser()
                            // The flag is cleared before the result is handled, so a waiting start
                            // resumes while the steps below may still be changing the token.
                            tokenAlmostExpired.set(false)
                            // On success, the returned data becomes the token, the 24-hour
                            // deadline restarts and the configuration is reloaded.
                            if (res is ApiResult.Success) {
                                ClientInfo.jwtToken = (res.data)
                                tokenConfirmedAt = System.currentTimeMillis() + tokenLifetimeMs
                                loadConfig()
                            } else if (res is ApiResult.Error && ApiErrorHandler.isUnauthorizedCode(
                                    res.apiError.status
                                )
                            ) {
                                // An unauthorized status ends the session: the token and deadline
                                // are cleared, and start reloads everything without fetching a
                                // token, which clears the user.
                                EventBus.postSessionExpired()
                                userRepo.setNotifications(false)
                                ClientInfo.jwtToken = null
                                delay(100)
                                tokenConfirmedAt = 0L
                                start(useLocalPlaylist = false, getToken = false)

                            } else if (res is ApiResult.Error) {
                                // For any other error only a LOG_ERROR event is posted. The
                                // deadline stays in the past, so the next call tries again.
                                val bundle = Bundle().apply {
                                    putString("message", res.apiError.message)
                                }
                                EventBus.post2(
                                    EventBus.AppEvent(
                                        EventBus.EventType.LOG_ERROR,
                                        bundle
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSessionExpired() {
        ClientInfo.jwtToken = null
        userRepo.refreshUser()
        userRepo.clear()
    }

    /**
     * The guard at the top lets only one run proceed at a time; a call that arrives during
     * Loading(true) is only logged. The reset steps run synchronously before launch. Zeroing
     * tokenConfirmedAt keeps clearSession idle during the run. The localized context is built once
     * here and reused for the VOD scheduling and the channel load.
     */
    override fun start(useLocalPlaylist: Boolean, getToken: Boolean) {
        val state = _stateFlow.value
        val channelsNotEmpty = channelsRepo.getChannels().isNotEmpty()
        Logger2.log("start: state $state, useLocal $useLocalPlaylist, getToken $getToken, channels is not empty $channelsNotEmpty")
        if (state !is Resource.Loading || !state.isLoading) {
            startupRepo.clear()
            _configFlow.value = null
            val context = LanguageManager.createLocalizedContext(appContext) ?: appContext
            _stateFlow.value = Resource.Loading(true)
            tokenConfirmedAt = 0
            startupPopups = listOf()
            externalScope.launch {

                if (getToken) {
                    addLog("tok -->")
                    val jwtToken = userRepo.refreshProfile()
                    addLog("tok <-- ${jwtToken.isNullOrEmpty()}")
                    ClientInfo.jwtToken = jwtToken
                }
                addLog("sett -->")
                // A settings failure ends the run with Error, which also lifts the Loading(true)
                // guard. If the device is offline, the error becomes ApiError(-3, "") instead of
                // the server's error.
                var settingsResult = startupRepo.getSettings()
                if (settingsResult is ApiResult.Success) {
                    addLog("sett  <-- succ")
                    _configFlow.value = settingsResult.data
                } else if (settingsResult is ApiResult.Error) {
                    addLog("sett <-- e " + settingsResult.apiError.message)
                    val connected = ensureConnected()
                    val error = if (connected) settingsResult.apiError else ApiError(
                        -3,
                        ""
                    ) // no connection
                    _stateFlow.value = Resource.Error(error)
                    return@launch
                }
                // When a token came back and no refresh is running, the refresh call is made at
                // once. The deadline is set before the result arrives and is reset to 0 if the
                // call fails, and that failure ends the run. If a refresh is already running, the
                // run polls once a second and then continues with whatever ClientInfo.jwtToken
                // holds.
                if (getToken) {
                    addLog("to -->")
                    val jwtToken = userRepo.refreshProfile()
                    addLog("to <-- ${jwtToken.isNullOrEmpty()}")
                    ClientInfo.jwtToken = jwtToken
                    if (jwtToken != null) {
                        if (!tokenAlmostExpired.get()) {
                            tokenAlmostExpired.set(true)
                            addLog("tok r -->")
                            val res = userRepo.logoutUser()
                            tokenAlmostExpired.set(false)
                            tokenConfirmedAt = System.currentTimeMillis() + tokenLifetimeMs
                            if (res is ApiResult.Success) {
                                addLog("tok r <-- succ")
                                ClientInfo.jwtToken = (res.data)
                                Logger2.log("set tokenTtl in start $tokenConfirmedAt")
                            } else if (res is ApiResult.Error) {
                                addLog("tok r <-- e " + res.apiError.message)
                                tokenConfirmedAt = 0
                                _stateFlow.value = Resource.Error(res.apiError)
                                return@launch
                            }
                        } else {
                            // wait until the running refresh has finished
                            do {
                                delay(timeMillis = 1000)
                                addLog("to dl")
                            } while (tokenAlmostExpired.get())
                        }
                    }
                } else if (ClientInfo.jwtToken != null) {
                    // Without a token fetch, an existing token simply gets a new 24-hour deadline.
                    tokenConfirmedAt = System.currentTimeMillis() + tokenLifetimeMs
                }
                if (ClientInfo.jwtToken == null) {
                    addLog("u cl")
                    userRepo.clear()
                } else {
                    // A failed user request never ends the run; at worst the token is cleared and
                    // startup continues without a user.
                    addLog("u -->")
                    val userResult = userRepo.getUser()
                    if (userResult is ApiResult.Error) {
                        addLog("u <-- e ${userResult.apiError.status} ${userResult.apiError.message}")
                        if (!ApiErrorHandler.isUnauthorizedCode(userResult.apiError.status)) {
                            userRepo.setNotifications(false)
                            ClientInfo.jwtToken = null
                            delay(timeMillis = 100)
                        } else {
                            delay(timeMillis = 300)
                            val token = userRepo.refreshProfile()
                            ClientInfo.jwtToken = token
                            delay(timeMillis = 300)
                            val userResult = userRepo.getUser()
                            if (userResult is ApiResult.Error) {
                                userRepo.setNotifications(false)
                                ClientInfo.jwtToken = null
                                delay(timeMillis = 100)

                            }
                        }
                    }
                }
                EventBus.postEvent(EventBus.EventType.USER)
                // The minute tick's VOD configuration check starts from this user's configuration.
                VodConfigManager.scheduleRefresh(context)
                // Chooses the full reload if no channels are cached, or if useLocalPlaylist is
                // false, or if the programme deadline has passed. For example, start(true, …)
                // thirty minutes after a full load, with channels present, takes the short branch.
                // The hour is counted from the start of this load.
                if (channelsRepo.getChannels().isEmpty() || !useLocalPlaylist || System.currentTimeMillis() > programsExpiresAt) {
                    programsExpiresAt = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
                    programsRepo.getProgramsNow()
                    refreshVodModules()
                    addLog("pla -->")
                    plansRepo.setAutoRenew(false)
                    addLog("pla <--")
                    addLog("pop ch lit pro -->")
                    // These async blocks are children of the launched coroutine, so the popups,
                    // channels, lite-programme and promo requests overlap. Popups are skipped on a
                    // first launch.
                    val popups2 = async {
                        if (ClientInfo.isFirstLaunch) {
                            listOf()
                        } else {
                            popupsRepo.getActiveSubscription().dataOrNull() ?: emptyList()
                        }
                    }
                    // buildPlans runs here and updates hasActiveSubscription as a side effect,
                    // before any getter can see HomeStateReady.
                    val channels = async {
                        val settings = startupRepo.getCachedSettings()
                        val provider = settings?.isp
                        channelsRepo.loadChannelList(
                            context,
                            buildPlans(),
                            isTrialActive(),
                            provider
                        )
                    }

                    val litePrograms2 = async {
                        // Asked for the channels the load above brings, not the list before it.
                        channels.await()
                        programsRepo.getLitePrograms(channelsRepo.getChannels())
                    }

                    val lastError2 = async {
                        // The promo data is discarded. Only its error is kept, and it ends up in
                        // lastError.
                        val result = remotePromotionProvider.getPromoPlans()
                        result.errorOrNull()
                    }
                    channels.await()
                    // The minute tick (BaseTvActivity) asks programmes and top banners for these.
                    ChannelStore.setChannels(ArrayList(channelsRepo.getChannels()))
                    litePrograms2.await()
                    addLog("ch lit <--")
                    // Reloads the configuration only after the channels and lite programmes are
                    // done, and before the VOD lists are fetched.
                    loadConfig()

                    addLog("ma wa -->")
                    val mp = async {
                        vodRepo.getMain().dataOrNull() ?: emptyList()
                    }
                    val lp = async {
                        // Genres are fetched only for a cached user; anonymous sessions get an
                        // empty list.
                        if (userRepo.getCachedUser() == null) {
                            listOf()
                        } else {
                            vodRepo.getGenres().dataOrNull() ?: emptyList()
                        }
                    }
                    addLog("ma wa <--")
                    startupPopups = popups2.await()
                    litePrograms = lp.await()
                    mainPrograms = mp.await()
                    lastError = lastError2.await()
                } else {
                    // The short path reloads only the configuration and popups. Channels,
                    // programmes and the VOD lists keep the values from the previous full load.
                    loadConfig()
                    addLog("pop -->")
                    val popups = async {
                        if (ClientInfo.isFirstLaunch) {
                            listOf()
                        } else {
                            popupsRepo.getActiveSubscription().dataOrNull() ?: emptyList()
                        }
                    }
                    startupPopups = popups.await()
                    addLog("pop <--")
                }
                Logger2.log("popups size ${startupPopups.size}")
                addLog("al succ")
                // This point is reached only when settings loaded and, if a token was requested,
                // its refresh did not fail. APP_UPDATED follows the state change.
                _stateFlow.value = Resource.HomeStateReady(Unit)
                EventBus.postEvent(EventBus.EventType.APP_UPDATED)
            }
        } else {
            addLog("st ret")
        }
    }

    override fun getConfiguration(): Configuration? {
        // Returns null while the last load failed, even though getSessionState still holds the
        // error result.
        return configuration?.dataOrNull()
    }

    override fun reset() {
        // Loading(false) lets the next start call run again. The channel categories go too: they
        // were built for the profile before a switch, which the recreated screens must not read.
        channelsRepo.reset()
        // The channel reset runs first, so nothing reads stale categories once a new run is
        // allowed to start.
        _stateFlow.value = Resource.Loading(false)
    }

    override fun getLanguages(): List<Video> {
        return litePrograms
    }

    /**
     * Callers get the mutable flow itself, so they can also write to it.
     */
    override fun getSettingsFlow(): MutableStateFlow<Resource<*>> = _stateFlow

    override fun getThemeFlow(): MutableStateFlow<UserSettings?> = _configFlow

}
