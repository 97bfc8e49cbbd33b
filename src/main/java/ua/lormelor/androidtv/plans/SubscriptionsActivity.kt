/*
 * An Android TV activity that shows the subscription plans screen and runs the in-app purchase
 * flow. Intent extras decide whether a hint fragment or the plans fragment fills the container.
 * When app settings become ready, the activity refreshes plans and cards. The refreshed plans
 * supply the Android gateway price ids to a BillingManager, which fills in store prices. A
 * purchase event from the view model starts payment, the store purchase is verified with the
 * stored pending subscription id, and a successful verification consumes the stored purchase, so
 * pendingSubscriptionId and pendingPurchase must be set before those steps run.
 */
package ua.lormelor.androidtv.plans

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base.MainTabsFragment.TabItem
import app.billing.BillingManager
import checkout.CheckoutView
import com.android.billingclient.api.Purchase
import app.dialogs.ActionDialog2
import app.dialogs.SplashDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import api.result.Resource
import subscriptions.SubscriptionDialogFragment
import subscriptions.SubscriptionHintFragment
import subscriptions.SubscriptionPayDialog
import subscriptions.SubscriptionPlansDialog
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.common.ApiResult
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.models.plans.PaymentGateway
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.Price
import ua.lormelor.common.models.plans.Subscription
import app.ui.BackPressHandler
import app.ui.SubscriptionsFragment2

class SubscriptionsActivity : SubscriptionsBaseActivity() {
    private val subscriptionsViewModel: SubscriptionsViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()

    var checkoutState : CheckoutView.State? = null
    var currentTab: TabItem? = null
    private var plansFragment: SubscriptionsFragment2? = null

    /**
     * Returns the most recently added fragment. List.last() throws NoSuchElementException when the
     * manager holds no fragments.
     */
    private val topFragment: Fragment
        get() = supportFragmentManager.fragments.last()

    /**
     * Wraps the incoming context with LanguageManager's localized one before the base class
     * attaches it, so this activity's resources resolve in that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val localeContext = LanguageManager.createLocalizedContext(newBase)
        super.attachBaseContext(localeContext)
    }

    override fun onBackPressed() {
        // Only an explicit false from a BackPressHandler top fragment stops the default handling.
        // A true result, or a fragment that is not a handler (null), falls through to super.
        if ((topFragment as? BackPressHandler)?.onBackPressed() == false) return

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscriptions)

        Logger2.log("onCreate")

        // A missing channel extra reads as 0. Any positive channel id, or any require string
        // including an empty one, selects the hint fragment. plansFragment then stays null and
        // refreshPlansFragment does nothing.
        val channelId = intent.getIntExtra(CHANNEL_ID_KEY, 0)
        val require = intent.getStringExtra(BANGE_REQUIRE_KEY)
        Logger2.log("channelId $channelId, require $require")

        val transaction = supportFragmentManager.beginTransaction()
        if (channelId > 0 || require != null) {
            plansFragment = null
            transaction.replace(R.id.fragment_container_view, SubscriptionHintFragment())
        } else {
            plansFragment = SubscriptionsFragment2()
            transaction.replace(R.id.fragment_container_view, plansFragment!!)
        }
        transaction.commit()

        // A plan id above 0 opens the plan dialog right after the container transaction is
        // committed. An absent extra reads as 0 and opens nothing.
        var planId = intent?.getIntExtra(PLAN_ID_KEY, 0) ?: 0
        if (planId > 0) selectPlanById(planId)

        lifecycleScope.launch {
            // collectLatest reacts to each settings state. Ready dismisses the splash and triggers
            // plan and card refreshes. Loading shows a new splash. Error shows a toast and closes
            // the activity.
            subscriptionsViewModel.getAppRepo().settingsFlow.collectLatest {
                when (it) {
                    is Resource.HomeStateReady<*> -> {
                        progressDialog?.dismiss()
                        progressDialog = null
                        subscriptionsViewModel.refresh()
                        subscriptionsViewModel.refreshCards()
                    }

                    is Resource.Loading -> {
                        progressDialog = SplashDialog(this@SubscriptionsActivity, mainViewModel.getUserSettings()?.ui).apply { show() }
                    }

                    is Resource.Error -> {
                        Toast.makeText(this@SubscriptionsActivity, R.string.error_dialog_title, Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
            }
        }

        // Flattens the refreshed plans into store product ids, taking prices only from ANDROID
        // gateways. For example, two plans with one Android gateway of two prices each yield four
        // ids. setupBilling returns early once a client exists, so later refreshes do not register
        // products again.
        subscriptionsViewModel.getRefreshingState().observe(this) { result ->
            if (result is ApiResult.Success) {
                val plans = result.data as List<Plan>

                val productIds = mutableListOf<String>()
                plans.forEach { plan ->
                    plan.paymentGateways?.forEach { gateway ->
                        if (gateway.type == PaymentGateway.Type.ANDROID) {
                            gateway.prices.forEach { price ->
                                productIds.add(price.pgPriceId)
                            }
                        }
                    }
                }

                setupBilling(productIds)
            }
        }

        // The event content is read as a subscription id and kept in pendingSubscriptionId for
        // onPurchased to pass to verification. Payment uses the view model's selected price, and
        // nothing is paid when no price is selected.
        subscriptionsViewModel.getPurchaseState().observe(this) {
            val subscriptionId = it.takeContent() as? Int
            if (subscriptionId != null) {
                pendingSubscriptionId = subscriptionId
                if (null != billingClient) {
                    val paymentPrice = subscriptionsViewModel.getSelectedPrice()

                    if (paymentPrice != null) {
                        billingClient!!.pay(paymentPrice.pgPriceId, this)
                    }

                } else {
                    Toast.makeText(this, "Billing Client is null", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // A successful verification consumes the purchase stored by onPurchased. The listener's
        // onConsumed then reports the order as closed.
        subscriptionsViewModel.getVerificationState().observe(this) {
            val result = it.takeContent()
            if (result != null) {
                if (result is ApiResult.Success<*> && billingClient != null) {
                    billingClient?.consumePurchase(pendingPurchase!!.purchaseToken)
                }
            }
        }
    }

    /**
     * Cancels any splash and ends the billing connection. The client field is cleared so later
     * code sees no client.
     */
    override fun onDestroy() {
        progressDialog?.cancel()

        billingClient?.endConnection()
        billingClient = null

        Logger2.log("onDestroy")
        super.onDestroy()
    }

    private var progressDialog: SplashDialog? = null

    private var billingClient: BillingManager? = null
    private var pendingPurchase: Purchase? = null
    private var pendingSubscriptionId: Int = 0

    /**
     * Creates the billing client at most once. The productIds passed on the first successful
     * refresh are the only ones registered.
     */
    private fun setupBilling(productIds: List<String>) {
        if (null != billingClient) return
        Logger2.log("setup billing")

        val billingListener = object : BillingManager.Listener {
            override fun onConsumed() {
                // Completion of consumption is reported through the error state as a success
                // carrying OrderEvent.Closed.
                subscriptionsViewModel.getErrorState().value = ApiResult.createSuccess(SubscriptionsViewModel.OrderEvent.Closed)
            }

            override fun onPurchased(purchase: Purchase) {
                // Stores the purchase so a later successful verification can consume its token.
                pendingPurchase = purchase
                subscriptionsViewModel.verifyPurchase(pendingSubscriptionId, purchase)
            }

            override fun onError(message: String) {
                Logger2.log("Billing onError")
                // Billing errors are published with code 0 and the store's message.
                subscriptionsViewModel.getErrorState().value = ApiResult.createError(0, message)
            }

            override fun onUserCanceled() {
                // A user cancel is published as a loading state of false rather than as an error.
                subscriptionsViewModel.getErrorState().value = ApiResult.createLoading(false)
            }

            override fun onBillingReady() {
                Logger2.log("Billing setupFinished")
            }

            override fun onProductsLoaded() {
                Logger2.log("Billing skusReady")

                // Copy the Google Play amounts and currencies into the plan prices
                for (plan in subscriptionsViewModel.getPlansOrEmpty()) {
                    for (gateway in plan.paymentGateways) {
                        if (gateway.type != PaymentGateway.Type.ANDROID) continue

                        for (price: Price in gateway.prices) {
                            // These defaults are written only when product details exist. If there
                            // are no one-time offers, the price gets 0 micros and an empty
                            // currency. With several offers, the last one wins. When
                            // getProductDetails returns null, the price is left unchanged.
                            var priceAmountMicros = 0L
                            var priceCurrencyCode = ""

                            billingClient?.getProductDetails(price.pgPriceId)?.let { productDetails ->
                                productDetails.oneTimePurchaseOfferDetailsList?.forEach {
                                    priceAmountMicros = it.priceAmountMicros
                                    priceCurrencyCode = it.priceCurrencyCode
                                }

                                price.apply {
                                    setPriceGoogle(priceAmountMicros)
                                    currencyDisplay = priceCurrencyCode
                                }

                                Logger2.log("priceId: ${price.pgPriceId}, priceAmountMicros ${priceAmountMicros}, priceCurrencyCode $priceCurrencyCode, priceGoogle ${price.priceGoogle}")
                            }
                        }
                    }
                }
            }
        }

        // The listener is attached before addSkus so that callbacks produced while the products
        // load have a listener to reach.
        billingClient = BillingManager()
        billingClient!!.apply {
            setListener(billingListener)
            addSkus(this@SubscriptionsActivity, productIds)
        }
    }

    /**
     * Used by showPurchaseDialog when no user is logged in. Its Connect button opens the profile
     * login screen, and Cancel has no action.
     */
    private fun showLoginRequiredDialog() {
        ActionDialog2(this).apply {
            setIcon(R.drawable.ic_error)
            setPrimaryText(R.string.errors_message)
            setSecondaryText(R.string.login_required_text)
            setPrimaryButton(R.string.connect) { openProfileLogin() }
            setSecondaryButton(R.string.cancel, null)
            show()
        }
    }

    fun openProfileLogin() = startActivity(
        Intent(this, ProfileLoginActivity::class.java)
    )

    /**
     * A null subscription does nothing. Otherwise the change plans for that id are requested
     * before the dialog opens with the id in its arguments.
     */
    fun showSubscriptionDetails(subscription: Subscription?) {
        subscription?.let {
            subscriptionsViewModel.loadChangePlans(subscription.id)

            SubscriptionPlansDialog().apply {
                arguments = Bundle().apply { putInt(SUBSCRIPTION_ID_KEY, subscription.id) }
                show(this@SubscriptionsActivity.supportFragmentManager, null)
            }
        }
    }

    /**
     * The plan is selected in the view model before the dialog is shown.
     */
    fun selectPlanById(planId: Int) {
        subscriptionsViewModel.selectPlan(planId)
        SubscriptionDialogFragment().show(supportFragmentManager, null)
    }

    /**
     * An existing subscription is passed under SUBS_TO_CHANGE_ID, whereas showPurchaseDialog uses
     * SUBSCRIPTION_ID_KEY.
     */
    fun showChangeSubscriptionDialog(plan: Plan, subscription: Subscription? = null) {
        subscriptionsViewModel.selectPlan(plan.id)
        SubscriptionDialogFragment().apply {
            if (subscription != null) arguments = Bundle().apply { putInt(SUBS_TO_CHANGE_ID, subscription.id) }

            show(this@SubscriptionsActivity.supportFragmentManager, null)
        }
    }

    fun showPurchaseDialog(plan: Plan, subscription: Subscription? = null) {
        // The login check comes first, so logged-out users neither change the selected plan nor
        // see the pay dialog.
        if (!subscriptionsViewModel.isLoggedIn()) {
            showLoginRequiredDialog()
            return
        }

        subscriptionsViewModel.selectPlan(plan.id)
        SubscriptionPayDialog().apply {
            if (subscription != null) arguments = Bundle().apply { putInt(SUBSCRIPTION_ID_KEY, subscription.id) }

            show(this@SubscriptionsActivity.supportFragmentManager, null)
        }
    }

    fun refreshPlansFragment() {
        plansFragment?.showAllSubscriptions()
    }

    /**
     * Keys shared by the intent extras read in onCreate and the dialog arguments set by this
     * activity.
     */
    companion object {
        const val CHANNEL_ID_KEY = "channel_id"
        const val BANGE_REQUIRE_KEY = "bange_require"

        const val SUBSCRIPTION_ID_KEY = "subscription_id"
        const val SUBS_TO_CHANGE_ID = "subscription_to_change_id"
        const val PLAN_ID_KEY = "plan_id"
    }
}
