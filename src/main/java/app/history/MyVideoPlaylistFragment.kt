/*
 * Shows the signed-in user's watch history as a six-column leanback grid of video cards. When
 * there is nothing to list, a shared container shows a login prompt, an empty notice or an error
 * message instead. Each resume reloads with forceLoad true, and broadcasts about app state,
 * favourites and adult-content visibility reload without forcing. Every reload cancels the
 * previous collection job, so only the newest flow updates the views. A focus listener on the
 * browse frame sends incoming focus to the login button or the grid, and turns on a Back callback
 * that returns the grid to its first item.
 */
package app.history

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import api.result.Resource
import app.banner.BannerBaseView
import app.binding.BrowseFrameBinding2
import app.network.ApiErrorHandler
import app.tv.rows.VideoPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.mainActivity
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.showView
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity
import ua.lormelor.androidtv.viewmodels.HistoryViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.registerReceiverNotExported
import ua.lormelor.common.unregisterReceiverSafely

class MyVideoPlaylistFragment : Fragment() {
    private var _binding: BrowseFrameBinding2? = null
    private val viewModel: HistoryViewModel by activityViewModels()
    /**
     * Enabled only while the grid holds focus with a selection past index 0, so pressing Back on
     * the first item falls through to the activity's normal back handling.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Holds the running history collection so each new loadHistory can cancel it; this stops
     * overlapping collectors from resume and broadcasts from writing to the views in turn.
     */
    private var historyJob: Job? = null

    /**
     * The intent's action is ignored: every matching broadcast triggers the same non-forced
     * reload.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadHistory(false)
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why the receiver is removed before the backing field is cleared.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back scrolls the grid back to the first item while the callback is enabled
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            // Runs only while enabled; the callback is tied to this fragment's lifecycle, so it is
            // removed when the fragment is destroyed.
            binding.grid.setSelectedPosition(0)
        }
        backCallback?.isEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BrowseFrameBinding2.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistered before _binding is nulled, so a late broadcast cannot reach loadHistory and
        // touch a cleared binding.
        unregisterReceiver()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume re-checks login state, for example after returning from
        // ProfileLoginActivity.
        loadHistory(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setBrandColor(ThemeConfig.getPrimaryColor())

        binding.browseLayout.onChildFocusListener =
            object : BrowseFrameLayout.OnChildFocusListener {
                override fun onRequestFocusInDescendants(direction: Int, rect: Rect?): Boolean {
                    return if (binding.container.isVisible && binding.button.isVisible) {
                        binding.button.requestFocus(direction, rect)
                    } else {
                        binding.grid.requestFocus(direction, rect)
                    }
                }

                override fun onRequestChildFocus(child: View?, focused: View?) {}
            }

        // The focus-change hook recomputes the Back callback each time: if the grid is focused at
        // index 3 it becomes enabled, and moving to index 0 or to the button disables it again.
        binding.browseLayout.onChildFocusListener =
            object : BrowseFrameLayout.OnChildFocusListener {
                override fun onRequestFocusInDescendants(direction: Int, rect: Rect?): Boolean {
                    return if (binding.container.isVisible && binding.button.isVisible) {
                        binding.button.requestFocus(direction, rect)
                    } else {
                        binding.grid.requestFocus(direction, rect)
                    }
                }

                override fun onRequestChildFocus(child: View?, focused: View?) {
                    backCallback?.isEnabled = binding.grid.hasFocus() && binding.grid.selectedPosition > 0
                }
            }

        configureGrid()

        registerReceiver()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("lormelor.Broadcast.AppStateChanged")
            addAction("lormelor.Broadcast.FavoriteVideoChanged")
            addAction("lormelor.Broadcast.HideAdultChanged")
            addAction("lormelor.Broadcast.FavoriteVideoChanged")
        }
        requireActivity().registerReceiverNotExported(receiver, intentFilter)
    }

    private fun unregisterReceiver() {
        requireActivity().unregisterReceiverSafely(receiver)
    }

    private fun configureGrid() {
        binding.grid.apply {
            // Pins scrolling to an absolute offset of 0 with percentage alignment disabled, for
            // both the window and the items, so the selected row is not centred.
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            windowAlignmentOffset = 0
            itemAlignmentOffsetPercent = BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
            itemAlignmentOffset = 0
        }
    }

    private fun loadHistory(forceLoad: Boolean) {
        // With no stored user, history is not requested at all: the grid is replaced with an empty
        // adapter and the login prompt is shown.
        if (viewModel.getUser() == null) {
            bindVideos(listOf())
            showLoginButton()
            return
        }

        historyJob?.cancel()
        // Launched in the view lifecycle scope, so collection stops automatically when the view is
        // destroyed.
        historyJob = viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // collectLatest drops the handling of an older state as soon as a newer one is
                // emitted.
                viewModel.getHistory(forceLoad).collectLatest { state ->
                    when (state) {
                        is Resource.Error -> {
                            val error = state.error
                            // A not-logged-in status while a user is still stored is treated as an
                            // expired session and handed to MainActivity; any other host activity
                            // gets no reaction. Without a stored user, a 401 shows the login
                            // prompt instead.
                            if (ApiErrorHandler.isNotLoggedIn(error.status) && viewModel.getUser() != null) {
                                if (activity is MainActivity) {
                                    (activity as MainActivity).showSessionExpired()
                                }
                            } else if (error.status == 401) {
                                bindVideos(emptyList())
                                showLoginButton()
                            } else {
                                showErrorMessage(error.message)
                            }
                        }

                        is Resource.Loading -> {
                            // Loading states only fade the spinner in or out and leave the grid
                            // and container untouched.
                            state.isLoading.let {
                                if (it) {
                                    binding.progress.fadeIn()
                                } else {
                                    binding.progress.fadeOut()
                                }
                            }
                        }

                        is Resource.HomeStateReady -> {
                            binding.progress.fadeOut()

                            for (videos in state.data) {
                                bindVideos(state.data)
                            }

                            // A non-empty result hides the message container so the grid
                            // underneath is visible.
                            if (state.data.isEmpty()) {
                                showEmpty()
                            } else {
                                binding.container.fadeOut()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun showLoginButton() {
        // Each non-grid state calls setTopListActive(false), and bindVideos sets it back to true.
        viewModel.setTopListActive(false)

        binding.subtitle.setText(R.string.login_history_description)
        binding.title.hideGone()

        binding.button.showView()
        // The login activity opens on top of this screen, and coming back triggers onResume, which
        // reloads the history.
        binding.button.setOnClickListener { openLogin(it) }

        binding.container.fadeIn()
        binding.progress.fadeOut()
    }

    private fun openLogin(view: View) {
        val intent = Intent(requireContext(), ProfileLoginActivity::class.java)
        startActivity(intent)
    }

    private fun showErrorMessage(message: String?) {
        viewModel.setTopListActive(false)

        // A null message falls back to the generic error string.
        binding.subtitle.text = message ?: getString(R.string.error_message)
        binding.title.hideGone()
        binding.button.hideGone()

        binding.container.showView()

        binding.progress.fadeOut()
    }

    private fun showEmpty() {
        viewModel.setTopListActive(false)

        binding.subtitle.setText(R.string.my_action_list_empty)
        // The button is hidden here, so the focus listener sends incoming focus to the grid rather
        // than the button.
        binding.subtitle.showView()

        binding.title.setText(R.string.info)
        binding.title.showView()

        binding.button.hideGone()

        binding.container.fadeIn()

        binding.progress.fadeOut()
    }

    private fun bindVideos(videos: List<Video>) {
        // Each call builds a fresh adapter chain, so passing an empty list clears whatever the
        // grid showed before.
        viewModel.setTopListActive(true)

        val rowPresenter = VideoPresenter(
            true,
            true
        )
        val rowAdapter = ArrayObjectAdapter(rowPresenter)
        for (video in videos) {
            rowAdapter.add(video)
        }

        val listRowAdapter = ItemBridgeAdapter()
        // This value is passed as the leanback zoom-factor index with dimming off: 2 zooms the
        // focused card and 0 disables zoom when animations are off.
        val topMargin = if (AnimationSettings.enabled) 2 else 0
        FocusHighlightHelper.setupBrowseItemFocusHighlight(listRowAdapter, topMargin, false)
        listRowAdapter.setAdapter(rowAdapter)

        listRowAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onCreate(item: ItemBridgeAdapter.ViewHolder?) {
                super.onCreate(item)
                item?.itemView?.apply {
                    // Set once per created view holder, so recycled card views keep the 16dp top
                    // padding.
                    val padding = 16.dpToPx()
                    setPadding(0, padding, 0, 0)
                }

                // The click handler casts itemView to BannerBaseView and reads its video, which
                // relies on VideoPresenter creating views of that type.
                item?.itemView?.setOnClickListener { view ->
                    mainActivity.playVideo((view as BannerBaseView).video)
                }
            }
        })

        binding.grid.adapter = listRowAdapter
        // With six columns, 14 videos fill two full rows and put 2 cards on a third row.
        binding.grid.setNumColumns(6)
    }
}
