/*
 * Holds one bought subscription as Gson reads it through the SerializedName fields. Gson skips the
 * transient fields, so they start false or null on each read object. The constructor fills only
 * the JSON fields. The plan, price and button flags are set on the instance afterwards, and
 * getDaysToEnd works out the days left from expiresAt against the current clock.
 */
package ua.lormelor.common.models.plans;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A plan the user has bought. plan and price are linked in by the subscriptions screen after
 * loading, and the two button flags are worked out there; none of them comes from JSON.
 */
public class Subscription {

    @SerializedName("id")
    public final int id;
    @SerializedName("plan_id")
    private final int planId;
    @SerializedName("price_id")
    private final int priceId;
    @SerializedName("name")
    private final String name;
    @SerializedName("expires_at")
    private final Date expiresAt;
    @SerializedName("expires_at_title")
    private final String expiresAtTitle;
    @SerializedName("is_recurrent")
    private final boolean recurrent;
    @SerializedName("number_of_days_to_free_change")
    private final int numberOfDaysToFreeChange;

    /**
     * Public fields set directly by callers; the hasChangeButton() and hasExtendButton() methods
     * only read them back.
     */
    public transient boolean hasChangeButton;
    public transient boolean hasExtendButton;
    /**
     * Null until setPlan or setPrice is called, so getPlan and getPrice can return null on a
     * freshly read object.
     */
    private transient Plan plan;
    private transient Price price;

    public Subscription(int id, int planId, int priceId, String name, Date expiresAt, String expiresAtTitle,
                        boolean recurrent, int numberOfDaysToFreeChange) {
        this.id = id;
        this.planId = planId;
        this.priceId = priceId;
        this.name = name;
        this.expiresAt = expiresAt;
        this.expiresAtTitle = expiresAtTitle;
        this.recurrent = recurrent;
        this.numberOfDaysToFreeChange = numberOfDaysToFreeChange;
    }

    /**
     * Whole days left until expiresAt, 0 once it has passed.
     */
    public int getDaysToEnd() {
        long left = expiresAt.getTime() - System.currentTimeMillis();
        // toDays drops any part day, so 36 hours left gives 1 and 23 hours gives 0. A result of 0
        // can therefore mean less than a day remains, not only that the date has passed.
        return left > 0 ? (int) TimeUnit.MILLISECONDS.toDays(left) : 0;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public String getExpiresAtTitle() {
        return expiresAtTitle;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfDaysToFreeChange() {
        return numberOfDaysToFreeChange;
    }

    public Plan getPlan() {
        return plan;
    }

    public int getPlanId() {
        return planId;
    }

    public Price getPrice() {
        return price;
    }

    public int getPriceId() {
        return priceId;
    }

    public boolean hasChangeButton() {
        return hasChangeButton;
    }

    public boolean hasExtendButton() {
        return hasExtendButton;
    }

    public boolean isRecurrent() {
        return recurrent;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public void setPrice(Price price) {
        this.price = price;
    }
}
