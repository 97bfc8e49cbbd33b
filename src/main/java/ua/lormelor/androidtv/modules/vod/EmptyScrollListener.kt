/*
 * A leanback child-selection listener that reacts to no selection; its constructor is internal, so
 * only this module can create one.
 */
package ua.lormelor.androidtv.modules.vod

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

class EmptyScrollListener internal constructor() : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        // нічого не робимо
    }
}
