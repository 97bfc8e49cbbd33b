/*
 * Shows one promotional offer by id, loaded from a view model shared with the host activity, and
 * takes the user through buying it. The offer flow switches between loading, error and content
 * views, and each ready value is stored in `offer`, bound to the views and, when auto-purchase was
 * requested, opens the confirmation at once. A purchase first needs a signed-in user, then a
 * confirmation, then a payment card when the offer costs money. The code response arrives through
 * a separate observer that opens the code dialog and closes this one. The view binding is only
 * valid between onCreateView and onDestroyView.
 */
package app.promotions

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import api.result.Resource
import app.binding.DetailsOverlayBinding
import app.dialogs.AlertDialogBuilder
import app.dialogs.CardPaymentDialog
import app.dialogs.FullTextDialog
import app.ui.drawable.DrawableFactory
import app.ui.drawable.promotionsActivity
import app.ui.drawable.hideGone
import app.ui.drawable.isEllipsized
import app.ui.drawable.loadImageSimple
import app.ui.drawable.showView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.PaymentCard
import ua.lormelor.common.models.promotions.PromoOffer
import ua.lormelor.common.models.promotions.PromoOfferCodeResponse

class PromoOfferDialog() : DialogFragment() {

    /**
     * The arguments bundle carries the values, so the no-argument constructor used when the system
     * recreates the fragment still finds them.
     */
    constructor(promoId: Int, autoPurchase: Boolean) : this() {
        arguments = bundleOf("promoId" to promoId, "autoPurchase" to autoPurchase)
    }

    // Kept in the arguments, so a dialog the system restores shows the same offer.
    private val promoId get() = requireArguments().getInt("promoId")
    private val autoPurchase get() = requireArguments().getBoolean("autoPurchase")

    /**
     * Scoped to the activity, so the user, the offer flow and the code response are shared with
     * the host screen and its other fragments.
     */
    private val viewModel: PromotionsViewModel by activityViewModels()
    private var binding: DetailsOverlayBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView; the back handler and posted
     * callbacks below rely on the view still existing.
     */
    private val b get() = binding!!

    /**
     * Stays null until the first ready emission; showCodeDialog and the card listener use `!!` on
     * it.
     */
    private var offer: PromoOffer? = null

    override fun getTheme() = R.style.Theme_Leanback_GuidedStep

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Back only closes the dialog when the back button has focus; otherwise it moves focus
             * there, or first to a cut-off description when leaving the action button, so exiting
             * can take up to three presses.
             */
            override fun onBackPressed() {
                when {
                    b.backButton.hasFocus() -> dismiss()
                    b.actionButton.hasFocus() && b.description.isEllipsized() -> b.description.requestFocus()
                    else -> b.backButton.requestFocus()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailsOverlayBinding.inflate(inflater)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.backButton.setOnClickListener { dismiss() }

        lifecycleScope.launch {
            // collectLatest cancels the handling of an older value when a newer one arrives; the
            // scope is the fragment's, not the view's.
            viewModel.getOfferFlow(promoId).collectLatest { response ->
                when (response) {
                    is Resource.HomeStateReady -> {
                        b.loadingView.setLoading(false)
                        b.error.hideGone()
                        b.groupUi.showView()

                        offer = response.data
                        bindOffer()

                        // This runs on every ready emission, not only the first, so each one shows
                        // the confirmation again when auto-purchase is set.
                        if (autoPurchase) confirmPurchase()
                    }

                    is Resource.Loading -> {
                        b.loadingView.setLoading(true)
                        b.error.hideGone()
                        b.groupUi.hideGone()
                    }

                    is Resource.Error -> {
                        b.loadingView.setLoading(false)
                        b.error.showView()
                        b.groupUi.hideGone()
                        b.error.text = response.error.message
                    }
                    else -> {}
                }
            }
        }

        viewModel.codeResponse().observe(viewLifecycleOwner) {
            // A null from takeContent ends the callback, so nothing below runs for that update.
            val response = it.takeContent() ?: return@observe
            when (response) {
                is Resource.HomeStateReady -> {
                    b.loadingView.setLoading(false)
                    showCodeDialog(response.data)
                }

                is Resource.Loading -> {
                    b.loadingView.setLoading(true)
                }

                is Resource.Error -> {
                    b.loadingView.setLoading(false)
                    showErrorMessage(response.error.message)
                }

                else -> {}
            }
        }
    }

    /**
     * The code dialog goes on the activity's fragment manager, so it stays on screen after this
     * dialog is dismissed on the last line.
     */
    private fun showCodeDialog(result: PromoOfferCodeResponse) {
        PromoCodeDialog(
            offer!!.image,
            offer!!.title,
            result.textAfterBuy,
            result.code,
            offer!!.condition
        ).show(requireActivity().supportFragmentManager, null)
        promotionsActivity.onOfferActivated()
        dismiss()
    }

    private fun bindOffer() {
        val offer = offer ?: return
        b.titleText.setTextColor(ThemeConfig.getPrimaryColor())

        b.image.loadImageSimple(offer.image ?: "")
        b.footerText.text = offer.title
        b.description.text = Html.fromHtml(offer.text)

        // Chooses the price label from both prices: bonus 50 and money 0 gives the bonus plural
        // with 50, bonus 50 and money 20 gives the combined plural, bonus 0 and money 20 gives the
        // money-only string, and both 0 (or any negative value) gives "?".
        b.titleText.text = when {
            offer.priceBonus > 0 && offer.priceUah == 0 -> resources.getQuantityString(
                R.plurals.promotions_activation_info_bonus,
                offer.priceBonus, offer.priceBonus
            )
            offer.priceBonus > 0 && offer.priceUah > 0 -> resources.getQuantityString(
                R.plurals.promotions_activation_info_bonus_uah,
                offer.priceBonus,
                offer.priceBonus,
                offer.priceUah
            )
            offer.priceBonus == 0 && offer.priceUah > 0 -> String.format(
                getString(R.string.promo_for_x_uah),
                offer.priceUah
            )
            else -> "?"
        }

        // The terms button is shown only when the offer has conditions; its click opens them in
        // full.
        if (offer.condition != null) {
            b.buttonInfo.showView()
            b.buttonInfo.setOnClickListener {
                FullTextDialog(
                    requireContext(),
                    offer.condition!!,
                    getString(R.string.promotions_terms_title)
                ).show()
            }
        } else {
            b.buttonInfo.hideGone()
        }

        b.actionButton.setOnClickListener { confirmPurchase() }
        // Focus starts on the buy button, which the back handler above checks for.
        b.actionButton.requestFocus()

        // A cut-off description becomes focusable and opens its full text on click
        b.description.post {
            // Posting waits until the text has been laid out, because whether it is cut off is
            // only known after measuring.
            if (b.description.isEllipsized()) {
                b.description.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    background = DrawableFactory.createStrokeSelectorFifth(Color.WHITE, requireContext())
                    nextFocusUpId = b.backButton.id
                    nextFocusDownId = b.actionButton.id
                    nextFocusRightId = b.buttonInfo.id
                    nextFocusLeftId = b.backButton.id
                    setOnClickListener {
                        FullTextDialog(
                            requireContext(),
                            b.description.text.toString(),
                            getString(R.string.promotions_description_title)
                        ).show()
                    }
                }
                // Without these links, up and down from the buttons would skip the now focusable
                // description.
                b.backButton.nextFocusDownId = b.description.id
                b.actionButton.nextFocusUpId = b.description.id
            }
        }
    }

    private fun confirmPurchase() {
        // A missing user opens login and stops here; the offer is not checked first.
        if (viewModel.user.value == null) {
            promotionsActivity.openLogin()
            return
        }
        val offer = offer ?: return

        // A money price asks for a payment card before buying; otherwise the buy call goes
        // straight out with a null card alias. Both messages use fullPrice as the plural quantity.
        if (offer.priceUah > 0) {
            AlertDialogBuilder(requireContext())
                .setTitleText(R.string.promotions_activate_offer)
                .setMessage(
                    resources.getQuantityString(
                        R.plurals.promotions_activation_uah,
                        offer.fullPrice,
                        offer.title,
                        offer.fullPrice
                    )
                            + "\n\n"
                            + resources.getQuantityString(
                        R.plurals.promotions_activate_uah_text,
                        offer.priceUah,
                        offer.priceUah,
                        offer.priceUah
                    )
                )
                .addButton(R.string.action_buy) { showPaymentCardPicker() }
                .addButton(R.string.fab_text_back, null)
                .show()
        } else {
            AlertDialogBuilder(requireContext())
                .setTitleText(R.string.promotions_activate_offer)
                .setMessage(
                    resources.getQuantityString(
                        R.plurals.promotions_activation_bonuses,
                        offer.fullPrice,
                        offer.title,
                        offer.fullPrice
                    )
                )
                .addButton(R.string.action_buy) { viewModel.buyOffer(offer.id, null) }
                .addButton(R.string.fab_text_back, null)
                .show()
        }
    }

    /**
     * Only card selection leads to a purchase; asking for another way does nothing.
     */
    private fun showPaymentCardPicker() {
        CardPaymentDialog
            .create(
                PaymentCard.CardType.PORTMONE,
                CardPaymentDialog.CardSource.PROMOTIONS,
                object : CardPaymentDialog.PaymentListener {
                    override fun onCardSelected(paymentCard: PaymentCard) {
                        viewModel.buyOffer(offer!!.id, paymentCard.alias)
                    }

                    override fun onAnotherWayRequested() {}
                },
                false
            )
            .show(requireActivity().supportFragmentManager, null)
    }

    /**
     * The error replaces this dialog, and a null message leaves the alert title empty.
     */
    private fun showErrorMessage(message: String?) {
        dismiss()
        AlertDialogBuilder(requireContext())
            .setTitleText(message ?: "")
            .addButton(R.string.common_button_ok, null)
            .show()
    }
}
