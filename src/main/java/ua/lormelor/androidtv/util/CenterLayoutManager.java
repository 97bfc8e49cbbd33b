/*
 * A linear layout manager whose smooth scrolls bring the target item to the centre of the list,
 * not to the nearest edge. smoothScrollToPosition builds a CenterSmoothScroller from
 * scrollDuration and starts it. The scroller overrides both the offset and the timing
 * calculations. The focus-related overrides only log their call and then defer to
 * LinearLayoutManager unchanged.
 */
package ua.lormelor.androidtv.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

import java.util.ArrayList;

public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * Each new scroller receives this value as the pixel distance whose scroll time the base
     * scroller computes, so it sets the time only indirectly.
     */
    private int scrollDuration = 1000;

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onAddFocusables(RecyclerView recyclerView, ArrayList<View> views, int direction, int focusableMode) {
        Logger2.log("onAddFocusables");
        return super.onAddFocusables(recyclerView, views, direction, focusableMode);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Logger2.log("smoothScrollToPosition");
        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext(), scrollDuration);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        Logger2.log("onInterceptFocusSearch");
        return super.onInterceptFocusSearch(focused, direction);
    }

    @Override
    public View getFocusedChild() {
        Logger2.log("getFocusedChild");
        return super.getFocusedChild();
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        Logger2.log("onRequestChildFocus");
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        private int duration;

        CenterSmoothScroller(Context context, int duration) {
            super(context);
            this.duration = duration;
        }

        // Offset that puts the center of the view at the center of the box
        @Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a box of 0..1000 and a view of 800..1000 give 500 - 900 = -400. The view
            // moves up by 400, so its centre lands at 500.
            int dt = (boxStart +(boxEnd-boxStart)/2) - (viewStart +(viewEnd-viewStart)/2);
            Logger2.log("calculateDtToFit %s", dt);
            return dt;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Ignores dx and times the scroll as if it covered duration pixels. Every scroll
            // therefore takes the same time, whatever its length.
            return super.calculateTimeForScrolling(duration);
        }
    }
}
