/*
 * Wraps a Google Play Billing client for one-time ("inapp") products and reports results to a
 * single Listener. addSkus collects product ids in pendingSkus and builds the client. Once setup
 * succeeds, those ids are queried and their ProductDetails are cached in productDetailsById. pay
 * needs the id to be cached already; it records the id as targetSku and launches the purchase
 * flow, connecting first if the client is not ready. Ready, product-loaded, purchase and consume
 * callbacks are posted to the main looper before the listener sees them. endConnection drops the
 * client, so the next pay or addSkus builds a new one.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ConsumeParams;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import logging.Logger2;

public final class BillingManager {

	/**
	 * Cache of details keyed by product id, filled only from successful detail queries. A later
	 * query for the same id replaces the entry, and pay refuses any id missing here.
	 */
	private final HashMap<String, ProductDetails> productDetailsById = new HashMap<>();
	/**
	 * Product ids sent in each details query; addSkus appends without checking for duplicates,
	 * while pay adds an id only if it is absent.
	 */
	private final List<String> pendingSkus = new ArrayList<>();
	/**
	 * Null until initBillingClient runs and null again after endConnection; the methods that use
	 * it skip their work while it is null.
	 */
	private BillingClient billingClient;

	/**
	 * Id from the latest pay call; purchase updates for any other product are dropped.
	 */
	private String targetSku;

	private Listener listener;

	/**
	 * Static entry points called from the anonymous connection listener in connectAndRun.
	 */
	public static final void resumePurchaseFlow(BillingManager billingManager, Activity activity) {
		billingManager.launchBillingFlow(activity);
	}

	public static final void querySkuDetailsOnConnected(BillingManager billingManager) {
		billingManager.querySkuDetails();
	}

	/**
	 * The billing result and token are not examined: onConsumed is posted to the main thread for
	 * every consume response.
	 */
	private static final void onConsumeResponse(BillingManager billingManager, BillingResult billingResult, String purchaseToken) {
		new Handler(Looper.getMainLooper()).post(() -> notifyConsumeFinished(billingManager));
	}

	private static final void notifyConsumeFinished(BillingManager billingManager) {
		Listener listener;
		listener = billingManager.listener;
		if (listener != null) {
			listener.onConsumed();
		}
	}

	/**
	 * Подготавливает параметры и запускает процесс покупки.
	 */
	private final void launchBillingFlow(Activity activity) {
		// If the target has no cached details, or there is no client, this returns without
		// launching and without telling the listener.
		ProductDetails productDetails = (ProductDetails)this.productDetailsById.get(this.targetSku);
		if (productDetails != null) {
			BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
			builder.setProductDetails(productDetails);
			BillingFlowParams.ProductDetailsParams productDetailsParams = builder.build();
			List productDetailsParamsList = CollectionsKt.listOf(
				productDetailsParams);
			BillingFlowParams billingFlowParams = BillingFlowParams
				.newBuilder()
				.setProductDetailsParamsList(productDetailsParamsList)
				.build();
			BillingClient client = this.billingClient;
			if (client != null) {
				client.launchBillingFlow(activity, billingFlowParams);
			}

		}
	}

	/**
	 * Запрашивает детали товаров из списка ожидающих SKU.
	 */
	private final void querySkuDetails() {
		Logger2.log("querySkuDetails: purchase SKUs " + this.pendingSkus);
		// With no ids, no query is made, so onProductsLoaded is not posted for this call.
		if (!this.pendingSkus.isEmpty()) {
			List product_list = this.pendingSkus;
			Collection destination = new ArrayList(
				CollectionsKt.collectionSizeOrDefault(product_list, 10));
			Iterator iterator = product_list.iterator();
			while (iterator.hasNext()) {
				Object item = iterator.next();
				String productId = (String)item;
				// Every id is queried as "inapp", the one-time product type, matching the one-time
				// pending purchases enabled in initBillingClient.
				destination.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(
					"inapp").build());
			}
			List productList = (List)destination;
			QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
				.setProductList(productList)
				.build();
			BillingClient client = this.billingClient;
			if (client != null) {
				BillingManager billingManager = this;
				client.queryProductDetailsAsync(queryParams, (billingResult, productDetails1) -> onProductDetailsResponse(billingManager, billingResult, productDetails1));
			}

		}
	}

	private static final void onProductDetailsResponse(BillingManager billingManager, BillingResult billingResult, QueryProductDetailsResult productDetailsList) {
		Logger2.log("queryProductDetailsAsync: result " + billingResult);
		// Only response code 0 caches details, but onProductsLoaded is posted either way, so a
		// listener must check getProductDetails for each id it needs.
		if (billingResult.getResponseCode() == 0) {
			Iterable detailsList = productDetailsList.getProductDetailsList();
			Iterator iterator = detailsList.iterator();

			while (iterator.hasNext()) {
				Object element = iterator.next();
				ProductDetails detail = (ProductDetails)element;
				Logger2.log("detail " + detail.getProductId() + " " + detail.getProductType());
				Map details = billingManager.productDetailsById;
				String productId = detail.getProductId();
				details.put(productId, detail);
			}
		}

		(new Handler(Looper.getMainLooper())).post(() -> notifyProductDetailsQueried(billingManager));
	}

	private static final void notifyProductDetailsQueried(BillingManager billingManager) {
		Listener listener;

		listener = billingManager.listener;
		if (listener != null) {
			listener.onProductsLoaded();
		}

	}

	private final void initBillingClient(Activity activity) {
		BillingManager billingManager = this;
		BillingClient.Builder builder = BillingClient.newBuilder(activity)
			.setListener((billingResult, purchases) -> onPurchasesUpdated(billingManager, billingResult, purchases));

		PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
		builder.enablePendingPurchases(params);
		billingClient = builder.build();
		// resumePurchase is false here, so a successful setup only queries details and posts
		// onBillingReady.
		this.connectAndRun(activity, false);
	}

	private static final void onPurchasesUpdated(BillingManager billingManager, BillingResult billingResult, List purchases) {
		// Handling moves to the main looper, so the listener's purchase callbacks run on the main
		// thread.
		Logger2.log("BillingResult: code " + billingResult.getResponseCode());
		(new Handler(Looper.getMainLooper())).post(() -> handlePurchaseResponse(billingResult, purchases, billingManager));
	}

	private static final void handlePurchaseResponse(BillingResult billingResult, List purchases, BillingManager billingManager) {
		// Example: code 0 with a null or empty purchases list fails this test and matches none of
		// codes 1 to 8, so it ends in the last branch and reports UNKNOWN_ERROR.
		if (billingResult.getResponseCode() == 0 && purchases != null && !purchases.isEmpty()) {
			Logger2.log("responseCode OK");
			if (!purchases.isEmpty()) {
				Iterator purchaseIterator = purchases.iterator();
				while (true) {
					while (purchaseIterator.hasNext()) {
						Object purchaseItem = purchaseIterator.next();
						Purchase purchase = (Purchase)purchaseItem;
						Iterable products = purchase.getProducts();
						Iterator productIterator = products.iterator();

						while (productIterator.hasNext()) {
							Object productItem = productIterator.next();
							String productId = (String)productItem;
							Logger2.log("product " + productId + ", targetSku " + billingManager.targetSku);
							// onPurchased receives the whole Purchase once for each of its product
							// ids that equals targetSku; purchases for other products are only
							// logged.
							if (!Objects.equals(productId, billingManager.targetSku)) {
								continue;
							}

							Logger2.log("handlePurchase: " + purchase.getOriginalJson());
							Listener listener = billingManager.listener;
							if (listener != null) {
								listener.onPurchased(purchase);
							}
						}
					}

					return;
				}
			}
		} else if (billingResult.getResponseCode() == 1) {
			Logger2.log("responseCode USER_CANCELED");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onUserCanceled();
				return;
			}
		} else if (billingResult.getResponseCode() == 2) {
			Logger2.log("responseCode SERVICE_UNAVAILABLE");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("SERVICE_UNAVAILABLE");
				return;
			}
		} else if (billingResult.getResponseCode() == 3) {
			Logger2.log("responseCode BILLING_UNAVAILABLE");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("BILLING_UNAVAILABLE");
				return;
			}
		} else if (billingResult.getResponseCode() == 4) {
			Logger2.log("responseCode ITEM_UNAVAILABLE");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("ITEM_UNAVAILABLE");
				return;
			}
		} else if (billingResult.getResponseCode() == 5) {
			Logger2.log("responseCode DEVELOPER_ERROR");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("DEVELOPER_ERROR");
				return;
			}
		} else if (billingResult.getResponseCode() == 6) {
			Logger2.log("responseCode ERROR");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("ERROR");
				return;
			}
		} else if (billingResult.getResponseCode() == 7) {
			Logger2.log("responseCode ITEM_ALREADY_OWNED");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("ITEM_ALREADY_OWNED");
				return;
			}
		} else if (billingResult.getResponseCode() == 8) {
			Logger2.log("responseCode ITEM_NOT_OWNED");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("ITEM_NOT_OWNED");
				return;
			}
		} else {
			// Any other response code, such as the negative ones the library defines, is reported
			// as UNKNOWN_ERROR.
			Logger2.log("UNKNOWN_ERROR");
			Listener listener = billingManager.listener;
			if (listener != null) {
				listener.onError("UNKNOWN_ERROR");
			}
		}
	}

	/**
	 * Подключается к billingClient, если он не готов; после подключения запрашивает детали товаров и при необходимости продолжает покупку.
	 */
	private final void connectAndRun(final Activity activity, final boolean resumePurchase) {
		BillingClient client = billingClient;
		// A client that is already ready is left alone: no details query, no onBillingReady and no
		// resumed purchase.
		if (!client.isReady()) {
			client = billingClient;
			client.startConnection(new BillingClientStateListener() {
				private static final void notifyBillingReady(BillingManager billingManager) {
					Listener listener;

					listener = billingManager.getListener();
					if (listener != null) {
						listener.onBillingReady();
					}

				}

				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					// A failed setup does nothing further, and no listener method is called.
					if (billingResult.getResponseCode() == 0) {
						querySkuDetailsOnConnected(BillingManager.this);
						(new Handler(Looper.getMainLooper())).post(() -> notifyBillingReady(BillingManager.this));
						// The flow resumes right after the query is sent, before its response
						// arrives, so it relies on details already cached; pay only gets here for
						// ids found in productDetailsById.
						if (resumePurchase) {
							resumePurchaseFlow(BillingManager.this, activity);
						}
					}

				}

				@Override
				public void onBillingServiceDisconnected() {
				}
			});
		}

	}

	/**
	 * After this, consumePurchase does nothing, and the next pay or addSkus builds a new client.
	 */
	public final void endConnection() {
		BillingClient client = this.billingClient;
		if (client != null) {
			client.endConnection();
		}

		this.billingClient = null;
	}

	/**
	 * Without a client, the consume is not started and onConsumed never fires.
	 */
	public final void consumePurchase(String purchaseToken) {
		BillingManager billingManager = this;
		ConsumeResponseListener consumeListener = (billingResult, purchaseToken2) -> onConsumeResponse(billingManager, billingResult, purchaseToken2);
		ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
		BillingClient client = this.billingClient;
		if (client != null) {
			client.consumeAsync(consumeParams, consumeListener);
		}

	}

	public final Listener getListener() {
		return this.listener;
	}

	public final ProductDetails getProductDetails(String productId) {
		return (ProductDetails)this.productDetailsById.get(productId);
	}

	public final void pay(String productId, Activity activity) {
		Logger2.log("pay " + productId);
		// Ids are accepted only once their details are cached, so addSkus and a completed details
		// query must come first. An unknown id gets onError("invalid productId") at once, on the
		// caller's thread.
		if (!this.productDetailsById.containsKey(productId)) {
			Listener listener1 = this.listener;
			if (listener1 != null) {
				listener1.onError("invalid productId");
			}

		} else {
			this.targetSku = productId;
			if (!this.pendingSkus.contains(productId)) {
				this.pendingSkus.add(productId);
			}

			// When the client was dropped, initBillingClient starts a connection with resume
			// false. The new client is not ready yet, so the else branch below calls connectAndRun
			// again with resume true.
			if (this.billingClient == null) {
				this.initBillingClient(activity);
			}

			BillingClient client = this.billingClient;
			if (client != null && client.isReady()) {
				this.launchBillingFlow(activity);
			} else {
				this.connectAndRun(activity, true);
			}

		}
	}

	public final void setListener(Listener listener) {
		this.listener = listener;
	}

	public final void addSkus(Activity activity, List skus) {
		this.pendingSkus.addAll(skus);
		BillingClient client = this.billingClient;
		// A new client is built whenever the current one is missing or not ready, replacing the
		// field. If the client is already ready, it is kept and the added ids wait for the next
		// details query.
		if (client == null || client != null && !client.isReady()) {
			this.initBillingClient(activity);
		}
	}

	/**
	 * Callbacks for the manager's results; onError receives either a response-code name from
	 * handlePurchaseResponse or "invalid productId" from pay.
	 */
	public interface Listener {
		void onPurchased(Purchase purchaseToken);

		void onConsumed();

		void onError(String message);

		void onBillingReady();

		void onProductsLoaded();

		void onUserCanceled();
	}
}
