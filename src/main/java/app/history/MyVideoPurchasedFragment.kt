/*
 * Shows the user's purchased videos in a six-column grid, loaded from the injected PurchaseApi off
 * the main thread. Loading runs once when the view is created and again whenever the EventBus
 * delivers a HISTORY event. When ThemeConfig.isCustomized() is false, no request is made and the
 * empty state is shown instead. Each load result is reported to the activity-scoped
 * HistoryViewModel through setHasContent. Clicking a grid item plays it through mainActivity.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import app.api.PurchaseApi
import app.binding.CollectionBinding
import app.tv.rows.VideoPresenter
import app.ui.drawable.mainActivity
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import api.result.ApiResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.common.EventBus
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.vod.Video

@AndroidEntryPoint
class MyVideoPurchasedFragment : Hilt_MyVideoPurchasedFragment() {
    private var _binding: CollectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Remote TVOD provider for purchased videos.
     */
    @Inject lateinit var remoteTvodProvider: PurchaseApi
    private val historyViewModel: HistoryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CollectionBinding.inflate(inflater)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the fragment does not hold destroyed views while it stays
        // alive on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the default empty-state subtitle; the extra empty message and button are never used
        // on this screen.
        binding.subtitle.setText(R.string.purchased_empty)
        binding.emptyMessage.hideGone()
        binding.emptyButton.hideGone()

        loadHistory()

        // Tied to viewLifecycleOwner, so reloads stop once the view is destroyed.
        EventBus.addObserver(viewLifecycleOwner) { event ->
            if (event.name == EventBus.EventType.HISTORY) {
                loadHistory()
            }
        }
    }

    private fun loadHistory() {
        // When not customized, the grid is cleared and the content flag is set to false without
        // any network call.
        if (!ThemeConfig.isCustomized()) {
            binding.emptyContainer.showView()
            updateVideos(emptyList())
            historyViewModel.setHasContent(false)
            return
        }

        binding.progressBar.showView()
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed before
        // the response arrives, and binding is then never touched.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                remoteTvodProvider.getPurchased()
            }

            binding.progressBar.hideGone()

            when (response) {
                is ApiResult.Success -> {
                    updateVideos(response.data)
                    if (response.data.isEmpty()) {
                        binding.subtitle.setText(R.string.purchased_empty)
                        binding.emptyContainer.showView()
                        historyViewModel.setHasContent(false)
                    } else {
                        binding.emptyContainer.hideGone()
                        historyViewModel.setHasContent(true)
                    }
                }
                is ApiResult.Error -> {
                    binding.emptyContainer.showView()
                    binding.subtitle.text = response.apiError.message
                }
                else -> {}
            }
        }
    }

    /**
     * Builds a fresh adapter on every call, so the grid is replaced rather than appended to; an
     * empty list leaves it blank.
     */
    private fun updateVideos(videos: List<Video>) {
        val presenter = VideoPresenter(true, true, true, true)
        val adapter = ArrayObjectAdapter(presenter)
        videos.forEach { adapter.add(it) }

        binding.collectionGrid.setAdapterAndListener(adapter, itemClickListener)
        binding.collectionGrid.setNumColumns(6)
    }

    /**
     * Items that are not Video instances are ignored by onVideoClicked.
     */
    private val itemClickListener = OnItemViewClickedListener { _, item, _, _ ->
        onVideoClicked(item)
    }

    private fun onVideoClicked(item: Any?) {
        if (item is Video) {
            mainActivity.playVideo(item)
        }
    }
}
