/*
 * Shows the purchase options for a VOD item as payment method tabs in a horizontal grid and a
 * single row of price cards in a vertical grid. newInstance stores the title, purchase and enabled
 * flag, and onViewCreated reads them to build the tabs, show the first method's prices and attach
 * the focus listener. Clicking a tab sets paymentType and rebuilds the price row through
 * showPrices. Clicking a price card passes the current paymentType and that price to
 * buyTvodActivity.selectPayment. When a price card gains focus, its description is shown in
 * secondText.
 */
package ua.lormelor.androidtv.modules.vod.tvod

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BrowseBinding
import app.ui.drawable.buyTvodActivity
import app.tv.rows.CardItemPresenter
import app.base.MainTabsFragment.TabInteraction
import app.base.MainTabsFragment.TabItem
import app.base.MainTabsFragment.TabsAdapter
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.cards.CardTabs
import ua.lormelor.androidtv.modules.vod.tvod.BuyTvodActivity.PaymentMethod
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.models.vod.Price
import ua.lormelor.common.models.vod.VodPurchase
import logging.Logger2
import app.banner.PriceView

class TvodPaymentFragment : Fragment() {

    /**
     * One card in the price row. A null title means the card continues the group of the card
     * before it. index is the price's position in the list given to showPrices.
     */
    class PriceItem(val price: Price, val index: Int, val title: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PriceItem) return false

            if (price != other.price) return false
            if (index != other.index) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines all three fields with the usual multiplier 31, so items that are equal hash
            // equally; a null title contributes 0.
            var result = price.hashCode()
            result = 31 * result + index
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PriceItem(price=$price, idx=$index, title=$title)"
        }
    }

    companion object {
        /**
         * The values are set directly on the instance and not through arguments. Because purchase
         * is lateinit and read in onViewCreated, this must be used before the view is created.
         */
        fun newInstance(title: String, purchase: VodPurchase, isEnabled: Boolean): TvodPaymentFragment {
            val fragment = TvodPaymentFragment()
            fragment.title = title
            fragment.purchase = purchase
            fragment.isEnabled = isEnabled
            return fragment
        }
    }

    private var binding: BrowseBinding? = null
    /**
     * Throws if called outside the span from onCreateView to onDestroyView, where binding is null.
     */
    private fun getBinding(): BrowseBinding = binding!!

    private var title: String = ""
    private lateinit var purchase: VodPurchase
    private var isEnabled = false

    private var rowsAdapter: ArrayObjectAdapter? = null

    private var cardTabs: CardTabs? = null

    private var paymentType = PaymentMethod.CARD

    private var prices = emptyList<Price>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BrowseBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * Detaches both grid adapters before super and nulls binding afterwards. Resetting rowsAdapter
     * makes the next showPrices build a new one for the new view.
     */
    override fun onDestroyView() {
        rowsAdapter = null
        binding!!.verticalGrid.adapter = null
        binding!!.horizontalGrid.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPaymentTabs()
        getBinding(). thirdText.text = title
        getBinding(). back.setOnClickListener {
            requireActivity().finish()
        }
        setupFocusListener()
    }

    /**
     * Only a card purchase adds a tab, with id 0. With no tab the activity is finished and nothing
     * else is set up.
     */
    private fun setupPaymentTabs() {
        val tabItems = ArrayList<TabItem>()
        if (purchase.card != null) {
            tabItems.add(TabItem(0, purchase.card!!.title))
        }
        if (tabItems.isEmpty()) {
            Toast.makeText(requireContext(), "No payment methods", Toast.LENGTH_SHORT).show()
            requireActivity().finish()
            return
        }
         val tabInteraction: TabInteraction = object : TabInteraction {
                override fun onTabClicked(cardTabs: CardTabs, item: TabItem, isChecked: Boolean) {
                    // Clears the dimmed flag on the previously recorded tab and moves it to the
                    // clicked one, so only one tab carries it.
                    this@TvodPaymentFragment.cardTabs?.setDimmed(false)
                    this@TvodPaymentFragment.cardTabs = cardTabs
                    cardTabs.setDimmed(true)

                    // Id 0 selects card prices and id 1 selects Google Play prices; any other id
                    // changes only the dimmed tab.
                    when (item.id) {
                        0 -> {
                            paymentType = PaymentMethod.CARD
                            showPrices(purchase.card!!.prices)
                        }

                        1 -> {
                            paymentType = PaymentMethod.GOOGLE
                            showPrices(purchase.googlePlay!!.prices)
                        }
                    }
                }

                override fun onTabPosted(cardTabs: CardTabs, item: TabItem) {
                }
            }
        getBinding(). horizontalGrid.adapter = TabsAdapter(tabItems, tabInteraction, false)
        getBinding(). horizontalGrid.setSelectedPosition(0)

        // Initial prices come from card first, then Google Play, else an empty list. Because of
        // the early return above, card is non-null here.
        val prices = if (purchase.card != null) purchase.card!!.prices
        else if (purchase.googlePlay != null) purchase.googlePlay!!.prices
        else emptyList()
        showPrices(prices)

        // Posting waits until after layout, so the grid can take focus and the first tab's view
        // holder exists. If that holder is still missing, dimming is skipped.
        getBinding().verticalGrid.post {
            getBinding().verticalGrid.requestFocus()
        }
        getBinding().horizontalGrid.post {
            val view = binding?.horizontalGrid?.findViewHolderForAdapterPosition(0)
            if (view == null) return@post
            cardTabs = view.itemView as CardTabs
            cardTabs?.setDimmed(true)
        }
    }

    /**
     * Builds one PriceItem per price and replaces the row's content. For example, types and
     * periods (rent,1),(rent,1),(rent,3),(dto,null) get titles plural(1), null, plural(3),
     * perpetual. A null period never matches the previous price, so each such price gets its own
     * title.
     */
    private fun showPrices(h: List<Price>) {
        this.prices = h
        val items = ArrayList<PriceItem>()
        var idx = 0
        var descIdx = ""
        var monthIdx = 0

        // Consecutive prices of the same type and period share one title
        h.forEach { price ->
            val priceIdx = idx ++
            val priceMonth = price.period
            if (descIdx == price.type && priceMonth != null && monthIdx == priceMonth) {
                items.add(PriceItem(price, priceIdx, null))
            } else {
                descIdx = price.type
                monthIdx = price.period ?: 0
                // Type "dto" gets the perpetual-usage text. Other types get the period plural,
                // with a null period counted as 0.
                val title = if (price.type == "dto") {
                    getString(R.string.perpetual_usage)
                } else {
                    requireContext().resources.getQuantityString(
                        R.plurals.payment_period,
                        price.period ?: 0,
                        price.period ?: 0
                    )
                }
                items.add(PriceItem(price, priceIdx, title))
            }
        }

        // The rows adapter is created once per view and cleared on later calls, so the grid holds
        // exactly one ListRow.
        if (rowsAdapter==null){
            val ps = ClassPresenterSelector()
            ps.addClassPresenter(ListRow::class.java, CardItemPresenter())
            rowsAdapter = ArrayObjectAdapter(ps)
        }else{
            rowsAdapter!!.clear()
        }

        // The click lambda reads paymentType when the card is clicked, so it reflects the tab
        // active at that moment.
        val listRowAdapter = ArrayObjectAdapter(PricePresenter(isEnabled) {
            buyTvodActivity.selectPayment(paymentType, it)
        })
        items.forEach {
            listRowAdapter.add(it)
        }
        rowsAdapter!!.add(ListRow(null, listRowAdapter))

        getBinding(). verticalGrid.setAdapter(rowsAdapter!!)
    }

    private val itemClickListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            // position indexes into prices, the list last passed to showPrices.
            val price = prices[position]
            showPriceDescription(price)
        }
    }
    private fun showPriceDescription(price: Price) {
        Logger2.log("priceSelected: $price")
        getBinding(). firstText.text = price.descr
    }

    private fun setupFocusListener() {
        // Requests to focus inside the content layout are redirected to the vertical grid.
        // Whenever a child gains focus, secondText is updated to match it.
        getBinding(). contentLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(i: Int, rect: Rect?): Boolean {
                return getBinding(). verticalGrid.requestFocus(i, rect)
            }

            override fun onRequestChildFocus(child: View, focused: View?) {
                Logger2.log("onRequestChildFocus: focused $focused")
                // A focused PriceView shows its price description, or an empty string if it has
                // none. Any other focused view shows the charge-on-card text.
                if (focused is PriceView) {
                    Logger2.log("price descr ${focused.price?.descr}")
                    getBinding(). secondText.text = focused.price?.descr ?: ""
                } else {
                    getBinding(). secondText.text = getString(R.string.charge_on_card)
                }
            }
        })
    }

    /**
     * Renders each PriceItem as a PriceView and passes isEnabled through to it. A click on the
     * view sends that item's price to onPriceClick.
     */
    private class PricePresenter(
        private val isEnabled: Boolean,
        private val onPriceClick: (Price) -> Unit,
    ) :
        Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
            val ctx = parent!!.context
            val view = PriceView(ctx)
            return Presenter.ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            // Items that are not PriceItem and views that are not PriceView are left unbound.
            val priceItem = item as? PriceItem ?: return
            val price = priceItem.price
            val priceView = viewHolder?.view as? PriceView ?: return
            priceView.setLabel(priceItem.title, priceItem.index)
            priceView.setPrice(price, isEnabled)
            priceView.setOnClickListener {
                onPriceClick(price)
            }
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        }
    }
}
