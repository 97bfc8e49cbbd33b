/*
 * Three focus steps of this layout ask an outside listener first and fall back to the normal
 * ConstraintLayout behaviour: focus entering from outside, the search for the next view to focus,
 * and a child taking focus. The first and last steps share one listener, and the search uses the
 * other. Either listener may be null, and then that step behaves as in a plain ConstraintLayout.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that, like leanback's BrowseFrameLayout, reports child focus to a listener
 * and lets another listener choose the next focus.
 */
public class BrowseConstraingLayout extends ConstraintLayout {

    public interface OnChildFocusListener {
        /** Returns true when the listener gave focus to a view itself. */
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onRequestChildFocus(View child, View focused);
    }

    public interface OnFocusSearch {
        /** Returns the next view to focus, or null for the default search. */
        View onFocusSearch(View focused, int direction);
    }

    /**
     * Serves both onRequestFocusInDescendants and requestChildFocus, so clearing it restores the
     * default for both.
     */
    private OnChildFocusListener onChildFocusListener;
    private OnFocusSearch onFocusSearchListener;

    public BrowseConstraingLayout(Context context) {
        super(context);
    }

    public BrowseConstraingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowseConstraingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnChildFocusListener getOnChildFocusListener() {
        return onChildFocusListener;
    }

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        onChildFocusListener = listener;
    }

    public OnFocusSearch getOnFocusSearchListener() {
        return onFocusSearchListener;
    }

    public void setOnFocusSearchListener(OnFocusSearch listener) {
        onFocusSearchListener = listener;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Only a true answer skips the default. A listener that does not move focus itself must
        // return false, or focus is lost on entry.
        if (onChildFocusListener != null
                && onChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A null answer falls through to the normal search, so a listener may handle only some
        // directions, such as left, and ignore the rest.
        if (onFocusSearchListener != null) {
            View next = onFocusSearchListener.onFocusSearch(focused, direction);
            if (next != null) {
                return next;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The listener hears about the new child before the request is passed on to the parent
        // views.
        if (onChildFocusListener != null) {
            onChildFocusListener.onRequestChildFocus(child, focused);
        }
        super.requestChildFocus(child, focused);
    }
}
