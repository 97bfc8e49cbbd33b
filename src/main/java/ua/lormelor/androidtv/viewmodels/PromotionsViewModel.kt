package ua.lormelor.androidtv.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import api.result.DownloadProgress
import api.result.Resource
import app.repository2.BonusRepository
import app.repository2.ChannelRepository
import app.repository2.UserRepository
import app.repository2.UserSession
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.Logger2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.User
import ua.lormelor.common.models.promotions.BonusReport
import ua.lormelor.common.models.promotions.PromoBonusAction
import ua.lormelor.common.models.promotions.PromoBonusPlan
import ua.lormelor.common.models.promotions.PromoBonuses
import ua.lormelor.common.models.promotions.PromoOffer
import ua.lormelor.common.models.promotions.PromoOfferCodeResponse
import ua.lormelor.common.models.promotions.PromoReferral
import ua.lormelor.common.models.promotions.PromoUserOrdersOffer
import ua.lormelor.common.models.promotions.PromoUserReferrerProgram
import ua.lormelor.common.models.promotions.Promotion

/**
 * The promotions hub: promotions, bonus balance and report, plans and offers bought with bonuses
 * (or bonuses plus a card), offer codes, bonus actions and referrals. All data goes through the
 * bonus repository, which caches it for a few minutes; purchases clear that cache.
 */
@Suppress("UNCHECKED_CAST", "TooManyFunctions")
@HiltViewModel
class PromotionsViewModel @Inject constructor(
    private val bonusRepo: BonusRepository,
    private val appRepo: UserSession,
    private val channelsRepo: ChannelRepository,
    private val userRepo: UserRepository,
) : ViewModel() {

    /** What the profile's promotions page shows: promotions and plans bought with bonuses. */
    data class PromotionsData(
        val promotions: List<Promotion>,
        val plans: List<PromoBonusPlan>,
    )

    /** The signed-in user, or null for a guest. */
    val user = MutableLiveData<User?>(appRepo.getUser())

    /** Hub loading state; Ready with the promotions once the report, orders and plans are loaded. */
    val status = MutableLiveData<Resource<*>>()

    /**
     * The user's referral programmes. The bonus repository has no call for user/referrer/programs
     * yet, so this stays empty until it gets one.
     */
    var referrerPrograms: List<PromoUserReferrerProgram> = emptyList()
        private set

    val cardsLiveData = MutableLiveData<Resource<List<PaymentCard>>>()

    private val promotions = MutableLiveData<Resource<List<Promotion>>>()
    private val bonusActions = MutableLiveData<Resource<List<PromoBonusAction>>>()
    private val userReferrals = MutableLiveData<Resource<List<PromoReferral>>>()
    private val referrerCode = MutableLiveData<Resource<String>>()
    private val bonusesState = MutableLiveData<Resource<PromoBonuses>>()
    private val codeState = MutableLiveData<DownloadProgress<Resource<PromoOfferCodeResponse>>>()
    private val orderState = MutableLiveData<DownloadProgress<Resource<Int>?>>()
    private val purchaseState = MutableLiveData<DownloadProgress<Resource<*>?>>()

    private var selectedPlan: PromoBonusPlan? = null

    fun getUserState(): UserSession = appRepo

    fun getBonusReport(): BonusReport? = bonusRepo.getBonusReport()

    /** Offers the user has bought (with their codes). */
    fun getUserOrders(): List<PromoUserOrdersOffer> = bonusRepo.getCachedBonuses() as List<PromoUserOrdersOffer>

    fun getOrderOffers(): List<PromoUserOrdersOffer> = getUserOrders()

    // hub

    /** Loads the report, the bought offers, the bonus plans and the promotions; useCache keeps fresh cached promotions. */
    fun load(useCache: Boolean = true) {
        Logger2.log("load $useCache")
        user.value = appRepo.getUser()
        status.value = Resource.loading(true)
        promotions.value = Resource.loading(true)
        viewModelScope.launch {
            val result = bonusRepo.setBonusNotifications(useCache).toResource<List<Promotion>>()
            promotions.value = result
            status.value = result
        }
    }

    fun getPromotions(): MutableLiveData<Resource<List<Promotion>>> {
        if (promotions.value == null) load()
        return promotions
    }

    fun promotionsState(): Flow<Resource<PromotionsData>> = flow {
        emit(Resource.loading(true))
        val promotionsResult = bonusRepo.setBonusNotifications(true)
        if (promotionsResult !is ApiResult.Success<*>) {
            emit(Resource.error(promotionsResult.apiErrorOrEmpty()))
            return@flow
        }
        val bonusesResult = bonusRepo.getBonusBalance()
        if (bonusesResult !is ApiResult.Success<*>) {
            emit(Resource.error(bonusesResult.apiErrorOrEmpty()))
            return@flow
        }
        val plans = (bonusesResult.data as? PromoBonuses)?.plans ?: emptyList()
        emit(Resource.success(PromotionsData(promotionsResult.data as? List<Promotion> ?: emptyList(), plans)))
    }

    fun promotionState(promotionId: Int): Flow<Resource<Promotion>> = flow {
        emit(Resource.loading(true))
        emit(bonusRepo.getPromotion(promotionId).toResource())
    }

    /** Clears the cached data and loads the referral code again. */
    fun refresh() {
        Logger2.log("refresh")
        bonusRepo.refreshBonuses()
        user.value = appRepo.getUser()
        loadReferrerCode()
        if (bonusesState.value != null) loadBonuses(false)
    }

    // bonuses, plans and offers

    fun loadBonuses(useCache: Boolean) {
        if (!useCache) bonusRepo.refreshBonuses()
        bonusesState.value = Resource.loading(true)
        viewModelScope.launch {
            bonusesState.value = bonusRepo.getBonusBalance().toResource()
        }
    }

    fun bonuses(): MutableLiveData<Resource<PromoBonuses>> = bonusesState

    fun selectPlan(plan: PromoBonusPlan) {
        selectedPlan = plan
    }

    fun getPlan(): PromoBonusPlan? = selectedPlan

    fun getPromoDetails(): PromoBonusPlan? = selectedPlan

    fun getOfferFlow(offerId: Int): Flow<Resource<PromoOffer>> = flow {
        emit(Resource.loading(true))
        emit(bonusRepo.claimBonus(offerId).toResource())
    }

    /** Buys an offer with bonuses, or with bonuses and the card of the given alias; the code arrives on codeResponse. */
    fun buyOffer(offerId: Int, cardAlias: String?) {
        codeState.value = DownloadProgress(Resource.loading(true))
        viewModelScope.launch {
            val result = bonusRepo.updatePaymentCard(offerId, cardAlias)
            val code = (result as? ApiResult.Success<*>)?.data as? PromoOfferCodeResponse
            codeState.value = DownloadProgress(if (code != null) Resource.success(code) else Resource.error(result.apiErrorOrEmpty()))
        }
    }

    fun codeResponse(): MutableLiveData<DownloadProgress<Resource<PromoOfferCodeResponse>>> = codeState

    /** Sends the code of the last bought offer to the e-mail; a failure is shown on codeResponse. */
    fun sendEmail(email: String) {
        viewModelScope.launch {
            val result = bonusRepo.applyPromoCode(email)
            Logger2.log("sendEmail ${result is ApiResult.Success<*>}")
            if (result !is ApiResult.Success<*>) codeState.value = DownloadProgress(Resource.error(result.apiErrorOrEmpty()))
        }
    }

    /** Creates an order for a plan price, to be paid on a web page; the order id arrives on getOrderState. */
    fun purchaseOrder(priceId: Int, cardAlias: String?) {
        orderState.value = DownloadProgress(Resource.loading(true))
        viewModelScope.launch {
            orderState.value = DownloadProgress(bonusRepo.redeemBonus(priceId, cardAlias ?: "").toResource())
        }
    }

    /** Buys a plan price with bonuses, or (recurrent) with bonuses and the card of the given alias. */
    fun purchase(priceId: Int, recurrent: Boolean, cardAlias: String?) {
        purchaseState.value = DownloadProgress(Resource.loading(true))
        viewModelScope.launch {
            val result = bonusRepo.requestWithdrawal(priceId, recurrent, cardAlias ?: "")
            if (result is ApiResult.Success<*>) userRepo.refreshUser()
            purchaseState.value = DownloadProgress(result.toResource<Any?>())
        }
    }

    fun getOrderState(): MutableLiveData<DownloadProgress<Resource<Int>?>> = orderState

    fun getPurchaseState(): MutableLiveData<DownloadProgress<Resource<*>?>> = purchaseState

    /** The plan dialog peeks at the same purchase events the purchase sheet takes. */
    fun getPromotionState(): MutableLiveData<DownloadProgress<Resource<*>?>> = purchaseState

    /** Forgets the last order and purchase (empty events), so a reopened sheet starts clean. */
    fun clear() {
        orderState.value = DownloadProgress(null)
        purchaseState.value = DownloadProgress(null)
    }

    fun loadCards() {
        cardsLiveData.value = Resource.loading(true)
        viewModelScope.launch {
            cardsLiveData.value = bonusRepo.getPaymentCards().toResource()
        }
    }

    // bonus actions and referrals

    fun loadBonusActions() {
        bonusActions.value = Resource.loading(true)
        viewModelScope.launch {
            bonusActions.value = bonusRepo.getBonusActions().toResource()
        }
    }

    fun getBonusActions(): MutableLiveData<Resource<List<PromoBonusAction>>> = bonusActions

    /** Friends who joined with the user's code. */
    fun loadReferrals() {
        if (appRepo.getUser() == null) return
        userReferrals.value = Resource.loading(true)
        viewModelScope.launch {
            userReferrals.value = bonusRepo.getReferrals().toResource()
        }
    }

    fun getUserReferrals(): MutableLiveData<Resource<List<PromoReferral>>> = userReferrals

    fun loadReferrerCode() {
        if (appRepo.getUser() == null) return
        referrerCode.value = Resource.loading(true)
        viewModelScope.launch {
            referrerCode.value = bonusRepo.getReffererCode().toResource()
        }
    }

    /** The user's referral code. */
    fun statusLiveData(): MutableLiveData<Resource<String>> = referrerCode

    /** Ids of the friends who joined a referral programme. */
    fun getReferrals(programId: Int): Flow<Resource<List<Long>>> = flow {
        emit(Resource.loading(true))
        emit(bonusRepo.getUserReferrals(programId).toResource())
    }

    private fun Any?.apiErrorOrEmpty(): ApiError = (this as? ApiResult.Error)?.apiError ?: ApiError(0, "")

    private fun <T> Any?.toResource(): Resource<T> =
        if (this is ApiResult.Success<*>) Resource.success(data as T) else Resource.error(apiErrorOrEmpty())
}
