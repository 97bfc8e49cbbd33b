/*
 * Declares the app's REST endpoints as a Retrofit service, written as Kotlin suspend functions
 * seen from Java: each method takes a trailing Continuation and returns Object, so the call can
 * suspend and resume with the result. Paths without a leading slash resolve against the Retrofit
 * base URL, while methods taking @Url use the full address given at the call. Most results come
 * wrapped as Response<DataResponse<T>>, so an HTTP error status is returned to the caller to check
 * rather than thrown. Endpoints are grouped by area: auth, user and favorites, channels, programs,
 * direct URLs, plans, popups, cards, bonuses and promotions.
 */
package ua.lormelor.common.remote;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import ua.lormelor.common.models.AuthSmsSendResponse;
import ua.lormelor.common.models.CasResponse;
import ua.lormelor.common.models.CategoryResponse;
import ua.lormelor.common.models.ColorScheme;
import ua.lormelor.common.models.DataResponse;
import ua.lormelor.common.models.DeviceResponse;
import ua.lormelor.common.models.Geo;
import ua.lormelor.common.models.PaymentCard;
import ua.lormelor.common.models.PlaylistCollection;
import ua.lormelor.common.models.Program;
import ua.lormelor.common.models.ProgramAdditional;
import ua.lormelor.common.models.StartupPopup;
import ua.lormelor.common.models.StartupPopupChain;
import ua.lormelor.common.models.TokenResponse;
import ua.lormelor.common.models.TopBanner;
import ua.lormelor.common.models.User;
import ua.lormelor.common.models.UserSettings;
import ua.lormelor.common.models.channel.FavoriteChannel;
import ua.lormelor.common.models.channel.PlaylistChannel;
import ua.lormelor.common.models.channel.RemoteChannel;
import ua.lormelor.common.models.plans.OrderResponse;
import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.promotions.BonusReport;
import ua.lormelor.common.models.promotions.PromoBonusAction;
import ua.lormelor.common.models.promotions.PromoOffer;
import ua.lormelor.common.models.promotions.PromoOfferCodeResponse;
import ua.lormelor.common.models.promotions.PromoReferral;
import ua.lormelor.common.models.promotions.PromoUserOrdersOffer;
import ua.lormelor.common.models.promotions.PromoUserReferrerProgram;
import ua.lormelor.common.models.promotions.Promotion;

/**
 * Each method's generic Continuation type fixes what Retrofit decodes; changing it changes the
 * converter path, so keep it in step with the server's JSON.
 */
public interface Api {

    // ---------- Auth

    @POST("auth/sms/send")
    Object postSmsSend(@Body Map<String, String> body,
                       Continuation<? super Response<DataResponse<AuthSmsSendResponse>>> continuation);

    /**
     * The request map is sent as a JSON object by the configured converter; its keys are whatever
     * the caller puts in, and nothing here checks them.
     */
    @POST("auth/sms/confirm")
    Object postSmsCodeConfirm(@Body Map<String, String> body,
                              Continuation<? super Response<TokenResponse>> continuation);

    @POST("auth/sms/register")
    Object postSmsRegister(@Body Map<String, String> body,
                           Continuation<? super Response<TokenResponse>> continuation);

    /**
     * Logout is a GET with the user id in the path; Response<Unit> means only the status and
     * headers matter and any body is discarded.
     */
    @GET("auth/logout/{user_id}")
    Object logout(@Path("user_id") int userId, Continuation<? super Response<Unit>> continuation);

    @POST("auth/phone/password/reset/confirm")
    Object postResetConfirmation(@Body Map<String, String> body,
                                 Continuation<? super Response<TokenResponse>> continuation);

    // ---------- whoami

    @GET("user/info/geo")
    Object getGeo(Continuation<? super Response<DataResponse<Geo>>> continuation);

    @GET("start")
    Object getSettings(Continuation<? super Response<DataResponse<UserSettings>>> continuation);

    /**
     * Unlike most endpoints, the refresh result is a flat string map, not a DataResponse wrapper.
     */
    @GET("auth/token/refresh")
    Object getRefreshToken(Continuation<? super Response<Map<String, String>>> continuation);

    @GET("categories")
    Object getCategories(Continuation<? super Response<DataResponse<List<CategoryResponse>>>> continuation);

    @GET("device/schemes")
    Object getSchemes(Continuation<? super Response<DataResponse<List<ColorScheme>>>> continuation);

    // ---------- User info & favorites
    @GET("user/info")
    Object getUserInfo(Continuation<? super Response<DataResponse<User>>> continuation);

    @GET("user/favorites")
    Object getFavoriteChannels(Continuation<? super Response<DataResponse<List<FavoriteChannel>>>> continuation);

    /**
     * The continuation here is typed Unit, not Response<Unit>, so a non-2xx status is thrown as an
     * HttpException instead of being handed back for checking.
     */
    @DELETE("user/favorites")
    Object clearFavoriteChannels(Continuation<? super Unit> continuation);

    @PUT("user/favorites/{channel}")
    Object putChannelToFavorites(@Path("channel") int id, Continuation<? super Response<Unit>> continuation);

    @PUT("device/schemes/{id}")
    Object putScheme(@Path("id") int id, Continuation<? super Response<Unit>> continuation);

    @DELETE("user/favorites/{channel}")
    Object deleteChannelFromFavorites(@Path("channel") int id, Continuation<? super Response<Unit>> continuation);

    @DELETE("user")
    Object delUser(Continuation<? super Response<Unit>> continuation);

    /**
     * This overload sends the given Authorization value explicitly, so the caller can act with a
     * token other than the current one; the overload below sends no header of its own.
     */
    @GET("user/devices")
    Object getDevices(@Header("Authorization") String authToken,
                      Continuation<? super Response<DeviceResponse>> continuation);

    /**
     * Same path as above without an explicit Authorization header; it carries one only if the HTTP
     * client adds it.
     */
    @GET("user/devices")
    Object getDevices(Continuation<? super Response<DeviceResponse>> continuation);

    /**
     * Device removal with an explicit token; the uuid is URL-encoded into the path by Retrofit.
     */
    @DELETE("user/devices/{uuid}")
    Object delDevice(@Header("Authorization") String authToken,
                     @Path("uuid") String uuid, Continuation<? super Response<Unit>> continuation);

    @DELETE("user/devices/{uuid}")
    Object delDevice(@Path("uuid") String uuid, Continuation<? super Response<Unit>> continuation);

    /**
     * The favorites order is carried by the list order itself, sent as a JSON array; for example
     * [5, 2, 9] puts channel 5 first.
     */
    @POST("user/favorites/order")
    Object postFavoritesOrder(@Body List<Integer> favorites, Continuation<? super Response<Unit>> continuation);

    // ---------- Channels loading

    @GET("channels")
    Object getChannels(Continuation<? super Response<DataResponse<List<RemoteChannel>>>> continuation);

    @GET("banners/top")
    Object getTopBanners(Continuation<? super Response<DataResponse<List<TopBanner>>>> continuation);

    /**
     * The module id fills the path segment; the response uses the same TopBanner list type as the
     * general banner endpoint.
     */
    @GET("banners/vod/{module_id}")
    Object getTopBannersForVod(@Path("module_id") int moduleId,
                               Continuation<? super Response<DataResponse<List<TopBanner>>>> continuation);

    /**
     * The static header only labels the body as text; the String is converted by whichever
     * converter is registered for String bodies, so its exact bytes depend on that setup.
     */
    @Headers("Content-Type: text/plain; charset=UTF-8")
    @POST("playlist")
    Object getPlaylist(@Body String userAndGzip,
                       Continuation<? super Response<DataResponse<List<PlaylistChannel>>>> continuation);

    /**
     * The Content-Encoding header only labels the body; nothing in this method compresses it, so
     * the data passed in must already match that encoding.
     */
    @Headers("Content-Encoding: gzip")
    @POST("channels/{channel_id}/dump")
    Object postChannelsDump(@Path("channel_id") int channelId,
                            @Body String gzipFileData, Continuation<? super Response<Unit>> continuation);

    /**
     * POST is used to send an id list as the body; the reply is a list of ids, not channel
     * objects.
     */
    @POST("playlist/top")
    Object getTopChannels(@Body List<Integer> ids,
                          Continuation<? super Response<DataResponse<List<Integer>>>> continuation);

    @GET("playlist/collections")
    Object getPlaylistCollections(Continuation<? super Response<DataResponse<List<PlaylistCollection>>>> continuation);

    // ---------- Program

    @GET("program/full/{channel_id}/{program_id}/additional")
    Object getProgramAdd(@Path("channel_id") int channelId,
                         @Path("program_id") long programId,
                         Continuation<? super Response<DataResponse<ProgramAdditional>>> continuation);

    /**
     * Uses the channel id alone and returns that channel's full program list.
     */
    @GET("program/full/big/{channel_id}")
    Object getFullPrograms(@Path("channel_id") int channelId,
                           Continuation<? super Response<DataResponse<List<Program>>>> continuation);

    /**
     * Posts a list of ids and receives a map from Integer keys to program lists in one call,
     * avoiding one request per id.
     */
    @POST("program/lite")
    Object getLitePrograms(@Body List<Integer> ids,
                           Continuation<? super Response<DataResponse<Map<Integer, List<Program>>>>> continuation);

    // ---------- urls (downloading content)

    @GET
    Object getResponse(@Url String url, Continuation<? super Response<ResponseBody>> continuation);

    @GET
    Object getPlay(@Header("Authorization") String authToken,
                   @Url String url, Continuation<? super Response<CasResponse>> continuation);

    // ---------- plans & payment

    @GET("plans")
    Object getPlans(Continuation<? super Response<DataResponse<List<Plan>>>> continuation);

    // TVOD
    @PUT("order/tvod/{movie_id}/{price_id}")
    Object putTvodOrder(@Path("movie_id") long movieId,
                        @Path("price_id") int priceId, Continuation<? super Response<OrderResponse>> continuation);

    // validate purchase
    @POST("payment/android/validate")
    Object postValidateAndroidIap(@Body String tokenId, Continuation<? super Response<Unit>> continuation);
    /**
     * The purchase token is sent as the raw request body; only the status shows whether validation
     * passed.
     */
    @POST("payment/android/tvod/validate")
    Object postValidate(@Body String token, Continuation<? super Response<Unit>> continuation);

    // ---------- POPUPS

    @GET("popups")
    Object getStartupPopup(Continuation<? super Response<DataResponse<List<StartupPopup>>>> continuation);

    /**
     * Response<Void> and Response<Unit> both discard the body; callers read only the status.
     */
    @PUT("popups/{id}/view")
    Object putStartupPopup(@Path("id") int id, Continuation<? super Response<Void>> continuation);

    @PUT("popups/{id}/close")
    Object closeStartupPopup(@Path("id") int id, Continuation<? super Response<Void>> continuation);

    @GET("popups/chains")
    Object getStartupPopupsChains(Continuation<? super Response<DataResponse<List<StartupPopupChain>>>> continuation);

    // ---------- CARDS
    @GET("payment/portmone/cards")
    Object getCards(Continuation<? super Response<DataResponse<List<PaymentCard>>>> continuation);

    /**
     * Hits the same path and returns the same type as getCards.
     */
    @GET("payment/portmone/cards")
    Object getPaymentCards(Continuation<? super Response<DataResponse<List<PaymentCard>>>> continuation);

    // add card
    @FormUrlEncoded
    @POST("payment/portmone/cards")
    Object addCard(@Field("alias") String alias, Continuation<? super Response<ResponseBody>> continuation);

    // ---------- OTHER

    @GET("user/bonus/report/pdf")
    Object getPromoReportPdf(Continuation<? super Response<ResponseBody>> continuation);

    /**
     * JSON form of the bonus report; the PDF endpoint above returns the raw ResponseBody for the
     * caller to stream.
     */
    @GET("user/bonus/report")
    Object getBonusReport(Continuation<? super Response<DataResponse<BonusReport>>> continuation);

    /**
     * Pays an existing bonus order by card; the sibling below pays the same order id with bonus
     * points.
     */
    @PUT("payment/bonus/order/{order}/card")
    Object buyPromoPlanWithCard(@Path("order") int order, Continuation<? super Response<Unit>> continuation);

    @PUT("payment/bonus/order/{order}")
    Object buyPromoPlanWithBonus(@Path("order") int order, Continuation<? super Response<Unit>> continuation);

    @PUT("payment/bonus/offer/{order} ")
    Object buyPromoOfferWithBonus(@Path("order") int orderId,
                                  Continuation<? super Response<DataResponse<PromoOfferCodeResponse>>> continuation);

    /**
     * The card alias becomes a path segment, so Retrofit URL-encodes it; an alias holding "/" is
     * escaped, not split into segments.
     */
    @PUT("payment/bonus/offer/{order}/card/{card_alias}")
    Object buyPromoOfferWithCard(@Path("order") int orderId,
                                 @Path("card_alias") String alias,
                                 Continuation<? super Response<OrderResponse>> continuation);


    @POST("payment/bonus/order/{price_id}")
    @FormUrlEncoded
    Object getPromoPlanOrder(@Path("price_id") int priceId,
                             @Field("card") String cardAlias, Continuation<? super Response<OrderResponse>> continuation);
    @GET("bonus/plans")
    Object getPromoPlans(Continuation<? super Response<DataResponse<List<Plan>>>> continuation);


    @POST("payment/bonus/offer/{offer}")
    Object getPromoOfferOrder(@Path("offer") int offerId, Continuation<? super Response<OrderResponse>> continuation);
    /**
     * Reads back one offer order by its id; the reply uses the same PromoOfferCodeResponse type as
     * buying an offer with bonus.
     */
    @GET("user/offers/orders/{user_offer_order}")
    Object getPromoOfferWithCard(@Path("user_offer_order") int id,
                                 Continuation<? super Response<DataResponse<PromoOfferCodeResponse>>> continuation);
    /**
     * The email goes as a form field, so Retrofit form-encodes it rather than sending JSON.
     */
    @FormUrlEncoded
    @POST("user/offers/orders/{user_offer_order}/email")
    Object sendOfferCodeToMail(@Path("user_offer_order") int id,
                               @Field("email") String email, Continuation<? super Response<Unit>> continuation);

    @GET("user/offers/orders")
    Object getUserOffersOrders(Continuation<? super Response<DataResponse<List<PromoUserOrdersOffer>>>> continuation);

    //-------------------PROMOTIONS

    @GET("offers")
    Object getPromoOffers(Continuation<? super Response<DataResponse<List<PromoOffer>>>> continuation);

    /**
     * Returns a single offer, not a list; a missing id shows up as an error status in the
     * Response.
     */
    @GET("offers/{id}")
    Object getPromoOffer(@Path("id") int offerId, Continuation<? super Response<DataResponse<PromoOffer>>> continuation);

    @GET("promotions")
    Object getPromotions(Continuation<? super Response<DataResponse<List<Promotion>>>> continuation);

    @GET("promotions/{id}")
    Object getPromotion(@Path("id") int promotionId,
                        Continuation<? super Response<DataResponse<Promotion>>> continuation);

    @GET("user/referrer/programs")
    Object getUserReferrerPrograms(Continuation<? super Response<DataResponse<List<PromoUserReferrerProgram>>>> continuation);

    /**
     * Referrals for one program come back as bare Long values, not PromoReferral objects like the
     * general referrals endpoint.
     */
    @GET("user/referrer/programs/{program_id}/referrals")
    Object getUserReferrals(@Path("program_id") int programId,
                            Continuation<? super Response<DataResponse<List<Long>>>> continuation);

    @GET("bonus-actions")
    Object getBonusActions(Continuation<? super Response<DataResponse<List<PromoBonusAction>>>> continuation);

    @GET("user/referrals")
    Object getReferrals(Continuation<? super Response<DataResponse<List<PromoReferral>>>> continuation);

    /**
     * The code comes wrapped in DataResponse<String>, so the caller unwraps it before use.
     */
    @GET("user/referrer/code")
    Object getReffererCode(Continuation<? super Response<DataResponse<String>>> continuation);

    /**
     * The referral code is placed in the path and URL-encoded by Retrofit; the reply is a
     * DataResponse<String>.
     */
    @POST("user/referrers/{code}/bind")
    Object postRefferersCode(@Path("code") String code,
                             Continuation<? super Response<DataResponse<String>>> continuation);
}
