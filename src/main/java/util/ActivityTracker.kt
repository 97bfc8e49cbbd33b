package util

/** Counts the tracked screens that are open, from their onCreate to their onDestroy. */
object ActivityTracker {
    @Volatile
    var openCount = 0
        private set

    @Synchronized
    fun register() {
        openCount++
    }

    @Synchronized
    fun unregister() {
        if (openCount > 0) openCount--
    }
}
