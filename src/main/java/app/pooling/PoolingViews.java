/*
 * Static helpers that mark a view as a pooling container and release pooling listeners across a
 * view tree or across a group's direct children. Each view's listeners live in a
 * PoolingListenerHolder stored in that view's own tag. getListenerHolder finds that holder, or
 * creates it, before dispose runs.
 */
package app.pooling;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;
import androidx.customview.poolingcontainer.R;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class PoolingViews {
    private static final int listenerHolderTag;
    private static final int poolingContainerTag;

    static {
        poolingContainerTag = R.id.is_pooling_container_tag;
        listenerHolderTag = R.id.pooling_container_listener_holder_tag;
    }

    /**
     * Walks the sequence from getAllViews, which covers the view itself and every descendant, so
     * the root's listeners are released too.
     */
    public static final void disposeViewTree(View v) {
        Intrinsics.checkNotNullParameter(v, "<this>");
        Iterator iterator = ViewKt.getAllViews(v).iterator();
        while (iterator.hasNext()) {
            View viewTreeView = (View) iterator.next();
            PoolingListenerHolder poolingListenerHolder = getListenerHolder(viewTreeView);
            poolingListenerHolder.dispose();
        }
    }

    /**
     * Only direct children are disposed; the group itself and any deeper descendants are left
     * alone.
     */
    public static final void disposeChildren(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        for (Iterator iterator = ViewGroupKt.getChildren(viewGroup).iterator(); iterator.hasNext(); ) {
            View child = (View) iterator.next();
            getListenerHolder(child).dispose();
        }
    }

    // Returns the holder stored in the view's tag, creating it on first use
    private static final PoolingListenerHolder getListenerHolder(View view) {
        PoolingListenerHolder poolingListenerHolder;

        // Because a holder is created on a miss, every visited view ends up with a holder in its
        // tag, even a view that never had listeners.
        int key = listenerHolderTag;
        Object tag = view.getTag(key);
        if (tag == null) {
            tag = new PoolingListenerHolder();
            view.setTag(key, tag);
        }

        poolingListenerHolder = (PoolingListenerHolder)tag;

        return poolingListenerHolder;
    }

    public static final void setPoolingContainer(View view, boolean value) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(poolingContainerTag, Boolean.valueOf(value));
    }
}
