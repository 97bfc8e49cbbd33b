/*
 * Drives the SMS sign-in through the real repository chain. A local backend starts before each
 * test and stops after it. The network module builds the HTTP client, Retrofit and the API in that
 * order, and the repository modules wrap the API into the auth repository. The test requests a
 * code, reads the issued code from backend state, checks that a different code is refused with
 * status 400, and checks that the real code yields a non-empty token.
 */
package app.repository2

import api.result.ApiResult
import app.di.NetworkModule
import app.di.RepositoryModule
import app.di.RepositoryModule2
import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J26: phone + SMS code against the backend, through the repositories as the DI modules join them. */
@RunWith(RobolectricTestRunner::class)
class SmsSignInTest {

    private lateinit var backend: Backend
    private lateinit var auth: AuthRepository2

    @Before
    fun start() {
        // Started first so the client built next has a backend to reach.
        backend = Backend.start()
        val network = NetworkModule()
        val api = network.provideApi(network.provideRetrofit(network.provideHttpClient()))
        auth = RepositoryModule().createAuthSmsRepository(RepositoryModule2().provideDownloadRemote(api))
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theSentCodeSignsInAndAWrongOneIsRefused() = runBlocking {
        val phone = "380501234567"
        assertTrue(auth.sendOtp(phone) is ApiResult.Success<*>)
        val code = backend.state().smsCode(phone)
        // Picks whichever of two fixed codes differs from the issued one: an issued 11111 gives
        // 22222, and anything else gives 11111. The wrong code therefore never matches by chance.
        val wrong = if (code == "11111") "22222" else "11111"
        val refused = auth.signUp(phone, wrong)
        assertTrue(refused is ApiResult.Error)
        assertEquals(400, (refused as ApiResult.Error).apiError.status)
        val token = (auth.signUp(phone, code) as ApiResult.Success<*>).data.let { it as ua.lormelor.common.models.TokenResponse }.token
        assertTrue(token.isNotEmpty())
    }
}
