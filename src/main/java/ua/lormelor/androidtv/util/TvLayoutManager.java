/*
 * A linear layout manager whose smooth scrolls centre the target item and take a fixed time.
 * smoothScrollToPosition starts a TvSmoothScroller built from scrollDuration. The scroller works
 * like the one in CenterLayoutManager, without the logging.
 */
package ua.lormelor.androidtv.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class TvLayoutManager extends LinearLayoutManager {
  private int scrollDuration = 1000;

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    RecyclerView.SmoothScroller scroller = (RecyclerView.SmoothScroller)(new TvLayoutManager.TvSmoothScroller(recyclerView.getContext(), this.scrollDuration));
    scroller.setTargetPosition(position);
    this.startSmoothScroll(scroller);
  }

  /**
   * Passes a null Context to LinearLayoutManager, which sets vertical orientation without reverse
   * layout.
   */
  protected TvLayoutManager() {
    super((Context)null);
  }

  private static final class TvSmoothScroller extends LinearSmoothScroller {
    private final int duration;

    public TvSmoothScroller(Context context, int duration) {
      super(context);
      this.duration = duration;
    }

    // Offset that puts the center of the view at the center of the box
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
      // Example: a box of 0..1920 and a view of 100..400 give 960 - 250 = 710. The view moves
      // toward the end until its centre reaches 960.
      return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
      // Ignores dx. The time is what the base class gives for a distance of duration pixels, so
      // every scroll lasts the same.
      return super.calculateTimeForScrolling(this.duration);
    }
  }
}
