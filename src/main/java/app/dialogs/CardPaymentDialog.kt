/*
 * Shows a TV dialog listing the user's saved payment cards, loaded from a SubscriptionsViewModel
 * or a PromotionsViewModel shared with the activity, depending on source. The factory sets source,
 * card type, listener and the another-way flag before the dialog is shown, and onViewCreated reads
 * them to wire observers, buttons and visibility. Each successful load goes through renderCards,
 * which rebuilds a single-row Leanback grid, toggles the empty state and rewires D-pad focus
 * between the back button, the grid and the bottom buttons. A picked card or a request for another
 * way is reported through PaymentListener, and an unauthorized error closes the dialog and signals
 * session expiry.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import api.result.Resource
import app.binding.BrowseBinding3
import app.network.ApiErrorHandler
import app.tv.rows.CardItemPresenter
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import subscriptions.PaymentCardsFragment
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.common.ApiResult
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.EventBus
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.PaymentCard

class CardPaymentDialog : DialogFragment() {

    private var _binding: BrowseBinding3? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    /**
     * Receives card picks and another-way requests; if it is null those events are dropped
     * silently.
     */
    private var interaction: PaymentListener? = null
    private var cardType = PaymentCard.CardType.PORTMONE
    private var source = CardSource.SUBSCRIPTION
    private var showAnotherWay = true

    enum class CardSource {
        SUBSCRIPTION,
        PROMOTIONS
    }

    /**
     * Last list passed to renderCards, read by the back-press handler to decide whether the grid
     * can take focus.
     */
    private var cards: List<PaymentCard> = emptyList()
    /**
     * Layout width of the grid as first seen, captured once so a later multi-card render can undo
     * the single-card narrowing.
     */
    private var gridWidth: Int? = null

    private fun renderCards(data: List<PaymentCard>) {
        cards = data
        
        // With no cards the grid is skipped in vertical focus order, so up from the bottom buttons
        // and down from the back button link to each other directly.
        if (data.isEmpty()) {
            binding.emptyCards.root.showView()
            binding.backButton.setNextFocusDownId(binding.buttonTwo.id)
            binding.buttonTwo.setNextFocusUpId(binding.backButton.id)
            binding.anotherWay.setNextFocusUpId(binding.backButton.id)
        } else {
            binding.emptyCards.root.hideGone()
            binding.backButton.setNextFocusDownId(binding.grid.id)
            binding.buttonTwo.setNextFocusUpId(binding.grid.id)
            binding.anotherWay.setNextFocusUpId(binding.grid.id)
        }

        val rowsAdapter = ArrayObjectAdapter(ClassPresenterSelector().apply {
            addClassPresenter(ListRow::class.java, CardItemPresenter())
        })

        // Picking a card notifies the listener first and then closes the dialog.
        val cardPresenter = PaymentCardsFragment.CardPresenter(false) { card ->
            interaction?.onCardSelected(card)
            dismiss()
        }
        
        val listRowAdapter = ArrayObjectAdapter(cardPresenter)
        for (item in data) {
            listRowAdapter.add(item)
        }
        rowsAdapter.add(ListRow(null, listRowAdapter))
        binding.grid.setAdapter(rowsAdapter)
        // A single card narrows the grid to 360 dp. Any other count uses the layout width.
        val params = binding.grid.layoutParams
        // Recorded only on the first render, before any narrowing, so a one-card render followed
        // by a three-card render restores the original width instead of keeping 360 dp.
        if (gridWidth == null) gridWidth = params.width
        params.width = if (data.size == 1) 360.dpToPx() else gridWidth!!
        binding.grid.layoutParams = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : Dialog(requireContext(), 2131951981) {
        // Back from the back button closes the dialog; from either bottom button it moves focus up
        // to the grid, or to the back button when there are no cards; from anywhere else it goes
        // to the back button, so two presses from the grid close the dialog.
        override fun onBackPressed() {
            when {
                binding.backButton.hasFocus() -> dismiss()
                binding.buttonTwo.hasFocus() || binding.anotherWay.hasFocus() -> {
                    if (cards.isNotEmpty()) {
                        binding.grid.requestFocus()
                    } else {
                        binding.backButton.requestFocus()
                    }
                }
                else -> binding.backButton.requestFocus()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BrowseBinding3.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.backButton.setOnClickListener { dismiss() }
        
        binding.backButton.setOnFocusChangeListener { _, hasFocus ->
            binding.backButton.setColorFilter(if (hasFocus) ThemeConfig.getTextColor() else -1)
        }
        binding.backButton.background = DrawableFactory.createFillStateSelector(ThemeConfig.getPrimaryColor(), requireContext())
        
        if (!showAnotherWay) {
            binding.anotherWay.hideGone()
            // With the another-way button gone, right from buttonTwo points back at itself so
            // focus cannot leave the bottom row that way.
            binding.buttonTwo.setNextFocusRightId(binding.buttonTwo.id)
        }
        
        // Gives buttonTwo initial focus; each successful load requests it again because
        // renderCards replaces the grid adapter.
        binding.buttonTwo.requestFocus()

        when (source) {
            CardSource.SUBSCRIPTION -> {
                // The view model is scoped to the activity, so its card list and loading state are
                // shared with other screens of that activity.
                val subscriptionsViewModel by activityViewModels<SubscriptionsViewModel>()
                // No load is started here; the dialog shows whatever state the shared LiveData
                // already holds until buttonTwo asks for a refresh.
                subscriptionsViewModel.getCardsLiveData().observe(viewLifecycleOwner) { resource ->
                    when (resource) {
                        is ApiResult.Success -> {
                            binding.loading.setLoading(false)
                            renderCards(resource.data)
                            binding.buttonTwo.requestFocus()
                        }
                        is ApiResult.Loading -> {
                            binding.loading.setLoading(true)
                        }
                        is ApiResult.Error -> {
                            binding.loading.setLoading(false)
                            // Session is no longer valid: close and leave any activity other than the main one
                            if (ApiErrorHandler.isUnauthorizedCode(resource.code)) {
                                dismiss()
                                EventBus.postSessionExpired()
                                if (activity !is MainActivity) {
                                    activity?.finish()
                                }
                            } else {
                                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                // buttonTwo re-requests the card list; the observer above renders the result.
                binding.buttonTwo.setOnClickListener { subscriptionsViewModel.refreshCards() }
            }
            CardSource.PROMOTIONS -> {
                val promotionsViewModel by activityViewModels<PromotionsViewModel>()
                // Unlike the subscription branch, a load is started as soon as the view exists.
                promotionsViewModel.loadCards()
                promotionsViewModel.cardsLiveData.observe(viewLifecycleOwner) { resource ->
                    when (resource) {
                        is Resource.HomeStateReady -> {
                            binding.loading.setLoading(false)
                            renderCards(resource.data)
                            binding.buttonTwo.requestFocus()
                        }

                        is Resource.Loading -> {
                            binding.loading.setLoading(true)
                        }

                        is Resource.Error -> {
                            binding.loading.setLoading(false)
                            // Same unauthorized handling as the subscription branch, with the
                            // status read from the error object instead of a code field.
                            if (ApiErrorHandler.isUnauthorizedCode(resource.error.status)) {
                                dismiss()
                                EventBus.postSessionExpired()
                                if (activity !is MainActivity) {
                                    activity?.finish()
                                }
                            } else {
                                Toast.makeText(requireContext(), resource.error.message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                binding.buttonTwo.setOnClickListener { promotionsViewModel.loadCards() }
            }
        }
        
        binding.anotherWay.apply {
            // IPAY cards never offer another way, whatever showAnotherWay says.
            if (cardType == PaymentCard.CardType.IPAY) {
                hideGone()
            } else {
                setOnClickListener { interaction?.onAnotherWayRequested() }
            }
        }

        // Debug builds hide the QR image and let the first instruction line wrap its text, with a
        // 24 dp top margin.
        if (BuildFlags.DEBUG) {
            binding.addCardInstruction.imageQr.hideGone()
            (binding.addCardInstruction.addMessage1.layoutParams as android.view.ViewGroup.MarginLayoutParams).apply {
                width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                topMargin = 24.dpToPx()
                binding.addCardInstruction.addMessage1.layoutParams = this
            }
        }

        // Tints the empty-state and instruction icons with the theme's primary color.
        binding.emptyCards.emptyIcon.setColorFilter(ThemeConfig.getPrimaryColor())
        binding.addCardInstruction.iconOne.setColorFilter(ThemeConfig.getPrimaryColor())
        binding.addCardInstruction.iconTwo.setColorFilter(ThemeConfig.getPrimaryColor())
        binding.addCardInstruction.iconThree.setColorFilter(ThemeConfig.getPrimaryColor())
    }

    interface PaymentListener {
        fun onCardSelected(card: PaymentCard)
        fun onAnotherWayRequested()
    }

    companion object Factory {
        /**
         * Sets the fields directly on the new instance; they must be in place before the dialog is
         * shown, because onViewCreated reads source, cardType and showAnotherWay once when the
         * view is built.
         */
        fun create(
            cardType: PaymentCard.CardType,
            source: CardSource,
            interaction: PaymentListener,
            showAnotherWay: Boolean = true
        ) = CardPaymentDialog().apply {
            this.cardType = cardType
            this.source = source
            this.interaction = interaction
            this.showAnotherWay = showAnotherWay
        }

    }
}
