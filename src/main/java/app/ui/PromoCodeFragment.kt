/*
 * A TV screen that takes a promo code, rejects blank input locally, sends the code to one of two
 * backends and shows the result in a dialog. onViewCreated wires up text input, focus routing and
 * the submit button. submitPromoCode sends "FR+" codes from a logged-in user through a coroutine
 * on the IO dispatcher, and every other code through a Retrofit callback. Both paths stop the
 * loading indicator, reload the shared activity view model on success, and report through
 * showMessage. Dismissing that dialog returns focus to the input. The binding exists only between
 * onCreateView and onDestroyView, so any code reading bind must run while the view is alive.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.lifecycleScope
import api.result.ApiResult
import app.binding.LoginBinding3
import app.dialogs.ActionDialog2 as ActionDialog
import app.network.ApiClient
import app.network.ApiErrorHandler
import app.ui.drawable.mainActivity
import app.ui.drawable.hideKeyboard
import app.ui.drawable.isAlive
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.widget.WidgetButton
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.PromoCodeResponse
import ua.lormelor.common.remote.Api

class PromoCodeFragment : BaseFragment() {

    private val viewModel: MainViewModel by activityViewModels()
    private var binding: LoginBinding3? = null
    /**
     * Reading bind after onDestroyView has cleared binding throws NullPointerException, so the
     * asynchronous callbacks below check isAlive first.
     */
    private val bind get() = binding!!
    @Inject lateinit var api: Api

    fun requestInputFocus() { bind.inputPromo.requestFocus() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LoginBinding3.inflate(inflater)
        return bind.root
    }

    /**
     * Clearing the binding here stops the fragment from keeping the destroyed view hierarchy
     * reachable.
     */
    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ── Focus trap: keep focus inside input field ──
        bind.contentFrame.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) bind.inputPromo.requestFocus()
        }

        // ── Input field behaviour ──
        bind.inputPromo.setOnEditorActionListener { _, _, _ ->
            bind.submitButton.requestFocus()
        }
        // The keyboard is hidden whenever focus leaves the field, for example when the editor
        // action moves focus to the submit button.
        bind.inputPromo.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) v.hideKeyboard()
        }
        bind.inputPromo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A validation error is cleared on the first edit after it appears, and the setter
                // is only called while an error is showing.
                if (!bind.inputLayout.error.isNullOrEmpty()) bind.inputLayout.error = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // ── Submit ──
        bind.submitButton.setOnClickListener {
            val input = bind.inputPromo.text.toString()
            // Input made only of spaces counts as empty: "   " becomes "" after replace, so the
            // field is cleared and the empty-code error is shown. Other whitespace such as tabs is
            // not stripped, and non-blank input is submitted untrimmed.
            if (input.isEmpty() ||
                input.replace(" ", "").isEmpty()
            ) {
                bind.inputPromo.setText("")
                bind.inputLayout.error = getString(R.string.promo_code_empty_error)
                return@setOnClickListener
            }
            submitPromoCode(input)
        }

        // ── Apply primary colour ──
        val color = ThemeConfig.getPrimaryColor()
        // The button, the field's underline and the hint all take the theme's primary colour.
        bind.submitButton.setBrandColor(color)
        bind.inputPromo.backgroundTintList = ColorStateList.valueOf(color)
        bind.inputLayout.setHintTextColor(ColorStateList.valueOf(color))

        // ── Focus navigation ──
        bind.contentFrame.onChildFocusListener = object : BrowseFrameLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(
                direction: Int, previouslyFocusedRect: Rect?
            ): Boolean = bind.inputPromo.requestFocus(direction, previouslyFocusedRect)
            override fun onRequestChildFocus(child: View?, focused: View?) {}
        }
        // Down always goes to submit. Up from the input stays on it, and up from a WidgetButton
        // goes back to the input. Any other up, and right, keep the current view. Left returns
        // null, which leaves BrowseFrameLayout to its default search.
        bind.contentFrame.onFocusSearchListener =
            BrowseFrameLayout.OnFocusSearchListener { focused, direction ->
                when {
                    direction == View.FOCUS_DOWN -> bind.submitButton
                    direction == View.FOCUS_UP && focused is EditText -> focused
                    direction == View.FOCUS_UP && focused is WidgetButton -> bind.inputPromo
                    direction == View.FOCUS_UP || direction == View.FOCUS_RIGHT -> focused
                    else -> null
                }
            }
    }

    // ── Submit promo code; "FR+" codes go to the referral endpoint ──
    private fun submitPromoCode(code: String) {
        bind.loadingIndicator.setLoading(true)
        // Both conditions are required; a logged-out user's "FR+" code goes through
        // ApiClient.postPromoCode below.
        if (code.startsWith("FR+") && viewModel.isLoggedIn()) {
            lifecycleScope.launch {
                val result = withContext(Dispatchers.IO) {
                    ApiResult.makeRequest { api.postRefferersCode(code) }
                }
                // The coroutine resumes on the main dispatcher, but the fragment may have been
                // detached or its view destroyed while the request ran.
                if (!isAlive() || !isAdded) return@launch
                bind.loadingIndicator.setLoading(false)
                when (result) {
                    is ApiResult.Success -> {
                        viewModel.reload()
                        // On success, the response's data field is cast to String and shown as the
                        // message.
                        showMessage(result.data.data as String)
                    }
                    is ApiResult.Error -> showMessage(result.apiError.message)
                }
            }
            return
        }
        ApiClient.postPromoCode(code, object : Callback<PromoCodeResponse> {
            override fun onFailure(call: Call<PromoCodeResponse>, t: Throwable) {
                // A transport failure, where no HTTP response arrived, is reported as "not found".
                if (!isAlive()) return
                bind.loadingIndicator.setLoading(false)
                showMessage(getString(R.string.promocode_not_found))
            }
            override fun onResponse(
                call: Call<PromoCodeResponse>, response: Response<PromoCodeResponse>
            ) {
                if (!isAlive()) return
                bind.loadingIndicator.setLoading(false)
                // A 2xx response with a null body falls through to the status-error branch.
                if (response.isSuccessful && response.body() != null) {
                    viewModel.reload()
                    showMessage(response.body()?.message ?: getString(R.string.promocode_success))
                } else {
                    // A status parsed from the error body takes precedence over the HTTP code. For
                    // example, HTTP 400 carrying status 404 shows the not-found message.
                    showStatusError(ApiErrorHandler.parseApiError(response)?.status ?: response.code())
                }
            }
        })
    }

    // ── Error dialog by HTTP status ──
    private fun showStatusError(code: Int) = showMessage(getString(when (code) {
        403 -> R.string.promo_code_used_error
        404 -> R.string.promocode_not_found
        406, 409 -> R.string.promo_code_already_applied_error
        429 -> R.string.promo_code_limit_error
        else -> R.string.promo_code_unknown_error
    }))

    // ── Action dialog helper ──
    private fun showMessage(message: String) {
        // The listener re-focuses the input only if the view still exists, since the dialog can
        // outlive onDestroyView.
        ActionDialog(requireContext()).apply {
            setPrimaryText(message)
            setPrimaryButton(R.string.login_action_dialog_ok)
            show()
            setOnDismissListener {
                if (isAlive() && binding != null)
                    binding!!.inputPromo.requestFocus()
            }
        }
    }
}
