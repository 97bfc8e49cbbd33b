/*
 * Shows the signed-in user's active subscriptions followed by the plans they have not yet
 * subscribed to, as one horizontal row of cards, or a login prompt when there is no user. Two
 * view-model streams, one for subscriptions and one for plans, each store their latest state, and
 * every update runs updateContent. That method builds the grid only once both streams have
 * succeeded; if either fails, it shows an error dialog that closes the activity.
 * SubscriptionsPresenter binds each card and sends button and card clicks to
 * subscriptionInteraction. That object checks for saved payment cards and opens the activity's
 * purchase, detail or cancel flows.
 */
package subscriptions

import android.animation.LayoutTransition
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import app.binding.LoadingGridBinding
import app.dialogs.ActionDialog2
import app.dialogs.AddCardDialog
import app.dialogs.SubscriptionChangeDialog
import app.tv.rows.CardItemPresenter
import app.ui.BackPressHandler
import app.ui.drawable.DrawableFactory
import app.ui.drawable.subscriptionsActivity
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.androidtv.widget.MyVerticalbGridView
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ApiResult as State
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.User
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.Subscription
import java.util.Date

class SubscriptionsFragment : Fragment(R.layout.loading_grid), BackPressHandler {
    private var _binding: LoadingGridBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    private val binding: LoadingGridBinding get() = _binding!!
    private var adapter: ArrayObjectAdapter? = null
    /**
     * Assigned only by gridListener when a child is selected, so it stays null until the user has
     * moved focus within the row.
     */
    private var gridView: HorizontalGridView? = null
    private val viewModel: SubscriptionsViewModel by activityViewModels()

    /**
     * Both states start as Loading, so updateContent keeps the spinner visible until each observer
     * has delivered a non-loading value.
     */
    private var channelsState: State<List<Subscription>> = State.createLoading(true)
    private var plansState: State<List<Plan>> = State.createLoading(true)

    /**
     * Main-thread handler shared with every SubscriptionsPresenter for the delayed button reveal,
     * so one call can cancel all pending reveals.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * With no selection or a null grid, the position counts as 0 and the method returns true;
     * otherwise it jumps back to the first card and returns false.
     */
    override fun onBackPressed(): Boolean {
        if ((gridView?.selectedPosition ?: 0) > 0) {
            gridView?.selectedPosition = 0
        } else {
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoadingGridBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        adapter = null
        // Pending reveal runnables hold card views, so they are removed before the views and
        // binding are dropped to keep them from running against a destroyed layout.
        handler.removeCallbacksAndMessages(null)
        gridView = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setBrandColor(ThemeConfig.getPrimaryColor())

        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and re-deliver
        // the latest value when the view is recreated.
        viewModel.getSubscriptionState().observe(viewLifecycleOwner) { state ->
            channelsState = state as State<List<Subscription>>
            updateContent()
        }

        viewModel.getRefreshingState().observe(viewLifecycleOwner) { state ->
            plansState = state as State<List<Plan>>
            updateContent()
        }

        // A null user hides the grid and shows the login container, whose action button opens
        // profile login; any user reverses this.
        viewModel.getUserState().observe(viewLifecycleOwner) { it: User? ->
            if (it == null) {
                binding.loginContainer.showView()
                binding.grid.hideGone()
            } else {
                binding.loginContainer.hideGone()
                binding.grid.showView()
            }
        }

        binding.actionButton.setOnClickListener {
            subscriptionsActivity.openProfileLogin()
        }
    }

    /**
     * Creates the outer adapter once and later clears and refills it, so every update replaces the
     * single row and builds a new presenter from the current lists.
     */
    private fun setupGrid(
        view: MyVerticalbGridView,
        subscriptions: List<Subscription>,
        plans: List<Plan>
    ) {
        if (adapter == null) {
            val rowsPresenter = ClassPresenterSelector()
            rowsPresenter.addClassPresenter(ListRow::class.java, CardItemPresenter(gridListener))
            adapter = ArrayObjectAdapter(rowsPresenter)
        } else {
            adapter!!.clear()
        }

        // Plans already linked to a subscription are dropped so a plan never appears both as a
        // subscription card and as an offer card.
        val filteredPlans = plans.filter { it.subscription == null }

        // The presenter gets the same lists that fill the row, so its indexOf lookups find each
        // item's position within its own group.
        val listRowAdapter =
            ArrayObjectAdapter(SubscriptionsPresenter(subscriptionInteraction, subscriptions, filteredPlans, handler))
        // Subscriptions are added before plans, so the row always shows active cards first.
        subscriptions.forEach {
            listRowAdapter.add(it)
        }
        filteredPlans.forEach {
            listRowAdapter.add(it)
        }
        adapter!!.add(ListRow(null, listRowAdapter))
        view.setAdapter(adapter!!)
    }

    /**
     * Binds one tariff card per item, either a Subscription or a Plan, and wires its focus, click
     * and button behaviour; hTransition is the fragment's shared handler.
     */
    private class SubscriptionsPresenter(
        private val interaction: Interaction,
        private val subscriptions: List<Subscription>,
        private val plans: List<Plan>,
        private val hTransition: Handler
    ) : Presenter() {
        /**
         * Callbacks for card actions; the fragment's implementation decides which dialog or
         * activity flow each one opens.
         */
        interface Interaction {
            fun onPlanChange(plan: Plan)
            fun onPlanDetails(plan: Plan)
            fun onSubscriptionRenew(subscription: Subscription)
            fun onPlanSubscribe(plan: Plan)
            fun onSubscriptionCancel(subscription: Subscription)
            fun onSubscriptionPlanOpen(subscription: Subscription)
        }

        /**
         * subscription is set for active cards; plan is set for offer cards, and for subscription
         * cards it holds that subscription's plan, so plan-based fields also fill in subscription
         * cards. showIcon controls the group label shown on the first card of each group.
         */
        private fun bindItem(
            view: View,
            subscription: Subscription?,
            plan: Plan?,
            showIcon: Boolean
        ) {
            val context = view.context
            view.findViewById<TextView>(R.id.subtitle_title).apply {
                setText(if (subscription != null) R.string.subscriptions_subscription_active_label else R.string.subscriptions_subscription_label)
                visibility = if (showIcon) View.VISIBLE else View.GONE
            }

            // Captured by the focus listener below, so the delayed reveal shows only the buttons
            // this bind configured.
            var hasTopButton = false
            var hasBottomButton = false
            val buttonTop = view.findViewById<TextView>(R.id.subscribe_button_top)
            val buttonBottom = view.findViewById<TextView>(R.id.subscribe_button_bottom)

            if (subscription != null) {
                when {
                    // Example: a subscription that can both extend and change gets details on top
                    // and renew below; one with only change gets renew alone on the top button.
                    subscription.hasExtendButton() && subscription.hasChangeButton() -> {
                        hasTopButton = true
                        hasBottomButton = true
                        buttonTop.setText(R.string.subscriptions_plan_details_button)
                        buttonBottom.setText(R.string.subscriptions_plan_renew_button)
                        buttonTop.setOnClickListener { interaction.onSubscriptionPlanOpen(subscription) }
                        buttonBottom.setOnClickListener { interaction.onSubscriptionRenew(subscription) }
                    }

                    subscription.hasExtendButton() -> {
                        hasTopButton = true
                        buttonTop.setText(R.string.subscriptions_plan_details_button)
                        buttonTop.setOnClickListener { interaction.onSubscriptionPlanOpen(subscription) }
                        buttonBottom.setOnClickListener { }
                    }

                    subscription.hasChangeButton() -> {
                        hasTopButton = true
                        buttonTop.setText(R.string.subscriptions_plan_renew_button)
                        buttonTop.setOnClickListener { interaction.onSubscriptionRenew(subscription) }
                        buttonBottom.setOnClickListener { }
                    }
                }
            } else if (plan != null) {
                // Same layout rule for offers: subscribe on top and change below when both apply,
                // otherwise the single action moves to the top button.
                when {
                    plan.hasAddButton() && plan.hasChangeButton() -> {
                        hasTopButton = true
                        hasBottomButton = true
                        buttonTop.setText(R.string.subscriptions_plan_subscribe_button)
                        buttonBottom.setText(R.string.subscriptions_plan_change_button)
                        buttonTop.setOnClickListener { interaction.onPlanSubscribe(plan) }
                        buttonBottom.setOnClickListener { interaction.onPlanChange(plan) }
                    }

                    plan.hasAddButton() -> {
                        hasTopButton = true
                        buttonTop.setText(R.string.subscriptions_plan_subscribe_button)
                        buttonTop.setOnClickListener { interaction.onPlanSubscribe(plan) }
                        buttonBottom.setOnClickListener { }
                    }

                    plan.hasChangeButton() -> {
                        hasTopButton = true
                        buttonTop.setText(R.string.subscriptions_plan_change_button)
                        buttonTop.setOnClickListener { interaction.onPlanChange(plan) }
                        buttonBottom.setOnClickListener { }
                    }
                }
            }

            // Enables the appearing animation so buttons slide in when the delayed reveal makes
            // them visible.
            val buttonsLayout = view.findViewById<FrameLayout>(R.id.buttons_layout).apply {
                layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
            }

            val cardLayout = view.findViewById<ConstraintLayout>(R.id.card_layout)
            val borderLayout =
                view.findViewById<View>(R.id.card_background).apply {
                    background = DrawableFactory.createCornerGradientDrawable(ThemeConfig.getPrimaryColor(), context)
                }
            cardLayout.setOnFocusChangeListener { _, hasFocus ->
                borderLayout.visibility = if (hasFocus) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Clearing first means fast focus movement across cards leaves at most one pending
                // reveal, for the card that was focused last.
                hTransition.removeCallbacksAndMessages(null)
                if (hasFocus) {
                    // Reveal the action buttons shortly after the card gains focus
                    hTransition.postDelayed({
                        TransitionManager.beginDelayedTransition(buttonsLayout)
                        if (hasTopButton) {
                            buttonTop.showView()
                        }
                        if (hasBottomButton) {
                            buttonBottom.showView()
                        }
                    }, 300)
                } else {
                    // Focus moving from the card to one of its own buttons must keep the buttons
                    // visible; they hide only when focus leaves the card and both buttons.
                    if (!buttonTop.hasFocus() && !buttonBottom.hasFocus()) {
                        buttonTop.hideGone()
                        buttonBottom.hideGone()
                    }
                }
            }
            // Because subscription cards receive their plan, a non-null plan takes priority, and
            // the cancel prompt is reached only for a recurrent subscription whose plan is null.
            cardLayout.setOnClickListener {
                if (plan != null) {
                    interaction.onPlanDetails(plan)
                } else if (subscription != null && subscription.isRecurrent()) {
                    interaction.onSubscriptionCancel(subscription)
                }
            }

            // Focus leaving this button hides both buttons only if neither the card nor the other
            // button took focus; the bottom button uses the mirror rule.
            buttonTop.setOnFocusChangeListener { _, hasFocus ->
                buttonTop.setTextColor(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
                if (!hasFocus && !cardLayout.hasFocus() && !buttonBottom.hasFocus()) {
                    buttonTop.hideGone()
                    buttonBottom.hideGone()
                }
            }

            buttonBottom.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !cardLayout.hasFocus() && !buttonTop.hasFocus()) {
                    buttonTop.hideGone()
                    buttonBottom.hideGone()
                }
                buttonBottom.setTextColor(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
            }

            view.findViewById<TextView>(R.id.subscribe_product).apply {
                backgroundTintList = ColorStateList.valueOf(ThemeConfig.getPrimaryColor())
                setTextColor(ThemeConfig.getTextColor())
                // A discount takes priority over the top-sales label; with neither, the badge is
                // hidden.
                if (!plan?.discount.isNullOrEmpty()) {
                    text =
                        String.format(
                            view.context.getString(R.string.profile_subscriptions_sale),
                            plan?.discount,
                        )
                    showView()
                } else if (!plan?.topSalesLabel.isNullOrEmpty()) {
                    text = plan?.topSalesLabel
                    showView()
                } else {
                    hideGone()
                }
            }

            // Prefers the plan's name, which for subscription cards is their plan's name, and
            // falls back to the subscription's own name.
            view.findViewById<TextView>(R.id.product_title).text =
                plan?.name ?: subscription?.name
            view.findViewById<TextView>(R.id.product_price).apply {
                setTextColor(ThemeConfig.getPrimaryColor())
                // Order matters: a free plan shows the free label even on a subscription card,
                // before any date text is considered.
                text = when {
                    plan?.isFree() == true -> context.getString(R.string.subscriptions_plan_free)
                    subscription != null -> {
                        // Active means the expiry is still in the future; a non-recurrent
                        // subscription that has already expired falls through to empty text.
                        val active = subscription.expiresAt.after(Date())
                        val date = AppHelper.formatDateSpaced(subscription.expiresAt)
                        when {
                            subscription.isRecurrent() && active -> String.format(
                                view.context.getString(R.string.profile_subscriptions_my_next_payment),
                                date
                            )

                            !subscription.isRecurrent() && active -> String.format(
                                view.context.getString(R.string.profile_subscriptions_my_valid_until),
                                date
                            )

                            subscription.isRecurrent() && !active -> String.format(
                                view.context.getString(R.string.profile_subscriptions_my_expired),
                                date
                            )

                            else -> ""
                        }
                    }

                    plan != null -> {
                        val priceAmount: Int
                        // A positive special price wins and uses the "from" wording; otherwise the
                        // plan's minimum value is shown with the plain price wording.
                        val priceText = if (plan.minSpecialVal > 0) {
                            priceAmount = plan.minSpecialVal
                            context.getString(R.string.profile_subscriptions_all_price_from).format(
                                priceAmount
                            )
                        } else {
                            priceAmount = plan.minVal
                            context.getString(R.string.profile_subscriptions_all_price).format(priceAmount)
                        }
                        // Example: if the formatted text were "from 150", indexOf finds "150" at
                        // 5, the end is 8, and those three characters are drawn 1.5 times larger.
                        // This relies on the formatted text containing the amount's digits, and
                        // only the first occurrence is enlarged.
                        val indexOfPrice = priceText.indexOf(priceAmount.toString())
                        val endIndexOfPrice = indexOfPrice + priceAmount.toString().length
                        val spanText = SpannableString.valueOf(priceText)
                        spanText.setSpan(
                            RelativeSizeSpan(1.5f),
                            indexOfPrice,
                            endIndexOfPrice,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanText
                    }

                    else -> ""
                }
            }

            val channelsCnt = view.findViewById<TextView>(R.id.count)
            val channelsCntHint = view.findViewById<TextView>(R.id.count_sub)
            val channelsIcon = view.findViewById<ImageView>(R.id.tv_icon)

            val hdChannelsCnt = view.findViewById<TextView>(R.id.hd_count)
            val hdChannelsHint = view.findViewById<TextView>(R.id.hd_count_sub)
            view.findViewById<ImageView>(R.id.tv_icon).setColorFilter(ThemeConfig.getPrimaryColor())

            val filmsCnt = view.findViewById<TextView>(R.id.play_count)
            val filmsHint = view.findViewById<TextView>(R.id.play_count_sub)
            val filmsImage = view.findViewById<ImageView>(R.id.play_icon)
            filmsImage.setColorFilter(ThemeConfig.getPrimaryColor())
            val line = view.findViewById<View>(R.id.divider)
            line.setBackgroundColor(ThemeConfig.getPrimaryColor())

            // The presence of the channel list controls visibility, while the displayed number
            // comes from channelsCount.
            if (plan?.channels?.isNotEmpty() == true) {
                channelsCnt.showView()
                channelsCntHint.showView()
                channelsIcon.showView()
                channelsCnt.text = plan?.channelsCount
            } else {
                channelsCnt.hideGone()
                channelsCntHint.hideGone()
                channelsIcon.hideGone()
            }

            if (!plan?.channelsHdCount.isNullOrEmpty()) {
                hdChannelsCnt.text = plan?.channelsHdCount
                hdChannelsCnt.showView()
                hdChannelsHint.showView()
            } else {
                hdChannelsCnt.hideGone()
                hdChannelsHint.hideGone()
            }

            // The films block and the divider line are shown or hidden together.
            if (!plan?.videosCount.isNullOrEmpty()) {
                filmsCnt.text = plan?.videosCount
                filmsHint.text = plan?.videosHint
                filmsCnt.showView()
                filmsHint.showView()
                filmsImage.showView()
                line.showView()
            } else {
                filmsCnt.hideGone()
                filmsHint.hideGone()
                filmsImage.hideGone()
                line.hideGone()
            }
        }

        /**
         * showIcon is true only for the first item of each group, so the group label appears once
         * above the subscriptions and once above the plans. Because indexOf uses equality, only
         * the first of two equal items gets it.
         */
        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            viewHolder?.view?.let {
                if (item is Subscription) {
                    val index = subscriptions.indexOf(item)
                    bindItem(it, item, item.plan, index == 0)
                } else if (item is Plan) {
                    val index = plans.indexOf(item)
                    bindItem(it, null, item, index == 0)
                }
            }
        }

        /**
         * Every item type shares the same tariff card layout; bindItem hides whatever parts do not
         * apply.
         */
        override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
            val v = LayoutInflater.from(parent?.context)
                .inflate(R.layout.tariff_list_item, parent, false)
            return Presenter.ViewHolder(v)
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        }
    }

    /**
     * Used for both stream failures and for unexpected states; its only button finishes the
     * hosting activity.
     */
    private fun showError(message: String?) {
        ActionDialog2(requireContext()).apply {
            setIcon(R.drawable.tv_error, Color.RED)
            setPrimaryText(R.string.common_error)
            setSecondaryText(message)
            setPrimaryButton(R.string.common_exit) {
                requireActivity().finish()
            }
            show()
        }
    }

    /**
     * Payment-related actions first check for a saved card of the PORTMONE type and show the
     * add-card dialog when none exists.
     */
    private val subscriptionInteraction = object : SubscriptionsPresenter.Interaction {
        override fun onPlanChange(plan: Plan) {
            if (viewModel.getCardsOfType(PaymentCard.CardType.PORTMONE).isEmpty()) {
                AddCardDialog(requireContext()).show()
            } else {
                // More than one changeable subscription lets the user pick which one to replace,
                // exactly one goes straight to purchase, and none does nothing.
                val activeSubscriptions =
                    viewModel.getSubscriptions().filter { it.hasChangeButton() }
                if (activeSubscriptions.size > 1) {
                    SubscriptionChangeDialog(
                        requireContext(),
                        plan,
                        activeSubscriptions
                    ) { subscription ->
                        subscriptionsActivity.showPurchaseDialog(plan, subscription)
                    }.show()
                } else {
                    activeSubscriptions.firstOrNull()?.let {
                        subscriptionsActivity.showPurchaseDialog(plan, it)
                    }
                }
            }
        }

        override fun onPlanDetails(plan: Plan) {
            // Hands the plan id to the activity, which performs the selection.
            subscriptionsActivity.selectPlanById(plan.id)
        }

        // Renew opens the subscription's details rather than a purchase dialog, once a card
        // exists.
        override fun onSubscriptionRenew(subscription: Subscription) {
            if (viewModel.getCardsOfType(PaymentCard.CardType.PORTMONE).isEmpty()) {
                AddCardDialog(requireContext()).show()
            } else {
                subscriptionsActivity.showSubscriptionDetails(subscription)
            }
        }

        // Subscribing needs no saved-card check here, unlike change and renew.
        override fun onPlanSubscribe(plan: Plan) {
            subscriptionsActivity.showPurchaseDialog(plan)
        }

        // The primary button gets no callback; cancelSubscriptionFlow runs from the secondary button.
        override fun onSubscriptionCancel(subscription: Subscription) {
            ActionDialog2(requireContext()).apply {
                setIcon(R.drawable.ic_error)
                setPrimaryText(R.string.app_cancel_dialog_title)
                val desc = getString(R.string.profile_subscriptions_plan_disabling_message)
                setSecondaryText(String.format(desc, "10"))
                setPrimaryButton(R.string.common_ok)
                setSecondaryButton(R.string.common_cancel) {
                    viewModel.cancelSubscriptionFlow(subscription)
                }
                show()
            }
        }

        // Opens the purchase dialog for the subscription's plan; a subscription with no plan does
        // nothing.
        override fun onSubscriptionPlanOpen(subscription: Subscription) {
            subscription.plan?.let { subscriptionsActivity.showPurchaseDialog(it) }
        }
    }

    /**
     * Either stream still loading keeps the spinner and skips everything else, so the grid is
     * never built from one side only.
     */
    private fun updateContent() {
        if (channelsState is State.Loading || plansState is State.Loading) {
            binding.loadingWidget.setLoading(true)
            return
        }

        binding.loadingWidget.setLoading(false)

        // The subscriptions error is checked first; with both failing, only its message is shown.
        when (val res = channelsState) {
            is State.Error -> {
                showError(res.message)
                return
            }

            else -> {}
        }

        when (val res2 = plansState) {
            is State.Error -> {
                showError(res2.message)
                return
            }

            else -> {}
        }

        // Reached only when neither state is Loading or Error, and anything other than two
        // successes is treated as an error without a message.
        if (channelsState is State.Success && plansState is State.Success) {
            val filteredPlans = (plansState as State.Success<List<Plan>>).data.filter { it.subscription == null }
            setupGrid(
                binding.grid,
                (channelsState as State.Success<List<Subscription>>).data,
                filteredPlans
            )
        } else {
            showError(null)
        }
    }

    // Remembers the row that last selected a child, so back press can return it to the first item
    private val gridListener = object : OnChildViewHolderSelectedListener() {
        // Each selection stores the RecyclerView that reported it, so onBackPressed works on the
        // row the user is in.
        override fun onChildViewHolderSelected(rv: RecyclerView, vh: RecyclerView.ViewHolder?, dx: Int, dy: Int) {
            gridView = rv as HorizontalGridView
        }
    }
}
