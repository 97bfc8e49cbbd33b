/*
 * Abstract base fragment that turns collections into Leanback rows and sends the intent's deep
 * link on to the right screen. createCollectionRow picks a static or paged adapter for one
 * collection based on its type. buildRowsAdapter makes the outer paged adapter, whose presenter
 * selector draws plain ListRow and PagingRow differently. parseIntent passes the intent's data
 * string to handleDeepLink with one callback per destination, and promotion-type screens require
 * authorization. The activity-scoped view models and the canScroll flag are shared by every row
 * this fragment builds.
 */
package app.home

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import app.dialogs.AlertDialogBuilder
import app.dialogs.ImagePreviewDialog
import logging.Logger2 as Logger
import app.network.ClientInfo
import app.tv.rows.ChannelPresenter
import app.tv.rows.CollectionPresenter
import app.tv.rows.GridRowPresenter
import app.tv.rows.PaddedGridRowPresenter
import app.tv.rows.VideoPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.mainActivity
import app.ui.drawable.handleDeepLink
import app.ui.drawable.hasApiError
import app.widgets.PagingRow
import kotlinx.coroutines.launch
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.modules.profile.promotions.PromotionsActivity
import ua.lormelor.androidtv.modules.vod.VideoCategoryActivity
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.models.vod.Collection
import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.TvViewModel

abstract class BaseHomeFragment : Fragment() {
    /**
     * Scoped to the host activity, so the activity and its other fragments see the same instance.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    val tvViewModel: TvViewModel by activityViewModels()

    // Only the first matching load state is reported to the activity.
    private var canScroll = true

    /**
     * The cast requires the host to be MainActivity; any other host throws a ClassCastException.
     */
    private fun openPlans(planId: Int) {
        Logger.log("openPlans $planId")
        (requireActivity() as MainActivity).openPlans(planId)
    }

    private fun showPromoUnavailable() {
        // The title prefers the view model's current API error message and falls back to the
        // generic promo string only when there is no error.
        AlertDialogBuilder(requireContext())
            .setTitleText(mainViewModel.getApiError()?.message ?: getString(R.string.promo_unavailable))
            .addButton(R.string.ok, null)
            .show()
    }

    /**
     * Hook that subclasses can override to pause or resume their banner; the base only logs.
     * openImagePreview calls it with false, then with true on dismiss.
     */
    open fun onCanScrollBanner(state: Boolean) {
        Logger.log("canScrollBanner $state")
    }

    /**
     * Uses the mainViewModel parameter, not the property of the same name, for the paged branches.
     */
    fun createCollectionRow(collection: Collection, mainViewModel: MainViewModel): ListRow {
        Logger.log("getCollectionRow $collection")
        // Branches are tried in order, so the type strings win over isCollection; for example, a
        // "videos_type" collection with isCollection true still gets a static video row.
        return when {
            collection.type == "channels_type" -> {
                val cardPresenter = ChannelPresenter()
                val arrayObjectAdapter = ArrayObjectAdapter(cardPresenter)
                // A null channel list gives a row with an empty adapter rather than failing.
                for (item in collection.channels ?: emptyList()) {
                    arrayObjectAdapter.add(item)
                }
                ListRow(HeaderItem(collection.id.toLong(), collection.title), arrayObjectAdapter)
            }
            collection.type == "videos_type" -> {
                val cardPresenter = VideoPresenter(true)
                val arrayObjectAdapter = ArrayObjectAdapter(cardPresenter)
                for (item in collection.videos?.list ?: emptyList()) {
                    arrayObjectAdapter.add(item)
                }
                ListRow(HeaderItem(collection.id.toLong(), collection.title), arrayObjectAdapter)
            }
            // Both paged branches keep the adapter empty here and let the view model fill it,
            // keyed by collection id.
            collection.isCollection -> {
                val cardPresenter = CollectionPresenter()
                val arrayObjectAdapter = PagingDataAdapter<CollectionCollection>(cardPresenter, CollectionDiffCallback())
                mainViewModel.loadCollection(collection.id, arrayObjectAdapter, true)
                // PagingRow rather than ListRow, so buildRowsAdapter's selector draws this row
                // with the padded presenter.
                PagingRow(HeaderItem(collection.id.toLong(), collection.title), arrayObjectAdapter)
            }
            else -> {
                val cardPresenter = VideoPresenter(true)
                val arrayObjectAdapter = PagingDataAdapter<Video>(cardPresenter, VideoDiffCallback())
                // submitData suspends, so it runs in a coroutine on the fragment's lifecycle
                // scope; ten placeholder videos give the row cards before loadVideos supplies
                // data.
                with(lifecycleScope) {
                    launch { arrayObjectAdapter.submitData(PagingData.from(Video.getPlaceholders(10))) }
                }
                mainViewModel.loadVideos(collection.id, arrayObjectAdapter)
                val header = HeaderItem(collection.id.toLong(), collection.title)
                // The listener only reacts to API errors; other load states are ignored.
                arrayObjectAdapter.addLoadStateListener {
                    // Because canScroll is a fragment field, the first error from any paged video
                    // row clears it, so later rows with errors do not call showSessionExpired
                    // again.
                    if (it.hasApiError() && canScroll) {
                        canScroll = false
                        (activity as? MainActivity)?.showSessionExpired()
                    }
                }
                ListRow(header, arrayObjectAdapter)
            }
        }
    }

    /**
     * Both presenters get the same click and selection listeners, so item handling is the same
     * across row kinds.
     */
    fun buildRowsAdapter(
        channelClickListener: OnItemViewClickedListener,
        onChildViewHolderSelectedListener: OnChildViewHolderSelectedListener
    ): PagingDataAdapter<ListRow> {
        val gridRowPresenter = GridRowPresenter(
            requireActivity(),
            AnimationSettings.enabled,
            channelClickListener,
            onChildViewHolderSelectedListener,
        )
        val paddedGridRowPresenter = PaddedGridRowPresenter(
            requireActivity(),
            AnimationSettings.enabled,
            channelClickListener,
            onChildViewHolderSelectedListener,
        )
        // The selector matches PagingRow to the padded presenter and other ListRow instances to
        // the plain grid presenter.
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(ListRow::class.java, gridRowPresenter)
        presenterSelector.addClassPresenter(PagingRow::class.java, paddedGridRowPresenter)
        // Rows are diffed by header id, which createCollectionRow sets from the collection id.
        return PagingDataAdapter(presenterSelector, RowDiffCallback())
    }

    fun parseIntent(intent: Intent?) {
        Logger.log("parseIntent ${intent?.action}")
        // A null intent or one without data is passed on as an empty URL.
        handleDeepLink(
            activity = requireActivity(),
            url = intent?.dataString ?: "",
            playChannelWithPin = { id, pin ->
                tvViewModel.findChannel(id)?.let { channel ->
                    val rate = if (ClientInfo.isFirstLaunch) 15L else 90001L
                    // If findChannel returns null, nothing is played and no error is shown.
                    mainActivity.playChannelWithPin(channel, rate, pin)
                }
            },
            openVideoDetail = { id, pin -> mainActivity.openVideoDetail(id, pin) },
            openMovieCategory = { slug ->
                (activity as MainActivity).resultLauncher2.launch(
                    Intent(requireContext(), VideoCategoryActivity::class.java).putExtra("slug", slug)
                )
            },
            openPlans = { openPlans(it) },
            openProfile = { startActivity(Intent(requireContext(), ProfileLoginActivity::class.java)) },
            openErrorDialog = {
                if (mainViewModel.getUser() == null) {
                    // Without a user, an error link opens login instead of showing the error
                    // dialog.
                    startActivity(Intent(requireContext(), ProfileLoginActivity::class.java))
                } else {
                    mainActivity.showErrorDialog(it)
                }
            },
            openPromotionDetail = {
                if (mainViewModel.isAuthorized()) {
                    val intent = Intent(requireContext(), PromotionsActivity::class.java)
                    // A negative id leaves out the extra, so the promotions screen opens without a
                    // preselected promo.
                    if (it >= 0) intent.putExtra("promo_id", it)
                    startActivity(intent)
                } else {
                    showPromoUnavailable()
                }
            },
            openGiveawayDetail = {
                if (mainViewModel.isAuthorized()) {
                    val intent = Intent(requireActivity(), PromotionsActivity::class.java)
                    intent.putExtra("target_tab", 1)
                    // As with promos, only a non-negative id is added, and target_tab 1 is set
                    // either way.
                    if (it >= 0) intent.putExtra("offer_id", it)
                    startActivity(intent)
                } else {
                    showPromoUnavailable()
                }
            },
            openPromocodeDetail = {
                if (mainViewModel.isAuthorized()) {
                    val intent = Intent(requireActivity(), PromotionsActivity::class.java)
                    intent.putExtra("target_tab", 1)
                    // Only a positive id is added here, so a bonus id of 0 opens the tab without a
                    // selection.
                    if (it > 0) intent.putExtra("bonus_id", it)
                    startActivity(intent)
                } else {
                    showPromoUnavailable()
                }
            },
            openDeposit = {
                if (mainViewModel.isAuthorized()) {
                    val intent = Intent(requireActivity(), PromotionsActivity::class.java)
                    // Unlike the other promotion callbacks, no id is passed; only the tab is
                    // chosen.
                    intent.putExtra("target_tab", 2)
                    startActivity(intent)
                } else {
                    showPromoUnavailable()
                }
            },
            openImagePreview = {
                val dialog = ImagePreviewDialog(requireContext(), it)
                dialog.show()
                onCanScrollBanner(false)
                dialog.setOnDismissListener { onCanScrollBanner(true) }
            },
        )
    }

    /**
     * Both methods compare only the header id, so a row with the same id is treated as unchanged
     * even if its title or adapter differs.
     */
    class RowDiffCallback : DiffUtil.ItemCallback<ListRow>() {
        override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
            return oldItem.headerItem.id == newItem.headerItem.id
        }

        override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
            return oldItem.headerItem.id == newItem.headerItem.id
        }
    }

    /**
     * Identity is the video id, while content equality decides whether a matching item is rebound.
     */
    class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {
        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
            // The whole video is compared, so a video whose other fields change under the same id
            // is rebound.
            return oldItem == newItem
        }
    }

    /**
     * Paired with the PagingDataAdapter in createCollectionRow's collection branch, where identity
     * is the collection's id.
     */
    class CollectionDiffCallback : DiffUtil.ItemCallback<CollectionCollection>() {
        override fun areItemsTheSame(oldItem: CollectionCollection, newItem: CollectionCollection): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CollectionCollection, newItem: CollectionCollection): Boolean {
            // As with videos, the whole collection decides whether contents changed.
            return oldItem == newItem
        }
    }
}
