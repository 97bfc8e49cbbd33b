/*
 * Shows a full-screen search over the channels from TvViewModel. Each edit to searchInput resets a
 * 500 ms delay on the main-thread handler, and only then does performSearch run. An editor action
 * searches at once and hides the keyboard. performSearch filters channels by name or searchHelp,
 * ignoring case. It orders them by ChannelNumberComparator, keeps the first 30 and passes them to
 * showResults, which replaces the grid adapter with a single row. Clicking an item forwards it to
 * SearchListener by its type and closes the dialog. Pending searches are cancelled whenever a
 * search runs or the dialog closes.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import app.binding.SearchBinding
import logging.Logger2
import app.tv.rows.ChannelPresenter
import app.tv.rows.GridRowPresenter
import app.ui.drawable.AnimationSettings
import java.util.Comparator
import ua.lormelor.androidtv.R
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.vod.People
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.TvViewModel

class SearchDialog(
    context: Context,
    private val viewModel: TvViewModel,
    private val listener: SearchListener,
) : Dialog(context, R.style.ThemeOverlay_FullScreen) {
    private val binding = SearchBinding.inflate(LayoutInflater.from(context))

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Clicks on items of any other type still close the dialog without notifying the listener.
     */
    private val itemClickListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
        row as Row
        when (item) {
            is Video -> {
                listener.onVideoSelected(item)
            }
            is Channel -> {
                listener.onChannelSelected(item)
            }
            is People -> {
                listener.onPersonSelected(item)
            }
        }
        dismiss()
    }

    init {
        setContentView(binding.root)
        setupSearchInput()
        configureRowAlignment()
    }

    /**
     * Builds a new adapter on every call, so earlier results are dropped.
     */
    private fun showResults(list: List<Channel>) {
        val rowsAdapter = ArrayObjectAdapter(
            ClassPresenterSelector().apply {
                addClassPresenter(
                    ListRow::class.java,
                    GridRowPresenter(
                        context,
                        AnimationSettings.enabled,
                        itemClickListener
                    )
                )
            }
        )

        // An empty list shows a toast and still installs an adapter with no rows, which clears the
        // old results.
        if (!list.isNullOrEmpty()) {
            val channelAdapter = ArrayObjectAdapter(ChannelPresenter())
            for (item in list) {
                channelAdapter.add(item)
            }
            rowsAdapter.add(ListRow(HeaderItem(context.getString(R.string.title_live_channels)), channelAdapter))
        } else {
            Toast.makeText(context, R.string.no_search_results, Toast.LENGTH_SHORT).show()
        }

        binding.listGrid.adapter = ItemBridgeAdapter().apply {
            setAdapter(rowsAdapter)
        }
    }

    /**
     * Case-insensitive substring match: the query "news" matches the name "World NEWS".
     */
    private fun filterChannels(s: String): List<Channel>
            = viewModel.getChannels()
        .filter { channel ->
            channel.name.uppercase().contains(s.uppercase())
                    || channel.searchHelp.uppercase().contains(s.uppercase())
        }
        .sortedWith(ChannelNumberComparator()) ?: emptyList()

    private fun performSearch() {
        val query = binding.searchInput.text.toString()
        // Cancels any pending delayed search, so a search started by the editor action is not
        // repeated 500 ms later.
        handler.removeCallbacksAndMessages(null)

        // This also runs after a delayed search, so deleting all the text shows this toast 500 ms
        // later.
        if (query.isEmpty()) {
            Toast.makeText(context, R.string.no_query, Toast.LENGTH_SHORT).show()
            return
        }

        // The 30-item cut comes after sorting, so the lowest channel numbers are kept.
        val channelList = filterChannels(query).take(30)
        showResults(channelList)
    }

    override fun dismiss() {
        // Keeps a queued SearchRunnable from running after the dialog has closed.
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    override fun show() {
        super.show()
        Logger2.log("show()")
        binding.searchInput.requestFocus()
    }

    interface SearchListener {
        fun onChannelSelected(channel: Channel)
        fun onPersonSelected(person: People)
        fun onVideoSelected(video: Video)
    }

    /**
     * Zero offsets with -1 percentages turn off the percentage-based window and item offsets.
     */
    private fun configureRowAlignment() {
        binding.listGrid.apply {
            windowAlignment = 0
            windowAlignmentOffsetPercent = -1.0f
            windowAlignmentOffset = 0
            itemAlignmentOffset = 0
            itemAlignmentOffsetPercent = -1.0f
        }
    }

    /**
     * Posted by the text watcher as the delayed search task.
     */
    private class SearchRunnable(private val dialog: SearchDialog) : Runnable {
        override fun run() {
            dialog.performSearch()
        }
    }

    private fun setupSearchInput() {
        with(binding) {
            // Every action ID is treated the same: search now, hide the keyboard and consume the
            // event.
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                Logger2.log("actionID $actionId")
                performSearch()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchInput.windowToken, 0)
                true
            }

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Debounce: typing "abc" quickly cancels the first two posts and runs one
                    // search 500 ms after the "c".
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(SearchRunnable(this@SearchDialog), 500L)
                }
            })
        }
    }

    companion object {
        /**
         * Non-positive numbers sort as 1000, so the numbers 5, 0 and 12 come out as 5, 12, 0, and
         * channels with equal keys keep their filter order.
         */
        class ChannelNumberComparator: Comparator<Channel> {
            override fun compare(a: Channel, b: Channel): Int = compareValues(
                if (a.number > 0) a.number else 1000,
                if (b.number > 0) b.number else 1000
            )
        }
    }
}
