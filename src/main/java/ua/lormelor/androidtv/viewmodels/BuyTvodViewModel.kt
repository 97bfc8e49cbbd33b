package ua.lormelor.androidtv.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import api.result.DownloadProgress
import api.result.Resource
import app.repository2.PaymentRepository
import app.repository2.UserRepository
import app.repository2.VideoCollectionRepository
import app.repository2.VideoRepository
import com.android.billingclient.api.Purchase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.plans.OrderResponse
import ua.lormelor.common.models.vod.Video

/**
 * Renting or buying one title: creates the TVOD order, confirms a Google Play purchase with the
 * server, and reloads the title to see whether it is paid.
 */
@HiltViewModel
class BuyTvodViewModel @Inject constructor(
    private val plansRepo: PaymentRepository,
    private val userRepo: UserRepository,
    private val vodRepo: VideoCollectionRepository,
    private val videoRepo: VideoRepository,
) : ViewModel() {

    /** The created order, handed out once; a reload posts an empty one to close progress dialogs. */
    private val orderState = MutableLiveData<Resource<DownloadProgress<OrderResponse?>>>()

    /** Ready with the title once it is paid. */
    private val payedState = MutableLiveData<Resource<Video>>()

    /** The server's answer to a Google Play purchase. */
    private val purchaseState = MutableLiveData<Resource<Any?>>()

    private var refreshJob: Job? = null

    fun getOrderState(): MutableLiveData<Resource<DownloadProgress<OrderResponse?>>> = orderState

    fun getPayedState(): MutableLiveData<Resource<Video>> = payedState

    fun getPurchaseState(): MutableLiveData<Resource<Any?>> = purchaseState

    fun createOrder(movieId: Long, priceId: Int) {
        Logger2.log("createOrder $movieId $priceId")
        orderState.value = Resource.loading(true)
        viewModelScope.launch {
            // The repository names the TVOD order call getVideosByGenre.
            val result = vodRepo.getVideosByGenre(movieId, priceId)
            orderState.value = if (result is ApiResult.Success<*>) {
                Resource.success(DownloadProgress(result.data as? OrderResponse))
            } else {
                Resource.error(result.apiErrorOrEmpty())
            }
        }
    }

    /** Confirms a Google Play purchase of the order; the user is refreshed once it is accepted. */
    fun verifyPurchase(orderId: Int, purchase: Purchase) {
        purchaseState.value = Resource.loading(true)
        viewModelScope.launch {
            val result = vodRepo.confirmPurchase(orderId, purchase)
            if (result is ApiResult.Success<*>) {
                userRepo.refreshUser()
                purchaseState.value = Resource.success(result.data)
            } else {
                purchaseState.value = Resource.error(result.apiErrorOrEmpty())
            }
        }
    }

    /** Reloads the title; once it is available to the user it counts as paid. */
    fun refreshVideo(videoId: Long, videoType: String) {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val result = videoRepo.getVideoByPath(videoId, videoType)
            val video = (result as? ApiResult.Success<*>)?.data as? Video
            if (video == null) {
                orderState.value = Resource.error(result.apiErrorOrEmpty())
                return@launch
            }
            orderState.value = Resource.success(DownloadProgress(null))
            if (video.available == true) {
                Logger2.log("refreshVideo: paid ${video.id}")
                payedState.value = Resource.success(video)
            }
        }
    }

    fun release() {
        refreshJob?.cancel()
    }

    private fun Any?.apiErrorOrEmpty(): ApiError = (this as? ApiResult.Error)?.apiError ?: ApiError(0, "")
}
