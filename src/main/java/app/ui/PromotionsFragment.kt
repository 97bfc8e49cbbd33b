/*
 * Shows a TV browse grid of promotions and bonus plans loaded through the view model, with loading
 * and error states. Once the view exists it asks the view model to load and collects its
 * promotions state. A ready result stores the data and rebuilds two rows in the grid. Card and
 * button clicks open the promotions activity through one result launcher, and an OK result
 * restarts the state collection. The binding exists only between onCreateView and onDestroyView,
 * and the collector runs in the view lifecycle scope, so it stops when the view is destroyed.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.lifecycle.lifecycleScope
import api.result.Resource
import app.binding.BrowseGridBinding
import logging.Logger2
import app.network.ApiErrorHandler
import app.promotions.PromotionsRowFragment
import app.promotions.BonusesFragment
import app.tv.rows.CardItemPresenter
import app.ui.drawable.FocusController
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.modules.profile.promotions.PromotionsActivity
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.models.promotions.PromoBonusPlan
import ua.lormelor.common.models.promotions.Promotion

class PromotionsFragment : BaseFragment(), FocusController {

    private val viewModel: PromotionsViewModel by viewModels()

    /**
     * Registered when the fragment is constructed and shared by every click. Only RESULT_OK
     * reloads, so backing out of the activity, which normally gives RESULT_CANCELED, leaves the
     * grid as it is.
     */
    private val promotionsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Logger2.log("result: $result")

            if (result.resultCode == Activity.RESULT_OK) {
                loadPromotions()
            }
        }
    /**
     * Holds the latest ready data. buildRows reads it from here, so it must be assigned before
     * buildRows runs.
     */
    private var promotionsData: PromotionsViewModel.PromotionsData? = null
    private var promotionsJob: Job? = null

    private var _binding: BrowseGridBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    // Set once the content has been shown, either loaded or with an error
    override var isLoaded: Boolean = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = BrowseGridBinding.inflate(inflater)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held once the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val focusFinder = FocusFinder.getInstance()
            // Focus search is resolved by FocusFinder with contentFrame as the root, so the next
            // view is looked up only among the frame's descendants.
            binding.contentFrame.setOnFocusSearchListener { focused, direction ->
                focusFinder.findNextFocus(binding.contentFrame, focused, direction)
            }


        // load starts the view model's fetch, and loadPromotions then attaches the collector that
        // renders its states.
        viewModel.load()
        loadPromotions()

        binding.allButton.setOnClickListener {
            promotionsLauncher.launch(Intent(requireContext(), PromotionsActivity::class.java))
        }
    }

    private fun loadPromotions() {
        Logger2.log("refresh")

        // Each call replaces the previous collector. collectLatest cancels handling of an older value as
        // soon as a newer one arrives.
        promotionsJob?.cancel()
        // Tied to the view lifecycle, so the collector is cancelled with the view and never
        // touches a null binding.
        promotionsJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.promotionsState()


            .collectLatest { resource ->
                when (resource) {
                    is Resource.HomeStateReady -> {
                        binding.groupUi.showView()
                        binding.loading.hideGone()
                        binding.error.hideGone()
                        binding.allButton.showView()

                        // Stored before buildRows, which reads this field rather than the
                        // resource.
                        promotionsData = resource.data

                        buildRows()
                        isLoaded = true
                    }

                    is Resource.Loading -> {
                        // allButton is not hidden here, so it keeps whatever visibility it had
                        // before.
                        binding.groupUi.hideGone()
                        binding.loading.showView()
                        binding.error.hideGone()
                    }

                    is Resource.Error -> {
                        binding.groupUi.hideGone()
                        binding.loading.hideGone()

                        binding.error.text = resource.error.message
                        binding.error.showView()

                        // The safe cast makes this a no-op when the host is not MainActivity.
                        if (ApiErrorHandler.isUnauthorizedCode(resource.error.status)) {
                            (activity as? MainActivity)?.showSessionExpired()
                        }

                        // Set on error too, so callers treat a shown error as finished content.
                        isLoaded = true
                    }
                }
            }
        }
    }

    private fun buildRows() {
        // Without ready data the grid keeps its current adapter.
        val data = promotionsData ?: return

        val presenterSelector = ClassPresenterSelector().apply {
            // Each ListRow is drawn by CardItemPresenter, and its items use the presenter of the
            // row's own adapter.
            addClassPresenter(ListRow::class.java, CardItemPresenter())
        }
        val rowsAdapter = ArrayObjectAdapter(presenterSelector)

        val promotionPresenter = PromotionsRowFragment.PromotionPresenter { promo ->
            val intent = Intent(requireContext(), PromotionsActivity::class.java)
            intent.putExtra("promo_id", (promo as Promotion).id)
            promotionsLauncher.launch(intent)
        }
        val promotionRow = ArrayObjectAdapter(promotionPresenter)
        // take caps the row, so five promotions show the first three and two promotions show both.
        data.promotions.take(3).forEach { promotionRow.add(it) }

        val plansPresenter = BonusesFragment.BonusPresenter(
            onCardClick = { bonus ->
                val plan = bonus as PromoBonusPlan
                val intent = Intent(requireContext(), PromotionsActivity::class.java)
                intent.putExtra("bonus_id", plan.id)
                promotionsLauncher.launch(intent)
            },
            onButtonClick = buy@{ bonus ->
                if (viewModel.user.value == null) {
                    // With no user the button opens login instead of starting a purchase.
                    startActivity(Intent(requireActivity(), ProfileLoginActivity::class.java))
                    return@buy
                }

                val plan = bonus as PromoBonusPlan
                val intent = Intent(requireContext(), PromotionsActivity::class.java)
                // The "price_bonus_id" extra sets a buy apart from a card click, which sends
                // "bonus_id".
                intent.putExtra("price_bonus_id", plan.id)
                promotionsLauncher.launch(intent)
            }
        )
        val plansRow = ArrayObjectAdapter(plansPresenter)
        data.plans.take(2).forEach { plansRow.add(it) }

        rowsAdapter.add(ListRow(null, promotionRow))
        rowsAdapter.add(ListRow(null, plansRow))

        // A new adapter is built on every ready result and replaces the previous rows.
        binding.gridView.adapter = ItemBridgeAdapter(rowsAdapter)
    }

    /**
     * Called from outside the fragment and needs the view to exist.
     */
    fun requestContentFocus() {
        binding.gridView.requestFocus()
    }
}
