package api.result

import ua.lormelor.common.models.ApiError

/**
 * State of a load that screens observe: Loading while it runs (isLoading false hides the spinner
 * without data), HomeStateReady with the data, Error with the server's ApiError.
 */
sealed class Resource<out T> {
    data class Loading(val isLoading: Boolean) : Resource<Nothing>()
    data class HomeStateReady<out T>(val data: T) : Resource<T>()
    data class Error(val error: ApiError) : Resource<Nothing>()

    companion object {
        @JvmStatic
        fun loading(isLoading: Boolean): Resource<Nothing> = Loading(isLoading)

        @JvmStatic
        fun <T> success(data: T): Resource<T> = HomeStateReady(data)

        @JvmStatic
        fun error(error: ApiError): Resource<Nothing> = Error(error)
    }
}
