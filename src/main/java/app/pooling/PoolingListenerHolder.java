/*
 * Keeps the pooling-container listeners for one view and, on dispose, calls onRelease on each,
 * from the last entry back to the first.
 */
package app.pooling;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class PoolingListenerHolder {
    private final ArrayList listeners = new ArrayList();

    public final void dispose() {
        int n = CollectionsKt.getLastIndex(this.listeners);
        if (-1 < n) {
            do {
                ((androidx.customview.poolingcontainer.PoolingContainerListener) this.listeners.get(n)).onRelease();
            } while (--n >= 0);
        }
    }
}
