/*
 * Full-screen dialog for paying for a plan: it shows one tab per payment gateway and a row of
 * price cards, then sends the chosen price to Google billing, a saved card, iPay, or a web, QR or
 * email ordering flow. Three view-model streams drive it. Plan state builds the tabs and prices,
 * the order stream reacts to order events with browsers, QR codes, OTP input or result dialogs,
 * and the iPay stream opens a subscription-change dialog with a bonus amount. When a positive
 * subscription id is passed in the arguments, only WEB gateways are listed and every price goes
 * straight to submitOrder. The awaitingReturn flag links openUrl to onResume, so that coming back
 * from an external page refreshes state under a loading dialog.
 */
package subscriptions

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.toSpannable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.base.MainTabsFragment.TabInteraction
import app.base.MainTabsFragment.TabItem
import app.base.MainTabsFragment.TabsAdapter
import app.binding.GridScreenBinding2
import app.data.DataUpdater
import app.dialogs.ActionDialog2 as ActionDialog
import app.dialogs.AddCardDialog
import app.dialogs.CardPaymentDialog
import app.dialogs.CodeInputDialog
import app.dialogs.EmailDialog
import app.dialogs.LinkDialog
import app.dialogs.PayQrDialog
import app.dialogs.SubscriptionChangeDialog2
import app.dialogs.TimedDialog
import logging.Logger2 as Logger
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.tv.rows.CardItemPresenter
import app.ui.drawable.DrawableFactory
import app.ui.drawable.fadeIn
import app.ui.drawable.hideGone
import app.ui.drawable.hideInvisible
import app.ui.drawable.showView
import java.math.RoundingMode
import java.text.DecimalFormat
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.cards.CardTabs
import ua.lormelor.androidtv.modules.profile.WebViewActivity
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.common.ApiResult
import ua.lormelor.common.EventBus
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.IpayOtpVerificationBody
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.PaymentCard.CardType
import ua.lormelor.common.models.plans.PaymentGateway
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.Price
import ua.lormelor.common.models.plans.Subscription

/**
 * Child dialogs that may need closing together are kept in fields, so that dismissAllDialogs and
 * the order observer can reach them.
 */
class SubscriptionPayDialog : DialogFragment() {

    private val viewModel: SubscriptionsViewModel by activityViewModels()

    private var _binding: GridScreenBinding2? = null
    /**
     * Throws when used outside the view lifetime, between onCreateView and onDestroyView, so
     * deferred callbacks that may run later read _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Built once and reused across tab switches; showPrices clears it so the grid always holds a
     * single row.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null

    /**
     * Tab view that is currently dimmed to mark the selection; clicking another tab moves the dim.
     */
    private var currentTabs: CardTabs? = null
    private var plan: Plan? = null
    private var subscription: Subscription? = null

    /**
     * Set on every price click; showPayDialog reads it with !!, so an iPay result is expected only
     * after a price has been picked.
     */
    private var selectedPrice: Price? = null

    // Set when an external payment page was opened; onResume() then reloads subscriptions
    private var awaitingReturn = false

    private var loadingDialog: TimedDialog? = null
    private var paymentDialog: CardPaymentDialog? = null
    private var optionsDialog: LinkDialog? = null

    override fun getTheme() = R.style.AppTheme_Fullscreen

    /**
     * Mirrors the prices of the gateway currently shown, so that a grid position maps to a Price
     * in priceHintPresenter.
     */
    private var prices: List<Price> = emptyList()

    /**
     * Rewrites the hint under the grid whenever a price card gains selection, using the plan name,
     * the price period and the special value when it is non-empty, otherwise the regular value.
     * The part matching profile_sub_price_hint_u is underlined because tapping the hint opens a
     * web page.
     */
    private val priceHintPresenter = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            val price = prices[position]
            val fullText = String.format(getString(R.string.profile_sub_price_hint),
                plan?.name ?: "",
                price.periodDisplay,
                if (price.specialValue.isNullOrEmpty()) price.value else price.specialValue)
            val spannable = fullText.toSpannable()
            val linkText = getString(R.string.profile_sub_price_hint_u)
            val startIndex = fullText.indexOf(linkText)
            val endIndex = startIndex + linkText.length
            spannable.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.emptyText.text = spannable
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GridScreenBinding2.inflate(inflater)
        // Kept gone until onViewCreated fades it in, so the layout is not seen before it is
        // filled.
        binding.root.hideGone()
        // Stops the window from resizing or panning when the soft keyboard appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return binding.root
    }

    override fun onDestroyView() {
        // Adapters are detached before the binding is dropped so the lists release them; clearing
        // rowsAdapter makes a recreated view build a fresh one.
        binding.grid.adapter = null
        binding.tabs.adapter = null
        rowsAdapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared at once, so only the first resume after an external page triggers a
        // refresh; the outcome arrives through the observers.
        if (awaitingReturn) {
            awaitingReturn = false
            showLoading(true)
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives -1; only a positive id loads a subscription, otherwise this is
        // a new purchase and subscription stays null.
        val subscriptionId = arguments?.getInt(ARG_SUBSCRIPTION_ID, -1) ?: -1
        Logger.log("subscriptionID $subscriptionId")
        if (subscriptionId > 0) {
            subscription = viewModel.getSubscriptionById(subscriptionId)
        }

        // With 3 days left, the plural resource is resolved for 3, and both the "initial" word and
        // the day text are coloured with the primary colour; with 0 or no subscription the line is
        // hidden.
        val daysToFree = subscription?.numberOfDaysToFreeChange ?: 0
        if (daysToFree > 0) {
            val days = resources.getQuantityString(R.plurals.date_day_count2, daysToFree, daysToFree)
            val fullText = String.format(getString(R.string.days_to_free_change), days)
            val spannable = fullText.toSpannable()
            val initialText = getString(R.string.initial)
            val startIndex = fullText.indexOf(initialText)
            val endIndex = startIndex + initialText.length
            spannable.setSpan(ForegroundColorSpan(ThemeConfig.getPrimaryColor()), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val startIndex2 = fullText.indexOf(days)
            val endIndex2 = startIndex2 + days.length
            spannable.setSpan(ForegroundColorSpan(ThemeConfig.getPrimaryColor()), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.freeChange.text = spannable
            binding.freeChange.showView()
        } else {
            binding.freeChange.hideGone()
        }

        binding.back.setOnClickListener(::onCloseClick)
        binding.back.setOnFocusChangeListener(::onFocusChanged)

        // Plan
        viewModel.getPlanState().observe(viewLifecycleOwner) { data ->
            if (data is ApiResult.Success) {
                binding.loading.setLoading(false)
                // Once the plan is stored, populatePlan builds the tabs and price cards from it.
                plan = data.data
                populatePlan()
            } else if (data is ApiResult.Loading) {
                binding.loading.setLoading(data.loading)
            } else if (data is ApiResult.Error) {
                binding.loading.setLoading(false)
                showErrorDialog(data.message)
            }
        }

        // Order / Card state
        viewModel.getErrorState().observe(viewLifecycleOwner) { data ->
            if (data is ApiResult.Success) {
                binding.loading.setLoading(false)
                // Every success event leaves the options dialog disabled; the event is consumed
                // and then cleared, so a re-delivered state does not act again.
                optionsDialog?.setEnabledState(false)
                val event = data.data
                when (event) {
                    is SubscriptionsViewModel.OrderEvent.Empty -> {
                        showLoading(false)
                    }
                    is SubscriptionsViewModel.OrderEvent.Web -> {
                        // Web and QR use the same order pay URL: Web opens it in an external
                        // viewer, while QR shows it as a code and starts polling.
                        val url = ApiClient.getOrderPayUrl(event.orderId)
                        openUrl(url)
                    }
                    is SubscriptionsViewModel.OrderEvent.QR -> {
                        val url = ApiClient.getOrderPayUrl(event.orderId)
                        showPaymentUrlDialog(url)
                    }
                    is SubscriptionsViewModel.OrderEvent.Closed -> {
                        showSuccessDialog()
                    }
                    is SubscriptionsViewModel.OrderEvent.SubscriptionsChanged -> {
                        // The flag is reset so that a later onResume does not refresh again after
                        // success.
                        awaitingReturn = false
                        dismissAllDialogs()
                        showSuccessDialog()
                    }
                    is SubscriptionsViewModel.OrderEvent.Timeout -> {
                        dismissAllDialogs()
                    }
                    is SubscriptionsViewModel.OrderEvent.EmailSent -> {
                        showRetryDialog()
                    }
                    is SubscriptionsViewModel.OrderEvent.IpayOTPVerification -> {
                        showOtpDialog(event.orderId, event.token)
                    }
                    is SubscriptionsViewModel.OrderEvent.Ipay3DSVerification -> {
                        openUrl(event.url)
                    }
                }
                viewModel.clearErrorState()
            } else if (data is ApiResult.Loading) {
                binding.loading.setLoading(data.loading)
                // During loading, the options dialog's enabled state follows the loading flag.
                optionsDialog?.setEnabledState(data.loading)
            } else if (data is ApiResult.Error) {
                binding.loading.setLoading(false)
                optionsDialog?.setEnabledState(false)
                viewModel.clearErrorState()
                // An unauthorized code ends the session and closes the host activity instead of
                // showing an error.
                if (ApiErrorHandler.isUnauthorizedCode(data.code)) {
                    EventBus.postSessionExpired()
                    activity?.finish()
                } else {
                    showErrorDialog(data.message)
                }
            }
        }

        // iPay state
        viewModel.getIpayState().observe(viewLifecycleOwner) { data ->
            if (data is ApiResult.Success) {
                binding.loading.setLoading(false)
                // The payload is read as a number and used as the bonus for the change dialog; the
                // state is cleared afterwards so the dialog is not shown twice.
                val bonus = (data.data as Number).toFloat()
                showPayDialog(bonus)
                viewModel.clearIpayState()
            } else if (data is ApiResult.Loading) {
                binding.loading.setLoading(true)
            } else if (data is ApiResult.Error) {
                binding.loading.setLoading(false)
                showErrorDialog(data.message)
                viewModel.clearIpayState()
            }
        }

        // Reveals the root that onCreateView hid.
        binding.root.fadeIn()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        // The back icon turns the primary colour while focused and white otherwise.
        binding.back.setColorFilter(if (hasFocus) ThemeConfig.getPrimaryColor() else Color.WHITE)
    }

    private fun onLoadingDismissed(dialog: DialogInterface) {
        // Any dismissal of the loading dialog stops polling, including one caused by showLoading
        // or dismissAllDialogs.
        viewModel.stopPolling()
    }

    private fun showLoading(show: Boolean) {
        // Only one loading dialog exists at a time. Dismissing the previous one fires its
        // listener, which stops polling before the new dialog appears.
        loadingDialog?.dismiss()
        loadingDialog = TimedDialog(requireContext(), show).apply {
            setCancelable(false)
            setOnDismissListener(::onLoadingDismissed)
            show()
        }
    }

    private fun showSuccessDialog() {
        // Requests a non-forced data update before the confirmation; dismissing the confirmation
        // finishes the whole activity.
        DataUpdater.update(viewModel.updateScope(), force = false)
        ActionDialog(requireContext()).run {
            setIcon(R.drawable.ic_checkbox, Color.WHITE)
            setPrimaryText(R.string.subscription_paid)
            setPrimaryButton(R.string.ok, null)
            show()
            setOnDismissListener(::onSuccessDismissed)
        }
    }

    private fun onSuccessDismissed(dialog: DialogInterface) {
        requireActivity().finish()
    }

    private fun showRetryDialog() {
        // After the receipt email is sent, closing this dialog shows the loading dialog and
        // refreshes state.
        ActionDialog(requireContext()).run {
            setIcon(R.drawable.ic_checkbox)
            setPrimaryText(R.string.email_sent)
            setSecondaryText(R.string.try_again)
            setPrimaryButton(R.string.ok, null)
            show()
            setOnDismissListener(::onLoadingRetryDismiss)
        }
    }

    private fun onLoadingRetryDismiss(dialog: DialogInterface) {
        showLoading(true)
        viewModel.refresh()
    }

    private fun showErrorDialog(string: String?) {
        ActionDialog(requireContext()).run {
            setIcon(R.drawable.ic_error, Color.RED)
            // A null or empty message falls back to the generic try-later text.
            val text = string ?: ""
            setPrimaryText(text.ifEmpty { getString(R.string.error_try_later) })
            setPrimaryButton(R.string.ok, null)
            show()
        }
    }

    private fun showOtpDialog(orderId: Int, phone: String) {
        CodeInputDialog(requireContext()) { code ->
            val body = IpayOtpVerificationBody(phone, code, orderId.toString())
            viewModel.submitOtp(body)
        }.show()
    }

    private fun showPaymentUrlDialog(url: String) {
        // Needs a loaded plan for its name. startPolling(60) runs while the QR code is shown, and
        // closing the dialog triggers a refresh.
        PayQrDialog(requireContext(), url, plan!!.name).apply {
            setOnDismissListener(::onPaymentDismissed)
            show()
        }
        viewModel.startPolling(60)
    }

    private fun onPaymentDismissed(dialog: DialogInterface) {
        showLoading(true)
        viewModel.refresh()
    }

    private fun payWithCard(card: PaymentCard, price: Price) {
        viewModel.payWithCardFlow(requireContext(), card, price, subscription)
    }

    private fun payWithGoogle(price: Price) {
        // Google purchases are only handed to the view model here; the billing flow continues
        // there.
        viewModel.selectPrice(price)
    }

    private fun openUrl(url: String?) {
        try {
            // Any exception from building or starting the intent, for example when no app handles
            // ACTION_VIEW, stops polling and shows an error. awaitingReturn is set only after
            // startActivity succeeds.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            // Set flag so onResume() reloads subscriptions.
            awaitingReturn = true
        } catch (e: Exception) {
            viewModel.stopPolling()
            ActionDialog(requireContext()).run {
                setIcon(R.drawable.ic_error)
                setPrimaryText(R.string.error_subscriptions_view)
                setPrimaryButton(R.string.ok)
                show()
            }
        }
    }

    private fun showPaymentOptions(price: Price) {
        // The first two callbacks place the order with true and false, and the third asks for an
        // email. The field lets the order observer toggle its enabled state and lets
        // dismissAllDialogs close it.
        optionsDialog = LinkDialog(
            requireContext(),
            true,
            { viewModel.placeOrder(price, true) },
            { viewModel.placeOrder(price, false) }
        ) {
            showEmailInputDialog(price)
        }.apply { show() }
    }

    private fun showPaymentCardDialog(price: Price, cardType: CardType) {
        // Picking a saved card pays right away; asking for another way falls back to the general
        // payment options for the same price.
        val listener = object : CardPaymentDialog.PaymentListener {
            override fun onCardSelected(card: PaymentCard) {
                payWithCard(card, price)
            }

            override fun onAnotherWayRequested() {
                showPaymentOptions(price)
            }
        }

        // Shown through the activity's fragment manager, and kept so dismissAllDialogs can close
        // it.
        paymentDialog = CardPaymentDialog.create(cardType, CardPaymentDialog.CardSource.SUBSCRIPTION, listener)
        paymentDialog?.show(requireActivity().supportFragmentManager, null)
    }

    private fun showEmailInputDialog(price: Price) {
        val title = getString(R.string.enter_email)
        // Pre-filled with the current user's email, or empty when no user or email is known.
        val email = viewModel.getCurrentUser()?.email ?: ""
        EmailDialog(requireContext(), title, null, email) { value ->
            viewModel.sendEmailReceipt(value as String, price)
        }.show()
    }

    private fun showInfoDialog() {
        AddCardDialog(requireContext()).show()
    }

    /**
     * Each tracked dialog is dismissed and forgotten; closing the loading dialog also stops
     * polling through its listener. Success, error and QR dialogs are not tracked here.
     */
    private fun dismissAllDialogs() {
        loadingDialog?.dismiss()
        loadingDialog = null
        paymentDialog?.dismiss()
        paymentDialog = null
        optionsDialog?.dismiss()
        optionsDialog = null
    }

    private fun populatePlan() {
        val plan = this.plan ?: return

        binding.hint.text = String.format(getString(R.string.pay_for), plan.name)

        // For an existing subscription only WEB gateways are offered; a new purchase lists them
        // all.
        val gateways = if (subscription != null) {
            plan.paymentGateways.filter { it.type == PaymentGateway.Type.WEB }
        } else {
            plan.paymentGateways
        }

        // With no gateway nothing can be paid, so a short toast is shown and the screen backs out.
        if (gateways.isEmpty()) {
            Toast.makeText(requireContext(), "Empty", Toast.LENGTH_SHORT).show()
            requireActivity().onBackPressed()
            return
        }

        // Tabs
        val tabs = mutableListOf<TabItem>()
        for (gateway in gateways) {
            // The tab id is the gateway id, which lets a click find its gateway again.
            tabs.add(TabItem(gateway.id, gateway.name))
        }

        val interaction = object : TabInteraction {

            override fun onTabClicked(
                view: CardTabs,
                item: TabItem,
                selected: Boolean
            ) {
                // Moves the dim from the previous tab view to the clicked one before its prices
                // are shown.
                currentTabs?.setDimmed(false)
                currentTabs = view
                view.setDimmed(true)

                val gateway = gateways.find { it.id == item.id }
                if (gateway != null) {
                    // The web hint is hidden for ANDROID gateways, but keeps its space so the
                    // layout does not shift.
                    binding.emptyText.visibility =
                        if (gateway.type == PaymentGateway.Type.ANDROID) View.INVISIBLE
                        else View.VISIBLE

                    showPrices(gateway)
                }
            }

            override fun onTabPosted(view: CardTabs, item: TabItem) {}
        }

        binding.tabs.adapter = TabsAdapter(tabs, interaction, false)
        // The first tab is selected to match the first gateway's prices shown below.
        binding.tabs.selectedPosition = 0

        // Prices
        val firstGateway = gateways.first()
        showPrices(firstGateway)

        // Posted so both run after layout. attachCurrentTabs reads _binding because the view may
        // be gone by then; if the first holder is not laid out yet, no tab is dimmed until a
        // click.
        binding.grid.post(::requestGridFocus)
        binding.tabs.post(::attachCurrentTabs)

        // Tapping the hint opens the page from web_google_payment in the in-app web view.
        binding.emptyText.setOnClickListener(::openWebView)
    }

    private fun attachCurrentTabs() {
        val viewHolder = _binding?.tabs?.findViewHolderForAdapterPosition(0)
        if (viewHolder != null) {
            currentTabs = viewHolder.itemView as CardTabs
            currentTabs?.setDimmed(true)
        }
    }

    private fun openWebView(v: View) {
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.web_google_payment))
        startActivity(intent)
    }

    private fun requestGridFocus() {
        binding.grid.requestFocus()
    }

    private fun showPrices(gateway: PaymentGateway) {
        // The selector wraps each ListRow in a CardItemPresenter tied to priceHintPresenter, so a
        // selection in the row updates the hint.
        var rowsAdapter = this.rowsAdapter
        if (rowsAdapter == null) {
            val presenterSelector = ClassPresenterSelector().apply {
                addClassPresenter(ListRow::class.java, CardItemPresenter(priceHintPresenter))
            }
            rowsAdapter = ArrayObjectAdapter(presenterSelector)
            this.rowsAdapter = rowsAdapter
        } else {
            rowsAdapter.clear()
        }

        // A new presenter is made per call so its click handler carries this gateway's type into
        // onPriceSelected.
        val presenter = PriceCardPresenter { price -> onPriceSelected(gateway, price) }
        val adapter = ArrayObjectAdapter(presenter)
        if (gateway.prices != null) {
            for (price in gateway.prices) {
                adapter.add(price)
            }
        }

        // Kept in step with the adapter so hint positions match: a null price list shows an empty
        // row and an empty list.
        prices = gateway.prices ?: emptyList()

        rowsAdapter.add(ListRow(null, adapter))
        // Set again on every call, even when the adapter instance is reused.
        binding.grid.setAdapter(rowsAdapter)
    }

    private fun showPayDialog(bonus: Float) {
        // The iPay result needs a known subscription, plan and selected price, which are all set
        // on the existing-subscription path.
        val sub = subscription!!
        val currentPlan = plan!!
        val price = selectedPrice!!

        SubscriptionChangeDialog2(
            requireContext(), sub, currentPlan, price, bonus
        ) {
            viewModel.clearIpayState()
            // With a bonus of exactly 0, the first saved PORTMONE card is charged directly, and
            // nothing happens when there is none; any other bonus opens the PORTMONE card dialog.
            if (bonus == 0f) {
                val card = viewModel.getCardsOfType(CardType.PORTMONE).firstOrNull()
                if (card != null) {
                    viewModel.payWithCardFlow(requireContext(), card, selectedPrice!!, subscription!!)
                }
            } else {
                showPaymentCardDialog(selectedPrice!!, CardType.PORTMONE)
            }
        }.apply {
            show()
            // Cancelling clears the iPay state so the dialog is not reopened from stale data.
            setOnCancelListener(::onPayCancelled)
        }
    }

    private fun onPayCancelled(dialog: DialogInterface) {
        viewModel.clearIpayState()
    }

    private fun onPriceSelected(gateway: PaymentGateway, price: Price) {
        // For an existing subscription the gateway type is ignored: the order is submitted by
        // subscription and price id, and its result comes back through the order observer.
        selectedPrice = price

        if (subscription != null) {
            viewModel.submitOrder(subscription!!.id, price.id)
            return
        }

        // A new purchase is routed by gateway type. IPAY without a saved iPay card shows the
        // add-card info instead, and any other type gets the generic payment options.
        when (gateway.type) {
            PaymentGateway.Type.ANDROID -> payWithGoogle(price)
            PaymentGateway.Type.WEB     -> showPaymentCardDialog(price, CardType.PORTMONE)
            PaymentGateway.Type.IPAY    -> {
                if (viewModel.getCardsOfType(CardType.IPAY).isNotEmpty()) {
                    showPaymentCardDialog(price, CardType.IPAY)
                } else {
                    showInfoDialog()
                }
            }
            else                        -> showPaymentOptions(price)
        }
    }

    /**
     * Binds a Price to a card showing the per-month amount, a discount badge, a struck-through old
     * value and the full total for long periods.
     */
    private class PriceCardPresenter(private val onPriceClick: (Price) -> Unit) : Presenter() {

        override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_price, parent, false)
            return ViewHolder(view)
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        }

        override fun onBindViewHolder(
            viewHolder: ViewHolder?,
            item: Any?
        ) {
            if (item == null) return
            item as Price
            val view = viewHolder?.view ?: return

            val primaryColor = ThemeConfig.getPrimaryColor()
            // Rebuilt on each bind so the selector uses the current primary colour.
            view.background = DrawableFactory.createLayeredStrokeSelector(
                primaryColor,
                view.context
            )

            // Reset on each bind so a recycled view reports the item it now shows.
            view.setOnClickListener {
                onPriceClick(item)
            }

            val periodText = view.findViewById<TextView>(R.id.period)
            periodText.text = item.periodDisplayShort

            val discountText = view.findViewById<TextView>(R.id.discount)
            discountText.backgroundTintList = ColorStateList.valueOf(ThemeConfig.getPrimaryColor())
            val discountInt = item.discountPercent
            // A discount of 15 shows "-15%", but only for periods of at least one month; otherwise
            // the badge is gone.
            if (discountInt > 0 && item.periodInMonth >= 1) {
                discountText.text = "-" + discountInt + "%"
                discountText.showView()
            } else {
                discountText.hideGone()
            }

            // The displayed amount is the Google price when it is positive, else specialInt when a
            // special value exists, else valueInt.
            val value: Number = when {
                item.priceGoogleFloat > 0 -> item.priceGoogleFloat
                !item.specialValue.isNullOrEmpty() -> item.specialInt
                else -> item.valueInt
            }

            val valueText = view.findViewById<TextView>(R.id.value)
            valueText.setTextColor(ThemeConfig.getPrimaryColor())
            // A Float such as 299.99 over 12 months gives 24.999, shown as "24.99" because it
            // rounds down. Other numbers use integer division, so 1000 over 12 shows "83". A
            // zero-month period shows the whole amount.
            val formattedValue = if (item.periodInMonth > 0) {
                if (value is Float) {
                    val df = DecimalFormat("0.00")
                    df.roundingMode = RoundingMode.DOWN
                    df.format(value / item.periodInMonth)
                } else {
                    (value.toInt() / item.periodInMonth).toString()
                }
            } else {
                value.toString()
            }
            valueText.text = formattedValue

            val currencyText = view.findViewById<TextView>(R.id.currency)
            // Periods of at least one month use the per-month currency format, while shorter ones
            // show the bare currency.
            currencyText.text = if (item.periodInMonth > 0) {
                String.format(view.context.getString(R.string.period_currency_month), item.currencyDisplay)
            } else item.currencyDisplay

            currencyText.setTextColor(ThemeConfig.getPrimaryColor())

            val oldValueText = view.findViewById<TextView>(R.id.old_value)
            if (!item.specialValue.isNullOrEmpty()) {
                // The old price is struck through only when the shown amount differs from
                // valueInt. For example, 80 against 100 shows the struck-through original, and a
                // Float such as "99.0" never parses as an Int, so it is also shown.
                val alreadyIntPrevious = value.toString().toIntOrNull() == item.valueInt
                if (!alreadyIntPrevious) {
                    oldValueText.showView()
                    oldValueText.text = item.value
                    // OR keeps the view's existing paint flags and adds strike-through.
                    oldValueText.paintFlags = oldValueText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    oldValueText.hideGone()
                }
            } else {
                oldValueText.hideGone()
            }

            val autoText = view.findViewById<TextView>(R.id.auto)
            // For periods over 31 days the full amount and currency appear under the monthly
            // figure, for example 1200 followed by the currency; otherwise the view keeps its
            // space so the cards line up.
            if (item.periodInDays > 31) {
                autoText.text = "$value ${item.currencyDisplay}"
                autoText.showView()
            } else {
                autoText.hideInvisible()
            }
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated; a positive value switches the dialog to the
         * existing-subscription flow.
         */
        const val ARG_SUBSCRIPTION_ID = "subscription_id"
    }
}
