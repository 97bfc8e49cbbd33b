/*
 * A vertical grid that pins the focused item's top to its own top edge and shows an ObjectAdapter
 * through a single ItemBridgeAdapter kept for its whole life.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import kotlin.jvm.internal.Intrinsics;

public final class TopAlignVerticalGridView extends VerticalGridView {
    /**
     * One bridge adapter serves the view's whole life. Each setObjectAdapter call swaps the adapter
     * wrapped inside it.
     */
    private final ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter();

    public TopAlignVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 2131951944);
        Intrinsics.checkNotNullParameter(context, "context");
        // No edge relaxation and both percents disabled, so with offsets of 0 the focused item's
        // top stays at the grid's top, even at the first and last rows.
        setWindowAlignment(WINDOW_ALIGN_NO_EDGE);
        setWindowAlignmentOffsetPercent(WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        setWindowAlignmentOffset(0);
        setItemAlignmentOffsetPercent(ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
        setItemAlignmentOffset(0);
    }

    public final void setObjectAdapter(ObjectAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // A null adapter throws at the check above, before the bridge is touched.
        itemBridgeAdapter.setAdapter(adapter);
        setAdapter(itemBridgeAdapter);
    }
}
