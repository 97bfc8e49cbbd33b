/*
 * Shows a dialog summarising the user's bonus account: a horizontal strip of five labelled totals
 * above a vertical table of entries, both read from BonusRepository once the view exists. The
 * binding is created in onCreateView and cleared in onDestroyView, so b only works between those
 * two calls; the back-key handler also reaches it while the dialog is shown. A Back press first
 * moves focus to the close button, and only a second press dismisses. Clicking the table opens
 * JoinedUsersDialog with the full list.
 */
package app.promotions

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerSupportBinding
import logging.Logger2
import app.repository2.BonusRepository
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import javax.inject.Inject
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.promotions.BonusReportTableItem

class BonusReportDialog : InjectableFragment() {

    /**
     * Both populate methods read the report from this repository, and each returns early when it
     * is null.
     */
    @Inject
    lateinit var promotionsRepo: BonusRepository

    /**
     * Filled in onCreateView and nulled in onDestroyView; b throws if it is read outside that
     * window.
     */
    private var binding: RecyclerSupportBinding? = null
    private val b: RecyclerSupportBinding get() = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), R.style.custom_dialog_theme) {
            override fun onBackPressed() {
                if (b.closeButton.hasFocus()) {
                    dismiss()
                } else {
                    b.closeButton.requestFocus()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerSupportBinding.inflate(inflater)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lists are filled before the close button takes the initial focus.
        populateReport()
        populateTable()

        b.closeButton.requestFocus()
        b.closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun populateReport() {
        // With no report, the strip gets no adapter and shows nothing.
        val report = promotionsRepo.getBonusReport() ?: return
        val items = mutableListOf<ReportItem>()

        // Balance and received pass through toInt() first, so a fractional value such as 12.9
        // shows as "12"; the other three totals use their own toString().
        items.add(ReportItem(
                title = getString(R.string.promo_bonus_report_balance),
                count = report.balance.toInt().toString()
        ))
        items.add(ReportItem(
                title = getString(R.string.promo_bonus_report_received),
                count = report.received.toInt().toString()
        ))
        items.add(ReportItem(
                title = getString(R.string.promo_bonus_report_spent),
                count = report.spent.toString()
        ))
        items.add(ReportItem(
                title = getString(R.string.promo_bonus_report_burned),
                count = report.burned.toString()
        ))
        items.add(ReportItem(
                title = getString(R.string.promo_bonus_report_purchased),
                count = report.bought.toString()
        ))

        // Entries appear left to right in the order they were added above.
        b.reportList.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = ReportAdapter(items)
        }
    }

    private fun populateTable() {
        // The stroke background is set before the null check, so the table frame appears even when
        // there is no report.
        b.tableList.background = DrawableFactory.createStrokeSelectorFifth(Color.WHITE, requireContext())
        val reportTable = promotionsRepo.getBonusReport()?.getTable() ?: return
        Logger2.d("table $${reportTable}")
        b.tableList.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = TableAdapter(reportTable)
            // Show at most five rows, the full table opens on click
            updateLayoutParams {
                // Each row is 38dp, so 3 rows give 114dp and 8 rows give 190dp (five visible, the
                // rest scroll inside the list).
                height = dpToPx(38) * reportTable.size.coerceAtMost(5)
            }
            // The listener sits on the RecyclerView itself, so the table reacts as a single
            // clickable block.
            setOnClickListener { v -> openTableDetails(reportTable, v) }
        }
    }

    private fun openTableDetails(items: List<BonusReportTableItem>, view: View) {
        // Shown on the activity's fragment manager with no tag, passing the same list the table
        // holds.
        val dialog = JoinedUsersDialog(items)
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    /**
     * With the default focusable = false, rows never take D-pad focus; when it is true, every
     * bound row becomes focusable and gets the white stroke selector.
     */
    class TableAdapter(
            private val items: List<BonusReportTableItem>,
            private val focusable: Boolean = false,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as TableViewHolder).bind(items[position], focusable)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TableViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_promo_report_table, parent, false))
        }

        private class TableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: BonusReportTableItem, focusable: Boolean) {
                if (focusable) {
                    itemView.isFocusable = true
                    itemView.background = DrawableFactory.createStrokeSelectorFifth(Color.WHITE, itemView.context)
                }
                // The views are looked up by id on each bind, because the holder caches no
                // references.
                itemView.findViewById<TextView>(R.id.table_date).text = item.date
                itemView.findViewById<TextView>(R.id.table_count).text = item.count
                itemView.findViewById<TextView>(R.id.table_body).text = item.body
            }
        }
    }

    /**
     * Feeds the strip of five totals; each item is already a formatted title and count string.
     */
    private class ReportAdapter(private val items: List<ReportItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ReportViewHolder).bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ReportViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_promo_report, parent, false))
        }

        private class ReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: ReportItem) {
                itemView.findViewById<TextView>(R.id.title).text = item.title
                itemView.findViewById<TextView>(R.id.count).run {
                    text = item.count
                    // The count colour comes from ThemeConfig's primary colour, applied again on
                    // every bind.
                    setTextColor(ThemeConfig.getPrimaryColor())
                }
            }
        }
    }

    /**
     * Holds display-ready strings, so the adapter does no formatting of its own.
     */
    private data class ReportItem(
            val title: String,
            val count: String,
    )
}
