package api.result

/**
 * A one-shot value sent through LiveData or a flow: takeContent hands it out once (then null), so
 * a re-delivered value after a configuration change is not acted on twice; peekContent always
 * returns it.
 */
open class DownloadProgress<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun takeContent(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
