/*
 * Shows the bonus promotion screen: a hero image chosen by language, a balance sentence with the
 * number highlighted, a four-column grid of bonus actions, and buttons for the report, the terms
 * page and closing. onViewCreated asks the activity-scoped PromotionsViewModel to load actions,
 * then observes them with viewLifecycleOwner, so updates stop once the view is destroyed. The
 * Loading, ready and Error states switch the progress and error views and fill the grid. The grid
 * runs through a leanback ItemBridgeAdapter, where BonusActionPresenter creates a PromoActionView
 * per action and BonusCardBinder attaches click listeners.
 */
package app.promotions

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import app.banner.PromoActionView
import app.binding.PromoBonusBinding
import app.dialogs.WebPageDialog
import app.ui.drawable.hideGone
import app.ui.drawable.loadImageSimple
import app.ui.drawable.showView
import app.network.ClientInfo
import api.result.Resource
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.promotions.PromoBonusAction
import java.util.Locale

class PromoBonusDialog : DialogFragment() {

    private var binding: PromoBonusBinding? = null
    private val b: PromoBonusBinding get() = binding!!

    /**
     * Scoped to the activity, so the same instance and its loaded data are shared with the
     * activity and with other fragments that use it.
     */
    private val viewModel: PromotionsViewModel by activityViewModels()

    override fun getTheme() = R.style.custom_dialog_theme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), R.style.custom_dialog_theme) {
            // Back first returns to the first card, then to the close button, and only then closes
            override fun onBackPressed() {
                if (b.closeButton.hasFocus()) {
                    dismiss()
                } else if (b.actionsGrid.selectedPosition > 0) {
                    b.actionsGrid.selectedPosition = 0
                } else {
                    b.closeButton.requestFocus()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PromoBonusBinding.inflate(inflater)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b.personImage.loadImageSimple(imageUrl)
        b.closeButton.setOnClickListener(::onCloseClicked)

        // The load starts before observation; LiveData hands the latest value to a new active
        // observer, so a result that is already there is drawn at once.
        viewModel.loadBonusActions()
        val vmObserver: (Resource<List<PromoBonusAction>>) -> Unit = { vmState ->
            when (vmState) {
                is Resource.Loading -> {
                    b.loading.showView()
                    b.error.hideGone()
                }
                is Resource.HomeStateReady -> {
                    b.error.hideGone()
                    b.loading.hideGone()
                    // Every ready emission rebuilds the grid adapter from the new list.
                    populateActions(vmState.data)
                }
                is Resource.Error -> {
                    b.error.showView()
                    b.loading.hideGone()
                    b.error.text = vmState.error.message
                }
            }
        }
        viewModel.getBonusActions().observe(viewLifecycleOwner, vmObserver)

        // This first focus request may reach an empty grid; populateActions requests focus again
        // once cards exist.
        b.actionsGrid.requestFocus()

        // A missing report or balance counts as 0.
        val balance = viewModel.getBonusReport()?.balance?.toInt() ?: 0
        // Exactly 0 uses the no-balance plural, anything below 50 (including negatives) the bad
        // one, and 50 or more the good one; a balance of 30 picks bad_balance with quantity 30.
        val text = when {
            balance == 0 -> resources.getQuantityString(R.plurals.bonus_user_no_balance, balance, balance)
            balance < 50 -> resources.getQuantityString(R.plurals.bonus_user_bad_balance, balance, balance)
            else -> resources.getQuantityString(R.plurals.bonus_user_good_balance, balance, balance)
        }
        // Highlight the balance number up to the sentence end mark
        b.balanceText.text = SpannableString(text).apply {
            // The span runs from the first occurrence of the digits up to, but not including, the
            // first "." (below 50) or "!" (50 and up) after them.
            val start = text.indexOf(balance.toString())
            val end = text.indexOf(if (balance < 50) "." else "!", start)
            setSpan(ForegroundColorSpan(ThemeConfig.getPrimaryColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        b.accentText.setTextColor(ThemeConfig.getPrimaryColor())
        // Only a signed-in user gets the report button; otherwise it is removed from the layout.
        if (viewModel.getUserState().user != null) {
            b.reportButton.setOnClickListener(::openReportDialog)
        } else {
            b.reportButton.hideGone()
        }
        b.termsButton.setOnClickListener(::openTermsDialog)
    }

    private fun populateActions(data: List<PromoBonusAction>) {
        val actionsPres = ArrayObjectAdapter(BonusActionPresenter()).apply {
            data.forEach { add(it) }
        }

        ItemBridgeAdapter().apply {
            setAdapterListener(BonusCardBinder())
            setAdapter(actionsPres)
            // Zoom index 1 with no dimmer, so a focused card scales up slightly and the others
            // keep full brightness.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(this, 1, false)
        }.also {
            b.actionsGrid.adapter = it
        }
        b.actionsGrid.setNumColumns(4)

        // Posting defers the focus request until after the grid has laid out the new adapter's
        // cards.
        b.actionsGrid.post(::requestGridFocus)
    }

    private fun requestGridFocus() {
        b.actionsGrid.requestFocus()
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun openReportDialog(v: View) {
        val dialog = BonusReportDialog()
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun openTermsDialog(v: View) {
        // The terms address comes from a string resource, so it can differ per locale.
        val url = getString(R.string.promo_terms_bonus_action)
        val dialog = WebPageDialog(url)
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    val imageUrl: String get() {
        // A resolved language of "uk" or "ru" picks its own image, and any other language falls
        // back to the third.
        return when (ClientInfo.resolveLanguage(Locale.getDefault())) {
            "uk" -> "https://static.media.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk9.png"
            "ru" -> "https://static.media.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk4.png"
            else -> "https://static.media.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk13.png"
        }
    }

    class BonusActionPresenter : Presenter() {
        override fun onCreateViewHolder(viewGroup: ViewGroup?): Presenter.ViewHolder {
            val view = PromoActionView(viewGroup!!.context)
            return Presenter.ViewHolder(view)
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            // A view that is not a PromoActionView, or an item that is not a PromoBonusAction,
            // leaves the card untouched.
            val actionView = (viewHolder?.view as? PromoActionView) ?: return
            actionView.action = item as? PromoBonusAction ?: return
        }
    }

    class BonusCardBinder : ItemBridgeAdapter.AdapterListener() {
        override fun onCreate(info: ItemBridgeAdapter.ViewHolder?) {
            super.onCreate(info)
            // onCreate runs once per created holder, so each card view gets its listener once, not
            // on every rebind.
            info?.itemView?.setOnClickListener(::onCardClicked)
        }

        private fun onCardClicked(v: View) {
            (v as PromoActionView).action
        }
    }
}
