/*
 * A grid with the same top-pinned focus alignment as CollectionGrid, built through the parent's
 * mask constructor with mask 4, which keeps attrs and uses style 0.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MyTopContentGrid extends MyVerticalbGridView {
    public MyTopContentGrid(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
        setWindowAlignment(0);
        setWindowAlignmentOffsetPercent(-1.0F);
        setWindowAlignmentOffset(0);
        setItemAlignmentOffsetPercent(-1.0F);
        setItemAlignmentOffset(0);
    }

    public final void setOffset(int offsetDps) {
        // The value reaches setWindowAlignmentOffset unconverted.
        setWindowAlignmentOffset(offsetDps);
    }
}
