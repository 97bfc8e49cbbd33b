/*
 * Shows the signed-in user's saved payment cards in one horizontal Leanback row, and deletes a
 * card once the user confirms a dialog. onViewCreated observes the view model's user state and
 * card results, then asks it to refresh; each Success rebuilds the row through updateCards,
 * Loading toggles the spinner, and Error opens an error dialog. The selection listener keeps the
 * row's grid so that back can return to the first card before letting the press go further. The
 * binding and row adapter exist only between onCreateView and onDestroyView. CardPresenter draws
 * each card's alias, logo, grouped mask and status.
 */
package subscriptions

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.binding.GridPageBinding2
import app.dialogs.ActionDialog2 as ActionDialog
import app.tv.rows.CardItemPresenter
import app.ui.BackPressHandler
import app.ui.drawable.dpToPx
import app.ui.drawable.subscriptionsActivity
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel
import ua.lormelor.common.ApiResult
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.PaymentCard

class PaymentCardsFragment : Fragment(), BackPressHandler {

    /**
     * Built on the first updateCards call and then cleared and reused; onDestroyView drops it so
     * the next view builds a fresh one.
     */
    private var rowAdapter: ArrayObjectAdapter? = null
    /**
     * Non-null only from onCreateView until onDestroyView, so requireBinding throws outside that
     * span.
     */
    private var binding: GridPageBinding2? = null
    /**
     * Stays null until a card in the row has been selected, so back never scrolls before that.
     */
    private var gridView: HorizontalGridView? = null

    /**
     * Scoped to the hosting activity, so every fragment of that activity using it gets the same
     * instance.
     */
    private val viewModel: SubscriptionsViewModel by activityViewModels()

    // Remembers the row grid so that back can first scroll it to the start
    private val onItemSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            // The parent here is the card row's own horizontal grid, not the outer grid from the
            // binding.
            gridView = parent as HorizontalGridView
        }
    }

    /**
     * Rebuilds the whole row from the given list on every Success result, and sizes the grid to
     * the card count.
     */
    private fun updateCards(cards: List<PaymentCard>) {
        if (cards.isEmpty()) {
            showView(requireBinding().emptyCards.root)
        } else {
            hideGone(requireBinding().emptyCards.root)
        }

        if (rowAdapter == null) {
            val presenterSelector = ClassPresenterSelector()
            presenterSelector.addClassPresenter(ListRow::class.java, CardItemPresenter(onItemSelectedListener))
            rowAdapter = ArrayObjectAdapter(presenterSelector)
        } else {
            // Clearing keeps the outer adapter at exactly one ListRow, so repeated results don't
            // stack extra rows.
            rowAdapter!!.clear()
        }

        val listRowAdapter =
            ArrayObjectAdapter(
                CardPresenter(onCardClick = { card ->
                    confirmDelete(card)
                })
            )
        cards.forEach { listRowAdapter.add(it) }
        val listRow = ListRow(null, listRowAdapter)
        rowAdapter!!.add(listRow)
        requireBinding().grid.setAdapter(rowAdapter!!)

        val lp = requireBinding().grid.layoutParams as ViewGroup.MarginLayoutParams
        // One card gives a 340dp-wide grid and two give 640dp; zero or three or more keep the
        // width and set a 46dp left margin instead.
        when (cards.size) {
            1 -> lp.width = 340.dpToPx()
            2 -> lp.width = 640.dpToPx()
            else -> lp.leftMargin = 46.dpToPx()
        }
        // Assigning the params back is what makes the view take the changed size.
        requireBinding().grid.layoutParams = lp

    }

    /**
     * The card is deleted only from the delete button; close dismisses with no action.
     */
    private fun confirmDelete(card: PaymentCard) {
        ActionDialog(requireContext()).apply {
            setIcon(R.drawable.ic_bank_card)
            setPrimaryText(R.string.delete_card_title)
            setSecondaryText(R.string.delete_card_text)
            setPrimaryButton(R.string.close, null)
            setSecondaryButton(R.string.delete, { requireViewModel().deleteCardAction(card) })
            show()
        }
    }

    /**
     * The message comes from ApiResult.Error and is shown as given.
     */
    private fun showErrorMessage(message: String) {
        ActionDialog(requireContext()).apply {
            setIcon(R.drawable.ic_alert, Color.RED)
            setPrimaryText(R.string.error)
            setSecondaryText(message)
            setPrimaryButton(R.string.ok, null)
            show()
        }
    }

    private fun requireBinding() = binding!!

    private fun requireViewModel() = viewModel

    /**
     * Returns false after moving the selection back to the first card, and true when it is already
     * first or no grid is known, since the elvis turns a null grid into 0.
     */
    override fun onBackPressed(): Boolean {
        if ((gridView?.selectedPosition ?: 0) > 0) {
            gridView?.selectedPosition = 0
            return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GridPageBinding2.inflate(inflater)
        return requireBinding().root
    }

    /**
     * The row adapter is emptied before the superclass call, and the binding is released only
     * after it.
     */
    override fun onDestroyView() {
        rowAdapter?.clear()
        rowAdapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().actionButton.setBrandColor(ThemeConfig.getPrimaryColor())

        requireViewModel().getUserState().observe(viewLifecycleOwner) {
            // A null user shows the login prompt and hides the card grid; any user reverses that.
            if (it == null) {
                showView(requireBinding().loginContainer)
                hideGone(requireBinding().grid)
            } else {
                hideGone(requireBinding().loginContainer)
                showView(requireBinding().grid)
            }
        }
        // Results of any other ApiResult kind are ignored.
        requireViewModel().getCardsLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    requireBinding().loadingWidget.setLoading(false)
                    updateCards(result.data)
                }
                is ApiResult.Loading -> {
                    requireBinding().loadingWidget.setLoading(result.loading)
                }
                is ApiResult.Error -> {
                    showErrorMessage(result.message)
                }
                else -> {
                }
            }
        }
        // Called after both observers are registered, so the refreshed result reaches them.
        requireViewModel().refreshCards()
        requireBinding().actionButton.setOnClickListener {
            subscriptionsActivity.openProfileLogin()
        }

        requireBinding().emptyCards.icon.setColorFilter(ThemeConfig.getPrimaryColor())
        requireBinding().addCardInstruction.icon1.setColorFilter(ThemeConfig.getPrimaryColor())
        requireBinding().addCardInstruction.icon2.setColorFilter(ThemeConfig.getPrimaryColor())
        requireBinding().addCardInstruction.icon3.setColorFilter(ThemeConfig.getPrimaryColor())

        // Debug builds hide the QR image and let the first instruction message wrap its content
        // with a 16dp top gap.
        if (BuildFlags.DEBUG) {
            hideGone(requireBinding().addCardInstruction.imageQr)
            val layoutParams =
                requireBinding().addCardInstruction.addMessage1.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.topMargin = 16.dpToPx()
            requireBinding().addCardInstruction.addMessage1.layoutParams = layoutParams
        }
    }

    /**
     * showHeader defaults to true, and this fragment always builds the presenter with that
     * default.
     */
    class CardPresenter(
        private val showHeader: Boolean = true,
        private val onCardClick: (PaymentCard) -> Unit
    ) : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.payment_card, parent, false)
            return Presenter.ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            val itemView = viewHolder?.view ?: return
            // Items that are null or not a PaymentCard leave the view unbound.
            val card = item as PaymentCard? ?: return
            itemView.setOnClickListener {
                onCardClick.invoke(card)
            }
            itemView.findViewById<TextView>(R.id.alias_textview).text = card.alias
            // Card numbers starting with 4 are Visa
            val isVisa = card.mask.first().toString() == "4"
            itemView.findViewById<ImageView>(R.id.logo_imageview).setImageResource(
                if (isVisa) R.drawable.ic_visa else R.drawable.ic_mastercard_logo
            )
            // Group the mask characters in blocks of four
            var formattedMask = ""
            // For example the 12-character mask 4149****1234 gets spaces before positions 4 and 8,
            // becoming 4149 **** 1234.
            var i = 0
            for (part in card.mask) {
                if (i > 0 && i % 4 == 0) formattedMask += " "
                formattedMask += part
                i++
            }

            itemView.findViewById<TextView>(R.id.mask_textview).text = formattedMask
            // The status icon is tinted green for an active card and red otherwise.
            itemView.findViewById<ImageView>(R.id.activity_imageview)
                .setColorFilter(Color.parseColor(if (card.active) "#149200" else "#F12912"))

            if (!showHeader) hideGone(itemView.findViewById<LinearLayout>(R.id.header))
            // The same field shows the active or inactive text instead of a date.
            itemView.findViewById<TextView>(R.id.date_textview)
                .setText(if (card.active) R.string.active else R.string.inactive)
            // The when lists both card types, so each card gets a provider name.
            itemView.findViewById<TextView>(R.id.psp_textview).text = when (card.type) {
                PaymentCard.CardType.PORTMONE -> "Portmone"
                PaymentCard.CardType.IPAY -> "iPay"
            }
        }

        /**
         * Nothing is released here; the click listener is replaced on the next bind.
         */
        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        }

    }

}
