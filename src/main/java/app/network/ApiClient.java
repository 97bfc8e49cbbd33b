/*
 * Wraps a Retrofit interface of account, device, payment and order endpoints behind static methods
 * that each enqueue one asynchronous call and hand the caller's Callback the result. The interface
 * and the VOD API are built lazily and kept in static fields; each access compares BaseUrls'
 * current host with the one they were built for and rebuilds when it differs. Every build starts
 * from NetworkModule's client setup and adds, once setContext has run, one shared disk cache.
 * Pay-page methods only build URL strings on the API host and send no request.
 */
package app.network;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.di.NetworkModule;
import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import ua.lormelor.common.models.CostCalculationResponse;
import ua.lormelor.common.models.DeviceResponse;
import ua.lormelor.common.models.IpayPayResponse;
import ua.lormelor.common.models.LitePrograms;
import ua.lormelor.common.models.PaymentCardResponse;
import ua.lormelor.common.models.PromoCodeResponse;
import ua.lormelor.common.models.TopBanners;
import ua.lormelor.common.models.UserInfoResponse;
import ua.lormelor.common.models.plans.OrderResponse;
import ua.lormelor.common.models.plans.PlansResponse;
import ua.lormelor.common.network.VodApi;

/**
 * Callback-style client that the older code (UserSession, the iPay and subscription flows, the
 * devices and promo-code screens) calls statically. It is built with NetworkModule's HTTP client
 * and JSON setup on the hosts from BaseUrls, and is rebuilt when those change. Callers that pass
 * a Callback of an unknown type get a body they ignore.
 */
public final class ApiClient {

    /**
     * Static state shared by every caller; api and vodApi are rebuilt whenever their recorded host
     * (apiUrl, vodUrl) no longer matches BaseUrls, while cache is created once and reused across
     * rebuilds.
     */
    private static Context context;
    private static LegacyApi api;
    private static VodApi vodApi;
    private static String apiUrl;
    private static String vodUrl;
    private static Cache cache;

    interface LegacyApi {
        @GET("user/devices")
        Call<DeviceResponse> getDevices();

        @DELETE("user/devices/{uuid}")
        Call<Object> delDevice(@Path("uuid") String uuid);

        @POST("user/promocode")
        Call<PromoCodeResponse> postPromoCode(@Body Map<String, String> body);

        @POST("program/lite")
        Call<LitePrograms> getLitePrograms(@Body Collection<Integer> channelIds);

        @GET("banners/top")
        Call<TopBanners> getTopBanners(@Query("channels") Collection<Integer> channelIds);

        @GET("user/info")
        Call<UserInfoResponse> getUserInfo();

        @GET("auth/token/refresh")
        Call<Map<String, String>> refreshToken();

        @GET("auth/logout/{user_id}")
        Call<Object> logout(@Path("user_id") int userId);

        @GET("payment/ipay/check")
        Call<ResponseBody> getIpayCheck();

        @POST("payment/ipay/pay")
        Call<IpayPayResponse> getIpayPay(@Body Map<String, Object> body);

        @POST("payment/ipay/otp")
        Call<ResponseBody> postIpayOtpVerification(@Body RequestBody encodedBody);

        @GET("payment/portmone/cards")
        Call<PaymentCardResponse> getPaymentCards();

        @DELETE("payment/portmone/cards/{card_alias}")
        Call<Object> delPaymentCard(@Path("card_alias") String alias);

        @PUT("order/subscription/{subscription_id}/{price_id}/card/{card_alias}")
        Call<OrderResponse> putSubscriptionOrder(@Path("subscription_id") int subscriptionId,
                                                 @Path("price_id") int priceId,
                                                 @Path("card_alias") String alias);

        @PUT("order/price/{price_id}")
        Call<OrderResponse> putOrder(@Path("price_id") int priceId);

        @PUT("order/price/{price_id}/card/{card_alias}")
        Call<OrderResponse> payWithCard(@Path("price_id") int priceId, @Path("card_alias") String alias);

        @PUT("order/{order_id}/card/{card_alias}")
        Call<OrderResponse> payOrderWithCard(@Path("order_id") int orderId, @Path("card_alias") String alias);

        @POST("order/{order_id}/email")
        Call<Object> resendCode(@Path("order_id") int orderId, @Body Map<String, String> body);

        @GET("order/cost/{subscription_id}/{price_id}")
        Call<CostCalculationResponse> getCost(@Path("subscription_id") int subscriptionId, @Path("price_id") int priceId);

        @GET("user/subscriptions/{subscription_id}/plans")
        Call<PlansResponse> getChangePlans(@Path("subscription_id") int subscriptionId);

        @DELETE("user/subscriptions/{subscription_id}")
        Call<Object> deleteSubscription(@Path("subscription_id") int subscriptionId);
    }

    private ApiClient() {
    }

    /** Keeps the application context; with it the client gets an HTTP cache in the cache dir. */
    public static void setContext(Context appContext) {
        // Only the application context is kept, so a passed Activity is not held by this static
        // field; a null argument throws here.
        context = appContext.getApplicationContext();
    }

    private static OkHttpClient client() {
        // Each call starts from a fresh client out of NetworkModule; only the cache object is
        // carried over between builds.
        OkHttpClient client = new NetworkModule().provideHttpClient();
        Context ctx = context;
        // Before setContext has run the client has no cache, and an API built then keeps that
        // uncached client until a host change rebuilds it.
        if (ctx == null) {
            return client;
        }
        // Only reached from the two synchronized builders, which share the class lock, so the
        // cache is created at most once; 10L * 1024 * 1024 is 10 MiB, computed in long.
        if (cache == null) {
            cache = new Cache(new File(ctx.getCacheDir(), "api_client"), 10L * 1024 * 1024);
        }
        return client.newBuilder().cache(cache).build();
    }

    private static synchronized LegacyApi api() {
        String url = BaseUrls.api();
        // Rebuilds on first use or when the API host property changed since the last build, for
        // example when a test sets lormelor.api.url to another server.
        if (api == null || !url.equals(apiUrl)) {
            api = new NetworkModule().provideRetrofit(client()).create(LegacyApi.class);
            apiUrl = url;
        }
        return api;
    }

    public static synchronized VodApi getVodApi() {
        String url = BaseUrls.vod();
        // Same rule as api(), keyed on the VOD host; the VodApi comes from NetworkModule's own VOD
        // Retrofit setup.
        if (vodApi == null || !url.equals(vodUrl)) {
            NetworkModule module = new NetworkModule();
            vodApi = module.provideVodApi(module.provideVodRetrofit(client()));
            vodUrl = url;
        }
        return vodApi;
    }

    /**
     * The cast is unchecked and erased at runtime, so it cannot fail here; the callback then
     * receives whatever Retrofit parsed as Object.
     */
    @SuppressWarnings("unchecked")
    private static Callback<Object> anyBody(Callback<?> callback) {
        return (Callback<Object>) callback;
    }

    /** Base64 (with the trailing line break android.util.Base64.DEFAULT adds) of the UTF-8 text. */
    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    // ---------- Pay pages, opened in a browser or shown as a QR code

    /** Page that pays a subscription order. */
    public static String getOrderPayUrl(int orderId) {
        return BaseUrls.api() + "pay/order/" + orderId;
    }

    /** Page that pays a bonus or offer order. */
    public static String payOrderUrl(int orderId) {
        return BaseUrls.api() + "pay/bonus/" + orderId;
    }

    /** Page that buys a title; the device id tells the server whose purchase it is. */
    public static String orderTvodPayUrl(long contentId, int contentType) {
        // Content type comes before content id: type 2 and id 15 give the API host, then
        // pay/tvod/2/15?device= and the current device id.
        return BaseUrls.api() + "pay/tvod/" + contentType + "/" + contentId + "?device=" + ClientInfo.getDeviceId();
    }

    // ---------- Session

    public static void getUserInfo(Callback<UserInfoResponse> callback) {
        api().getUserInfo().enqueue(callback);
    }

    public static void refreshToken(Callback<Map<String, String>> callback) {
        api().refreshToken().enqueue(callback);
    }

    /**
     * logout, delPaymentCard and resendCode accept a callback of any body type and pass it through
     * anyBody.
     */
    public static void logout(int userId, Callback<?> callback) {
        api().logout(userId).enqueue(anyBody(callback));
    }

    // ---------- Devices, promo code, programmes, banners

    public static void getDevices(Callback<DeviceResponse> callback) {
        api().getDevices().enqueue(callback);
    }

    public static void delDevice(String uuid, Callback<Object> callback) {
        api().delDevice(uuid).enqueue(callback);
    }

    public static void postPromoCode(String code, Callback<PromoCodeResponse> callback) {
        // The converter sends this map as {"code": <code>}.
        Map<String, String> body = new HashMap<>();
        body.put("code", code);
        api().postPromoCode(body).enqueue(callback);
    }

    public static void getLitePrograms(Collection<Integer> channelIds, Callback<LitePrograms> callback) {
        api().getLitePrograms(channelIds).enqueue(callback);
    }

    public static void loadTopBanners(Collection<Integer> channelIds, Callback<TopBanners> callback) {
        api().getTopBanners(channelIds).enqueue(callback);
    }

    // ---------- iPay

    public static void getIpayCheck(Callback<ResponseBody> callback) {
        api().getIpayCheck().enqueue(callback);
    }

    public static void getIpayPay(int cardId, String amount, Callback<IpayPayResponse> callback) {
        // card_id goes in as an int and amount as the caller's string, so the JSON keeps a number
        // and a string.
        Map<String, Object> body = new HashMap<>();
        body.put("card_id", cardId);
        body.put("amount", amount);
        api().getIpayPay(body).enqueue(callback);
    }

    /** The body is the Base64 text the caller built, sent as plain text. */
    public static void postIpayOtpVerification(String encodedBody, Callback<ResponseBody> callback) {
        // OkHttp encodes the string as UTF-8 under the text/plain media type, and a RequestBody
        // goes out as is, past the JSON converter.
        RequestBody body = RequestBody.create(encodedBody, MediaType.parse("text/plain; charset=utf-8"));
        api().postIpayOtpVerification(body).enqueue(callback);
    }

    // ---------- Cards and orders

    public static void getPaymentCards(Callback<PaymentCardResponse> callback) {
        api().getPaymentCards().enqueue(callback);
    }

    public static void delPaymentCard(String alias, Callback<?> callback) {
        api().delPaymentCard(alias).enqueue(anyBody(callback));
    }

    /**
     * The card alias fills a path segment, so Retrofit percent-encodes it.
     */
    public static void putSubscriptionOrder(int subscriptionId, int priceId, String alias, Callback<OrderResponse> callback) {
        api().putSubscriptionOrder(subscriptionId, priceId, alias).enqueue(callback);
    }

    public static void putOrder(int priceId, Callback<OrderResponse> callback) {
        api().putOrder(priceId).enqueue(callback);
    }

    public static void payWithCard(int priceId, String alias, Callback<OrderResponse> callback) {
        api().payWithCard(priceId, alias).enqueue(callback);
    }

    public static void payOrderWithCard(int orderId, String alias, Callback<OrderResponse> callback) {
        api().payOrderWithCard(orderId, alias).enqueue(callback);
    }

    /** Sends the order's receipt to the e-mail in params ("email"). */
    public static void resendCode(Map<String, String> params, int orderId, Callback<?> callback) {
        // The order id goes in the path and params becomes the request body, the reverse of this
        // method's argument order.
        api().resendCode(orderId, params).enqueue(anyBody(callback));
    }

    /** The plans the subscription can be changed to. */
    public static void payOrderUrl(int subscriptionId, Callback<PlansResponse> callback) {
        api().getChangePlans(subscriptionId).enqueue(callback);
    }

    /** The cost of changing the subscription to the price, what is left of it counted off. */
    public static void orderTvodPayUrl(int subscriptionId, int priceId, Callback<CostCalculationResponse> callback) {
        api().getCost(subscriptionId, priceId).enqueue(callback);
    }

    /**
     * The subscription id fills the DELETE path; the callback gets whatever body Retrofit parsed
     * as Object.
     */
    public static void deleteSubscription(int subscriptionId, Callback<Object> callback) {
        api().deleteSubscription(subscriptionId).enqueue(callback);
    }
}
