/*
 * Runs the subscription and payment screens: it loads plans, the user's subscriptions and saved
 * payment cards, links them to each other, decides which action buttons each plan and subscription
 * shows, and drives the order and payment flows. Callback-based ApiClient calls are wrapped in
 * suspendCoroutine, so each flow reads as sequential suspend code inside viewModelScope. refresh
 * is the main entry point. It loads plans first and stops on failure, then loads subscriptions,
 * links and prices them, computes labels and buttons, fetches video collections for paid plans,
 * and only then loads cards. Results reach screens through LiveData fields, and errorState also
 * carries the OrderEvent outcomes of orders, payments, polling and receipts. The plans and
 * subscriptions lists are shared mutable state that later lookups, filters and button logic read.
 */
package ua.lormelor.androidtv.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import app.ipay.IpayRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.network.ApiClient
import androidx.preference.PreferenceManager
import app.repository2.ChannelRepository
import app.repository2.PaymentRepository
import app.repository2.UserRepository
import app.repository2.UserSession
import app.repository2.VideoCollectionRepository
import api.result.DownloadProgress as Event
import api.result.ApiResult as DataApiResult
import ua.lormelor.common.ApiResult
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.IpayOtpVerificationBody
import ua.lormelor.common.models.IpayPay
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.User
import ua.lormelor.common.models.plans.PaymentGateway
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.Price
import ua.lormelor.common.models.plans.Subscription
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The repositories come from the caller. appRepo is only handed back through getAppRepo and
 * updateScope, and vodRepo is internal, so video collections can also be reached from elsewhere in
 * the module.
 */
@Suppress("TooManyFunctions", "LargeClass", "LongParameterList")
class SubscriptionsViewModel(
    private val appRepo: UserSession,
    private val userRepo: UserRepository,
    private val plansRepo: PaymentRepository,
    private val channelsRepo: ChannelRepository,
    internal val vodRepo: VideoCollectionRepository,
) : ViewModel() {

    /**
     * Outcomes of order and payment actions, wrapped in ApiResult.Success and mostly posted to
     * errorState. The data classes carry the order id for the next step: the 3DS page or OTP token
     * from payWithIpay, or the QR or Web order from placeOrder.
     */
    sealed class OrderEvent {
        object Empty : OrderEvent()
        object SubscriptionsChanged : OrderEvent()
        object Closed : OrderEvent()
        data class Ipay3DSVerification(val orderId: Int, val url: String) : OrderEvent()
        data class IpayOTPVerification(val orderId: Int, val token: String) : OrderEvent()
        object EmailSent : OrderEvent()
        object Timeout : OrderEvent()

        data class QR(val orderId: Int) : OrderEvent()
        data class Web(val orderId: Int) : OrderEvent()
    }

    init {
        Logger2.log("init")
    }

    /**
     * Reads the value last posted to cardsState. While that value is loading, an error or not yet
     * set, the result is an empty list. filter builds a new list, so callers can change it without
     * touching the LiveData value.
     */
    fun getCardsOfType(type: PaymentCard.CardType): List<PaymentCard> {
        var typedCards = mutableListOf<PaymentCard>()
        val lv = getCardsLiveData().value
        if (lv is ApiResult.Success<List<PaymentCard>>) {
            typedCards = lv.data.filter { it.type == type }.toMutableList()
        }

        return typedCards
    }

    /**
     * refresh sets refreshingState and subscriptionState to loading together. Both end with the
     * same plan-load failure, or else with the plan list and the subscription list respectively.
     */
    private val refreshingState = MutableLiveData<ApiResult<*>>()
    private val subscriptionState = MutableLiveData<ApiResult<*>>()
    /**
     * Filled by refresh after the plans, and by refreshCards. deleteCardAction sets it to loading,
     * and getCardsOfType reads its current value.
     */
    private val cardsState = MutableLiveData<ApiResult<List<PaymentCard>>>()
    private val subscriptionsState = MutableLiveData<ApiResult<Any>>()
    /**
     * Holds the plan chosen by selectPlan, possibly after its video collection loads. refresh and
     * changeSubscription publish it again, and changeSubscription reads it to tell whether a plan
     * is selected.
     */
    private val planState = MutableLiveData<ApiResult<Plan?>>()
    /**
     * Despite the name, this also carries successes: the OrderEvent values of the order, payment,
     * polling and receipt flows, and the loading value each flow sets first.
     */
    private val errorState = MutableLiveData<ApiResult<*>>()
    /**
     * Only loadChangePlans writes this: loading first, then the main plans an existing
     * subscription can switch to, or the failure.
     */
    private val loadingState = MutableLiveData<ApiResult<List<Plan>>>()

    /**
     * submitOrder posts the createOrder result here. clearIpayState resets it to null so an
     * observer can drop a value it has handled.
     */
    private val ipayState = MutableLiveData<ApiResult<*>>()
    /**
     * Set from the cached user at the start of each refresh.
     */
    private val userState = MutableLiveData<User?>()
    /**
     * payWithCardFlow puts the raw result of paying an order with a card here.
     */
    private val paymentState = MutableLiveData<ApiResult<*>>()
    /**
     * verifyPurchase puts a one-shot Event here when the purchase is confirmed.
     */
    private val verificationState = MutableLiveData<Event<Any>>()
    /**
     * selectPrice puts the new order id here, wrapped as a one-shot Event.
     */
    private val purchaseState = MutableLiveData<Event<Any>>()
    // Plan-load failures as one-shot events, for screens that act on the status (unauthorized).
    private val errorEvents = MutableLiveData<Event<ApiError>>()

    /**
     * Set only after a successful plan load in refresh. Before that it is null, so lookups return
     * null or empty. linkPlanSubscriptions needs it to be non-null.
     */
    internal var plans: List<Plan>? = null
    /**
     * Taken from loadSubscriptions in refresh. If that load does not succeed, the previous value
     * stays.
     */
    internal var subscriptions: List<Subscription>? = null

    private var selectedPrice: Price? = null
    /**
     * Only one polling loop runs at a time. startPolling cancels the previous job before replacing
     * it, and stopPolling and onCleared cancel it as well.
     */
    private var pollingJob: Job? = null
    /**
     * -1 means no plan is selected. selectPlan sets it, and refresh publishes the plan for it once
     * plans arrive.
     */
    internal var selectedPlanId = -1

    /**
     * Key of the shared preferences entry that caches an order id. For example, subscription 12,
     * price 3 and card alias a1 give 12_3_a1.
     */
    internal fun buildPaymentKey(
        subscription: Subscription,
        price: Price,
        paymentCard: PaymentCard,
    ): String = "${subscription.id}_${price.id}_${paymentCard.alias}"

    /**
     * Stop flag for the polling loop, checked before each pass. The loop sets it when
     * subscriptions change or the attempts run out, and stopPolling sets it from outside.
     * startPolling clears it before launching.
     */
    private var cancelled = AtomicBoolean(false)

    /**
     * These are getters, so gateway support is asked of plansRepo on every read, not once at
     * construction.
     */
    private val isWebSupported get() = plansRepo.isGatewaySupported(PaymentGateway.Type.WEB)
    private val isIpaySupported get() = plansRepo.isGatewaySupported(PaymentGateway.Type.IPAY)

    // A cached order id for this subscription, price and card is reused; otherwise a new order is requested
    internal suspend fun loadOrderId(
        context: Context,
        subscription: Subscription,
        price: Price,
        paymentCard: PaymentCard,
    ): ApiResult<Int> = suspendCoroutine { cont ->
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = buildPaymentKey(subscription, price, paymentCard)
        // -1 is the default when no order is cached. Any non-negative stored id counts as a cached
        // order.
        val orderId = prefs.getInt(key, -1)
        if (orderId >= 0) {
            val orderResult = ApiResult.createSuccess(orderId)
            return@suspendCoroutine cont.resume(orderResult)
        }

        // The callback gets prefs and the key along with the continuation. This coroutine stays
        // suspended until the callback resumes cont after putSubscriptionOrder answers.
        val callback = SaveOrderIdCallback(prefs, key, cont)
        ApiClient.putSubscriptionOrder(subscription.id, price.id, paymentCard.alias, callback)
    }

    /**
     * Creates an order from the price alone. selectPrice, placeOrder, payWithIpay and
     * sendEmailReceipt all start from the order id it returns.
     */
    internal suspend fun requestOrder(price: Price): ApiResult<Int> = suspendCoroutine { cont ->
        val callback = OrderIdCallback(cont)
        ApiClient.putOrder(price.id, callback)
    }

    /**
     * Used by payWithCardFlow for a non-IPAY card when no subscription is given, in place of the
     * cached order path.
     */
    internal suspend fun payWithCardAction(
        price: Price,
        paymentCard: PaymentCard,
    ): ApiResult<Int> = suspendCoroutine { cont ->
        val cb = OrderIdCallback(cont)
        ApiClient.payWithCard(price.id, paymentCard.alias, cb)
    }

    /**
     * Calls orderTvodPayUrl with an id and a price id. createButtons passes a subscription id to
     * test whether a change is possible, and submitOrder passes a plan id.
     */
    private suspend fun createOrder(
        selectedPlanId: Int,
        id: Int,
    ) = suspendCoroutine { cont ->
        val callback = CostCallback(cont)
        ApiClient.orderTvodPayUrl(selectedPlanId, id, callback)
    }

    /**
     * Returns the plans that an existing subscription can move to. createButtons and
     * loadChangePlans keep only those that are main plans in the local list.
     */
    private suspend fun checkOrder(id: Int): ApiResult<List<Plan>> = suspendCoroutine { cont ->
        val callback = PlansCallback(cont)
        ApiClient.payOrderUrl(id, callback)
    }

    internal suspend fun cancelSubscription(subscription: Subscription) = suspendCoroutine { cont ->
        val callback = UnitResponseCallback(cont)
        ApiClient.deleteSubscription(subscription.id, callback)
    }

    /**
     * Pays orderId with the card through payOrderWithCard. payWithCardFlow publishes its result as
     * paymentState.
     */
    internal suspend fun setDefaultCard(orderId: Int, paymentCard: PaymentCard) = suspendCoroutine { cont ->
        val callback = OrderNullableCallback(cont)
        ApiClient.payOrderWithCard(orderId, paymentCard.alias, callback)
    }

    /**
     * iPay pays a new order with the card. The bank answers with an OTP token (the code dialog)
     * or a 3DS page; status 5 ends the attempt without either.
     */
    private suspend fun payWithIpay(price: Price, paymentCard: PaymentCard): ApiResult<*> {
        val order = requestOrder(price)
        if (order !is ApiResult.Success) return order
        val result = IpayRepository.pay(order.data, paymentCard.alias)
        // A failure from requestOrder or IpayRepository.pay is returned unchanged, and so is a
        // success whose data is not an IpayPay. The caller shows it as is.
        val pay = (result as? ApiResult.Success<*>)?.data as? IpayPay ?: return result
        // Order matters here: status 5 wins even when a token or url came with it, and a token
        // wins over a url. Both verification events carry the order id from requestOrder.
        return when {
            pay.status == "5" -> ApiResult.createSuccess(OrderEvent.Empty)
            !pay.token.isNullOrEmpty() -> ApiResult.createSuccess(OrderEvent.IpayOTPVerification(order.data, pay.token))
            !pay.url.isNullOrEmpty() -> ApiResult.createSuccess(OrderEvent.Ipay3DSVerification(order.data, pay.url))
            else -> ApiResult.createError(0, "No token, no url")
        }
    }

    /**
     * Returns null when plans are not loaded or no plan has this id.
     */
    internal fun getPlanById(id: Int) = plans?.firstOrNull { it.id == id }
    fun getSubscriptionById(id: Int) = subscriptions?.firstOrNull { it.id == id }

    /**
     * The plan list comes from plansRepo.setAutoRenew(false). Its result is converted from the
     * repository's ApiResult into the common one, and an error keeps its status and message.
     */
    internal suspend fun loadUserPlans(): ApiResult<List<Plan>> =
        when (val result = plansRepo.setAutoRenew(false) as DataApiResult<List<Plan>>) {
            is DataApiResult.Success -> ApiResult.createSuccess(result.data)
            is DataApiResult.Error -> ApiResult.createError(result.apiError.status, result.apiError.message)
        }

    /**
     * Fetches the video collection of every non-free plan in parallel and waits for all of them.
     * With plans still null it returns at once. If any fetch throws, awaitAll fails and
     * coroutineScope cancels the remaining fetches.
     */
    internal suspend fun loadPaidPlans() {
        coroutineScope {
            val paidPlans = plans?.filter { it.isFree().not() } ?: return@coroutineScope null
            paidPlans.map { plan -> async { plan.videos = vodRepo.getCollection(plan.id) } }.awaitAll()
        }
    }

    /**
     * refresh runs this after both link steps, so plan.subscription is already set here. Prices
     * are looked up in plansRepo by each priceId.
     */
    internal fun attachPrices() {
        subscriptions?.forEach {
            it.price = plansRepo.getPrice(it.priceId)
        }

        plans?.forEach {
            it.subscription?.apply {
                price = plansRepo.getPrice(priceId)
            }
        }
    }

    /**
     * A subscription whose planId matches no loaded plan gets a null plan, and createButtons then
     * gives it no extend button.
     */
    internal fun linkSubscriptionPlans() {
        subscriptions?.forEach {
            it.plan = plans?.firstOrNull { p -> p.id == it.planId }
        }
    }

    /**
     * Each plan gets the first subscription carrying its id, or null. refresh calls this only
     * after plans were set.
     */
    internal fun linkPlanSubscriptions() {
        plans!!.forEach {
            it.subscription = subscriptions?.firstOrNull { s -> s.planId == it.id }
        }
    }

    fun getPlansOrEmpty(): List<Plan> = plans ?: emptyList()

    /**
     * Decides, for each subscription, whether change and extend buttons show, and for each plan,
     * whether add and change buttons show. The server is asked once per web-paid main subscription
     * and once per candidate plan, so this suspends.
     */
    internal suspend fun createButtons() {
        Logger2.log("createButtons")

        // A change needs at least two main plans. With 0 or 1, no server check is made and change
        // flags stay as they were.
        val multiplePlans = (plans?.count { it.isMain() } ?: 0) > 1
        var hasChangeablePlan = false
        for (s in subscriptions ?: emptyList()) {
            // Subscriptions with no matching loaded plan are skipped and keep their earlier button
            // flags.
            val plan = plans?.find { it.id == s.planId } ?: continue
            if (plan.isFree()) {
                s.hasChangeButton = false
                s.hasExtendButton = false
                continue
            }

            // u is true when the subscription's price is paid through the WEB gateway.
            val u = plansRepo.getGatewayType(s.priceId) == PaymentGateway.Type.WEB

            // A change button is only considered for main plans paid on the web while web payments
            // are supported. Otherwise hasChangeButton keeps its earlier value.
            if (plan.isMain() && u && isWebSupported) {
                // With more than 31 days left, no change is offered. For example, 40 days hides
                // the button, while 31 days goes on to the server check.
                if (s.daysToEnd > 31) {
                    s.hasChangeButton = false
                } else if (multiplePlans) {
                    val result = checkOrder(s.id)
                    if (result is ApiResult.Success) {
                        val mainPlans = result.data.mapNotNull { p -> plans?.find { it.id == p.id } }
                            .filter { it.isMain() }
                        // The change button is shown once an order for any other main plan can be created
                        for (ptc in mainPlans) {
                            // Uses the first price of the plan's WEB gateway. A plan without one
                            // is skipped.
                            val priceUnit = ptc.paymentGateways.firstOrNull { it.type == PaymentGateway.Type.WEB }
                                ?.prices?.firstOrNull() ?: continue
                            val createResult = createOrder(s.id, priceUnit.id)
                            if (createResult is ApiResult.Success<*>) {
                                s.hasChangeButton = true
                                hasChangeablePlan = true
                                break
                            }
                        }
                    } else {
                        // A failed check hides the button. If the check succeeds but no order can
                        // be created for any plan, the flag is left as it was.
                        s.hasChangeButton = false
                    }
                }
            }

            // Extend follows the linked plan's canBuy. A null plan gives false.
            s.hasExtendButton = s.plan?.canBuy == true
        }

        // Plan flags are set only after all subscriptions are done, because hasChangeablePlan is
        // final only then. Free plans never get add or change buttons.
        plans?.forEach { p ->
            p.hasAddButton = p.isFree().not() && p.canBuy
            p.hasChangeButton = p.isMain() && hasChangeablePlan && p.isFree().not()
        }
    }

    internal fun updatePlanLabels() {
        plans?.forEach { plan ->
            plan.setMinSpecialValue()
            plan.setMinValue()
            plan.setSpecialOffer()
        }
    }

    internal fun extractChannels() {
        Logger2.log("extractChannels")
        // The sorted channel list from channelsRepo is handed to plansRepo.setPlans.
        plansRepo.setPlans(channelsRepo.getSorted())
    }

    /**
     * Merges cards from two sources. An error from getPaymentCards fails the whole load, while an
     * IPAY status failure or an unsupported IPAY gateway just adds no cards.
     */
    internal suspend fun loadCards(): ApiResult<List<PaymentCard>> {
        val resultPc = suspendCoroutine { cont ->
            ApiClient.getPaymentCards(PaymentCardsCallback(cont))
        }
        if (resultPc is ApiResult.Error) {
            return resultPc
        }

        val allCards = mutableListOf<PaymentCard>()
        // A result that is neither an error nor a success adds no cards from this source.
        val portmoneCards = (if (resultPc is ApiResult.Success) resultPc.data else null) ?: emptyList()

        val ipayCards = if (isIpaySupported) {
            val ipayResult = IpayRepository.checkStatus()
            if (ipayResult is ApiResult.Success) ipayResult.data?.cards else null
        } else {
            null
        } ?: emptyList()

        // The gateway flags are read once here, so every card in this pass sees the same values.
        val webSupported = isWebSupported
        val ipaySupported = isIpaySupported

        Logger2.log("hasIpay $ipaySupported")

        portmoneCards.forEach {
            it.type = PaymentCard.CardType.PORTMONE
            it.active = webSupported
        }

        ipayCards.forEach { card ->
            card.type = PaymentCard.CardType.IPAY
            // IPAY cards are active only when their gateway is supported and isExpired equals 0.
            card.active = ipaySupported && card.isExpired == 0
        }

        allCards.addAll(portmoneCards)
        allCards.addAll(ipayCards)
        // Ordered by PaymentCardActiveComparator. Lists of 0 or 1 cards are left as they are.
        if (allCards.size > 1) {
            allCards.sortWith(PaymentCardActiveComparator())
        }

        return ApiResult.createSuccess(allCards)
    }

    /**
     * With useCache, non-empty cached subscriptions are returned without a network call. An empty
     * cached list falls through to a fresh load. Every path returns a success.
     */
    internal suspend fun loadSubscriptions(useCache: Boolean): ApiResult<List<Subscription>> {
        if (useCache) {
            val cu = userRepo.getCachedUser()

            val foundSubscriptions = cu?.subscriptions?.takeIf { it.isNotEmpty() }
            if (foundSubscriptions != null) {
                return ApiResult.createSuccess(foundSubscriptions)
            }
        }

        // No cached user means no one is logged in, so an empty list is returned without asking
        // the server.
        if (userRepo.getCachedUser() == null) {
            return ApiResult.createSuccess(emptyList<Subscription>())
        }

        // If fetching the user fails, the cached user's subscriptions are used instead.
        val checkedUser = when (val result = userRepo.getUser()) {
            is DataApiResult.Success -> result.data
            is DataApiResult.Error -> userRepo.getCachedUser()
        }

        return ApiResult.createSuccess(checkedUser!!.subscriptions)
    }

    fun getUserState() = userState
    fun getCurrentUser() = userRepo.getCachedUser()
    fun getSubscriptions(): List<Subscription> = subscriptions ?: emptyList()

    fun clearIpayState() {
        ipayState.value = null
    }

    fun clearErrorState() {
        errorState.value = null
    }

    fun isLoggedIn() = userRepo.getCachedUser() != null

    fun refresh() {
        Logger2.log("refresh")
        // The two loading values and userState are set at once on the calling thread. Everything
        // after runs on the IO dispatcher and therefore uses postValue.
        refreshingState.value = ApiResult.createLoading(true)
        subscriptionState.value = ApiResult.createLoading(true)

        userState.value = userRepo.getCachedUser()

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val plansResult = loadUserPlans()
                // A Loading result also stops the refresh here. Only an Error is reported on
                // errorEvents.
                if (plansResult !is ApiResult.Success) {
                    refreshingState.postValue(plansResult)
                    subscriptionState.postValue(plansResult)
                    if (plansResult is ApiResult.Error) {
                        errorEvents.postValue(Event(ApiError(plansResult.code, plansResult.message)))
                    }
                    return@withContext
                }
                plans = plansResult.data

                val subscriptionsResult = loadSubscriptions(true)
                if (subscriptionsResult is ApiResult.Success) {
                    subscriptions = subscriptionsResult.data
                }

                // Linking must come before attachPrices, which reaches subscriptions through
                // plan.subscription, and before createButtons, which reads s.plan.
                linkSubscriptionPlans()
                linkPlanSubscriptions()
                attachPrices()
                extractChannels()
                updatePlanLabels()
                createButtons()
                loadPaidPlans()
                // Cards wait for the plans (refreshCards posts nothing before them), as the first load did.
                if (userRepo.getCachedUser() != null) cardsState.postValue(loadCards())

                refreshingState.postValue(ApiResult.createSuccess(getPlansOrEmpty()))
                subscriptionState.postValue(ApiResult.createSuccess(getSubscriptions()))
                // A plan selected before the plans arrived (plan_id extra) is shown now.
                if (selectedPlanId >= 0) planState.postValue(ApiResult.createSuccess(getPlanById(selectedPlanId)))
            }
        }
    }

    fun refreshCards() {
        // With no logged-in user, or with no plans loaded yet, an empty list is posted and no load
        // is made.
        if (userRepo.getCachedUser() == null || getPlansOrEmpty().isEmpty()) {
            cardsState.postValue(ApiResult.createSuccess(emptyList()))
            return
        }

        Logger2.log("refreshCards")
        cardsState.postValue(ApiResult.createLoading(true))
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                cardsState.postValue(loadCards())
            }
        }
    }

    /**
     * On success, the order id goes to purchaseState as a one-shot Event and errorState is left in
     * loading. Failures go to errorState.
     */
    fun selectPrice(price: Price) {
        selectedPrice = price
        errorState.value = ApiResult.createLoading(true)

        viewModelScope.launch {
            when (val result = requestOrder(price)) {
                is ApiResult.Success -> purchaseState.value = Event(result.data)
                is ApiResult.Loading -> errorState.postValue(result)
                is ApiResult.Error -> errorState.postValue(result)
            }
        }
    }

    fun getSelectedPrice(): Price? = selectedPrice
    fun getCardsLiveData() = cardsState

    fun getIpayState() = ipayState
    fun getPurchaseState() = purchaseState
    fun getPaymentState() = paymentState
    fun getVerificationState() = verificationState
    fun getRefreshingState() = refreshingState
    fun getErrorState() = errorState
    fun getPlanState() = planState
    fun getLoadingState() = loadingState

    fun getSubscriptionState() = subscriptionState
    fun getErrorEvents() = errorEvents
    fun getAppRepo() = appRepo
    fun updateScope(): UserSession = appRepo

    /**
     * Cancels the job and also sets the flag the loop checks, so the loop stops at its next check
     * even if cancellation has not yet reached a suspension point.
     */
    fun stopPolling() {
        pollingJob?.cancel()
        cancelled.set(true)
    }

    /**
     * The new order id is posted to errorState as OrderEvent.Web when isWeb is true, and as
     * OrderEvent.QR otherwise.
     */
    fun placeOrder(
        price: Price,
        isWeb: Boolean,
    ) {
        errorState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            when (val result = requestOrder(price)) {
                is ApiResult.Success -> {
                    Logger2.log("orderSuccess")
                    errorState.postValue(
                        ApiResult.createSuccess(
                            if (isWeb) {
                                OrderEvent.Web(result.data)
                            } else {
                                OrderEvent.QR(result.data)
                            },
                        ),
                    )
                }

                is ApiResult.Loading -> errorState.postValue(result)
                is ApiResult.Error -> errorState.postValue(result)
            }
        }
    }

    /**
     * IPAY cards take the payWithIpay path, and its result goes straight to errorState. Other
     * cards first get an order: through loadOrderId, with its cached id, when a subscription is
     * given, and through payWithCardAction when it is not.
     */
    fun payWithCardFlow(
        context: Context,
        paymentCard: PaymentCard,
        price: Price,
        subscription: Subscription?,
    ) {
        errorState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            if (paymentCard.type == PaymentCard.CardType.IPAY) {
                errorState.value = payWithIpay(price, paymentCard)
                return@launch
            }
            val orderResult = if (subscription != null) {
                loadOrderId(context, subscription, price, paymentCard)
            } else {
                payWithCardAction(price, paymentCard)
            }
            if (orderResult is ApiResult.Success) {
                // The order obtained above is then paid with the chosen card. Its result goes to
                // paymentState, and to errorState, which the pay dialog follows: paid means the
                // subscriptions changed.
                val paid = setDefaultCard(orderResult.data, paymentCard)
                paymentState.value = paid
                errorState.value = if (paid is ApiResult.Success) ApiResult.createSuccess(OrderEvent.SubscriptionsChanged) else paid
            } else {
                errorState.value = orderResult
            }
        }
    }

    // Re-checks the user's subscriptions every 10 seconds until they change or the attempts run out
    fun startPolling(intervalSeconds: Int = 18) {
        cancelled.set(false)
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // The snapshot is taken once, at launch. Every pass compares the fresh load with this
            // same list, not with the previous pass.
            val currentSubscriptions = subscriptions ?: emptyList()
            var attempt = 0
            while (!cancelled.get()) {
                delay(10_000L)
                val result = loadSubscriptions(false)
                if (result is ApiResult.Success) {
                    val newSubscriptions = result.data
                    // A size change counts only when the new list is non-empty. An empty answer
                    // goes to the per-index check, which then has nothing to compare and changes
                    // nothing.
                    if (newSubscriptions.isNotEmpty() && currentSubscriptions.size != newSubscriptions.size) {
                        cancelled.set(true)
                    } else {
                        // Compares by position. Lists of equal size that differ in id or planId at
                        // any index end the polling, for example a subscription moved to another
                        // plan.
                        currentSubscriptions.forEachIndexed { index, subscription ->
                            val newSubscription = newSubscriptions.getOrNull(index) ?: return@forEachIndexed
                            if (subscription.id != newSubscription.id || subscription.planId != newSubscription.planId) {
                                cancelled.set(true)
                            }
                        }
                    }
                    if (cancelled.get()) {
                        errorState.postValue(ApiResult.createSuccess(OrderEvent.SubscriptionsChanged))
                    }
                }

                if (attempt > intervalSeconds) {
                    cancelled.set(true)
                    errorState.postValue(ApiResult.createSuccess(OrderEvent.Timeout))
                }
                attempt++
            }
        }
    }

    fun submitOrder(planId: Int, priceId: Int) {
        // ipayState is set to loading at once, and later receives the createOrder result as it is.
        ipayState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            ipayState.postValue(createOrder(planId, priceId))
        }
    }

    fun submitOtp(body: IpayOtpVerificationBody) {
        // postValue is used even on the calling thread, so the loading value is applied later on
        // the main thread.
        errorState.postValue(ApiResult.createLoading(true))
        viewModelScope.launch {
            val result = IpayRepository.verifyOtp(body)
            // A confirmed code pays the order, so the subscriptions changed.
            errorState.postValue(if (result is ApiResult.Success) ApiResult.createSuccess(OrderEvent.SubscriptionsChanged) else result)
        }
    }

    /**
     * A new order is requested first, and the email is sent with it through resendCode under the
     * key email. If the order result is Loading, errorState stays in loading. Only errors from
     * either step are posted.
     */
    fun sendEmailReceipt(
        email: String,
        price: Price,
    ) {
        getErrorState().value = ApiResult.createLoading(true)
        viewModelScope.launch {
            val orderResult = requestOrder(price)
            if (orderResult !is ApiResult.Success) {
                if (orderResult is ApiResult.Error) {
                    getErrorState().postValue(orderResult)
                }
                return@launch
            }

            val orderId = orderResult.data
            val sendResult = suspendCoroutine { cont ->
                val createParams = HashMap<String, String>()
                createParams["email"] = email
                ApiClient.resendCode(createParams, orderId, EmptyResponseCallback(cont))
            }
            when (sendResult) {
                is ApiResult.Success<*> -> {
                    getErrorState().postValue(ApiResult.createSuccess(OrderEvent.EmailSent))
                }
                is ApiResult.Error -> {
                    getErrorState().postValue(sendResult)
                }
                else -> {}
            }
        }
    }

    /**
     * The delete answer is ignored. The list is reloaded through refreshCards in every case, and
     * that posts an empty list when logged out or when no plans are loaded.
     */
    fun deleteCardAction(paymentCard: PaymentCard) {
        cardsState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            suspendCoroutine { cont ->
                ApiClient.delPaymentCard(paymentCard.alias, IgnoreResponseCallback(cont))
            }
            refreshCards()
        }
    }

    // Вибір плану за ідентифікатором
    fun selectPlan(planId: Int) {
        Logger2.log("setPlan $planId")
        // A plan whose videos are already loaded is published at once, and so is an unknown id,
        // which publishes null. Otherwise loading is shown until the collection arrives.
        selectedPlanId = planId
        val plan = getPlanById(selectedPlanId)
        if (plan != null && plan.videos.isNullOrEmpty()) {
            planState.value = ApiResult.createLoading(true)
            viewModelScope.launch {
                val list = vodRepo.getCollection(planId)
                plan.videos = list
                planState.value = ApiResult.createSuccess(plan)
            }
        } else {
            planState.value = ApiResult.createSuccess(getPlanById(selectedPlanId))
        }
    }

    /**
     * Plans the server returns that are not in the local list are dropped, as are plans that are
     * not main.
     */
    fun loadChangePlans(subscriptionId: Int) {
        loadingState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            val result = checkOrder(subscriptionId)
            if (result is ApiResult.Success) {
                val mainPlans = result.data.mapNotNull { p -> plans?.firstOrNull { it.id == p.id } }
                    .filter { it.isMain() }
                loadingState.postValue(ApiResult.createSuccess(mainPlans))
            } else {
                loadingState.postValue(result)
            }
        }
    }

    fun changeSubscription(subscription: Subscription) {
        // Proceeds only when planState holds a loaded plan. The plan then updated is looked up by
        // selectedPlanId, given this subscription, and published again.
        val planId = when (val lv = planState.value) {
            is ApiResult.Success<*> -> (lv.data as? Plan)?.id ?: -1
            else -> -1
        }

        if (planId == -1) return

        planState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val plan = getPlanById(selectedPlanId)
                plan?.subscription = subscription
                planState.postValue(ApiResult.createSuccess(plan))
            }
        }
    }

    /**
     * Sends the order id and the Play Billing Purchase to plansRepo. Success goes to
     * verificationState as a one-shot Event, and an error goes to errorState, which otherwise
     * stays in loading.
     */
    fun verifyPurchase(orderId: Int, purchase: Purchase) {
        errorState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            when (val result = plansRepo.verifyPurchase(orderId, purchase)) {
                is DataApiResult.Success<*> -> {
                    verificationState.value = Event(ApiResult.createSuccess(Unit))
                }

                is DataApiResult.Error -> {
                    errorState.value = ApiResult.createError(result.apiError.status, result.apiError.message)
                }

                else -> {}
            }
        }
    }

    /**
     * The deletion result is not checked, so refresh runs in every case. refresh runs on Main
     * because it sets LiveData values directly, which LiveData allows only on the main thread.
     */
    fun cancelSubscriptionFlow(subscription: Subscription) {
        subscriptionState.value = ApiResult.createLoading(true)
        viewModelScope.launch {
            cancelSubscription(subscription)
            withContext(Dispatchers.Main) {
                refresh()
            }
        }
    }

    override fun onCleared() {
        Logger2.log("onCleared")
        pollingJob?.cancel()
        super.onCleared()
    }

    fun getChannelById(channelId: Int): Channel? {
        return channelsRepo.getChannels().firstOrNull { it.id == channelId }
    }

    /**
     * Filters in priority order. A positive channelId wins and keeps the plans listing that
     * channel, dropping plans whose channels are null. Otherwise bangeRequired picks a fixed set
     * of plan ids, and that set differs when ThemeConfig.isCustomized() is true. With neither,
     * every plan is kept.
     */
    fun getFilteredPlans(
        plansIn: List<Plan>,
        channelId: Int,
        bangeRequired: String?,
    ): List<Plan> {
        Logger2.log("getFilteredPlan: channelId $channelId, bangeRequired $bangeRequired")

        return if (channelId > 0) {
            plansIn.filter { p ->
                p.channels?.any { it == channelId } ?: false
            }
        } else if (bangeRequired != null) {
            // basic keeps every plan except id 0. maximum gives an empty list unless the theme is
            // customized, and any other value also gives an empty list.
            when (bangeRequired) {
                "medium" -> {
                    if (ThemeConfig.isCustomized()) {
                        plansIn.filter { it.id == 4 || it.id == 17 || it.id == 19 }
                    } else {
                        plansIn.filter { it.id == 25 }
                    }
                }

                "maximum" -> {
                    if (ThemeConfig.isCustomized()) {
                        plansIn.filter { it.id == 17 || it.id == 19 }
                    } else {
                        emptyList()
                    }
                }

                "basic" -> plansIn.filter { it.id != 0 }
                else -> emptyList()
            }
        } else {
            plansIn
        }
    }
}
