package ua.lormelor.common.models.plans;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * A plan price. value and specialValue are decimal strings such as "150" or "99.00"; specialValue
 * is null when there is no special offer. currencyDisplay is replaced by the Play currency when
 * Google prices are loaded.
 */
public class Price {

    @SerializedName("id")
    public final int id;
    @SerializedName("value")
    private final String value;
    @SerializedName("special_value")
    private final String specialValue;
    @SerializedName("pg_price_id")
    private final String pgPriceId;
    @SerializedName("currency_display")
    public String currencyDisplay;
    @SerializedName("period_display")
    public final String periodDisplay;
    @SerializedName("period_display_short")
    public final String periodDisplayShort;
    @SerializedName("period_in_days")
    private final int periodInDays;
    @SerializedName("discount_percent")
    private final int discountPercent;

    /**
     * Set only by setPriceGoogle.
     */
    private transient String priceGoogle;

    public Price(int id, String value, String specialValue, String pgPriceId, String currencyDisplay,
                 String periodDisplay, String periodDisplayShort, int periodInDays, int discountPercent) {
        this.id = id;
        this.value = value;
        this.specialValue = specialValue;
        this.pgPriceId = pgPriceId;
        this.currencyDisplay = currencyDisplay;
        this.periodDisplay = periodDisplay;
        this.periodDisplayShort = periodDisplayShort;
        this.periodInDays = periodInDays;
        this.discountPercent = discountPercent;
    }

    /**
     * Whole units of a decimal string: "99.90" gives 99. Null or unparsable text gives 0.
     */
    private static int toInt(String text) {
        if (text == null) return 0;
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCurrencyDisplay() {
        return currencyDisplay;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public int getId() {
        return id;
    }

    public int getPeriodInDays() {
        return periodInDays;
    }

    /**
     * Whole months in the period, counted as 30 days: 90 days give 3, 7 days give 0.
     */
    public int getPeriodInMonth() {
        return periodInDays / 30;
    }

    public String getPeriodDisplay() {
        return periodDisplay;
    }

    public String getPeriodDisplayShort() {
        return periodDisplayShort;
    }

    public String getPgPriceId() {
        return pgPriceId;
    }

    public String getPriceGoogle() {
        return priceGoogle;
    }

    /**
     * The Google Play price as a number, or 0 when none was set.
     */
    public float getPriceGoogleFloat() {
        if (priceGoogle == null) return 0f;
        try {
            return Float.parseFloat(priceGoogle);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public int getSpecialInt() {
        return toInt(specialValue);
    }

    public String getSpecialValue() {
        return specialValue;
    }

    public String getValue() {
        return value;
    }

    public int getValueInt() {
        return toInt(value);
    }

    /**
     * Micros to a two-decimal string with '.' as separator: 69_990_000 gives "69.99".
     */
    public void setPriceGoogle(long priceMicros) {
        priceGoogle = String.format(Locale.US, "%.02f", (priceMicros / 10000) / 100f);
    }
}
