/*
 * Shows the signed-in user's avatar and display name, a device-limit entry and two sign-out
 * buttons, and passes the chosen action to a listener set by the host. onCreateView fills in the
 * name and avatar from loginViewModel's profile, and inside ProfileLoginActivity it also recenters
 * the header; onViewCreated then wires up focus, clicks and brand colors. Both buttons run logout,
 * which asks deviceLimitViewModel to release this device and clears the profile, before the
 * listener is told. So the host always sees the profile already cleared. Both view models are
 * activity-scoped, so their state is shared with the host activity and its other fragments.
 */
package ua.lormelor.androidtv.modules.profile

import android.graphics.Color
import android.os.Bundle
import android.view.FocusFinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.binding.ControlsBinding
import app.network.ClientInfo
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import app.ui.drawable.loadCircleImage
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.viewmodels.DeviceLimitViewModel
import ua.lormelor.common.viewmodels.LoginViewModel

class ProfileFragment : Hilt_ProfileFragment() {
    interface OnProfileActionListener {
        fun onSignOut()
        fun onSwitchAccount()
    }

    private val loginViewModel: LoginViewModel by activityViewModels()
    private val deviceLimitViewModel: DeviceLimitViewModel by activityViewModels()

    private var _binding: ControlsBinding? = null
    /**
     * Throws if read while _binding is null, so every access here must come after onCreateView has
     * inflated the layout.
     */
    private val binding get() = _binding!!
    private var listener: OnProfileActionListener? = null

    private fun logout() {
        // The device is released on the server only when a token exists; the local profile is
        // cleared either way.
        loginViewModel.userProfile?.jwt?.let {
            deviceLimitViewModel.logoutDevice(it, ClientInfo.getDeviceId())
        }
        loginViewModel.clearProfile()
    }

    private fun checkDeviceLimit() {
        val userProfile = loginViewModel.userProfile ?: return
        // With no profile nothing is loaded; a profile without a token sends an empty string
        // instead.
        deviceLimitViewModel.loadDevices(userProfile.jwt ?: "")
    }

    /**
     * Uses binding, so calling this before the view exists throws.
     */
    fun focusLoginButton() {
        binding.infoContainer.requestFocus()
    }

    fun setListener(listener: OnProfileActionListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ControlsBinding.inflate(inflater, container, false)

        val u = loginViewModel.userProfile?.user
        if (u != null) {
            if (u.avatar != null) {
                binding.image.loadCircleImage(u.avatar)
            }
            // Takes the first non-empty value of name, phone and email, then a positive id: null
            // name, empty phone and email with id 42 gives "42", and id 0 leaves the footer empty.
            binding.footerView.text = when {
                !u.name.isNullOrEmpty() -> u.name
                !u.phone.isNullOrEmpty() -> u.phone
                !u.email.isNullOrEmpty() -> u.email
                u.id > 0 -> u.id.toString()
                else -> ""
            }
        }

        // Only on the login screen is the header centered and pushed down by 56 dp; elsewhere the
        // layout's own parameters stay.
        if (activity is ProfileLoginActivity) {
            val titleLP = binding.head.layoutParams as LinearLayout.LayoutParams
            titleLP.gravity = Gravity.CENTER
            titleLP.topMargin = 56.dpToPx()
            binding.head.layoutParams = titleLP
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Searching with contentFrame as the root keeps directional focus moves among the views
        // inside that frame.
        binding.contentFrame.setOnFocusSearchListener { focused, direction ->
            FocusFinder.getInstance().findNextFocus(binding.contentFrame, focused, direction)
        }

        binding.infoContainer.setOnClickListener { checkDeviceLimit() }
        // The name follows the container's focus: it takes the theme text color while focused and
        // white otherwise.
        binding.infoContainer.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.footerView.setTextColor(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
        }

        binding.primaryButton.setOnClickListener {
            logout()
            listener?.onSwitchAccount()
        }
        binding.secondaryButton.setOnClickListener {
            logout()
            listener?.onSignOut()
        }

        val brand = ThemeConfig.getPrimaryColor()
        binding.infoContainer.background = DrawableFactory.createLayeredFillSelector(brand,
            requireContext())
        binding.primaryButton.setBrandColor(brand)
        binding.secondaryButton.setBrandColor(brand)
    }
}
