/*
 * A vertical grid that pins the focused item's top to its own top edge. It shows an ObjectAdapter
 * through an ItemBridgeAdapter, and a ClickBinder turns item clicks into OnItemViewClickedListener
 * calls. setAdapterAndListener rebuilds the bridge, and detaching drops it.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.VerticalGridView;

import app.ui.drawable.AnimationSettings;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionGrid extends VerticalGridView {
    private ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter();

    public CollectionGrid(Context context, AttributeSet attrs) {
        super(context, attrs, 2131951944);
        Intrinsics.checkNotNullParameter(context, "context");
        // 0 is WINDOW_ALIGN_NO_EDGE and -1 disables both percent offsets, so with offsets of 0 the
        // focused item's top sits at the grid's top, even at the ends of the list.
        setWindowAlignment(0);
        setWindowAlignmentOffsetPercent(-1.0F);
        setWindowAlignmentOffset(0);
        setItemAlignmentOffsetPercent(-1.0F);
        setItemAlignmentOffset(0);
    }

    public final void setAdapterAndListener(ObjectAdapter adapter,
                                            OnItemViewClickedListener onItemViewClickedListener) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(onItemViewClickedListener, "onItemViewClickedListener");
        // Each call builds a fresh bridge, so no earlier adapter or ClickBinder is carried over.
        itemBridgeAdapter = new ItemBridgeAdapter();
        ItemBridgeAdapter bridgeAdapter = itemBridgeAdapter;
        Intrinsics.checkNotNull(bridgeAdapter);
        bridgeAdapter.setAdapter(adapter);
        ItemBridgeAdapter bridgeAdapter2 = itemBridgeAdapter;
        Intrinsics.checkNotNull(bridgeAdapter2);
        bridgeAdapter2.setAdapterListener(new ClickBinder(onItemViewClickedListener));
        // The zoom index is 1 when AnimationSettings.enabled is set and 0 (no zoom) otherwise, and
        // dimming is off.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(itemBridgeAdapter, AnimationSettings.enabled ? 1 : 0, false);
        setAdapter(itemBridgeAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach the grid holds no adapter, so a reattached grid stays empty until
        // setAdapterAndListener runs again.
        setAdapter(null);
        super.onDetachedFromWindow();
        itemBridgeAdapter = null;
    }
}
