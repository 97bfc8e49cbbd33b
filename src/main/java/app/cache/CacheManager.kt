/*
 * Forwards clear requests to an optional handler, either detached on IO or inline; a null handler
 * skips the clearing.
 */
package app.cache

import logging.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CacheManager {

  @JvmStatic
  var handler: CacheClearer? = null

  @JvmStatic
  fun clearCache() {
    Logger.log("clear")
    // clearCache returns before clearing finishes, and no reference to the job is kept.
    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
      handler?.clear()
    }
  }

  suspend fun clearCacheSuspend() {
    Logger.log("clear suspend")
    handler?.clear()
  }

}
