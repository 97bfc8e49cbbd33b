package ua.lormelor.common.models.plans;

import com.google.gson.annotations.SerializedName;

/**
 * The order the server created for a purchase; the id is then paid or validated.
 */
public class OrderResponse {

    @SerializedName("order_id")
    private final int orderId;

    public OrderResponse(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }
}
