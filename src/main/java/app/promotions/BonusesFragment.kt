/*
 * Shows promotion bonus plans and offers as cards in one horizontal leanback row, filled from the
 * bonuses state of the activity-scoped PromotionsViewModel. Each ready result goes to setupGrid,
 * which puts all plans first and then all offers into a single row. It records how many plans
 * there are so the offer header can start above the first offer card. Selecting a card in the row
 * attaches a scroll listener once per grid, and that listener moves both headers as the row
 * scrolls. Card and button clicks open plan or offer dialogs, and back presses step focus back
 * toward the start before being passed on.
 */
package app.promotions

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import api.result.Resource
import app.banner.PromoBonusView
import app.binding.GridButtonBinding
import logging.Logger2
import app.tv.rows.CardItemPresenter
import app.ui.BackPressHandler
import app.ui.drawable.dpToPx
import app.ui.drawable.promotionsActivity
import app.ui.drawable.hideGone
import app.ui.drawable.loadImageSimple
import app.ui.drawable.showView
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.promotions.PromoBonusPlan
import ua.lormelor.common.models.promotions.PromoBonuses
import ua.lormelor.common.models.promotions.PromoOffer

class BonusesFragment : Fragment(), BackPressHandler {

    private var _binding: GridButtonBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so a plan stored with selectPlan stays in the activity's view
     * model after this fragment opens a dialog.
     */
    private val viewModel by activityViewModels<PromotionsViewModel>()
    /**
     * The grid that already has the header scroll listener; cleared in onDestroyView so a
     * recreated view attaches a new one.
     */
    private var gridView: HorizontalGridView? = null
    /**
     * Number of plans, which is also the adapter index of the first offer; with 3 plans it is 3.
     */
    private var selectedIndex: Int = 0

    private fun showPlanSheet(plan: PromoBonusPlan) {
        // The plan is stored before the sheet is created, so it is already in the shared view
        // model when the dialog starts.
        viewModel.selectPlan(plan)

        PromoPlanDialogFragment().show(requireActivity().supportFragmentManager, null)
    }

    private fun choosePlan(plan: PromoBonusPlan) {
        // When user.value is null, the user is sent to plan selection and the plan is not
        // stored in the view model.
        if (viewModel.user.value == null) {
            promotionsActivity.openPlanSelection()
        } else {
            viewModel.selectPlan(plan)
            PromotionsFragment4().show(requireActivity().supportFragmentManager, null)
        }
    }

    private fun setupGridScroll(horizontalGrid: HorizontalGridView) {
        // The scroll listener is attached only once per grid, on its first child selection. Later
        // selections reuse it.
        if (gridView === horizontalGrid) return

        gridView = horizontalGrid

        // Keeps the plan and offer headers aligned with their cards while the row scrolls
        horizontalGrid.setOnScrollChangeListener { _, _, _, _, _ ->
            for (i in 0 until horizontalGrid.childCount) {
                horizontalGrid.getChildAt(i).run {
                    if (hasFocus()) {
                        val globalVisibleRect = Rect()
                        getGlobalVisibleRect(globalVisibleRect)

                        // Where card 0 would sit, taking the focused child as reference and
                        // assuming equal card widths: left 100, selectedPosition 2, width 266
                        // gives 100 - 532 = -432.
                        val toLeftMargin = globalVisibleRect.left - horizontalGrid.selectedPosition * width
                        // With 3 plans in that example the first offer sits at 3 * 266 - 432 =
                        // 366, and both headers then get a further 16dp.
                        val toHorizontalPadding = selectedIndex * width + toLeftMargin

                        binding.headerPlan.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            leftMargin = toLeftMargin + dpToPx(16)
                        }
                        binding.headerOffer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            leftMargin = toHorizontalPadding + dpToPx(16)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every ready result and replaces the grid's adapter each time.
     */
    private fun setupGrid(bonuses: PromoBonuses) {
        Logger2.log("setupGrid")

        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(ListRow::class.java, CardItemPresenter(gridChildListener))
        }

        val rowsAdapter = ArrayObjectAdapter(presenterSelector)
        val rowDefAdapter = ArrayObjectAdapter(
            BonusPresenter({
                when (it) {
                    is PromoBonusPlan -> showPlanSheet(it)
                    is PromoOffer -> showOfferInactive(it)
                }
            }, {
                when (it) {
                    is PromoBonusPlan -> choosePlan(it)
                    is PromoOffer -> showOfferActive(it)
                }
            })
        )

        bonuses.plans.forEach {
            rowDefAdapter.add(it)
        }

        // Taken after the plans are added and before the offers, so it equals the plan count.
        selectedIndex = rowDefAdapter.size()

        bonuses.offers.forEach {
            rowDefAdapter.add(it)
        }

        rowsAdapter.add(ListRow(null, rowDefAdapter))

        // Starting offer-header offset before any scroll, assuming 266dp cards: 2 plans give
        // 532dp, plus 32dp below.
        val toHorizontalPadding = selectedIndex * dpToPx(266)

        binding.run {
            grid.adapter = ItemBridgeAdapter(rowsAdapter)

            headerPlan.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = dpToPx(16 * 2)
            }

            headerOffer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = toHorizontalPadding + dpToPx(16 * 2)
            }

            headerPlan.showView()
            // The offer header is only shown here, never hidden, so it stays hidden when there are
            // no offers.
            if (bonuses.offers.isNotEmpty()) {
                headerOffer.showView()
            }

            image.setColorFilter(ThemeConfig.getPrimaryColor())
        }
    }

    private fun showOfferActive(offer: PromoOffer) {
        // Opened from the button callback with true; the card callback uses false.
        PromoOfferDialog(offer.id, true).show(requireActivity().supportFragmentManager, null)
    }

    private fun showOfferInactive(offer: PromoOffer) {
        PromoOfferDialog(offer.id, false).show(requireActivity().supportFragmentManager, null)
    }

    class BonusPresenter(
        private val onCardClick: (Any) -> Unit,
        private val onButtonClick: (Any) -> Unit
    ) : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
            return Presenter.ViewHolder(
                PromoBonusView(parent!!.context)
            )
        }

        /**
         * The click lambdas capture this item, so a recycled view is rebound with the new item's
         * callbacks.
         */
        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            val it = viewHolder?.view
            if (it is PromoBonusView && item != null) {
                it.setBonus(item)
                it.setOnCardClick { onCardClick(item) }
                it.setOnButtonClick { onButtonClick(item) }
            }
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}
    }

    /**
     * Passed to CardItemPresenter; when a child is selected, its parent grid gets the header
     * scroll listener.
     */
    private val gridChildListener =
        object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                holder: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, holder, position, subposition)
                (parent as? HorizontalGridView)?.run {
                    setupGridScroll(this)
                }
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GridButtonBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        gridView = null
    }

    /**
     * Returns false when the press was handled here and true when it should go on to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.button.hasFocus()) {
            binding.grid.requestFocus()
            false
        } else if (gridView?.selectedPosition ?: 0 > 0) {
            gridView?.setSelectedPosition(0)
            false
        } else {
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts loading before the observer is registered; the observer still gets the latest
        // state once it attaches.
        viewModel.loadBonuses(true)

        binding.personImage.loadImageSimple(
            "https://static.media-cdn.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk1.png"
        )

        binding.button.setOnClickListener {
            PromoBonusDialog().show(requireActivity().supportFragmentManager, null)
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed and binding is
        // cleared.
        viewModel.bonuses().observe(viewLifecycleOwner) { result ->
            Logger2.log("bonuses state $result")
            when (result) {
                is Resource.Error -> {
                    binding.error.showView()
                    // An error leaves any grid that was already built in place and only shows the
                    // message over it.
                    binding.error.text = result.error.message
                    binding.loading.hideGone()
                }

                is Resource.HomeStateReady -> {
                    binding.error.hideGone()
                    binding.loading.hideGone()
                    // The ready payload is cast without a check, so this branch assumes the
                    // bonuses source delivers PromoBonuses.
                    setupGrid(result.data as PromoBonuses)
                }

                is Resource.Loading -> {
                    binding.error.hideGone()
                    binding.loading.showView()
                }
            }
        }
    }
}
