/*
 * Declares bonus, promotion, referral, payment-card and withdrawal operations. Most are suspend
 * functions seen from Java: they take a Continuation and return Object, which is either the result
 * or the coroutine suspension marker. Alongside them are plain synchronous members that read
 * cached promotions, cached bonuses and the bonus report without suspending, and a void refresh.
 */
package app.repository2;

import java.util.List;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.promotions.BonusReport;

public interface BonusRepository {
    Object claimBonus(int id, Continuation continuation);

    Object setBonusNotifications(boolean enabled, Continuation continuation);

    Object getBonusActions(Continuation continuation);

    Object getPaymentCards(Continuation continuation);

    Object getPromotion(int id, Continuation continuation);

    Object getReferrals(Continuation continuation);

    Object getReffererCode(Continuation continuation);

    Object getUserReferrals(int id, Continuation continuation);

    Object redeemBonus(int id, String code, Continuation continuation);

    Object getBonusBalance(Continuation continuation);

    /**
     * Takes no continuation and returns nothing, so a caller cannot suspend on it or read a result
     * from it.
     */
    void refreshBonuses();

    Object updatePaymentCard(int id, String value, Continuation continuation);

    /**
     * Raw List returned synchronously; the signature does not fix the element type.
     */
    List getCachedPromotions();

    BonusReport getBonusReport();

    Object applyPromoCode(String code, Continuation continuation);

    List getCachedBonuses();

    Object requestWithdrawal(int id, boolean flag, String value, Continuation continuation);
}
