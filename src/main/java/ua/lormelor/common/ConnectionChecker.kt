/*
 * Tests reachability by opening a connection to the statics base URL, giving up after 5 seconds.
 * checkConnection cancels the previous check, launches a new one on the IO dispatcher and reports
 * to the listener on the main thread. isConnected exposes the same probe to coroutine callers.
 * connectionJob is the shared state linking successive checks.
 */
package ua.lormelor.common

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ConnectionChecker {

    /**
     * Replaced on every checkConnection call so only the newest check keeps a live job.
     */
    private var connectionJob = Job()

    interface ConnectionListener {
        fun onConnectionChecked(hasConnection: Boolean)
    }

    @JvmStatic
    fun checkConnection(connectionListener: ConnectionListener?) {
        logging.Logger2.log("checkHasConnection")
        // Cancelling before replacing lets an older check stop at its next suspension point, such
        // as the switch to Main, instead of reporting.
        getConnectionJob().cancel()
        connectionJob = Job()
        CoroutineScope(Dispatchers.IO + getConnectionJob()).launch {
            // True means the host was reached, despite the variable's name.
            val connectionIsBad = isConnected()
            logging.Logger2.log("hasConnection $connectionIsBad")
            withContext(Dispatchers.Main) {
                connectionListener?.onConnectionChecked(connectionIsBad)
            }
        }
    }

    suspend fun isConnected(): Boolean {
        return withContext(Dispatchers.IO) {
            pingHost()
        }
    }

    private fun getConnectionJob(): Job {
        logging.Logger2.log("connectionIsBad $connectionJob")
        return connectionJob
    }

    // Resolves to false if the connection attempt has not finished within 5 seconds
    private suspend fun pingHost(): Boolean {
        val url = app.network.BaseUrls.statics()
        return withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                var isConnected = false
                // Whichever path clears this flag first resumes, so the other does not resume a
                // second time.
                val timeout = AtomicBoolean(true)
                // The timer runs on the main looper, so it can fire while connect() is still
                // blocking this IO thread.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (timeout.compareAndSet(true, false)) {
                        continuation.resumeWith(Result.success(false))
                    }
                }, 5000)
                try {
                    val connection = URL(url).openConnection()
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.connect()
                    logging.Logger2.log("connected")
                    isConnected = true
                    (connection as? HttpURLConnection)?.disconnect()
                } catch (e: Exception) {
                    logging.Logger2.e(e)
                }
                // The handler is new for this call, so clearing all its messages only drops the
                // timer.
                handler.removeCallbacksAndMessages(null)
                // If the timer already resumed with false, this result is discarded.
                if (timeout.compareAndSet(true, false)) {
                    continuation.resumeWith(Result.success(isConnected))
                }
            }
        }
    }
}
