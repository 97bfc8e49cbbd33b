/*
 * Shows the signed-in user's profile and lets them log out, refresh the main screen or switch
 * between main and kids mode. onViewCreated fills the id, name, email and phone fields once,
 * hiding each empty pair, and wires the buttons and focus handling. The same method also starts
 * collecting the repository's settings flow for the view's lifetime. Each HomeStateReady state
 * from that flow makes updateProfileView redraw the mode label, avatar and exit button from
 * ClientInfo.isFirstLaunch. That flag also chooses which way the mode button switches, either
 * straight through LanguageManager and EventBus or via AdultPinDialog.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.lifecycleScope
import app.binding.ChannelListBinding
import app.dialogs.AdultPinDialog
import app.network.ClientInfo
import app.ui.drawable.DrawableFactory
import app.ui.drawable.mainActivity
import app.ui.drawable.sharedPreferences
import app.ui.drawable.hideGone
import app.ui.drawable.loadCircleImage
import app.ui.drawable.showView
import api.result.Resource
import logging.Logger2
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.R
import ua.lormelor.common.EventBus
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.User
import ua.lormelor.common.viewmodels.LoginViewModel

class UserProfileFragment : Hilt_UserProfileFragment() {
    private var _binding: ChannelListBinding? = null
    private val binding get() = _binding!!
    /**
     * Shared at activity scope, so user and logout state match other screens of the same activity.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ChannelListBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no user, nothing is bound or collected and the view stays as inflated.
        val user = viewModel.getUser() ?: return
        // Tied to viewLifecycleOwner, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repository.getSettingsFlow().collect { state ->
                // A state already queued when the view is destroyed finds no binding and is skipped.
                if (state is Resource.HomeStateReady<*> && _binding != null) {
                    updateProfileView()
                }
            }
        }
        binding.castView.text = user.id.toString()
        // An empty name hides both the label and the value; email and phone below follow the same
        // rule.
        if (!user.name.isNullOrEmpty()) {
            binding.directorView.text = user.name
        } else {
            binding.descriptionView.isVisible = false
            binding.directorView.isVisible = false
        }
        if (!user.email.isNullOrEmpty()) {
            binding.yearView.text = user.email
        } else {
            binding.titleView.isVisible = false
            binding.yearView.isVisible = false
        }
        if (!user.phone.isNullOrEmpty())
            binding.userPhone.text = user.getPhoneWithMask()
        else {
            binding.phone.hideGone()
            binding.userPhone.hideGone()
        }
        binding.rowContainer.setOnClickListener(::onModeButtonClicked)
        binding.btnExit.setOnClickListener(::onLogoutClicked)
        binding.menuButton.setOnClickListener(::onNextClicked)
        val innerFrame = binding.innerFrame
        // Left and right give no target from this listener; up and down search only inside
        // innerFrame.
        innerFrame.setOnFocusSearchListener { view, direction ->
            onFocusSearch(
                innerFrame,
                view,
                direction
            )
        }
        binding.rowContainer.background =
            DrawableFactory.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), requireContext())
        // The user is captured here so the focus handler can check for an avatar.
        binding.rowContainer.setOnFocusChangeListener { view, hasFocus ->
            onAvatarFocusChanged(
                user,
                view,
                hasFocus
            )
        }
    }

    private fun onLogoutClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.logout()
    }

    private fun onNextClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val activity = mainActivity
        activity.refreshMainFragment()
    }

    private fun onFocusSearch(innerLayout: BrowseFrameLayout, view: View?, direction: Int): View? {
        return if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            null
        } else
            FocusFinder.getInstance().findNextFocus(innerLayout, view, direction)
    }

    private fun onAvatarFocusChanged(
        user: User,
        @Suppress("UNUSED_PARAMETER") view: View,
        hasFocus: Boolean
    ) {
        val color = if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE
        // A photo avatar is left untinted while isFirstLaunch is true; the icon is tinted in every
        // other case, and the label is always tinted.
        if (!user.hasAvatar() || !ClientInfo.isFirstLaunch)
            binding.icProfile.setColorFilter(color)
        binding.ratingView.setTextColor(color)
    }

    private fun switchMode(toKids: Boolean) {
        // Saves the flag, then posts a recreate event.
        LanguageManager.saveFlag(requireContext(), toKids)
        EventBus.postRecreate()
    }

    private fun switchToKids() {
        Logger2.log("toKids")
        // A missing pin reads as an empty string.
        val adultPin = sharedPreferences.getString("ua.lormelor.androidtv.settings.adult_pin", "").orEmpty()
        val showPinDialog =
            sharedPreferences.getBoolean("lormelor.show_subprofile_input_pin", true)
        // Example: no pin stored and the show flag unset (default true) opens the dialog; a stored
        // pin, or the flag set to false, switches directly.
        if (adultPin.isEmpty() && showPinDialog) {
            val dialog = AdultPinDialog()
            dialog.show(requireActivity().supportFragmentManager, null)
        } else switchMode(true)
    }

    private fun switchToMain() {
        Logger2.log("toMain")
        val adultPin = sharedPreferences.getString("ua.lormelor.androidtv.settings.adult_pin", "").orEmpty()
        // Going back to main asks for the pin only when one is stored; otherwise it switches
        // directly.
        if (adultPin.isNotEmpty()) {
            val dialog = AdultPinDialog()
            dialog.show(requireActivity().supportFragmentManager, null)
        } else switchMode(false)
    }

    private fun onModeButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // show pin dialog or switch mode
        if (ClientInfo.isFirstLaunch) switchToMain() else switchToKids()
    }

    fun requestInitialFocus() {
        // Null-safe, so it may be called before the view exists or after it is gone.
        _binding?.btnExit?.requestFocus()
    }

    private fun updateProfileView() {
        // When true, shows the kids label, hides exit and shows the user's avatar or the default
        // one; otherwise shows the main label, exit and a fixed icon.
        if (ClientInfo.isFirstLaunch) {
            binding.genreView.setText(R.string.lormelor_kids)
            binding.btnExit.hideGone()
            binding.ratingView.setText(R.string.profile_subprofile_main)
            val user = viewModel.getUser()
            if (user != null) {
                if (!user.avatar.isNullOrEmpty())
                    binding.icProfile.loadCircleImage(user.avatar)
                else binding.icProfile.setImageResource(R.drawable.avatar)
            }
        } else {
            binding.genreView.setText(R.string.lormelor)
            binding.ratingView.setText(R.string.profile_subprofile_kids)
            binding.btnExit.showView()
            binding.icProfile.setImageResource(R.drawable.ic_poster)
        }
    }
}
