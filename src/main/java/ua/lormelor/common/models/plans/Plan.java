/*
 * Holds a subscription plan as Gson parses it, plus state added on the device. setMinValue,
 * setMinSpecialValue and setSpecialOffer each scan the prices of every payment gateway through
 * allPrices. Each stores a result that getMinVal, getMinSpecialVal or hasSpecialOffer then
 * exposes. These results stay 0 or false until their setter runs, and need the setter to run again
 * if paymentGateways is replaced. Some string getters turn null into "" through orEmpty, while the
 * others pass null through.
 */
package ua.lormelor.common.models.plans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ua.lormelor.common.models.ChannelCategory;
import ua.lormelor.common.models.vod.Video;

/**
 * A subscription plan. The plan with id 0 is the free one. Everything below the JSON fields is
 * filled in on the device: the user's subscription, the plan's videos and channel categories, the
 * button flags and the price labels (setMinValue, setMinSpecialValue, setSpecialOffer).
 */
public class Plan {

    @SerializedName("id")
    public final int id;
    @SerializedName("name")
    public final String name;
    @SerializedName("type")
    private final int type;
    @SerializedName("is_main")
    private final boolean main;
    @SerializedName("can_buy")
    private final boolean canBuy;
    @SerializedName("has_sale")
    public final boolean hasSale;
    @SerializedName("discount")
    private final String discount;
    @SerializedName("top_sales_label")
    private final String topSalesLabel;
    @SerializedName("benefits")
    private final String benefits;
    @SerializedName("button")
    private final String button;
    @SerializedName("channels_count")
    private final String channelsCount;
    @SerializedName("channels_hd_count")
    private final String channelsHdCount;
    @SerializedName("videos_count")
    private final String videosCount;
    @SerializedName("videos_hint")
    private final String videosHint;
    @SerializedName("splash")
    private final String splash;
    @SerializedName("vod_splash")
    private final String vodSplash;
    @SerializedName("bonus_splash")
    private final String bonusSplash;
    /**
     * Ids of the channels the plan gives.
     */
    @SerializedName("channels")
    public final ArrayList<Integer> channels;
    /**
     * This field is not final, unlike the other JSON fields, so it can be replaced after parsing.
     * The price summaries read whatever it holds when their setters run.
     */
    @SerializedName("payment_gateways")
    public ArrayList<PaymentGateway> paymentGateways;

    /**
     * Gson skips transient fields, so after parsing these hold false, 0 or null until they are set
     * on the device. The two button flags are public and have no setters here.
     */
    public transient boolean hasAddButton;
    public transient boolean hasChangeButton;
    public transient boolean hasSpecialOffer;
    /**
     * These are cached per-month prices. Each holds 0 until its setter runs and does not follow
     * later price changes.
     */
    private transient int minVal;
    private transient int minSpecialVal;
    private transient Subscription subscription;
    private transient List<Video> videos;
    /**
     * getCategories turns null here into a new empty list on each call, but getVideos returns a
     * null videos list as it is.
     */
    private transient List<ChannelCategory> categories;

    public Plan(int id, String name, int type, boolean main, boolean canBuy, boolean hasSale, String discount,
                String topSalesLabel, String benefits, String button, String channelsCount, String channelsHdCount,
                String videosCount, String videosHint, String splash, String vodSplash, String bonusSplash,
                ArrayList<Integer> channels, ArrayList<PaymentGateway> paymentGateways) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.main = main;
        this.canBuy = canBuy;
        this.hasSale = hasSale;
        this.discount = discount;
        this.topSalesLabel = topSalesLabel;
        this.benefits = benefits;
        this.button = button;
        this.channelsCount = channelsCount;
        this.channelsHdCount = channelsHdCount;
        this.videosCount = videosCount;
        this.videosHint = videosHint;
        this.splash = splash;
        this.vodSplash = vodSplash;
        this.bonusSplash = bonusSplash;
        this.channels = channels;
        this.paymentGateways = paymentGateways;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Flattens the prices of every gateway, in gateway order, into a new list. A null gateway
     * list, or a gateway with null prices, adds nothing, so the setters see an empty list instead
     * of failing.
     */
    private List<Price> allPrices() {
        List<Price> prices = new ArrayList<>();
        if (paymentGateways == null) return prices;
        for (PaymentGateway gateway : paymentGateways) {
            if (gateway.prices != null) prices.addAll(gateway.prices);
        }
        return prices;
    }

    /**
     * Per-month amount of a price total: 300 over 3 months gives 100; periods under a month count
     * as one month.
     */
    private static int perMonth(int total, Price price) {
        // getPeriodInMonth is periodInDays / 30, so a 7-day period gives 0 and is raised to 1. For
        // example, a total of 50 over 7 days counts as 50 a month.
        return total / Math.max(1, price.getPeriodInMonth());
    }

    public String getBenefits() {
        return benefits;
    }

    public String getBonusSplash() {
        return bonusSplash;
    }

    public String getButton() {
        return orEmpty(button);
    }

    public boolean getCanBuy() {
        return canBuy;
    }

    public List<ChannelCategory> getCategories() {
        // The empty list is created fresh on each call, so adding to it changes nothing in the
        // plan.
        return categories == null ? new ArrayList<>() : categories;
    }

    public ArrayList<Integer> getChannels() {
        return channels;
    }

    public String getChannelsCount() {
        return orEmpty(channelsCount);
    }

    public String getChannelsHdCount() {
        return orEmpty(channelsHdCount);
    }

    public String getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public int getMinSpecialVal() {
        return minSpecialVal;
    }

    public int getMinVal() {
        return minVal;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PaymentGateway> getPaymentGateways() {
        return paymentGateways;
    }

    public String getSplash() {
        return splash;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public String getTopSalesLabel() {
        return topSalesLabel;
    }

    public int getType() {
        return type;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getVideosCount() {
        return orEmpty(videosCount);
    }

    public String getVideosHint() {
        return orEmpty(videosHint);
    }

    public String getVodSplash() {
        return orEmpty(vodSplash);
    }

    public boolean hasAddButton() {
        return hasAddButton;
    }

    public boolean hasChangeButton() {
        return hasChangeButton;
    }

    public boolean isFree() {
        return id == 0;
    }

    public boolean isMain() {
        return main;
    }

    public void setCategories(List<ChannelCategory> categories) {
        this.categories = categories;
    }

    /**
     * Lowest per-month special price above 1 over all gateways, or 0 when there is none. A special
     * value of 1 is the first-period offer that setSpecialOffer marks.
     */
    public void setMinSpecialValue() {
        // Here 0 also means that nothing has been found yet. This works because only specials
        // above 1 are counted, so no real candidate is 0. Example: specials "199" over 90 days and
        // "1" over 30 days give 199 / 3 = 66, and the "1" is skipped.
        int min = 0;
        for (Price price : allPrices()) {
            int special = price.getSpecialInt();
            if (special > 1) {
                int monthly = perMonth(special, price);
                if (min == 0 || monthly < min) min = monthly;
            }
        }
        minSpecialVal = min;
    }

    /**
     * Lowest regular per-month price over all gateways, or 0 with no prices.
     */
    public void setMinValue() {
        int min = 0;
        // A flag marks the first price because a regular value may itself be 0, from missing or
        // unparsable text, and still has to count. Example: "300" over 90 days gives 100 and "150"
        // over 30 days gives 150, so minVal is 100.
        boolean found = false;
        for (Price price : allPrices()) {
            int monthly = perMonth(price.getValueInt(), price);
            if (!found || monthly < min) {
                min = monthly;
                found = true;
            }
        }
        minVal = min;
    }

    /**
     * A plan has a special offer when any of its prices has the special value 1 (the first period
     * for 1).
     */
    public void setSpecialOffer() {
        boolean found = false;
        for (Price price : allPrices()) {
            String special = price.getSpecialValue();
            // A special of "1.50" also counts, since getSpecialInt drops the fraction, while
            // "0.99" gives 0 and does not count.
            if (special != null && !special.isEmpty() && price.getSpecialInt() == 1) {
                found = true;
                break;
            }
        }
        hasSpecialOffer = found;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
