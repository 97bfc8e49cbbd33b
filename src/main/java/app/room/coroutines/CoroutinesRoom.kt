@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.room.coroutines

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.room.getQueryDispatcher
import androidx.room.transactionDispatcher
import androidx.sqlite.db.SupportSQLiteCompat
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class CoroutinesRoom {
  companion object {

    @JvmStatic
    @SuppressWarnings("deprecation")
    suspend fun <R> executeWithSignal(
      db: RoomDatabase,
      inTransaction: Boolean,
      signal: CancellationSignal,
      callable: Callable<R>
    ): R {

      // fast path
      if (db.isOpen && db.inTransaction()) return callable.call()
      // looks up the transaction element of the calling context
      val txDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher

      val dispatcher = txDispatcher ?:
        if (inTransaction) db.transactionDispatcher
        else db.getQueryDispatcher()

      // The callable runs in its own job so that cancelling the caller can also fire the signal
      // and stop that job.
      return suspendCancellableCoroutine { continuation ->

        val job = GlobalScope.launch(dispatcher) {
          try {
            // If the caller was already cancelled, this resume is ignored.
            continuation.resume(callable.call())
          } catch (e: Throwable) {
            continuation.resumeWithException(e)
          }
        }

        // The signal fires first because cancelling the job alone does not interrupt a
        // callable.call() that is already running.
        continuation.invokeOnCancellation {
          SupportSQLiteCompat.Api16Impl.cancel(signal)
          job.cancel()
        }
      }
    }

    /**
     * Runs the callable on the database's transaction or query dispatcher.
     *
     * @param db the database to use.
     * @param inTransaction used to decide which dispatcher to use.
     * @param callable the code to run
     * @param R the return type
     * @return the result of the callable.
     */
    @JvmStatic
    suspend fun <R> execute(
      db: RoomDatabase,
      inTransaction: Boolean,
      callable: Callable<R>
    ): R {

      // fast path
      if (db.isOpen && db.inTransaction()) {
        // Runs on the calling thread with no dispatcher switch.
        return callable.call()
      }

      // looks up the transaction element of the calling context
      val txDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher

      val dispatcher = txDispatcher ?:
        if (inTransaction) db.transactionDispatcher
        else db.getQueryDispatcher()

      // Cancelling the caller here does not stop a call() already running; executeWithSignal is
      // the variant that can.
      return withContext(dispatcher) {
        callable.call()
      }
    }
  }
}
