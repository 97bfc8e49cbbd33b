/*
 * An activity that sells access to one video, paid either by card in an in-app dialog or through
 * Google Play billing. onCreate reads the video and its purchase options from the intent, shows
 * the payment fragment, starts billing and observes three view-model states. Choosing a price
 * creates an order, and the order state then starts the chosen payment. A Play purchase is
 * verified, then consumed, and consumption refreshes the video. A ready payed state closes any
 * open payment dialog and shows a result dialog whose dismissal finishes the activity.
 */
package ua.lormelor.androidtv.modules.vod.tvod;

import app.billing.BillingManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.dialogs.ActionDialog2;
import app.dialogs.AlertDialogBuilder;
import app.dialogs.LinkDialog;
import app.dialogs.SimpleDialog;
import app.dialogs.TimedDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import api.result.DownloadProgress;
import api.result.Resource;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tvod.dialog.TvodBuyDialog;

import ua.lormelor.androidtv.viewmodels.BuyTvodViewModel;
import ua.lormelor.common.AppHelper;
import ua.lormelor.common.EventBus;
import ua.lormelor.common.LanguageManager;
import ua.lormelor.common.models.plans.OrderResponse;
import ua.lormelor.common.models.vod.Price;
import ua.lormelor.common.models.vod.VodPurchase;

/**
 * The fields below are shared between the billing listener, the observer classes and the payment
 * steps, so their order of assignment matters.
 */
public final class BuyTvodActivity extends InjectableActivity {
    /**
     * Picks the branch in startPayment: CARD opens the in-app card dialog, GOOGLE launches the
     * Play billing flow for the price's SKU.
     */
    public enum PaymentMethod {
        CARD,
        GOOGLE
    }

    /**
     * Set together with selectedPrice in selectPayment, before the order is created, because
     * startPayment reads both only once the order response arrives.
     */
    private PaymentMethod paymentMethod;
    private BillingManager billingClient;

    private Price selectedPrice;
    /**
     * Stored by onPurchased so PurchaseObserver can consume it by token after the server has
     * verified it; the ready branch there requires it to be non-null.
     */
    private Purchase googlePurchase;

    /**
     * The view model is resolved on first use from this activity's store, with the factory from
     * getDefaultViewModelProviderFactory, which the base class wraps for injection. The null
     * extras provider means the activity's default creation extras are used.
     */
    private final Lazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BuyTvodViewModel.class),
            new ViewModelStoreGetter(this),
            new DefaultFactoryGetter(this),
            new CreationExtrasGetter(null, this));
    private long videoId;
    /**
     * Created in onResume after a return from the browser and dismissed by OrderObserver on either
     * a ready or an error order state.
     */
    private TimedDialog progressDialog;
    private String videoTitle = "";
    private String videoType = "vod";
    private VodPurchase vodPurchase;
    private OrderResponse orderResponse;
    private TvodBuyDialog cardDialog;
    /**
     * Becomes true only after openUrl has started the view intent. onResume clears it before
     * refreshing, so each return from the browser refreshes once.
     */
    private boolean returnedFromBrowser;

    private LinkDialog paymentDialog;

    public static final Companion companion = new Companion(null);

    /**
     * Builds the billing manager once; a second call returns early. It reads vodPurchase, so it
     * must run after the purchase JSON is parsed in onCreate.
     */
    private void initBilling() {
        if (billingClient != null) return;

        BillingManager.Listener listener = new BillingManager.Listener() {
            @Override
            public void onUserCanceled() {
            }

            @Override
            public void onBillingReady() {
                Logger2.log("Billing setupFinished");
            }

            // Copies store data into each Google Play price that has product details. For example,
            // an offer of 49990000 micros is stored as googlePrice 49990000. A product with no
            // one-time offer gets 0 and currency "UAH", and prices whose details are missing keep
            // their old values.
            @Override
            public void onProductsLoaded() {
                Logger2.log("skusReady");
                if (vodPurchase.getGooglePlay() != null && vodPurchase.getGooglePlay().getPrices() != null) {
                    for (Price price : vodPurchase.getGooglePlay().getPrices()) {
                        if (billingClient != null) {
                            // A price without a SKU is looked up under the empty string.
                            ProductDetails skuDetail = billingClient.getProductDetails(price.getSku() != null ? price.getSku() : "");
                            if (skuDetail != null) {
                                Logger2.log("skuDetail " + AppHelper.toJson(skuDetail));
                                ProductDetails.OneTimePurchaseOfferDetails offerDetail = skuDetail.getOneTimePurchaseOfferDetails();
                                price.setGooglePrice(offerDetail != null ? offerDetail.getPriceAmountMicros() : 0L);
                                String currency = offerDetail != null ? offerDetail.getPriceCurrencyCode() : null;
                                price.setCurrency(currency != null ? currency : "UAH");
                                Logger2.log("price: " + price.getTitle() + "; googlePrice " + price.getPriceGoogle());
                            }
                        }
                    }
                }
            }


            @Override
            public void onPurchased(final Purchase purchase) {
                googlePurchase = purchase;
                getViewModel().verifyPurchase(orderResponse.getOrderId(), purchase);
                Logger2.log("Billing handlePurchase");
            }

            @Override
            public void onError(String message) {
                showMessage("GOOGLE: " + message);
                Logger2.log("Billing onError");
            }

            @Override
            public void onConsumed() {
                // Runs after the Play purchase has been consumed, so the video's state is reloaded
                // only once the purchase is used up.
                getViewModel().refreshVideo(videoId, videoType);
            }
        };

        billingClient = new BillingManager();
        billingClient.setListener(listener);
        // SKUs of all Google Play prices, entries without a SKU are skipped
        List<String> skus = new ArrayList<>();
        if (vodPurchase.getGooglePlay() != null && vodPurchase.getGooglePlay().getPrices() != null) {
            for (Price price : vodPurchase.getGooglePlay().getPrices()) {
                if (price.getSku() != null) {
                    skus.add(price.getSku());
                }
            }
        }
        billingClient.addSkus(this, skus);
    }

    private BuyTvodViewModel getViewModel() {
        return (BuyTvodViewModel) this.viewModelLazy.getValue();
    }

    @Override
    protected void attachBaseContext(final Context base) {
        // Wrapping the base context makes every resource lookup in this activity use the app's
        // chosen language.
        super.attachBaseContext(LanguageManager.createLocalizedContext(base));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131623969);
        // A missing id becomes 0, and missing title and type fall back to "" and "vod".
        this.videoId = this.getIntent().getLongExtra("video_id", 0L);
        videoTitle = this.getIntent().getStringExtra("video_title") != null ? this.getIntent().getStringExtra("video_title") : "";
        videoType = this.getIntent().getStringExtra("video_type") != null ? this.getIntent().getStringExtra("video_type") : "vod";
        String json = this.getIntent().getStringExtra("purchase") != null ? this.getIntent().getStringExtra("purchase") : "";
        // With the extra missing, the empty string is parsed, and Gson returns null for empty
        // input.
        vodPurchase = (new Gson()).fromJson(json, new TypeToken<VodPurchase>() {}.getType());
        boolean downloadable = this.getIntent().getBooleanExtra("downloadable", false);
        TvodPaymentFragment fragment = TvodPaymentFragment.Companion.newInstance(videoTitle, vodPurchase, downloadable);
        // replace, not add, so the container holds a single payment fragment.
        getSupportFragmentManager().beginTransaction().replace(2131427923, fragment).commit();
        this.initBilling();
        // One non-cancelable loading dialog is shared by the order and purchase observers, each of
        // which shows it on Loading and dismisses it on a result.
        final SimpleDialog loadingDialog = new SimpleDialog(this);
        loadingDialog.setCancelable(false);

        OrderObserver orderObserver = new OrderObserver(loadingDialog, this);
        this.getViewModel().getOrderState().observe(this, state -> dispatchOrderState(orderObserver, state));

        // Handles the final payed state. Ready closes the card and link dialogs if open, posts a
        // HISTORY event and shows the result. Loading is ignored, and Error shows its message only
        // when it is non-empty.
        class PayedStateHandler extends Lambda implements Function1 {
            PayedStateHandler() {
                super(1);
            }

            public final void onPayedState(final Resource payedState) {
                Logger2.log("payedState " + payedState);

                if (payedState instanceof Resource.HomeStateReady) {
                    if (cardDialog != null) {
                        cardDialog.dismiss();
                    }

                    if (paymentDialog != null) {
                        paymentDialog.dismiss();
                    }

                    EventBus.postEvent(EventBus.EventType.HISTORY);
                    showPurchaseResult();
                } else if (payedState instanceof Resource.Loading) {
                } else if (payedState instanceof Resource.Error) {
                    Resource.Error error = (Resource.Error) payedState;
                    if (error.getError().getMessage().length() > 0) {
                        showMessage(error.getError().getMessage());
                    }

                }
            }

            @Override
            public Object invoke(final Object value) {
                this.onPayedState((Resource) value);
                return Unit.INSTANCE;
            }
        }

        PayedStateHandler payedStateHandler = new PayedStateHandler();
        this.getViewModel().getPayedState().observe(this, state -> dispatchPurchaseState(payedStateHandler, state));

        PurchaseObserver purchaseObserver = new PurchaseObserver(loadingDialog, this);
        this.getViewModel().getPurchaseState().observe(this, state -> dispatchPaymentState(purchaseObserver, state));
    }

    /**
     * These three static helpers only forward the observed value to the matching handler object.
     */
    private static final void dispatchOrderState(final Function1 function, final Object value) {
        function.invoke(value);
    }

    private static final void dispatchPurchaseState(final Function1 function, final Object value) {
        function.invoke(value);
    }

    private static final void dispatchPaymentState(final Function1 function, final Object value) {
        function.invoke(value);
    }

    /**
     * Returns the title read from the intent, or "" when it was absent.
     */
    public final String getVideoTitle() {
        return this.videoTitle;
    }

    /**
     * Only an explicit canBuy of false blocks the purchase, with a toast; null or true goes on.
     * The order is created from the price's movie and price ids, and its result arrives in
     * OrderObserver, which calls startPayment.
     */
    public final void selectPayment(final PaymentMethod paymentMethod, final Price price) {
        if (price.getCanBuy() != null && Intrinsics.areEqual(price.getCanBuy(), false)) {
            Toast.makeText(this, "Ви вже придбали!", 0).show();
        } else {
            this.selectedPrice = price;
            this.paymentMethod = paymentMethod;
            this.getViewModel().createOrder(price.getOrder().getMovieId(), price.getOrder().getPriceId());
        }
    }

    /**
     * Preconditions: an order response and a payment method, plus a SKU for GOOGLE. If any is
     * missing, a "NULL" toast is shown and nothing is paid.
     */
    private void startPayment() {
        if (this.orderResponse != null && this.paymentMethod != null) {
            if (this.paymentMethod == PaymentMethod.GOOGLE) {
                Price price = this.selectedPrice;
                if ((price != null ? price.getSku() : null) == null) {
                    Toast.makeText(this, "NULL", 0).show();
                    return;
                }
            }

            PaymentMethod method = this.paymentMethod;
            Intrinsics.checkNotNull(method);
            switch (method) {
                case CARD: {
                    // For card payment the video is refreshed before the dialog opens.
                    this.getViewModel().refreshVideo(this.videoId, this.videoType);
                    Price price = this.selectedPrice;
                    Intrinsics.checkNotNull(price);
                    long movieId = price.getOrder().getMovieId();
                    OrderResponse order = this.orderResponse;
                    Intrinsics.checkNotNull(order);
                    EmptyAction listener = EmptyAction.INSTANCE;
                    // The dialog is given the movie id, the created order id and a no-op callback.
                    // It is kept in cardDialog so a ready payed state can dismiss it.
                    TvodBuyDialog dialog = new TvodBuyDialog(movieId, order.getOrderId(), (Function0) listener);
                    this.cardDialog = dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.show(this.getSupportFragmentManager(), (String) null);
                    break;
                }
                case GOOGLE: {
                    BillingManager manager = this.billingClient;
                    if (manager != null) {
                        Price price = this.selectedPrice;
                        Intrinsics.checkNotNull(price);
                        String sku = price.getSku();
                        Intrinsics.checkNotNull(sku);
                        // Starts the Play purchase flow; its outcome comes back through the
                        // listener's onPurchased or onError. With no billing manager nothing
                        // happens.
                        manager.pay(sku, this);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "NULL", 0).show();
        }
    }

    /**
     * Opens the link in an external viewer. If startActivity throws, for example because no app
     * handles the URI, an info dialog is shown instead and no refresh happens on resume.
     */
    public final void openUrl(final String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.startActivity(intent);
            this.returnedFromBrowser = true;
        } catch (Exception e) {
            ActionDialog2 dialog = new ActionDialog2((Context) this);
            ActionDialog2.setIcon$default(dialog, 2131231052, (Integer) null, 2, (Object) null);
            dialog.setPrimaryText(2131886573);
            ActionDialog2.setPrimaryButton$default(dialog, 2131886173, (Function0) null, 2, (Object) null);
            dialog.show();
            this.returnedFromBrowser = false;
        }

    }

    @Override
    protected void onDestroy() {
        // The billing connection is closed before the view model is released and the activity is
        // torn down.
        BillingManager manager = this.billingClient;
        if (manager != null) {
            manager.endConnection();
        }

        this.getViewModel().release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from the browser, a non-cancelable progress dialog covers the refresh
        // until OrderObserver gets a result.
        if (this.returnedFromBrowser) {
            this.returnedFromBrowser = false;
            this.progressDialog = new TimedDialog((Context) this, true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.getViewModel().refreshVideo(this.videoId, this.videoType);
        }

    }

    /**
     * Shows an alert with a fixed title, the given text and one button that has no click action.
     */
    private void showMessage(final String message) {
        AlertDialogBuilder.addButton$default(new AlertDialogBuilder((Context) this).setTitleText(2131886275).setMessage(message), 2131886173, (android.view.View.OnClickListener) null, 2, (Object) null).show();
    }

    /**
     * Without a selected price, only a toast is shown and the activity closes at once. A "tvod"
     * price puts its period into a format string, so a period of 48 is the one argument filled in;
     * other types use fixed texts.
     */
    private void showPurchaseResult() {
        if (this.selectedPrice == null) {
            Toast.makeText(this, 2131887063, 0).show();
            this.finish();
        } else {
            String title;
            String message;
            Price price = this.selectedPrice;
            Intrinsics.checkNotNull(price);
            if (Intrinsics.areEqual(price.getType(), "tvod")) {
                title = this.getString(2131887097);
                String format = this.getString(2131887096);
                Object[] args = new Object[]{price.getPeriod()};
                message = String.format(format, Arrays.copyOf(args, 1));
            } else {
                title = this.getString(2131887095);
                message = this.getString(2131887094);
            }

            AlertDialogBuilder builder = (new AlertDialogBuilder((Context) this)).setTitleText(title);
            // display() returns the shown dialog, and dismissing it in any way finishes the
            // activity.
            AlertDialogBuilder.addButton$default(builder.setMessage(message), 2131886173, (android.view.View.OnClickListener) null, 2, (Object) null).display().setOnDismissListener(dialog -> finishOnDismiss(this, dialog));
        }
    }

    private static final void finishOnDismiss(final BuyTvodActivity activity, final DialogInterface dialogInterface) {
        activity.finish();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Shared singleton no-op passed to the card dialog as its callback.
     */
    static final class EmptyAction extends Lambda implements Function0 {
        public static final EmptyAction INSTANCE = new EmptyAction();

        public final void doNothing() {
        }

        @Override
        public Object invoke() {
            doNothing();
            return Unit.INSTANCE;
        }

        EmptyAction() {
            super(0);
        }
    }

    /**
     * Reacts to the result of verifying a Play purchase. On ready it consumes the stored purchase,
     * which leads to onConsumed and a video refresh. On error it also asks to consume, using the
     * token or "" when there is no purchase, and then shows the error text.
     */
    static final class PurchaseObserver extends Lambda implements Function1 {
        final SimpleDialog loadingDialog;
        final BuyTvodActivity activity;

        PurchaseObserver(final SimpleDialog loadingDialog, final BuyTvodActivity activity) {
            super(1);
            this.loadingDialog = loadingDialog;
            this.activity = activity;
        }

        public final void onPurchaseState(final Resource state) {
            if (state instanceof Resource.HomeStateReady) {
                loadingDialog.dismiss();
                if (activity.billingClient != null) {
                    BillingManager manager = activity.billingClient;
                    Purchase purchase = activity.googlePurchase;
                    Intrinsics.checkNotNull(purchase);
                    manager.consumePurchase(purchase.getPurchaseToken());
                }
            } else if (state instanceof Resource.Loading) {
                loadingDialog.show();
            } else if (state instanceof Resource.Error) {
                loadingDialog.dismiss();
                if (activity.billingClient != null) {
                    BillingManager manager = activity.billingClient;
                    Purchase purchase = activity.googlePurchase;

                    String token;
                    if (purchase != null) {
                        String purchaseToken = purchase.getPurchaseToken();
                        token = purchaseToken != null ? purchaseToken : "";
                    } else {
                        token = "";
                    }

                    manager.consumePurchase(token);
                }

                activity.showMessage(((Resource.Error) state).getError().getMessage());
            }
        }

        @Override
        public Object invoke(final Object value) {
            this.onPurchaseState((Resource) value);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reacts to order creation. On ready it unwraps the DownloadProgress, and a non-null order is
     * stored before startPayment runs, because startPayment reads orderResponse. A null content
     * skips payment. Both ready and error also end the progress dialog from onResume.
     */
    static final class OrderObserver extends Lambda implements Function1 {
        final SimpleDialog loadingDialog;
        final BuyTvodActivity activity;

        OrderObserver(final SimpleDialog loadingDialog, final BuyTvodActivity activity) {
            super(1);
            this.loadingDialog = loadingDialog;
            this.activity = activity;
        }

        public final void onLoadingState(final Resource state) {
            if (state instanceof Resource.HomeStateReady) {
                loadingDialog.dismiss();
                DownloadProgress data = (DownloadProgress) ((Resource.HomeStateReady) state).getData();

                OrderResponse order = (OrderResponse) data.takeContent();
                if (order != null) {
                    final BuyTvodActivity owner = activity;
                    owner.orderResponse = order;
                    owner.startPayment();
                }

                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
            } else if (state instanceof Resource.Loading) {
                loadingDialog.show();
            } else if (state instanceof Resource.Error) {
                loadingDialog.dismiss();
                activity.showMessage(((Resource.Error) state).getError().getMessage());
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
            }
        }

        @Override
        public Object invoke(final Object value) {
            this.onLoadingState((Resource) value);
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the provider's extras when a provider exists and gives non-null, otherwise the
     * activity's defaults; here the provider is null, so the defaults are always used.
     */
    public static final class CreationExtrasGetter extends Lambda implements Function0 {
        final Function0 extrasProvider;
        final ComponentActivity activity;


        public CreationExtrasGetter(final Function0 extrasProvider, final ComponentActivity activity) {
            super(0);
            this.extrasProvider = extrasProvider;
            this.activity = activity;
        }

        @Override
        public final CreationExtras invoke() {
            CreationExtras extras = this.extrasProvider != null ? (CreationExtras) this.extrasProvider.invoke() : null;
            return extras != null ? extras : activity.getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Gives the lazy view model this activity's store, so the instance survives configuration
     * changes.
     */
    public static final class ViewModelStoreGetter extends Lambda implements Function0 {
        final ComponentActivity activity;


        public ViewModelStoreGetter(final ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }


        @Override
        public final ViewModelStore invoke() {
            ViewModelStore store = this.activity.getViewModelStore();
            return store;
        }
    }

    /**
     * Returns the factory from the activity's getDefaultViewModelProviderFactory, which the base
     * class wraps with the injection-aware factory.
     */
    public static final class DefaultFactoryGetter extends Lambda implements Function0 {
        final ComponentActivity activity;


        public DefaultFactoryGetter(final ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }


        @Override
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
            return factory;
        }
    }


}
