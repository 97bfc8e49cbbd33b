/*
 * A VerticalGridView that accepts a leanback ObjectAdapter directly by wrapping it in a new
 * ItemBridgeAdapter, plus the constructor chain that its subclasses call.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class MyVerticalbGridView extends VerticalGridView {
    public MyVerticalbGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Each call builds a new bridge, so nothing from an earlier adapter is reused. A null adapter
     * is ignored and the current one stays.
     */
    public final void setAdapter(ObjectAdapter leafAdapter) {
        if (leafAdapter == null) {
            return;
        }
        ItemBridgeAdapter mainAdapter = new ItemBridgeAdapter();
        mainAdapter.setAdapter(leafAdapter);
        setAdapter(mainAdapter);
    }

    // Bit 2 of the mask drops the attributes, bit 4 falls back to the default style
    public MyVerticalbGridView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                               DefaultConstructorMarker marker) {
        // The two-argument constructor passes mask 4: 4 & 2 is 0, so attrs are kept, and 4 & 4 is
        // nonzero, so the style becomes 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MyVerticalbGridView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
