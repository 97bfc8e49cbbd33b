/*
 * Keeps the session token and current user in memory, backed by a local user store and a
 * preferences store, and syncs them with a remote API. Token reads try the local store first and
 * fall back to preferences, and token writes go to both stores. getUser caches the fetched user,
 * saves its id to preferences and sets ThemeConfig customization according to the outcome. clear
 * and setNotifications wipe the in-memory state and turn customization off. getUserId prefers the
 * cached user's id, so its answer depends on whether getUser has run.
 */
package app.repository2

import app.api.AuthApi
import app.network.ApiErrorHandler
import local.UserRepository as LocalUserProvider
import app.repository.PreferencesProvider
import api.result.ApiResult
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.User
import ua.lormelor.common.models.UserProfile
import ua.lormelor.common.models.UserPromotions
import ua.lormelor.common.models.UserPromotionsHg

class AuthRepository(
    private val remoteUserProvider: AuthApi,
    private val localUserProvider: LocalUserProvider,
    private val prefsProvider: PreferencesProvider,
) : UserRepository {

    /**
     * Null until refreshProfile, updateName or logoutUser sets it, and reset by clear and
     * setNotifications.
     */
    private var token: String? = null
    private var user: User? = null

    override fun getCachedProfile(): UserProfile? {
        return prefsProvider.getProfile()
    }

    override suspend fun updateName(token: String) {
        this.token = token
        // The local store write runs on the IO dispatcher, while the preferences write that
        // follows runs on the caller's context.
        withContext(Dispatchers.IO) {
            localUserProvider.saveToken(token)
        }
        prefsProvider.saveToken(token)
    }

    override suspend fun refreshProfile(): String? {
        token = localUserProvider.getToken()

        // An empty token from the local store counts as missing, so it falls through to
        // preferences.
        if (token.isNullOrEmpty()) {
            token = prefsProvider.getToken()
        }

        Logger2.log("getToken")
        return token
    }

    override fun clear() {
        ThemeConfig.setCustomized(false)
        prefsProvider.clearAll()
        user = null
        token = null
    }

    override fun getUserId(): Int {
        Logger2.log("getUserId ${prefsProvider.getUserId()}")
        // The preferences fallback holds 0 if getUser succeeded with a null user.
        return user?.id ?: prefsProvider.getUserId()
    }

    override fun refreshUser() {
        prefsProvider.removeProfile()
    }

    override suspend fun getUser(): ApiResult<User> {
        return when (val result = remoteUserProvider.getUserInfo()) {
            is ApiResult.Success -> {
                // The success payload is unwrapped from a DataResponse whose data field holds the
                // User.
                val networkUser = (result.data as DataResponse<*>).data as User?
                user = networkUser
                ThemeConfig.setCustomized(true)
                prefsProvider.saveUserId(networkUser?.id ?: 0)
                ApiResult.success(networkUser!!)
            }

            is ApiResult.Error -> {
                ThemeConfig.setCustomized(false)
                result
            }
        }
    }

    override fun getCachedUser(): User? {
        return user
    }

    override suspend fun logoutUser(): ApiResult<String> {
        // With no unauthorized error, this makes at most three calls, waiting 2 s and then 5 s
        // between them, for up to 7 s in total.
        var result = remoteUserProvider.refreshToken()

        // Retry up to two more times with growing pauses unless the server reported an unauthorized status.
        if (result is ApiResult.Error && !ApiErrorHandler.isUnauthorizedCode(result.apiError.status)) {
            delay(2000L)
            result = remoteUserProvider.refreshToken()
        }

        if (result is ApiResult.Error && !ApiErrorHandler.isUnauthorizedCode(result.apiError.status)) {
            delay(5000L)
            result = remoteUserProvider.refreshToken()
        }

        return when (result) {
            is ApiResult.Success -> {
                // The success payload is read as a map, and its "token" entry is saved to memory,
                // the local store and preferences.
                val newToken = (result.data as Map<*, *>).get("token") as String
                token = newToken
                localUserProvider.saveToken(newToken)
                prefsProvider.saveToken(token!!)
                ApiResult.success(token!!)
            }

            is ApiResult.Error -> result
        }
    }

    override suspend fun setNotifications(saveLast: Boolean) {
        Logger2.log("logout: saveLast $saveLast")

        // Logout sends id 0 when no user is cached.
        val id = user?.id ?: 0
        remoteUserProvider.logout(id)
        localUserProvider.clearLocalData()
        prefsProvider.resetSession()
        if (saveLast) {
            val currentUser = user
            if (currentUser != null) {
                // The snapshot keeps the identity fields, nulls the next two, and sets promotions
                // to a UserPromotionsHg flagged true with the current time.
                val minimalUser = User(
                    currentUser.id,
                    currentUser.name,
                    currentUser.email,
                    currentUser.avatar,
                    currentUser.phone,
                    currentUser.trialStartedAt,
                    null,
                    null,
                    UserPromotions(UserPromotionsHg(true, Date()))
                )
                prefsProvider.saveProfile(UserProfile(token, minimalUser))
            }
        } else {
            prefsProvider.removeProfile()
        }
        // In-memory state is cleared after the remote and local cleanup, whichever branch ran.
        user = null
        token = null
        ThemeConfig.setCustomized(false)
        if (saveLast) {
            prefsProvider.clearAll()
        }
    }
}
