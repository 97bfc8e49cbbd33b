/*
 * On every resume it marks the activity-scoped HistoryViewModel as having no content. It then
 * shows a login prompt or an empty-list message, depending on whether that model has a user, and
 * fades the empty panel in over the progress bar. The binding lives only from onCreateView to
 * onDestroyView.
 */
package myvideo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.BrowseFrameBinding2
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.common.ThemeConfig

/**
 * The watch-later tab. The catalogue has no watch-later list to load, so a signed-in user sees the
 * empty list; a guest is offered the login.
 */
class MyVideoWatchLaterFragment : Fragment() {
    /**
     * activityViewModels returns the instance owned by the host activity, so the content flag set
     * here is shared with everything else that reads it there.
     */
    private val viewModel: HistoryViewModel by activityViewModels()

    private var _binding: BrowseFrameBinding2? = null
    /**
     * Throws if read after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BrowseFrameBinding2.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyButton.setBrandColor(ThemeConfig.getPrimaryColor())
    }

    // Refreshed on each resume, so a login finished in ProfileLoginActivity shows on return.
    override fun onResume() {
        super.onResume()
        viewModel.setHasContent(false)
        // Both branches hide the message line; only the branch without a user shows the button.
        if (viewModel.getUser() == null) {
            binding.emptyTitle.setText(R.string.login_required)
            binding.emptyMessage.hideGone()
            binding.emptyButton.showView()
            // Set again on each resume and replaces the previous listener, so repeated resumes add
            // no extra handlers.
            binding.emptyButton.setOnClickListener { startActivity(Intent(requireContext(), ProfileLoginActivity::class.java)) }
        } else {
            binding.emptyTitle.setText(R.string.my_action_list_empty)
            binding.emptyMessage.hideGone()
            binding.emptyButton.hideGone()
        }
        binding.emptyContainer.fadeIn()
        binding.progressBar.fadeOut()
    }
}
