package ua.lormelor.common.models.plans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One way to pay for a plan (Google Play, the web card form or iPay) with the prices it offers.
 */
public class PaymentGateway {

    public enum Type {
        @SerializedName("android")
        ANDROID,
        @SerializedName("web")
        WEB,
        @SerializedName("ipay")
        IPAY
    }

    @SerializedName("id")
    public final int id;
    @SerializedName("name")
    public final String name;
    @SerializedName("type")
    public final Type type;
    @SerializedName("prices")
    public final ArrayList<Price> prices;

    public PaymentGateway(int id, String name, Type type, ArrayList<Price> prices) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.prices = prices;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Price> getPrices() {
        return prices;
    }

    public Type getType() {
        return type;
    }
}
