/*
 * Backs the PromoApi interface with the Api client. Each override forwards its arguments unchanged
 * to the Api method of the same name inside ApiResult.makeRequest and returns what that produces.
 * The class keeps no state besides the Api it was given, and every method is a suspend function,
 * so callers run them from a coroutine. Two overrides, getPromoState and getUserReferrals, do
 * more: on Success they rebuild a success from the inner data field of the response, and on Error
 * they return the same error object untouched.
 */
package api

import api.result.ApiResult
import app.api.PromoApi
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.remote.Api

/**
 * Promotions, offers, bonuses and referrals from the backend. Each call is wrapped in
 * ApiResult.makeRequest, so callers always receive an ApiResult.
 */
class PromoRemoteSource(private val api: Api) : PromoApi {

    override suspend fun buyPromoOfferWithBonus(offerId: Int) =
        ApiResult.makeRequest { api.buyPromoOfferWithBonus(offerId) }

    /**
     * The card purchase of an offer sends both the offer id and the chosen card id; the bonus
     * purchase above needs only the offer id.
     */
    override suspend fun buyPromoOfferWithCard(offerId: Int, cardId: String) =
        ApiResult.makeRequest { api.buyPromoOfferWithCard(offerId, cardId) }

    override suspend fun buyPromoPlanWithBonus(planId: Int) =
        ApiResult.makeRequest { api.buyPromoPlanWithBonus(planId) }

    /**
     * Only the plan id goes out here; getPromoPlanOrder is the plan call that carries a card id.
     */
    override suspend fun buyPromoPlanWithCard(planId: Int) =
        ApiResult.makeRequest { api.buyPromoPlanWithCard(planId) }

    override suspend fun getBonusActions() = ApiResult.makeRequest { api.getBonusActions() }

    override suspend fun getBonusReport() = ApiResult.makeRequest { api.getBonusReport() }

    override suspend fun getPaymentCards() = ApiResult.makeRequest { api.getPaymentCards() }

    override suspend fun getPromoOffer(offerId: Int) = ApiResult.makeRequest { api.getPromoOffer(offerId) }

    override suspend fun getPromoOfferOrder(offerId: Int) =
        ApiResult.makeRequest { api.getPromoOfferOrder(offerId) }

    override suspend fun getPromoOfferWithCard(offerId: Int) =
        ApiResult.makeRequest { api.getPromoOfferWithCard(offerId) }

    override suspend fun getPromoOffers() = ApiResult.makeRequest { api.getPromoOffers() }

    override suspend fun getPromoPlanOrder(planId: Int, cardId: String) =
        ApiResult.makeRequest { api.getPromoPlanOrder(planId, cardId) }

    /**
     * Returns the whole response wrapper; getPromoState calls the same Api method and hands back
     * only its inner data.
     */
    override suspend fun getPromoPlans() = ApiResult.makeRequest { api.getPromoPlans() }

    /**
     * The bonus plans (`bonus/plans`) as the bare list of plans.
     */
    override suspend fun getPromoState() =
        when (val result = ApiResult.makeRequest { api.getPromoPlans() }) {
            is ApiResult.Success -> ApiResult.success(result.data.data)
            is ApiResult.Error -> result
        }

    override suspend fun getPromotion(promotionId: Int) = ApiResult.makeRequest { api.getPromotion(promotionId) }

    override suspend fun getPromotions() = ApiResult.makeRequest { api.getPromotions() }

    override suspend fun getReferrals() = ApiResult.makeRequest { api.getReferrals() }

    override suspend fun getReffererCode() = ApiResult.makeRequest { api.getReffererCode() }

    override suspend fun getUserOffersOrders() = ApiResult.makeRequest { api.getUserOffersOrders() }

    /**
     * The referrals of a referrer programme as the bare list of ids.
     */
    override suspend fun getUserReferrals(page: Int) =
        when (val result = ApiResult.makeRequest { api.getUserReferrals(page) }) {
            is ApiResult.Success -> ApiResult.success(result.data.data)
            is ApiResult.Error -> result
        }

    /**
     * The address is passed through as given, with no check of its format on this side.
     */
    override suspend fun sendOfferCodeToMail(offerId: Int, email: String) =
        ApiResult.makeRequest { api.sendOfferCodeToMail(offerId, email) }
}
