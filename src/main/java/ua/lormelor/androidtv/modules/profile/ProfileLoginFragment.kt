package ua.lormelor.androidtv.modules.profile

import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import api.result.DownloadProgress
import api.result.Resource
import app.auth.code.CodeInputDialog
import app.auth.code.LoginDialog
import app.auth.code.NewPasswordDialog
import app.auth.code.PhoneDialog
import app.binding.PaymentFormBinding
import app.ui.drawable.hideGone
import app.ui.drawable.hideKeyboard
import app.ui.drawable.showErrorDialog
import app.ui.drawable.showView
import logging.Logger2
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.TokenResponse
import ua.lormelor.common.viewmodels.LoginViewModel

/**
 * Sign-in page: phone + SMS code, phone + password, and the registration and password-reset
 * flows, which go through PhoneDialog and CodeInputDialog on the activity's LoginViewModel.
 */
class ProfileLoginFragment : ProfileLoginFragmentHiltBase() {
    private val loginViewModel: LoginViewModel by activityViewModels()

    private var _binding: PaymentFormBinding? = null
    private val binding get() = _binding!!

    private var dockShown = false
    private var fromProfileSelect = false

    // Set when this page starts a flow, so that a phone session replayed to a new observer does
    // not open the code dialog again.
    private var awaitingCode = false

    /** The dock reports whether it is on screen; a hidden page closes its keyboard. */
    fun setDockShown(shown: Boolean) {
        dockShown = shown
        if (!shown) _binding?.maskedInput?.hideKeyboard()
    }

    /**
     * Set when the page replaces the profile card after sign-out or switch-account (also in
     * ProfileLoginActivity): the card that held focus is gone, so the form takes it.
     */
    fun setFromProfileSelect(fromProfileSelect: Boolean) {
        this.fromProfileSelect = fromProfileSelect
    }

    fun focusLoginForm() {
        _binding?.maskedInput?.requestFocus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PaymentFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("onViewCreated dockShown $dockShown fromProfileSelect $fromProfileSelect")

        // Sign-in by QR, by code on another device, by Google and the saved-phone shortcut need
        // services this build has no client for.
        listOf(binding.cardView, binding.linearContainer, binding.button3, binding.frameContainer,
            binding.linearLayout1, binding.linearLayout3, binding.linearLayout5).forEach { it.hideGone() }

        // The next focus target is searched inside the page first, as on the other profile pages.
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            FocusFinder.getInstance().findNextFocus(binding.browseLayout, focused, direction)
        }
        binding.textView1.setText(R.string.log_in)
        binding.maskedInput.setText("380")
        val brand = ThemeConfig.getPrimaryColor()
        listOf(binding.button2, binding.button4, binding.button5, binding.button6, binding.button7)
            .forEach { it.setBrandColor(brand) }

        // Phone + SMS code
        binding.button2.setOnClickListener {
            val phone = binding.maskedInput.getRawText()
            if (phone.length != 12) {
                Toast.makeText(requireContext(), R.string.message_invalid_phone, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            binding.maskedInput.hideKeyboard()
            startFlow(LoginViewModel.Mode.SMS_REG)
            loginViewModel.registerBySms(phone, binding.maskedInput.text.toString())
        }
        // Switches between the SMS form and the password form.
        binding.button4.setOnClickListener {
            val sms = binding.linearLayout4.visibility == View.VISIBLE
            if (sms) binding.linearLayout4.hideGone() else binding.linearLayout4.showView()
            if (sms) binding.linearLayout2.showView() else binding.linearLayout2.hideGone()
        }
        binding.linearLayout2.hideGone()
        // Phone + password
        binding.button7.setOnClickListener {
            binding.editText2.hideKeyboard()
            val phone = binding.editText1.text.toString().filter { it.isDigit() }
            loginViewModel.login(phone, binding.editText2.text.toString())
        }
        binding.button6.setOnClickListener { openPhoneDialog(LoginViewModel.Mode.PASS_RESET) }
        binding.button5.setOnClickListener { openPhoneDialog(LoginViewModel.Mode.PASS_REG) }

        loginViewModel.phoneSession.observe(viewLifecycleOwner) {
            if (awaitingCode) {
                awaitingCode = false
                CodeInputDialog().show(requireActivity().supportFragmentManager, CODE_DIALOG_TAG)
            }
        }
        loginViewModel.loginState.observe(viewLifecycleOwner) { event -> onLoginState(event) }

        if (fromProfileSelect) {
            binding.maskedInput.requestFocus()
        }
    }

    private fun startFlow(mode: LoginViewModel.Mode) {
        loginViewModel.mode = mode
        awaitingCode = true
    }

    private fun openPhoneDialog(mode: LoginViewModel.Mode) {
        startFlow(mode)
        PhoneDialog().show(requireActivity().supportFragmentManager, null)
    }

    /** Password sign-in result. While a dialog that signs in is open, that dialog handles the result. */
    private fun onLoginState(event: Any?) {
        if (requireActivity().supportFragmentManager.fragments.any {
                it is LoginDialog || it is NewPasswordDialog || it is CodeInputDialog }) return
        when (val resource = (event as? DownloadProgress<*>)?.takeContent()) {
            is Resource.HomeStateReady<*> -> {
                binding.loadingView.setLoading(false)
                loginViewModel.saveToken((resource.data as TokenResponse).token)
                (activity as? ProfileLoginActivity)?.apply {
                    setSessionExpired(false)
                    finish()
                }
            }
            is Resource.Loading -> binding.loadingView.setLoading(true)
            is Resource.Error -> {
                binding.loadingView.setLoading(false)
                showErrorDialog(resource.error)
            }
            else -> {}
        }
    }

    companion object {
        private const val CODE_DIALOG_TAG = "code_input"
    }
}
