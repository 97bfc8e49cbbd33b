/*
 * Fetches bonus and promotion data from PromoApi, keeps most of it in per-item caches that expire
 * after cacheTtlMinutes, and runs the purchase flows for promo plans and offers. Each loader
 * returns the cached value while its expiry lies ahead and otherwise fetches, stores the result
 * and sets a new expiry. The cached bonusReport is shared state: applyBonusToOffer and
 * mapPromoBonusPlan split prices against its balance, so it has to be loaded before plans and
 * offers are priced. Successful purchases call refreshBonuses so later reads fetch again, and
 * updatePaymentCard records the order id that applyPromoCode later sends.
 */
package app.repository2

import api.result.ApiResult
import app.api.PromoApi
import logging.Logger2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ua.lormelor.common.toJson2
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.promotions.BonusReport
import ua.lormelor.common.models.promotions.PromoBonusPlan
import ua.lormelor.common.models.promotions.PromoBonusPrice
import ua.lormelor.common.models.promotions.PromoBonuses
import ua.lormelor.common.models.promotions.PromoOffer
import ua.lormelor.common.models.promotions.PromoOfferCodeResponse
import ua.lormelor.common.models.promotions.PromoBonusAction
import ua.lormelor.common.models.promotions.PromoReferral
import ua.lormelor.common.models.promotions.Promotion

class CachedPromoRepository(
    private val remotePromotionProvider: PromoApi,
    private val plansRepo: PaymentRepository,
    private val userRepo: UserRepository,
    private val channelsRepo: ChannelRepository,
    private val vodRepo: VideoCollectionRepository,
) : BonusRepository {

    /**
     * Balance source for every price split; null means prices are shown as fully payable in bonus
     * with nothing in money.
     */
    private var bonusReport: BonusReport? = null
    private var bonusReportExpiry: Long = 0
    private var promotions: List<Promotion>? = null
    private var promotionsExpiry: Long = 0
    private var promoPlans: List<PromoBonusPlan>? = null
    private var promoPlansExpiry: Long = 0
    private var promoOffers: List<PromoOffer>? = null
    private var promoOffersExpiry: Long = 0
    private var userOffers: List<Any>? = null
    private var userOffersExpiry: Long = 0
    /**
     * Order id from the last updatePaymentCard call; 0 means none yet, and applyPromoCode refuses
     * to send in that case.
     */
    private var promoOfferOrderId: Int = 0
    /**
     * Order ids from redeemBonus keyed by the plan id as a string, so a repeated plan id reuses
     * the first order.
     */
    private val orderIdCache = mutableMapOf<String, Int>()
    /**
     * Filled by loadBonusPlans and returned as is by getCachedPromotions; reset to empty when that
     * load fails.
     */
    private var bonusPlans : List<Plan> = emptyList()
    private val cacheTtlMinutes = 10L

    // bonus report
    private suspend fun loadBonusReport(): ApiResult<BonusReport?> {
        // Without a cached user the method returns success at once, making no network call and
        // leaving the cache untouched.
        val currentUser = userRepo.getCachedUser()
        if (currentUser == null) return ApiResult.success(BonusReport.empty ?: null)

        // The cached report is reused only while the current time is before its expiry; a null
        // report always triggers a fetch.
        return bonusReport?.takeIf { System.currentTimeMillis() < bonusReportExpiry }
            ?.let { ApiResult.success(it) }
            ?: when (val localResult = remotePromotionProvider.getBonusReport()) {
                is ApiResult.Success -> {
                    bonusReport = localResult.data.data
                    Logger2.log("getBonusReport Success: ${bonusReport?.balance}")
                    bonusReportExpiry = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(
                        cacheTtlMinutes
                    )
                    ApiResult.success(localResult.data.data)
                }

                is ApiResult.Error -> {
                    ApiResult.error(localResult.apiError)
                }
            }
    }

    /**
     * Splits the offer price between bonus and money against the cached balance and mutates the
     * offer in place. For example, price 150 with balance 100.0 gives priceUah 50 and priceBonus
     * 100; price 80 gives priceUah 0 and priceBonus 80.
     */
    private fun applyBonusToOffer(offer: PromoOffer): PromoOffer {
        // With no report loaded, the whole price goes to bonus and the money part is 0.
        val balance = bonusReport ?: run {
            offer.priceBonus = offer.price
            offer.priceUah = 0
            return offer
        }

        if (offer.price.toFloat() <= balance.balance) {
            offer.priceUah = 0
            offer.priceBonus = offer.price
        } else {
            // The balance is truncated by toInt, so a balance of 100.7 against price 150 leaves 50
            // in money.
            offer.priceUah = offer.price - balance.balance.toInt()
            offer.priceBonus = balance.balance.toInt()
        }
        return offer
    }

    private suspend fun loadPromoOffers(): ApiResult<List<PromoOffer>> {
        return promoOffers?.takeIf { System.currentTimeMillis() < promoOffersExpiry }
            ?.let { ApiResult.success(it) }
            ?: when (val localResult = remotePromotionProvider.getPromoOffers()) {
                is ApiResult.Success -> {
                    promoOffers = localResult.data.data
                    promoOffersExpiry = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(
                        cacheTtlMinutes
                    )
                    ApiResult.success(localResult.data.data)
                }

                is ApiResult.Error -> {
                    ApiResult.error(localResult.apiError)
                }
            }
    }

    // promo plans
    private suspend fun loadPromoPlans(): ApiResult<List<PromoBonusPlan>> {
        // Because each plan is mapped through mapPromoBonusPlan, a cache miss makes repository and
        // collection calls for every plan in the response.
        return promoPlans?.takeIf { System.currentTimeMillis() < promoPlansExpiry }
            ?.let { ApiResult.success(it) }
            ?: when (val localResult = remotePromotionProvider.getPromoPlans()) {
                is ApiResult.Error -> {
                    ApiResult.error(localResult.apiError)
                }

                is ApiResult.Success -> {
                    // Mapping reads bonusReport, so plan prices reflect whatever balance was
                    // cached when this fetch ran.
                    promoPlans = localResult.data.data.map { mapPromoBonusPlan(it) }
                    Logger2.log("getPromoPlans Success")
                    promoPlans?.forEach {
                        Logger2.log("plan: ${it.name} ${it.priceUah} ${it.priceBonus} ${it.subscription}")
                    }
                    promoPlansExpiry =
                        System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(cacheTtlMinutes)
                    ApiResult.success(promoPlans ?: emptyList())
                }
            }
    }


    /**
     * Builds the display plan: it finds the matching local plan and the user's subscription by id,
     * attaches videos and categories to the input Plan (mutating it), and splits each price of the
     * first payment gateway against the bonus balance.
     */
    private suspend fun mapPromoBonusPlan(bonusPlan: Plan): PromoBonusPlan {

        val localPlan = plansRepo.getPlans().firstOrNull { it.id == bonusPlan.id }
        val user = userRepo.getCachedUser()
        val subscription = user?.subscriptions?.find { sub -> sub.planId == bonusPlan.id }

        Logger2.log("mapPromoBonusPlan: bonusPlan " + bonusPlan.name + ", plan " + localPlan?.name)

        bonusPlan.videos = vodRepo.getCollection(bonusPlan.id)
        // Get balance

        val balance = bonusReport
        //  set priceUah with bonus
        val planPrices = mutableListOf<PromoBonusPrice>()
        bonusPlan.paymentGateways.firstOrNull()?.prices?.forEach { bonusPrice ->

            val priceUah: Int = if (balance?.let { bonusPrice.valueInt.toFloat() > it.balance }
                    ?: false) bonusPrice.valueInt - (balance?.balance?.toInt() ?: 0) else 0

            Logger2.log("bonusPrice " + bonusPrice.toJson2())

            // When money is owed the bonus part is the truncated balance (120 in the example
            // above); otherwise the full price is paid in bonus.
            val priceBonus: Int = if (priceUah > 0) balance?.balance?.toInt() ?: 0 else bonusPrice.valueInt

            planPrices += PromoBonusPrice(bonusPrice.id, priceBonus, priceUah, bonusPrice.periodDisplay, bonusPrice.periodInMonth)
        }

        // Runs once per mapped plan; localPlan for this plan was already read above, before this
        // replacement.
        plansRepo.setPlans(channelsRepo.getSorted())

        val categories = localPlan?.categories ?: emptyList()
        bonusPlan.categories = categories
        // The headline prices come from the first price entry and fall back to 0 when the gateway
        // has no prices; onePrice is true only for exactly one entry.
        val priceBonus = planPrices.firstOrNull()?.priceBonus ?: 0
        val priceUah = planPrices.firstOrNull()?.priceUah ?: 0
        val onePrice = planPrices.size == 1
        return PromoBonusPlan(
            bonusPlan.id,
            bonusPlan.name,
            bonusPlan.bonusSplash,
            priceBonus, priceUah,
            onePrice,
            bonusPlan, planPrices,
            subscription,
            bonusPlan.canBuy,
            bonusPlan.channelsCount,
            bonusPlan.videosCount
        )
    }

    /**
     * Returns a cached order id for the plan without calling the API, so a repeat call with a
     * different email reuses the earlier order.
     */
    override suspend fun redeemBonus(
        planId: Int,
        email: String
    ): ApiResult<Int> {
        val key = planId.toString()
        orderIdCache[key]?.let {
            return ApiResult.success(it)
        }
        return when (val localResult = remotePromotionProvider.getPromoPlanOrder(planId, email)) {
            is ApiResult.Success -> {
                val orderId = localResult.data.orderId
                orderIdCache[key] = orderId
                ApiResult.success(orderId)
            }

            is ApiResult.Error -> ApiResult.error(localResult.apiError)
        }
    }


    /**
     * Fetches the offer every time, with no caching, and prices it against the currently cached
     * balance.
     */
    override suspend fun claimBonus(offerId: Int): ApiResult<PromoOffer> {
        return when (val localResult = remotePromotionProvider.getPromoOffer(offerId)) {
            is ApiResult.Success -> {
                val offer = localResult.data.data
                return ApiResult.success(applyBonusToOffer(offer))
            }

            is ApiResult.Error -> ApiResult.error(localResult.apiError)
        }
    }


    /**
     * The bonus report must load first, and its error aborts the call; the user offers and bonus
     * plans loads only fill their caches, and their results are ignored.
     */
    override suspend fun setBonusNotifications(useCache: Boolean): ApiResult<List<Promotion>> {
        when (val balanceResult = loadBonusReport()) {
            is ApiResult.Error -> return ApiResult.error(balanceResult.apiError)
            else -> Unit
        }
        loadUserOffersOrders()
        loadBonusPlans()
        val cache = promotions

        // Promotions are fetched when the caller opts out of the cache, when none are cached, or
        // when the cache has expired.
        return if (!useCache || cache == null || System.currentTimeMillis() >= promotionsExpiry) {
            when (val localResult = remotePromotionProvider.getPromotions()) {
                is ApiResult.Success -> {
                    promotions = localResult.data.data
                    promotionsExpiry =
                        System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(cacheTtlMinutes)
                    ApiResult.success(localResult.data.data)
                }

                is ApiResult.Error -> ApiResult.error(localResult.apiError)
            }
        } else {
            ApiResult.success(cache)
        }
    }

    override fun getBonusReport(): BonusReport? {
        return bonusReport
    }

    /**
     * Requires updatePaymentCard to have run first, since that is the only place promoOfferOrderId
     * is set.
     */
    override suspend fun applyPromoCode(email: String): ApiResult<Unit> {
        Logger2.log("offerOrder $promoOfferOrderId")
        if (promoOfferOrderId == 0) {
            return ApiResult.error(ApiError(0, "Order = 0"))
        }
        Logger2.log("email $email")
        return remotePromotionProvider.sendOfferCodeToMail(promoOfferOrderId, email)
    }

    /**
     * Clearing the values is enough to force reloads, because each loader checks the value before
     * its expiry. promoOfferOrderId is kept, so applyPromoCode still works after a purchase.
     */
    override fun refreshBonuses() {
        Logger2.log("clearCache")
        this.bonusReport = null
        this.promotions = null
        this.promotionsExpiry = 0
        this.promoPlans = null
        this.promoOffers = null
        this.userOffers = null
        this.userOffersExpiry = 0
        this.bonusPlans = emptyList()
        this.orderIdCache.clear()
    }

    override fun getCachedBonuses(): List<Any> {
        return userOffers ?: emptyList()
    }

    /**
     * The report is loaded before the parallel step because plan and offer prices read it. Its
     * result is ignored here, so a failed report only leaves prices unsplit.
     */
    override suspend fun getBonusBalance(): ApiResult<PromoBonuses?> {
        return withContext(Dispatchers.IO) {
            loadBonusReport()

            // Parallel loading of plans and offers
            val promoPlansDeferred = async { loadPromoPlans() }
            // Both loads start before either is awaited, so they run concurrently on the IO
            // dispatcher.
            val promoOffersDeferred = async { loadPromoOffers() }

            val promoPlans = promoPlansDeferred.await()
            val promoOffers = promoOffersDeferred.await()

            // A plans error fails the whole call, while an offers error only yields an empty offer
            // list.
            when (promoPlans) {
                is ApiResult.Error -> return@withContext ApiResult.error(promoPlans.apiError)
                is ApiResult.Success -> {
                    val offers = promoOffers.dataOrNull()?.map { applyBonusToOffer(it) }
                    return@withContext ApiResult.success(
                        PromoBonuses(
                            promoPlans.data,
                            offers.orEmpty()
                        )
                    )
                }
            }
        }
    }


    /**
     * Resolves an order for the offer, then either pays by card and polls for the code, or pays
     * with bonus when no token is given.
     */
    override suspend fun updatePaymentCard(
        promoId: Int,
        token: String?
    ): ApiResult<PromoOfferCodeResponse?> {
        val planId: Int
        var orderId = 0

        when (val planIdResult = remotePromotionProvider.getPromoOfferOrder(promoId)) {
            is ApiResult.Error -> return ApiResult.error(planIdResult.apiError)
            is ApiResult.Success -> planId = planIdResult.data.orderId
        }

        orderId = planId
        // Stored before the purchase runs, so it stays set even if the purchase below fails.
        promoOfferOrderId = planId

        if (token != null) {
            // The card purchase may return a different order id, and polling uses that id.
            when (val localResult = remotePromotionProvider.buyPromoOfferWithCard(planId, token)) {
                is ApiResult.Error -> return ApiResult.error(localResult.apiError)
                is ApiResult.Success -> {
                    orderId = localResult.data.orderId
                }
            }

            delay(5000)

            // The first poll comes 5 seconds after the purchase, then up to 19 more polls 5
            // seconds apart, about 100 seconds of waiting in the worst case. No delay follows the
            // last attempt.
            val maxAttempts = 20
            var attemptCount = 0
            var code: PromoOfferCodeResponse? = null
            var err: ApiError? = null

            do {
                attemptCount++
                when (val localResult = remotePromotionProvider.getPromoOfferWithCard(orderId)) {
                    is ApiResult.Success -> {
                        code = localResult.data.data
                        // A successful response clears any earlier error, so err only reflects a
                        // failure on the latest attempt.
                        err = null
                    }

                    is ApiResult.Error -> {
                        err = localResult.apiError
                    }
                }
                if (attemptCount < maxAttempts && code == null) {
                    delay(5000)
                }
            } while (attemptCount < maxAttempts && code == null)

            if (code == null && err != null) {
                return ApiResult.error(err)
            }
            // Reached when every attempt succeeded but returned no code.
            if (code == null) {
                return ApiResult.unknownError()
            }

            refreshBonuses()
            return ApiResult.success(code)

        } else {
            // Here orderId still equals the id from getPromoOfferOrder, since only the card branch
            // replaces it.
            return when (val localResult = remotePromotionProvider.buyPromoOfferWithBonus(orderId)) {
                is ApiResult.Success -> {
                    val code = localResult.data.data

                    refreshBonuses()

                    ApiResult.success(code)
                }

                is ApiResult.Error -> ApiResult.error(localResult.apiError)
            }
        }
    }

    override fun getCachedPromotions(): List<Plan> {
        return bonusPlans

    }

    /**
     * Gets the order id through redeemBonus, reusing its per-plan cache and passing token as its
     * email argument, then buys with bonus or card depending on paymentCard. Caches are cleared
     * only after a successful purchase.
     */
    override suspend fun requestWithdrawal(
        promoId: Int,
        paymentCard: Boolean,
        token: String
    ): ApiResult<Unit> {
        return when (val planIdResult = redeemBonus(promoId, token)) {
            is ApiResult.Error -> ApiResult.error(planIdResult.apiError)
            is ApiResult.Success -> {
                val promoPlanId = planIdResult.data
                val buyResult = if (!paymentCard) {
                    remotePromotionProvider.buyPromoPlanWithBonus(promoPlanId)
                } else {
                    remotePromotionProvider.buyPromoPlanWithCard(promoPlanId)
                }

                when (buyResult) {
                    is ApiResult.Success -> {
                        refreshBonuses()
                        buyResult
                    }

                    is ApiResult.Error -> buyResult
                }
            }
        }
    }


    /**
     * With no cached user it returns an empty success without touching the cache; otherwise it
     * follows the same expiry rule as the other loaders.
     */
    suspend fun loadUserOffersOrders(): ApiResult<List<Any>> {
        val currentUser = userRepo.getCachedUser()
        if (currentUser == null) return ApiResult.success(emptyList())

        return userOffers?.takeIf { System.currentTimeMillis() < userOffersExpiry }
            ?.let { ApiResult.success(it) }
            ?: when (val localResult = remotePromotionProvider.getUserOffersOrders()) {
                is ApiResult.Success -> {
                    userOffers = localResult.data.data
                    userOffersExpiry = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(
                        cacheTtlMinutes
                    )
                    ApiResult.success(localResult.data.data)
                }

                is ApiResult.Error -> {
                    ApiResult.error(localResult.apiError)
                }
            }
    }

    /**
     * Always fetches and never checks an expiry; on error the cached list is emptied, so
     * getCachedPromotions then returns nothing.
     */
    suspend fun loadBonusPlans(): ApiResult<List<Plan>> {
        return when (val plansResult = remotePromotionProvider.getPromoState()) {
            is ApiResult.Success -> {
                bonusPlans = plansResult.data
                ApiResult.success(bonusPlans)
            }

            is ApiResult.Error -> {
                bonusPlans = emptyList()
                ApiResult.error(plansResult.apiError)
            }
        }
    }

    override suspend fun getBonusActions(): ApiResult<List<PromoBonusAction>> {
        return when (val localResult = remotePromotionProvider.getBonusActions()) {
            is ApiResult.Error -> ApiResult.error(localResult.apiError)
            is ApiResult.Success -> ApiResult.success(localResult.data.data)
        }

    }

    /**
     * Every returned card is marked PORTMONE and active before it reaches the caller.
     */
    override suspend fun getPaymentCards(): ApiResult<List<PaymentCard>> {
        return when (val localResult = remotePromotionProvider.getPaymentCards()) {
            is ApiResult.Error -> ApiResult.error(localResult.apiError)
            is ApiResult.Success -> {
                localResult.data.data.forEach {
                    it.type = PaymentCard.CardType.PORTMONE
                    it.active = true
                }
                ApiResult.success(localResult.data.data)
            }
        }
    }

    override suspend fun getPromotion(promotionId: Int): ApiResult<Promotion> {
        return when (val localResult = remotePromotionProvider.getPromotion(promotionId)) {
            is ApiResult.Error -> ApiResult.error(localResult.apiError)
            is ApiResult.Success -> ApiResult.success(localResult.data.data)
        }
    }

    override suspend fun getReferrals(): ApiResult<List<PromoReferral>> {
        return when (val localResult = remotePromotionProvider.getReferrals()) {
            is ApiResult.Error -> ApiResult.error(localResult.apiError)
            is ApiResult.Success -> ApiResult.success(localResult.data.data)
        }
    }

    override suspend fun getReffererCode(): ApiResult<String> {
        return when (val localResult = remotePromotionProvider.getReffererCode()) {
            is ApiResult.Error -> ApiResult.error(localResult.apiError)
            is ApiResult.Success -> ApiResult.success(localResult.data.data)
        }
    }

    /**
     * Passes the API result through unchanged, with no caching and no mapping.
     */
    override suspend fun getUserReferrals(userId: Int): ApiResult<List<Long>> {
        return remotePromotionProvider.getUserReferrals(userId)
    }

}
