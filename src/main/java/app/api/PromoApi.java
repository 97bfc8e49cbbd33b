/*
 * Declares suspend-style calls for promotions, bonuses, referrals, and promo offers and plans.
 * Each takes a Continuation that receives an ApiResult. Most results wrap a DataResponse, while
 * the order calls deliver an OrderResponse directly and a few deliver bare lists or Unit. Offers
 * and plans can each be bought with bonus or by card, and the two kinds of result differ.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.promotions.BonusReport;
import ua.lormelor.common.models.DataResponse;
import java.util.List;
import ua.lormelor.common.models.plans.OrderResponse;
import ua.lormelor.common.models.PaymentCard;
import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.promotions.PromoBonusAction;
import ua.lormelor.common.models.promotions.PromoOffer;
import ua.lormelor.common.models.promotions.PromoOfferCodeResponse;
import ua.lormelor.common.models.promotions.PromoReferral;
import ua.lormelor.common.models.promotions.PromoUserOrdersOffer;
import ua.lormelor.common.models.promotions.Promotion;
import kotlin.Unit;

public interface PromoApi {
    /**
     * Paying with bonus yields a PromoOfferCodeResponse inside a DataResponse, whereas the card
     * variant below takes a String card id and yields a bare OrderResponse.
     */
    Object buyPromoOfferWithBonus(int offerId, Continuation<? super ApiResult<DataResponse<PromoOfferCodeResponse>>> continuation);

    Object buyPromoOfferWithCard(int offerId, String cardId, Continuation<? super ApiResult<OrderResponse>> continuation);

    Object buyPromoPlanWithBonus(int planId, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Unlike buyPromoOfferWithCard, this card variant takes no card id and returns Unit;
     * getPromoPlanOrder is the plan call that does take a card id.
     */
    Object buyPromoPlanWithCard(int planId, Continuation<? super ApiResult<Unit>> continuation);

    Object getBonusActions(Continuation<? super ApiResult<DataResponse<List<PromoBonusAction>>>> continuation);

    Object getBonusReport(Continuation<? super ApiResult<DataResponse<BonusReport>>> continuation);

    Object getPaymentCards(Continuation<? super ApiResult<DataResponse<List<PaymentCard>>>> continuation);

    Object getPromoOffer(int offerId, Continuation<? super ApiResult<DataResponse<PromoOffer>>> continuation);

    /**
     * Offer orders are looked up by offer id alone, while plan orders need the plan id plus a card
     * id string.
     */
    Object getPromoOfferOrder(int offerId, Continuation<? super ApiResult<OrderResponse>> continuation);

    Object getPromoOfferWithCard(int offerId, Continuation<? super ApiResult<DataResponse<PromoOfferCodeResponse>>> continuation);

    Object getPromoOffers(Continuation<? super ApiResult<DataResponse<List<PromoOffer>>>> continuation);

    Object getPromoPlanOrder(int planId, String cardId, Continuation<? super ApiResult<OrderResponse>> continuation);

    Object getPromoPlans(Continuation<? super ApiResult<DataResponse<List<Plan>>>> continuation);

    /**
     * Delivers a bare Plan list, without the DataResponse wrapper that getPromoPlans uses.
     */
    Object getPromoState(Continuation<? super ApiResult<List<Plan>>> continuation);

    Object getPromotion(int promotionId, Continuation<? super ApiResult<DataResponse<Promotion>>> continuation);

    Object getPromotions(Continuation<? super ApiResult<DataResponse<List<Promotion>>>> continuation);

    Object getReferrals(Continuation<? super ApiResult<DataResponse<List<PromoReferral>>>> continuation);

    Object getReffererCode(Continuation<? super ApiResult<DataResponse<String>>> continuation);

    Object getUserOffersOrders(Continuation<? super ApiResult<DataResponse<List<PromoUserOrdersOffer>>>> continuation);

    /**
     * Paged by an int page number; the result is a bare list of Long values rather than a
     * DataResponse.
     */
    Object getUserReferrals(int page, Continuation<? super ApiResult<List<Long>>> continuation);

    /**
     * Sends the offer id with the given email string; success carries Unit, so nothing comes back
     * to read.
     */
    Object sendOfferCodeToMail(int offerId, String email, Continuation<? super ApiResult<Unit>> continuation);
}
