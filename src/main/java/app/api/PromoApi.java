package app.api;

import app.coroutines.SuspendCallback;

public interface PromoApi {
    Object buyPromoOfferWithBonus(int offerId, SuspendCallback continuation);

    /**
     * When an offer is bought by card, the cardId goes straight to the purchase call. For plans,
     * the cardId goes to getPromoPlanOrder instead, and buyPromoPlanWithCard takes only planId.
     */
    Object buyPromoOfferWithCard(int offerId, String cardId, SuspendCallback continuation);

    Object buyPromoPlanWithBonus(int planId, SuspendCallback continuation);

    Object buyPromoPlanWithCard(int planId, SuspendCallback continuation);

    Object getBonusActions(SuspendCallback continuation);

    Object getBonusReport(SuspendCallback continuation);

    Object getPaymentCards(SuspendCallback continuation);

    Object getPromoOffer(int offerId, SuspendCallback continuation);

    Object getPromoOfferOrder(int offerId, SuspendCallback continuation);

    Object getPromoOfferWithCard(int offerId, SuspendCallback continuation);

    Object getPromoOffers(SuspendCallback continuation);

    Object getPromoPlanOrder(int planId, String cardId, SuspendCallback continuation);

    Object getPromoPlans(SuspendCallback continuation);

    Object getPromoState(SuspendCallback continuation);

    Object getPromotion(int promotionId, SuspendCallback continuation);

    Object getPromotions(SuspendCallback continuation);

    Object getReferrals(SuspendCallback continuation);

    Object getReffererCode(SuspendCallback continuation);

    Object getUserOffersOrders(SuspendCallback continuation);

    /**
     * Only user referrals are paged; getReferrals takes no page.
     */
    Object getUserReferrals(int page, SuspendCallback continuation);

    /**
     * The email is passed through as given, together with the offer id.
     */
    Object sendOfferCodeToMail(int offerId, String email, SuspendCallback continuation);
}
