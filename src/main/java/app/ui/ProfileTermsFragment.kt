/*
 * Shows a row with a title, the policy URL and a button that opens that URL in a dialog.
 * ProfileTermsFactory.newInstance stores which policy to show in the fragment arguments, and
 * onViewCreated reads it back through typeOf to fill the row.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ButtonRowBinding
import app.dialogs.WebPageDialog
import app.ui.drawable.hideGone
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig

/**
 * Profile dock page for the terms of use (item 13) and the privacy policy (item 18). The page
 * itself is read in WebPageDialog.
 */
class ProfileTermsFragment : Fragment() {
    /**
     * Each constant pairs the string resource of the heading with the string resource of its URL.
     */
    enum class ProfileTermsType(val title: Int, val link: Int) {
        TERMS(R.string.terms_of_use, R.string.terms_link),
        PRIVACY(R.string.privacy_policy, R.string.privacy_link),
    }

    object ProfileTermsFactory {
        private const val TYPE_KEY = "terms_type"

        fun newInstance(type: ProfileTermsType) = ProfileTermsFragment().apply {
            // Only the enum name goes into the Bundle; typeOf turns it back into a constant with
            // valueOf.
            arguments = Bundle().apply { putString(TYPE_KEY, type.name) }
        }

        /**
         * A missing key falls back to TERMS, while a fragment with no arguments at all makes
         * requireArguments throw.
         */
        fun typeOf(fragment: Fragment) =
            ProfileTermsType.valueOf(fragment.requireArguments().getString(TYPE_KEY, ProfileTermsType.TERMS.name))
    }

    private var _binding: ButtonRowBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; read outside that window, the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Does nothing when no view exists yet or it has already been destroyed.
     */
    fun requestContentFocus() {
        _binding?.actionButton?.requestFocus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ButtonRowBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = ProfileTermsFactory.typeOf(this)
        val url = getString(type.link)
        binding.labelOne.setText(type.title)
        binding.labelTwo.text = url
        binding.labelTwo.visibility = View.VISIBLE
        binding.labelThree.hideGone()
        binding.actionButton.setText(R.string.subscriptions_plan_details_button)
        binding.actionButton.setBrandColor(ThemeConfig.getPrimaryColor())
        binding.actionButton.setOnClickListener {
            WebPageDialog(url).show(requireActivity().supportFragmentManager, null)
        }
    }
}
