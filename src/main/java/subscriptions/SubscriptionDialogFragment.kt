/*
 * Shows a full-screen detail screen for one subscription plan, built with the leanback library. It
 * observes the shared view model's plan state, fills labels, counts, price and action buttons from
 * the first plan that arrives, and builds a list of rows for videos, channel categories and two
 * info buttons. applyPlan picks the button layout in a fixed order: change mode (a subscription id
 * came in the arguments), then an existing subscription, then a free plan, then a paid plan. Each
 * branch rewires D-pad focus links so navigation skips hidden views. Purchases, adding a card and
 * subscription details are handed to the hosting activity.
 */
package subscriptions

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailScreenBinding2
import app.dialogs.ActionDialog2
import app.dialogs.AddCardDialog
import app.dialogs.DetailDialog
import app.dialogs.SubscriptionCancelDialog
import app.dialogs.AutoRenewalDialog
import app.dialogs.UnsubscribeDialog
import logging.Logger2
import app.tv.rows.ChannelPresenter
import app.tv.rows.GridRowPresenter
import app.tv.rows.VideoPresenter
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.common.ApiResult
import ua.lormelor.common.DateFormatter
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.Subscription
import app.ui.drawable.DrawableFactory
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.showView
import app.ui.drawable.subscriptionsActivity
import java.util.Date

class SubscriptionDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding is only reachable while the
     * view exists.
     */
    private var _binding: DetailScreenBinding2? = null
    /**
     * Non-null accessor for _binding; it throws if used before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this dialog reads the same plan state and user data as the
     * activity's other screens.
     */
    private val viewModel by activityViewModels<SubscriptionsViewModel>()

    /**
     * The horizontal row grid that last reported a child selection through scrollListener; the
     * Back key handler uses it to scroll that row back to its start.
     */
    private var prefsView: HorizontalGridView? = null

    /**
     * Non-null only when the arguments carry a positive subscription id; it switches applyPlan
     * into change mode.
     */
    private var changingSubscription: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is hidden here and faded in at the end of onViewCreated, so the screen does not
        // pop in before it is styled.
        _binding = DetailScreenBinding2.inflate(inflater)
        binding.root.hideGone()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument and the default -1 both fall through the > 0 check, so ids of 0 or
        // below never enter change mode.
        val subscriptionId = arguments?.getInt("subscription_to_change_id", -1) ?: -1
        if (subscriptionId > 0) {
            changingSubscription = viewModel.getSubscriptionById(subscriptionId)
        }

        binding.back.setOnClickListener { dismiss() }
        binding.back.setOnFocusChangeListener { _, hasFocus ->
            binding.back.setColorFilter(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
        }

        // The plan is applied only on the first non-empty result; later results just restore focus
        var loadedPlan: Any? = null
        // The observer is bound to viewLifecycleOwner, so it stops before onDestroyView clears the
        // binding it touches.
        viewModel.getPlanState().observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    binding.loading.setLoading(false)
                    // If the first Success carries null data, loadedPlan stays null, so the next
                    // Success is still treated as the first one.
                    if (loadedPlan == null) {
                        Logger2.log("plan ${it.data?.name}")
                        it.data?.let { plan ->
                            applyPlan(plan)
                            buildPlanRows(plan)
                        }
                    } else {
                        // Later Success results only move focus back to the first visible action
                        // button; if both are hidden, focus is left where it is.
                        when {
                            binding.buttonTop.isVisible -> binding.buttonTop.requestFocus()
                            binding.buttonBottom.isVisible -> binding.buttonBottom.requestFocus()
                        }
                    }
                    loadedPlan = it.data
                }

                is ApiResult.Loading -> {
                    binding.loading.setLoading(it.loading)
                }

                is ApiResult.Error -> {
                    binding.loading.setLoading(false)
                    // A 400 response gets a modal failure dialog; any other error code only shows
                    // a short toast that appends the error message to the plans_loading text.
                    if (it.code == 400) {
                        ActionDialog2(requireContext()).apply {
                            setIcon(R.drawable.button_icon_ok, Color.RED)
                            setPrimaryText(R.string.dialog_turn_on_failed_title)
                            setSecondaryText(R.string.dialog_turn_on_failed_description)
                            setPrimaryButton(R.string.all_ok, null)
                        }.show()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.plans_loading) + ": " + it.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        binding.root.fadeIn()

        binding.channelsCount.setTextColor(ThemeConfig.getPrimaryColor())
        binding.hdChannelsCount.setTextColor(ThemeConfig.getPrimaryColor())

        binding.filmsCount.setTextColor(ThemeConfig.getPrimaryColor())

        binding.settings.background = DrawableFactory.createFillStateSelector(ThemeConfig.getPrimaryColor(), requireContext())

        binding.value3.text = getString(R.string.profile_subscriptions_plan_5_devices).format("10")
    }

    /**
     * Given to GridRowPresenter so that row grids report their selections here; the handler keeps
     * only the most recent grid.
     */
    private val scrollListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            recyclerView: RecyclerView?,
            viewHolder: RecyclerView.ViewHolder?,
            dx: Int,
            dy: Int
        ) {
            super.onChildViewHolderSelected(recyclerView, viewHolder, dx, dy)
            // A null argument or a view that is not a HorizontalGridView makes the cast throw; the
            // catch turns that into a null prefsView, so Back then falls through to the vertical
            // list.
            try {
                prefsView = recyclerView as HorizontalGridView
            } catch (ignored: Exception) {
                prefsView = null
            }
        }
    }

    /**
     * Row order is fixed: an optional video row, then one row per category, then a headerless row
     * of two info buttons. Setting the adapter on binding.list replaces any earlier rows.
     */
    private fun buildPlanRows(plan: Plan) {
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(
            ListRow::class.java,
            GridRowPresenter(requireContext(), scrollListener)
        )
        val adapter = ArrayObjectAdapter(presenterSelector)

        // The video row is added only when the plan has at least one video; category rows are
        // added even when a category has no channels, which gives an empty row.
        if (!plan.videos.isNullOrEmpty()) {
            val planVideoPresenter = VideoPresenter(true, false, false, false)
            val videoAdapter = ArrayObjectAdapter(planVideoPresenter)
            plan.videos?.forEach {
                videoAdapter.add(it)
            }
            adapter.add(ListRow(HeaderItem(getString(R.string.plan_screen_video_group_header)), videoAdapter))
        }

        plan.categories.forEach { category ->
            val channels = category.channels
            val channelPresenter = ChannelPresenter()
            val channelAdapter = ArrayObjectAdapter(channelPresenter)
            channels.forEach {
                channelAdapter.add(it)
            }
            adapter.add(ListRow(HeaderItem(category.name), channelAdapter))
        }

        // Routes a tapped info button by its PlanInfo id; ids other than the two constants do
        // nothing.
        val clickListener: (PlanInfo) -> Unit = { info ->
            when (info.id) {
                CANCEL_PLAN -> {
                    showCancelDialog()
                }
                CONFIRM_PLAN -> {
                    showConfirmDialog()
                }
            }
        }
        val infoPresenter = PlanInfoPresenter(clickListener)
        val informationAdapter = ArrayObjectAdapter(infoPresenter)
        informationAdapter.add(PlanInfo(CANCEL_PLAN, getString(R.string.profile_subscriptions_plan_how_pay_title)))
        informationAdapter.add(PlanInfo(CONFIRM_PLAN, getString(R.string.profile_subscriptions_plan_how_unsubscribe)))
        adapter.add(ListRow(null, informationAdapter))

        binding.list.setObjectAdapter(adapter)
    }

    /**
     * Shows the full benefits text left-aligned with only a close button; this is reached by
     * clicking the title when the plan has benefits.
     */
    private fun showBenefitsDialog(plan: Plan) {
        val dialog = ActionDialog2(requireContext())
        dialog.apply {
            setIcon(null)
            setSecondaryText(plan.benefits)
            setPrimaryButton(R.string.all_close)
            setSecondaryGravity(Gravity.START)
        }.show()
    }

    /**
     * With no subscription the settings button is removed; otherwise its click opens the renewal
     * menu for that subscription.
     */
    private fun updateSettingsButton(subscription: Subscription?) {
        if (subscription == null) {
            binding.settings.hideGone()
        } else {
            binding.settings.showView()
            binding.settings.setOnClickListener {
                showSubscriptionMenu(subscription)
            }
        }
    }

    /**
     * The renewal dialog receives the date line already shown on screen. Its first callback turns
     * renewal off, confirmed through SubscriptionCancelDialog when the current user's
     * promotions.hq is non-null, else through a yes/no dialog. Its second callback closes this
     * screen and refreshes the plans list.
     */
    private fun showSubscriptionMenu(subscription: Subscription) {
        AutoRenewalDialog(
            requireContext(),
            subscription,
            binding.date.text.toString(),
            { _ ->
                when {
                    viewModel.getCurrentUser()?.promotions?.hq != null -> {
                        // This branch runs only when the when condition saw a non-null value, so
                        // the !! here relies on getCurrentUser returning the same user again.
                        SubscriptionCancelDialog(subscription, viewModel.getCurrentUser()!!.promotions.hq) {
                            viewModel.changeSubscription(subscription)
                        }.show(requireActivity().supportFragmentManager, null)
                    }
                    else -> {
                        ActionDialog2(requireContext()).apply {
                            setIcon(R.drawable.ic_outline_auto_mode_24)
                            setPrimaryText(R.string.auto_renewal_title)
                            setSecondaryText(
                                getString(R.string.profile_subscriptions_plan_disabling_message)
                                    .format("10")
                            )
                            setPrimaryButton(R.string.all_no)
                            // Only Yes calls changeSubscription; No just closes the dialog.
                            setSecondaryButton(R.string.all_yes) {
                                viewModel.changeSubscription(subscription)
                            }
                        }.show()
                    }
                }
            },
            {
                dismiss()
                subscriptionsActivity.refreshPlansFragment()
            }
        ).show()
    }

    /**
     * Fills the header from the plan, then returns early in change mode or when a subscription
     * exists. Only plans with neither reach the free or paid branch. Settings and price are
     * updated before those returns, so they run in every mode.
     */
    private fun applyPlan(plan: Plan) {
        binding.detail1.text = plan.name
        // A discount takes priority over the top-sales label. For example, a discount of "20"
        // shows the sale text formatted with "20" on the teal highlight, and the top-sales label
        // is ignored.
        if (plan.discount.isNullOrEmpty()) {
            if (plan.topSalesLabel.isNullOrEmpty()) {
                binding.mark.hideGone()
            } else {
                binding.mark.text = plan.topSalesLabel
                binding.mark.backgroundTintList =
                    ColorStateList.valueOf(ThemeConfig.getPrimaryColor())
                binding.mark.setTextColor(ThemeConfig.getTextColor())
                binding.mark.showView()
            }
        } else {
            binding.mark.text = getString(R.string.profile_subscriptions_sale).format(plan.discount)
            binding.mark.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.subscription_plan_highlight_teal))
            binding.mark.showView()
        }

        // Empty benefits leave the title unfocusable. Non-empty benefits make it the Down and
        // Right target of back and a button that opens the benefits dialog.
        if (plan.benefits.isNullOrEmpty()) {
            binding.title.isFocusable = false
            binding.title.text = plan.benefits
        } else {
            binding.back.nextFocusDownId = binding.title.id
            binding.back.nextFocusRightId = binding.title.id
            binding.title.text = plan.benefits
            binding.title.isFocusable = true
            binding.title.setOnClickListener { showBenefitsDialog(plan) }
        }

        // Each count with an empty string is removed together with its hint. The films hint is
        // also removed when the video count is present but the hint text is empty.
        if (plan.channelsCount.isNotEmpty()) {
            binding.channelsCount.text = plan.channelsCount
        } else {
            binding.channelsCount.hideGone()
            binding.channelHint.hideGone()
        }
        if (plan.channelsHdCount.isNotEmpty()) {
            binding.hdChannelsCount.text = plan.channelsHdCount
        } else {
            binding.hdChannelsCount.hideGone()
            binding.hdChannelsHint.hideGone()
        }
        if (plan.videosCount.isNotEmpty()) {
            binding.filmsCount.text = plan.videosCount
            if (plan.videosHint.isNotEmpty()) {
                binding.filmsHint.text = plan.videosHint
            } else {
                binding.filmsHint.hideGone()
            }
        } else {
            binding.filmsCount.hideGone()
            binding.filmsHint.hideGone()
        }

        val sub = plan.subscription

        updateSettingsButton(sub)
        updatePriceText(plan)

        // Change mode offers only a top button that sends the plan and the subscription being
        // changed to the purchase dialog. Date and price are hidden, and the early return skips
        // the other branches.
        changingSubscription?.let {
            binding.buttonBottom.hideGone()
            binding.buttonTop.nextFocusDownId = binding.list.id
            binding.list.nextFocusUpId = binding.buttonTop.id
            binding.buttonTop.setText(R.string.subscription_renewal_change_to_this)
            binding.buttonTop.setOnClickListener {
                selectPlanWithSubscription(plan, changingSubscription!!)
            }
            binding.buttonTop.requestFocus()

            binding.date.hideGone()
            binding.price.hideGone()
            return
        }

        sub?.let {
            bindSubscriptionState(plan, it)
            return
        }

        // A free plan shows no buttons, date or price, so focus is chained straight between back
        // and the list.
        if (plan.isFree) {
            binding.buttonTop.hideGone()
            binding.buttonBottom.hideGone()
            binding.date.hideGone()
            binding.price.hideGone()

            binding.back.nextFocusDownId = binding.list.id
            binding.back.nextFocusRightId = binding.list.id
            binding.list.nextFocusUpId = binding.back.id
            binding.back.requestFocus()
        } else {
            binding.date.hideGone()
            binding.buttonBottom.hideGone()
            binding.buttonTop.nextFocusDownId = binding.list.id
            binding.list.nextFocusUpId = binding.buttonTop.id
            // A paid plan with an empty button field has no action button at all. The
            // buttonTop.requestFocus below it then targets a hidden view.
            if (plan.button.isNotEmpty()) {
                binding.buttonTop.setText(
                    if (plan.hasSpecialOffer) R.string.attention_fetch_by_day
                    else R.string.subscription_add_month
                )
                binding.buttonTop.setOnClickListener { openPlanSubscription(plan) }
            } else {
                binding.buttonTop.hideGone()
                binding.buttonBottom.hideGone()
            }
            binding.buttonTop.requestFocus()
        }
    }

    /**
     * Picks the date line and the action buttons for a plan the user already has. Being active
     * means expiry is later than the current time.
     */
    private fun bindSubscriptionState(plan: Plan, sub: Subscription) {
        val activeNow = sub.expiresAt.after(Date())
        val date = DateFormatter.formatAsSpaced(sub.expiresAt)

        // Recurrent and active shows the next payment, non-recurrent and active shows a
        // valid-until date, and recurrent and expired shows an expired line. A non-recurrent
        // expired subscription gets an empty string. For example, a recurrent subscription
        // expiring tomorrow shows the next payment text with tomorrow's date.
        binding.date.text = when {
            sub.isRecurrent && activeNow -> {
                getString(R.string.profile_subscriptions_my_next_payment).format(date)
            }

            !sub.isRecurrent && activeNow -> {
                getString(R.string.profile_subscriptions_my_valid_until).format(date)
            }

            sub.isRecurrent && !activeNow -> {
                getString(R.string.profile_subscriptions_my_expired).format(date)
            }

            else -> ""
        }

        when {
            // Both actions present: top extends the plan, bottom changes it, and the existing
            // focus links are left as they are.
            sub.hasExtendButton() && sub.hasChangeButton() -> {
                binding.buttonTop.setText(if (plan.hasSale) R.string.subscription_detail_add_period_sale else R.string.subscription_detail_add_period)
                binding.buttonBottom.setText(R.string.subscription_renewal_change)
                binding.buttonTop.setOnClickListener { openPlan(plan) }
                binding.buttonBottom.setOnClickListener { changeSubscription(sub) }
                binding.buttonTop.requestFocus()
            }

            // With one action, the bottom button is removed and top links straight to the list so
            // Down does not land on the hidden view.
            sub.hasExtendButton() -> {
                binding.buttonBottom.hideGone()
                binding.buttonTop.nextFocusDownId = binding.list.id
                binding.list.nextFocusUpId = binding.buttonTop.id

                binding.buttonTop.setText(if (plan.hasSale) R.string.subscription_detail_add_period_sale else R.string.subscription_detail_add_period)
                binding.buttonTop.setOnClickListener { openPlan(plan) }
                binding.buttonTop.requestFocus()
            }

            sub.hasChangeButton() -> {
                binding.buttonBottom.hideGone()
                binding.buttonTop.nextFocusDownId = binding.list.id
                binding.list.nextFocusUpId = binding.buttonTop.id
                binding.buttonTop.setText(R.string.subscription_renewal_change)
                binding.buttonTop.setOnClickListener { changeSubscription(sub) }
                binding.buttonTop.requestFocus()
            }

            else -> {
                binding.buttonTop.hideGone()
                binding.buttonBottom.hideGone()
                val nextFocusView = if (binding.title.isFocusable) binding.title else binding.list
                binding.back.nextFocusDownId = nextFocusView.id
                binding.back.nextFocusRightId = nextFocusView.id
                if (binding.title.isFocusable) {
                    binding.title.nextFocusDownId = binding.list.id
                }
                binding.list.nextFocusUpId = binding.back.id
                binding.back.requestFocus()
            }
        }
    }

    /**
     * A price is shown only when there is no subscription or the subscription can be extended.
     * Special offer and minSpecialVal choose the variant: offer with minSpecialVal 0 gives the
     * next-price text with minVal, and no offer with minSpecialVal 5 gives the price-from text
     * with 5.
     */
    private fun updatePriceText(plan: Plan) {
        binding.price.text =
            if (plan.subscription == null || plan.subscription.hasExtendButton()) {
                if (plan.hasSpecialOffer && plan.minSpecialVal > 0) {
                    getString(R.string.profile_subscriptions_all_next_price_from)
                        .format(plan.minSpecialVal)
                } else if (plan.hasSpecialOffer) {
                    getString(R.string.profile_subscriptions_all_next_price)
                        .format(plan.minVal)
                } else if (plan.minSpecialVal > 0) {
                    getString(R.string.profile_subscriptions_all_price_from)
                        .format(plan.minSpecialVal)
                } else {
                    getString(R.string.profile_subscriptions_all_price)
                        .format(plan.minVal)
                }
            } else {
                ""
            }
    }

    /**
     * Changing needs at least one stored card of type PORTMONE. With none, the add-card dialog
     * opens instead of the subscription details.
     */
    private fun changeSubscription(subscription: Subscription) {
        val portmone = viewModel.getCardsOfType(PaymentCard.CardType.PORTMONE)
        if (portmone.isEmpty()) {
            AddCardDialog(requireContext()).show()
        } else {
            subscriptionsActivity.showSubscriptionDetails(subscription)
        }
    }

    private fun selectPlanWithSubscription(plan: Plan, subscription: Subscription) {
        subscriptionsActivity.showPurchaseDialog(plan, subscription)
    }

    private fun openPlan(plan: Plan) {
        openPlanSubscription(plan)
    }

    private fun openPlanSubscription(plan: Plan) {
        subscriptionsActivity.showPurchaseDialog(plan)
    }

    /**
     * The confirm and cancel dialogs each open the other from their callback, so the user can move
     * back and forth between them.
     */
    private fun showConfirmDialog() {
        DetailDialog(requireContext()) {
            showCancelDialog()
        }.show()
    }

    private fun showCancelDialog() {
        UnsubscribeDialog(requireContext()) {
            showConfirmDialog()
        }.show()
    }

    /**
     * Presents the PlanInfo buttons in the last list row and hands the bound item to onClick when
     * a button is pressed.
     */
    class PlanInfoPresenter(private val onClick: (PlanInfo) -> Unit) : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
            val v = LayoutInflater.from(parent?.context)
                .inflate(R.layout.row_plan_control_button, parent, false)
            return Presenter.ViewHolder(v)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            // A null or missing item or view holder leaves the view as it is.
            val model = item as PlanInfo? ?: return
            val itemView = viewHolder?.view ?: return
            val button = itemView.findViewById<TextView>(R.id.button)
            // The themed background is rebuilt on every bind, so a recycled view picks up the
            // current primary color.
            button.background = DrawableFactory.createStrokeSelectorFifth(
                ThemeConfig.getPrimaryColor(),
                itemView.context
            )
            button.text = model.title
            button.setOnClickListener { onClick(model) }
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        }
    }

    /**
     * id must be CANCEL_PLAN or CONFIRM_PLAN to trigger anything in buildPlanRows' click handler.
     */
    data class PlanInfo(val id: Int, val title: String)

    /**
     * super.dismiss runs only when the fade-out ends, so the view animates out before the dialog
     * closes.
     */
    override fun dismiss() {
        binding.root.fadeOut(onEnd = {
            super.dismiss()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets go of the view hierarchy, because the fragment can outlive its view.
        this._binding = null
    }

    override fun getTheme() = R.style.AppTheme_Dialog_Fullscreen_Overlay

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back first returns the rows to their start, then closes the dialog
            setOnKeyListener { _, _, event ->
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    // Example: if the last row was on item 3, the first Back moves it to 0. If the
                    // list is then on row 2, the next Back moves it to row 0. Only the third Back
                    // dismisses.
                    val position = prefsView?.selectedPosition ?: 0
                    when {
                        position > 0 -> {
                            prefsView?.setSelectedPosition(0)
                        }
                        binding.list.selectedPosition > 0 -> {
                            binding.list.setSelectedPosition(0)
                        }
                        else -> {
                            dismiss()
                        }
                    }

                    // Every Back key-down is consumed so the dialog's own back handling never
                    // runs. Key-up and other keys return false.
                    return@setOnKeyListener true
                }
                false
            }
        }
    }

    /**
     * Ids for the two info buttons, matched in buildPlanRows' click handler.
     */
    companion object {
        private const val CANCEL_PLAN = 0
        private const val CONFIRM_PLAN = 1
    }
}
