// Stand-in for leanback-paging's androidx.leanback.paging.PagingDataAdapter (an ObjectAdapter fed by
// PagingData). A stand-in, built on androidx.paging's AsyncPagingDataDiffer.
package androidx.leanback.paging

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.Lifecycle
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

/**
 * Leanback rows/grids adapter whose items come from [PagingData]. Pages are diffed off the main
 * thread with [diffCallback] and the changes are passed on to the adapter's observers; reading an
 * item with [get] lets the pager load the pages around it.
 */
class PagingDataAdapter<T : Any> : ObjectAdapter {
    private val differ: AsyncPagingDataDiffer<T>

    constructor(presenter: Presenter, diffCallback: DiffUtil.ItemCallback<T>) : super(presenter) {
        differ = AsyncPagingDataDiffer(diffCallback, updateCallback())
    }

    constructor(presenterSelector: PresenterSelector, diffCallback: DiffUtil.ItemCallback<T>) :
        super(presenterSelector) {
        differ = AsyncPagingDataDiffer(diffCallback, updateCallback())
    }

    private fun updateCallback() = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)

        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)

        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)

        override fun onChanged(position: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(position, count, payload)
    }

    /** Shows [pagingData]; suspends until it is replaced by a later call or the caller is cancelled. */
    suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    /** Shows [pagingData] for as long as [lifecycle] is not destroyed. */
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        differ.submitData(lifecycle, pagingData)
    }

    /** Called on the main thread with every change of the refresh/prepend/append load states. */
    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.addLoadStateListener(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.removeLoadStateListener(listener)
    }

    override fun size(): Int = differ.itemCount

    /** The item at [position] (null for a placeholder); also tells the pager which item is seen. */
    override fun get(position: Int): T? = differ.getItem(position)
}
