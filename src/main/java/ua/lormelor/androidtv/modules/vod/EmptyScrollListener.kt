package ua.lormelor.androidtv.modules.vod

import androidx.leanback.widget.B_2
import androidx.recyclerview.widget.RecyclerView

class EmptyScrollListener internal constructor() : B_2() {
    /**
     * The body is empty, so every call ignores its position and subposition.
     */
    override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, position: Int, subposition: Int) {
        // нічого не робимо
    }
}
