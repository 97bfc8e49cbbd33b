/*
 * Shows one promotion full-screen, loaded by the id kept in the fragment arguments through the
 * activity-scoped PromotionsViewModel. onCreateView inflates the binding, and onViewCreated
 * collects the promotion state to switch between the loading, error and content views. Once data
 * arrives, showPromotion fills the content and wires the buttons. The binding exists only between
 * onCreateView and onDestroyView, so every requireBinding call must fall inside that window. Back
 * presses move focus toward the back button before they dismiss the dialog.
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
import app.dialogs.FullTextDialog
import logging.Logger2
import app.ui.drawable.DrawableFactory
import app.ui.drawable.hideGone
import app.ui.drawable.isEllipsized
import app.ui.drawable.loadImageSimple
import app.ui.drawable.showView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.promotions.PromotionsActivity
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.models.promotions.Promotion

/**
 * The framework recreates fragments through this no-argument constructor, so the id must come from
 * the arguments rather than from a constructor field.
 */
class PromotionDialogFragment() : DialogFragment() {

    constructor(promotionId: Int) : this() {
        arguments = bundleOf("promotionId" to promotionId)
    }

    // Kept in the arguments, so a dialog the system restores shows the same promotion.
    private val promotionId get() = requireArguments().getInt("promotionId")
    /**
     * Non-null only while the view exists, and cleared in onDestroyView so the fragment does not
     * hold the old views.
     */
    private var binding: DetailsOverlayBinding? = null
    /**
     * Scoped to the host activity, so this dialog shares one view model instance with the activity
     * and any of its other fragments.
     */
    private val viewModel: PromotionsViewModel by activityViewModels()
    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): DetailsOverlayBinding {
        return binding!!
    }

    private fun showPromotion(promotion: Promotion) {
        Logger2.log(promotion.toString())
        requireBinding().image.loadImageSimple(promotion.image ?: "")
        requireBinding().footerText.text = promotion.title
        // With no description, the condition text is shown instead, and with neither, no text.
        requireBinding().description.text = Html.fromHtml(promotion.description ?: promotion.condition ?: "")
        // A non-null actionButton wins over buttonName, and if both are null the button text is
        // set to null.
        requireBinding().actionButton.text = promotion.actionButton ?: promotion.buttonName
        // Both null and an empty condition hide the info button, so it is shown only when there is
        // condition text to display.
        if (!promotion.condition.isNullOrEmpty()) {
            requireBinding().buttonInfo.showView()
            requireBinding().buttonInfo.setOnClickListener {
                AlertDialogBuilder(requireContext())
                    .setTitleText(promotion.condition ?: "")
                    .addButton(R.string.close, null)
                    .show()
            }
        } else {
            requireBinding().buttonInfo.hideGone()
        }

        // The cast fails if the host activity is not a PromotionsActivity, and a null action is
        // passed on as an empty string.
        requireBinding().actionButton.setOnClickListener {
            (requireActivity() as PromotionsActivity).openAction(promotion.action ?: "")
        }

        // Posted so the check runs after the pending layout pass, when the text has been measured
        // and truncation can be detected.
        requireBinding().description.post {
            // A truncated description becomes focusable so it can be opened in full
            if (requireBinding().description.isEllipsized()) {
                requireBinding().description.apply {
                    background =
                        DrawableFactory.createStrokeSelectorFifth(Color.WHITE, requireContext())
                    isFocusable = true
                    isFocusableInTouchMode = true
                    nextFocusUpId = requireBinding().backButton.id
                    nextFocusDownId = requireBinding().actionButton.id
                    nextFocusRightId = requireBinding().buttonInfo.id
                    nextFocusLeftId = requireBinding().backButton.id
                    setOnClickListener {
                        FullTextDialog(
                            requireContext(),
                            requireBinding().description.text.toString(),
                            null
                        ).show()
                    }
                }
                // Focus is rerouted so that moving between the back and action buttons passes
                // through the focusable description.
                requireBinding().backButton.nextFocusDownId = requireBinding().description.id
                requireBinding().actionButton.nextFocusUpId = requireBinding().description.id
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogStyle
    }

    /**
     * Back handling works by focus. With the back button focused, it dismisses the dialog. With
     * the description truncated and the action button focused, focus moves to the description, and
     * otherwise to the back button. From the action button with a truncated description, it takes
     * three presses to close the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (requireBinding().backButton.hasFocus()) {
                    dismiss()
                } else if (requireBinding().description.isEllipsized() && requireBinding().actionButton.hasFocus()) {
                    requireBinding().description.requestFocus()
                } else {
                    requireBinding().backButton.requestFocus()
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
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().backButton.setOnClickListener {
            dismiss()
        }

        lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier state when a newer one arrives, so
            // only the latest state reaches the views.
            viewModel.promotionState(promotionId).collectLatest {
                when (it) {
                    is Resource.Loading -> {
                        requireBinding().loadingView.setLoading(true)
                        requireBinding().error.hideGone()
                        requireBinding().groupUi.hideGone()
                    }
                    is Resource.Error -> {
                        requireBinding().loadingView.setLoading(false)
                        requireBinding().error.showView()
                        requireBinding().groupUi.hideGone()
                        requireBinding().error.text = it.error.message
                    }
                    is Resource.HomeStateReady -> {
                        requireBinding().loadingView.setLoading(false)
                        requireBinding().error.hideGone()
                        requireBinding().groupUi.showView()
                        showPromotion(it.data)
                        // Initial focus goes to the action button, which is where the back-press
                        // focus chain starts.
                        requireBinding().actionButton.requestFocus()
                    }
                }
            }
        }
    }
}
