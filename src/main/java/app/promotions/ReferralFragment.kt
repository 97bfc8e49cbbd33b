/*
 * Shows one referral programme and the user's progress in it. The programme is set through
 * newInstance and read back from the arguments. onViewCreated fills the static texts, then follows
 * two streams from the activity-scoped view model: a status LiveData shown in ratingText, and a
 * flow of referred friend ids. Each ready id list goes first to updateStatusFrom, which picks the
 * reward message and fades in the footer, then to refreshRefferals, which shows either the empty
 * state or the list. The binding exists only between onCreateView and onDestroyView, so every view
 * access must happen within that span.
 */
package app.promotions

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import api.result.Resource
import app.binding.DetailScreenBinding
import app.dialogs.WebPageDialog
import logging.Logger2
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import app.ui.drawable.loadImageSimple
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.promotions.PromoUserReferrerProgram

class ReferralFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws if it is read
     * outside that window.
     */
    private var binding: DetailScreenBinding? = null
    private val viewModel: PromotionsViewModel by activityViewModels()

    private val requireBinding: DetailScreenBinding get() = binding!!
    private val requireViewModel: PromotionsViewModel get() = viewModel

    // Kept in the arguments, so a fragment the system restores shows the same programme.
    private var program: PromoUserReferrerProgram?
        get() = arguments?.getSerializable("program") as PromoUserReferrerProgram?
        set(value) { arguments = bundleOf("program" to value) }
    /**
     * Loaded into personImage at the end of onViewCreated.
     */
    private val personImageUrl: String ="https://static.tvservice.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk15.png"

    companion object {

        /**
         * The only place a programme is attached, so it is the intended way to build this
         * fragment.
         */
        fun newInstance(program: PromoUserReferrerProgram): ReferralFragment {
            return ReferralFragment().apply {
                this.program = program
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log("Program ${program}")
        // An instance not built through newInstance has no program and stops, leaving the layout
        // as inflated.
        val program = this.program ?: return
        requireBinding.termsButton.text = String.format(getString(R.string.promo_ref_programs_terms), program.name)
        requireBinding.termsButton.setOnClickListener { WebPageDialog(getString(R.string.promo_terms_ref_programs)).show(requireActivity().supportFragmentManager, null) }

        requireBinding.logoImage.setColorFilter(ThemeConfig.getPrimaryColor())
        requireBinding.ratingText.setTextColor(ThemeConfig.getPrimaryColor())
        requireBinding.ratingText.setTextColor(ThemeConfig.getPrimaryColor())
        // Days are turned into whole months by integer division, both for the plural choice and
        // the shown count: 95 days gives 3, and anything under 30 gives 0.
        requireBinding.referrerPlanInfo.text = resources.getQuantityString(R.plurals.month_suffix, program.referrerPlanDaysCount/30,program.referrerPlanDaysCount/30, program.referrerPlan)
        requireBinding.referralPlanInfo.text = resources.getQuantityString(R.plurals.month_suffix, program.referralPlanDaysCount/30,program.referralPlanDaysCount/30, program.referralPlan)


        // refresh is called before observing; the observer then gets the LiveData's latest value
        // whenever the view lifecycle is active.
        requireViewModel.refresh()
        requireViewModel.statusLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.HomeStateReady -> {
                    // The cast throws if the ready status holds anything other than a
                    // CharSequence.
                    requireBinding.ratingText.text = it.data as CharSequence
                }
                is Resource.Loading -> {
                    requireBinding.ratingText.text =  "..."
                }
                is Resource.Error -> {
                    // At most the first 20 characters of the error are shown; a null message
                    // leaves the text empty.
                    requireBinding.ratingText.text = it.error.message?.take(20)
                }
            }
        }


        // The coroutine is tied to the view lifecycle, so it stops before binding is cleared.
        // collectLatest cancels work on an older emission when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            requireViewModel.getReferrals(program.id).collectLatest {
                when (it) {
                    is Resource.HomeStateReady -> {
                        // The status must be set first because it ends by fading in termsButton
                        // and the footer. Loading emissions leave the screen as it is.
                        updateStatusFrom(it.data)
                        refreshRefferals(it.data)
                    }
                    is Resource.Loading -> {

                    }
                    is Resource.Error -> {
                        requireBinding.loading.fadeOut()
                        requireBinding.priceText.text = it.error.message
                        requireBinding.priceText.animate().alpha(1.0f).setDuration(250).start()
                    }
                }
            }
        }

        requireBinding.personImage.loadImageSimple(personImageUrl)
    }

    /**
     * An empty list hides the list and the icon and shows emptyContainer. Otherwise a new adapter
     * is installed on every emission.
     */
    private fun refreshRefferals(list: List<Long>) {
        if (list.isEmpty()) {
            requireBinding.gladIcon.hideGone()
            requireBinding.invitedList.hideGone()
            requireBinding.emptyContainer.fadeIn()
        } else {
            requireBinding.emptyContainer.hideGone()
            requireBinding.gladIcon.fadeIn()

            val recyclerView = requireBinding.invitedList
            recyclerView.fadeIn()
            recyclerView.adapter = ReferralAdapter(list)
            // Tall enough for at most five rows
            recyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
                // The height is capped at five 32dp rows: 3 ids give 96dp, and 8 ids still give
                // 160dp.
                height = list.size.coerceAtMost(5) * 32.dpToPx()
            }
            // The dialog receives the whole list, including the rows cut off by the height cap.
            recyclerView.setOnClickListener {
                ReferralsDialog(list).show(requireActivity().supportFragmentManager, null)
            }
            recyclerView.background = DrawableFactory.createLayeredFillSelectorThird(Color.WHITE, requireContext())

            // Making the list focusable lets it receive focus as one view, so its click listener
            // and selector background apply to the whole list.
            recyclerView.isFocusable = true
            recyclerView.isFocusableInTouchMode = true
        }
    }

    /**
     * The branch depends on the end time and on how the id count compares with friendsCount. With
     * friendsCount 3 and 1 id, the first branch runs while the offer is live. With 3 or more ids,
     * the second branch runs whatever the date. The third branch runs only when the offer has
     * ended with fewer ids than required.
     */
    private fun updateStatusFrom(it: List<Long>) {
        val data = it
        val program = program ?: return

        val now = Date()
        val plan= program
        // endTime is formatted with the device's default locale and time zone.
        val offerEndDate = SimpleDateFormat("dd/MM/yyyy").format(program.endTime)

        if (program.endTime.after(now) && data.size < plan.friendsCount) {
            requireBinding.footerSubtitle.text = plan.title
            requireBinding.priceText.text =
                "${program.condition}\n\n${String.format(getString(R.string.promo_ref_programs_person_text), offerEndDate)}"
        } else if (data.size >= plan.friendsCount) {
            requireBinding.footerSubtitle.setText( R.string.referral_condition_complete)
            requireBinding.actionThreeText.setText(R.string.activate)
            requireBinding.rightFree.hideGone()
            requireBinding.referralPlanInfo.hideGone()
            requireBinding.rightHint.hideGone()

            // For example, 60 referrer plan days make 2 months, which selects the plural form and
            // is also used as a format argument.
            var monthsCount = (plan.referrerPlanDaysCount / 30)
            requireBinding.priceText.text = "${resources.getQuantityString(
                R.plurals.prize_description,
                monthsCount,
                plan.referrerPlan,
                monthsCount
            )}\n\n${if (program.endTime.after(now)) {
                String.format(getString(R.string.prize_active_until), offerEndDate)
            } else {
                String.format(getString(R.string.prize_was_active_until), offerEndDate)
            }}"
        } else if (data.size < plan.friendsCount) {
            requireBinding.footerSubtitle.text = getString(
                R.string.referral_plan_condition
            )
            requireBinding.footerTitle.text = String.format(
                getString(R.string.referral_prize_label), offerEndDate
            )
            requireBinding.referrerPlanInfo.hideGone()
            requireBinding.rightFree.hideGone()
            requireBinding.referralPlanInfo.hideGone()
            requireBinding.rightHint.hideGone()
            requireBinding.actionThreeText.setText(R.string.activate)
            requireBinding.priceText.setText(R.string.referral_success_message)

        } else {
            Toast.makeText(requireContext(), "Unknown state", Toast.LENGTH_LONG).show()
        }

        // Runs after every branch, so the loading indicator always goes away and the footer,
        // actions, price and terms become visible once a list arrives.
        requireBinding.loading.fadeOut()
        requireBinding.footerLayout.animate().alpha(1.0f).setDuration(250).start()
        requireBinding.actionsLayout.animate().alpha(1.0f).setDuration(250).start()
        requireBinding.priceText.animate().alpha(1.0f).setDuration(250).start()
        requireBinding.termsButton.fadeIn()

    }

    /**
     * Shows one row per id, in list order.
     */
    class ReferralAdapter(private val items: List<Long>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_referral, parent, false)
            return ReferralViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ReferralViewHolder).bindFriendId(items[position])
        }

        private class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Each row looks up its text view again on every bind, so item_referral must contain
             * id_text_view.
             */
            fun bindFriendId(friendId: Long) {
                itemView.findViewById<TextView>(R.id.id_text_view).text = String.format(itemView.context.getString(R.string.friend_id), friendId)
            }

        }

    }

}
