/*
 * Builds the invite-friends promotion tab on a shared list layout, driven by the activity-scoped
 * PromotionsViewModel. On view creation it starts loading bonus actions, referrals and the
 * referrer code, then observes three LiveData streams and shows or hides views for each Resource
 * state. Bonus actions marked as referral become inflated rule rows. Referrals either show an
 * invite header or fill a capped-height RecyclerView that opens a full dialog when clicked. The
 * status stream fills the rating text, and an unauthorized error ends the session; the binding
 * exists only between onCreateView and onDestroyView.
 */
package app.promotions

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerListBinding
import app.dialogs.WebPageDialog
import app.network.ApiErrorHandler
import app.network.ClientInfo
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import app.ui.drawable.hideGone
import app.ui.drawable.hideInvisible
import app.ui.drawable.loadImageSimple
import app.ui.drawable.showView
import api.result.Resource
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.AppHelper
import ua.lormelor.common.EventBus
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.promotions.PromoBonusAction
import ua.lormelor.common.models.promotions.PromoReferral
import kotlin.ranges.coerceAtMost
import java.util.Locale

/**
 * The invite tab. With requestFocusOnStart (the tab the screen opens with) focus starts on the
 * terms button; a tab switch leaves focus on the tabs.
 */
class InviteFriendsFragment(private val requestFocusOnStart: Boolean = false) : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment keeps no views after its
     * view is destroyed; nonNullBinding throws if read outside that window.
     */
    private var binding: RecyclerListBinding? = null
    private val nonNullBinding get() = binding!!
    /**
     * activityViewModels scopes the view model to the host activity, so fragments of the same
     * activity get the same PromotionsViewModel instance and its loaded data.
     */
    private val viewModelDelegate = activityViewModels<PromotionsViewModel>()
    private val viewModel by viewModelDelegate

    private fun showTermsDialog(view: View) {
        // The page address comes from a string resource, and the dialog is shown on the activity's
        // fragment manager.
        val url = requireContext().getString(R.string.promo_terms_friend)
        val dialog = WebPageDialog(url)
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Switches the same binding between two states: with no referrals an invite header and
     * thumbnail, otherwise the icon, image, footer and referral list.
     */
    private fun updateInvitedList(referrals: List<PromoReferral>) {

        if (referrals.isEmpty()) {
            nonNullBinding.apply {
                thumbnail.showView()
                footer.hideGone()
                header.showView()
                header.setText(R.string.promo_invite_friends)
                icon.hideGone()
                image.hideGone()
                list.hideGone()
                // Clearing the listener stops an earlier one, which still holds the previous
                // referral list, from firing.
                list.setOnClickListener(null)
            }
            return
        }

        nonNullBinding.apply {
            footer.showView()
            header.hideGone()
            thumbnail.hideGone()

            icon.showView()
            image.showView()

            list.showView()
            // Each ready emission gets a new adapter over the list it carries.
            list.adapter = ReferralAdapter(referrals)
            // List height grows with the number of referrals, up to a limit of rows
            list.layoutParams = list.layoutParams.apply {
                // 32 dp per row, capped at five rows: 3 referrals give 96 dp of height, while 8
                // referrals give 160 dp and the rest are reached by scrolling or through the
                // dialog.
                height = 32.dpToPx() * referrals.size.coerceAtMost(5)
            }
            // The dialog receives the whole list, including rows beyond the visible five.
            list.setOnClickListener {
                showReferralsDialog(referrals, it)
            }
            // The overlay appears only when there are at least two referrals.
            if (referrals.size < 2) {
                overlay.hideGone()
            } else {
                overlay.showView()
            }
        }
    }

    private fun showReferralsDialog(refferals: List<PromoReferral>, view: View) {
        val dialog = ReferralsFragment(refferals)
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Keeps only actions with isReferral == 1 and appends one item_promo_rules row per action.
     * Rows already in the container are kept, and the new ones are added after them.
     */
    private fun addPromoBonusActions(bonusActions: List<PromoBonusAction>) {
        val actions = ArrayList<PromoBonusAction>()
        for (b in bonusActions) {
            if (b.isReferral == 1) actions.add(b)
        }

        for (action in actions) {
            val view = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_promo_rules,
                nonNullBinding.container,
                false
            )
            view.findViewById<TextView>(R.id.text).text = action.note
            // An action value of 50 displays as "+50".
            view.findViewById<TextView>(R.id.value).text = "+" + action.value
            view.findViewById<ImageView>(R.id.checked).apply {
                setColorFilter(ThemeConfig.getPrimaryColor())
            }
            nonNullBinding.container.addView(view)
        }
    }

    private fun getPersonImageUrl(): String {
        val images = "https://images.promo-media.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/"
        val lang = ClientInfo.resolveLanguage(Locale.getDefault())
        // Picks the image by the language code that ClientInfo resolves from the default locale.
        // "uk" and "ru" each get their own image, and any other code gets the default one.
        return when (lang) {
            "uk" -> images + "jlchajkhvjkhvjkqwejvk16.png"
            "ru" -> images + "jlchajkhvjkhvjkqwejvk17.png"
            else -> images + "jlchajkhvjkhvjkqwejvk8.png"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root is attached by the fragment machinery.
        binding = RecyclerListBinding.inflate(inflater)
        return nonNullBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads start before the observers attach, and their results arrive through the LiveData
        // streams below.
        viewModel.loadBonusActions()
        viewModel.loadReferrals()
        viewModel.loadReferrerCode()
        // frame covers loading and error states: Loading shows the progress indicator, Error shows
        // the message in title, and a ready result hides frame and adds the rule rows.
        viewModel.getBonusActions().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.HomeStateReady -> {
                    nonNullBinding.frame.hideGone()
                    addPromoBonusActions(it.data)
                }
                is Resource.Loading -> {
                    nonNullBinding.frame.showView()
                    nonNullBinding.progress.showView()
                    nonNullBinding.title.hideGone()
                }
                is Resource.Error -> {
                    nonNullBinding.frame.showView()
                    nonNullBinding.progress.hideGone()
                    nonNullBinding.title.showView()
                    nonNullBinding.title.text = it.error.message
                }
            }
        }

        // Referrals are observed only when the user state holds a user. Otherwise the invite
        // header and thumbnail stay visible, and the referral visuals are hidden.
        if (viewModel.getUserState().user != null) {
            viewModel.getUserReferrals().observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.HomeStateReady -> {
                        updateInvitedList(it.data)
                    }
                    is Resource.Loading -> {
                        // While loading, both the empty-state views and the list visuals are
                        // hidden.
                        nonNullBinding.icon.hideGone()
                        nonNullBinding.image.hideGone()
                        nonNullBinding.thumbnail.hideGone()
                        nonNullBinding.header.hideGone()
                    }
                    is Resource.Error -> {
                        // The error text reuses the header slot of the empty state.
                        nonNullBinding.header.text = it.error.message
                        nonNullBinding.header.showView()
                        nonNullBinding.thumbnail.showView()
                        nonNullBinding.icon.hideGone()
                        nonNullBinding.image.hideGone()
                    }
                }
            }
        } else {
            nonNullBinding.header.showView()
            nonNullBinding.thumbnail.showView()
            nonNullBinding.icon.hideGone()
            nonNullBinding.image.hideGone()
        }

        viewModel.statusLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.HomeStateReady -> {
                    nonNullBinding.rating.text = it.data
                }
                is Resource.Loading -> {
                    nonNullBinding.rating.text = "..."
                }
                is Resource.Error -> {
                    // An unauthorized status posts a session-expired event and finishes the
                    // activity. return@observe then skips writing the rating text.
                    if (ApiErrorHandler.isUnauthorizedCode(it.error.status)) {
                        EventBus.postSessionExpired()
                        activity?.finish()
                        return@observe
                    }
                    // Only the first 20 characters of the error message are shown in the rating
                    // field.
                    nonNullBinding.rating.text = it.error.message.take(20)
                }
            }
        }

        nonNullBinding.poster.setColorFilter(ThemeConfig.getPrimaryColor())
        nonNullBinding.image.setColorFilter(ThemeConfig.getPrimaryColor())
        nonNullBinding.rating.setTextColor(ThemeConfig.getPrimaryColor())

        if (viewModel.user.value == null) {
            // Invisible rather than gone, so the two views keep their layout space when there is
            // no user.
            nonNullBinding.duration.hideInvisible()
            nonNullBinding.rating.hideInvisible()
        }

        nonNullBinding.logo.loadImageSimple(getPersonImageUrl())

        // The list gets a white stroke selector background built by DrawableFactory.
        nonNullBinding.list.background =
            DrawableFactory.createStrokeSelectorFifth(Color.WHITE, requireContext())

        nonNullBinding.button.setOnClickListener { showTermsDialog(it) }
        if (requestFocusOnStart) nonNullBinding.button.requestFocus()
    }

    /**
     * Binds each referral to one item_referral row. onBindViewHolder can cast to
     * ReferralViewHolder because onCreateViewHolder creates only that holder type.
     */
    class ReferralAdapter(private val refferals: List<PromoReferral>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_referral, parent, false)
            return ReferralViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ReferralViewHolder).bind(refferals[position])
        }

        override fun getItemCount() = this.refferals.size

        private class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(refferal: PromoReferral) {
                itemView.findViewById<TextView>(R.id.date).text = AppHelper.formatDateSpaced(refferal.createdAt)

                // The score shows "+amount" only for a positive reffererAmount, so 0 or a negative
                // amount leaves the field empty.
                itemView.findViewById<TextView>(R.id.score).text = if (refferal.reffererAmount > 0) {
                    "+${refferal.reffererAmount}"
                } else {
                    ""
                }

                // Formats promo_friend_item with refferalId and appends text on a new line when it
                // is non-null. For example, text "hi" gives the formatted line, then "\nhi".
                itemView.findViewById<TextView>(R.id.username).text =
                    String.format(itemView.context.getString(R.string.promo_friend_item), refferal.refferalId) + (if (refferal.text != null) "\n${refferal.text}" else "")
            }
        }
    }
}
