/*
 * Shows the subscription plans as one horizontal Leanback row, built from the view model's
 * refreshing state and filtered by the channel id and badge string passed in the activity intent.
 * A successful result becomes a list of PlanItem values that PlanPresenter binds to PlanItemView
 * cards, and clicks forward the plan id to subscriptionsActivity. The selection listener records
 * the row grid so that the back press can reset the selection.
 */
package subscriptions

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.ui.BackPressHandler
import app.ui.drawable.subscriptionsActivity
import app.banner.PlanItemView
import app.dialogs.ActionDialog2
import logging.Logger2
import app.tv.rows.CardItemPresenter
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.androidtv.widget.MyVerticalbGridView
import ua.lormelor.androidtv.widget.WidgetLoading
import ua.lormelor.common.ApiResult
import ua.lormelor.common.models.plans.Plan

class PlansFragment : Fragment(R.layout.fragment_plans), BackPressHandler {

    private val viewModel by activityViewModels<SubscriptionsViewModel>()

    private var gridView: HorizontalGridView? = null
    /**
     * Handed to CardItemPresenter, so gridView stays null until a card in the row is first
     * selected.
     */
    private val selectionListener = object : OnChildViewHolderSelectedListener() {

        override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            gridView = parent as HorizontalGridView
        }
    }

    // returns false when the press was used to move the selection back to the first plan
    override fun onBackPressed(): Boolean {
        // With no recorded grid the position counts as 0, so the press is not consumed.
        return if ((gridView?.selectedPosition ?: 0) > 0) {
            gridView?.selectedPosition = 0
            false
        } else {
            true
        }
    }

    private fun showErrorDialog(title: String) {
        val dialog = ActionDialog2(requireContext())
        dialog.setIcon(R.drawable.ban_humanizm, Color.RED)
        dialog.setPrimaryText(R.string.gen_error)
        dialog.setSecondaryText(title)
        // Confirming the error closes the whole activity, not just the dialog.
        dialog.setPrimaryButton(R.string.gen_OK) {
            requireActivity().finish()
        }
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rowsGrid = view.findViewById<MyVerticalbGridView>(R.id.plans_rows)
        val widgetLoading = view.findViewById<WidgetLoading>(R.id.plans_loading)

        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(
            ListRow::class.java,
            CardItemPresenter(selectionListener)
        )

        // A missing extra gives channel 0, while a missing badge string stays null and is passed
        // on unchanged.
        val channelId = activity?.intent?.getIntExtra("channel_id", 0) ?: 0
        val badgeRequred = activity?.intent?.getStringExtra("bange_require")
        Logger2.log("channelId $channelId, badgeRequred $badgeRequred")

        // Each Success result rebuilds the row adapter from scratch, so repeated emissions replace
        // the previous cards.
        viewModel.getRefreshingState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ApiResult.Success -> {
                    val plans = viewModel.getFilteredPlans(state.data as List<Plan>, channelId, badgeRequred)

                    val items = mutableListOf<PlanItem>()
                    // Holds the plans that are not free; if there are none, the screen shows a
                    // toast and closes the activity.
                    val freePlans = plans.filter { !it.isFree }
                    if (freePlans.isEmpty()) {
                        Toast.makeText(requireContext(), getString(R.string.plans_error) + ":empty plans", Toast.LENGTH_SHORT).show()
                        requireActivity().finish()
                        return@observe
                    }
                    // hasSpace is true when a plan's type differs from the type of the last
                    // non-free plan. For example, paid types A, A, B give false, false, true. A
                    // free plan of type C between them is marked true but does not change the
                    // reference type.
                    var prevType = plans.filter { !it.isFree }.first().type
                    for (plan in plans) {
                        items.add(PlanItem(plan, prevType != plan.type))
                        if (!plan.isFree)
                            prevType = plan.type
                    }

                    val rowAdapter = ArrayObjectAdapter(presenterSelector)

                    val itemAdapter = ArrayObjectAdapter(PlanPresenter(::onPlanClick))
                    for (item in items)
                        itemAdapter.add(item)
                    // A null header makes a single row that has no title.
                    rowAdapter.add(ListRow(null, itemAdapter))

                    rowsGrid.setAdapter(rowAdapter)
                    widgetLoading.setLoading(false)
                }
                is ApiResult.Loading -> {
                    // Loading results only toggle the spinner and leave any row already shown in
                    // place.
                    widgetLoading.setLoading(state.loading)
                }
                is ApiResult.Error -> {
                    widgetLoading.setLoading(false)
                    showErrorDialog(state.message)
                }
            }
        }
    }

    private fun onPlanClick(plan: Plan) {
       subscriptionsActivity.selectPlanById(plan.id)
    }

    /**
     * hasSpace tells PlanItemView that this plan begins a new type group.
     */
    data class PlanItem(val plan: Plan, val hasSpace: Boolean)

    private class PlanPresenter(private val onClick: (Plan) -> Unit) : Presenter() {

        override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
            val planView = PlanItemView(parent!!.context)
            return Presenter.ViewHolder(planView)
        }

        override fun onBindViewHolder(holder: Presenter.ViewHolder?, item: Any?) {
            // Null items are skipped, so the view keeps whatever it showed before.
            val planItem = item as PlanItem?
            if (planItem != null) {
                (holder?.view as PlanItemView?)?.setPlan(planItem, onClick)
            }
        }

        override fun onUnbindViewHolder(holder: Presenter.ViewHolder?) {
        }
    }

}
