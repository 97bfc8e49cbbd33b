package app.api;

import kotlin.coroutines.Continuation;

public interface PromoApi {
    Object buyPromoOfferWithBonus(int offerId, Continuation continuation);

    /**
     * When an offer is bought by card, the cardId goes straight to the purchase call. For plans,
     * the cardId goes to getPromoPlanOrder instead, and buyPromoPlanWithCard takes only planId.
     */
    Object buyPromoOfferWithCard(int offerId, String cardId, Continuation continuation);

    Object buyPromoPlanWithBonus(int planId, Continuation continuation);

    Object buyPromoPlanWithCard(int planId, Continuation continuation);

    Object getBonusActions(Continuation continuation);

    Object getBonusReport(Continuation continuation);

    Object getPaymentCards(Continuation continuation);

    Object getPromoOffer(int offerId, Continuation continuation);

    Object getPromoOfferOrder(int offerId, Continuation continuation);

    Object getPromoOfferWithCard(int offerId, Continuation continuation);

    Object getPromoOffers(Continuation continuation);

    Object getPromoPlanOrder(int planId, String cardId, Continuation continuation);

    Object getPromoPlans(Continuation continuation);

    Object getPromoState(Continuation continuation);

    Object getPromotion(int promotionId, Continuation continuation);

    Object getPromotions(Continuation continuation);

    Object getReferrals(Continuation continuation);

    Object getReffererCode(Continuation continuation);

    Object getUserOffersOrders(Continuation continuation);

    /**
     * Only user referrals are paged; getReferrals takes no page.
     */
    Object getUserReferrals(int page, Continuation continuation);

    /**
     * The email is passed through as given, together with the offer id.
     */
    Object sendOfferCodeToMail(int offerId, String email, Continuation continuation);
}
