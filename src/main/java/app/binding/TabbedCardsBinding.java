/*
 * Binds the views of the tabbed_cards layout, whose root is a BrowseFrameLayout, into typed final
 * fields. inflate builds the layout from R.layout.tabbed_cards without attaching it, adds it to
 * the parent only when asked, and passes the root to bind. bind looks up a separator, a horizontal
 * grid, four CardTabs and a nested BrowseFrameLayout by id, and casts the root for contentFrame.
 * It throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.cards.CardTabs;

public final class TabbedCardsBinding {
  private final BrowseFrameLayout rootView;

  /**
   * A BrowseFrameLayout found inside the root by R.id.tabs_dock. It is separate from the root
   * itself, which contentFrame refers to.
   */
  public final BrowseFrameLayout tabsDock;

  public final View separatorView;
  public final HorizontalGridView grid;
  public final CardTabs profile;
  public final CardTabs search;
  public final CardTabs myVideo;
  public final CardTabs myLormelor;
  public final BrowseFrameLayout contentFrame;

  private TabbedCardsBinding(@NonNull BrowseFrameLayout rootView, @NonNull View separatorView,
      @NonNull HorizontalGridView grid, @NonNull CardTabs profile,
      @NonNull CardTabs search, @NonNull CardTabs myVideo, @NonNull CardTabs myLormelor,
      @NonNull BrowseFrameLayout contentFrame, @NonNull BrowseFrameLayout tabsDock) {
    // rootView and contentFrame receive the same object from bind, so getRoot() and contentFrame
    // return one view.
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.grid = grid;
    this.profile = profile;
    this.search = search;
    this.myVideo = myVideo;
    this.myLormelor = myLormelor;
    this.contentFrame = contentFrame;
    this.tabsDock = tabsDock;
  }

  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind to cast, rather
    // than the parent.
    View root = inflater.inflate(R.layout.tabbed_cards, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedCardsBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup and therefore before every break, so the throw after the
    // block always names the lookup that failed.
    int id;
    missingId: {
      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // R.id.grid is also used by other layouts. Each bind searches only its own root, so the
      // shared id does not pick up views from those layouts.
      id = R.id.grid;
      HorizontalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.profile;
      // The four tabs are cast to CardTabs on assignment. A view with one of these ids but another
      // class throws ClassCastException rather than the missing-view exception.
      CardTabs profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.search;
      CardTabs search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.my_video;
      CardTabs myVideo = ViewBindings.findChildViewById(rootView, id);
      if (myVideo == null) {
        break missingId;
      }

      id = R.id.my_lormelor;
      CardTabs myLormelor = ViewBindings.findChildViewById(rootView, id);
      if (myLormelor == null) {
        break missingId;
      }

      // This cast runs after the six lookups above and leaves id unchanged. A root of the wrong
      // type is therefore reported only once those six views have been found.
      BrowseFrameLayout contentFrame = (BrowseFrameLayout) rootView;

      id = R.id.tabs_dock;
      BrowseFrameLayout tabsDock = ViewBindings.findChildViewById(rootView, id);
      if (tabsDock == null) {
        break missingId;
      }

      return new TabbedCardsBinding((BrowseFrameLayout) rootView, separatorView, grid,
          profile, search, myVideo, myLormelor, contentFrame, tabsDock);
    }
    // Example: if my_lormelor is missing, id is R.id.my_lormelor and both the root cast and the
    // tabs_dock lookup are skipped. The message names my_lormelor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
