/*
 * Declares plan, price and payment-gateway lookups as synchronous calls, plus two suspending
 * operations: toggling auto-renew and verifying a billing-library Purchase for an id.
 */
package app.repository2;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.ChannelCategory;
import ua.lormelor.common.models.plans.PaymentGateway;
import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.plans.Price;

public interface PaymentRepository {
    Price getPrice(int id);

    List<Plan> getPlans();
    /**
     * Not a mirror of getPlans: it takes ChannelCategory objects, while getPlans returns Plan
     * objects.
     */
    void setPlans(List<ChannelCategory> list);
    PaymentGateway.Type getGatewayType(int id);

    List<Plan> getPlanFeatures(int id);

    boolean hasPaymentMethods();

    boolean isGatewaySupported(PaymentGateway.Type type);

    /**
     * Suspending call; the Object return is the result or the suspension marker.
     */
    Object setAutoRenew(boolean enabled, Continuation continuation);

    Object verifyPurchase(int id, Purchase purchase, Continuation continuation);
}
