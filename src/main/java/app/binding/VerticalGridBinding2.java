/*
 * Inflates a layout whose root must be a leanback BrowseFrameLayout and binds a
 * MyVerticalbGridView, a ProgressBar and a WidgetButton by resource id. The root is exposed both
 * through getRoot and as browseLayout. bind throws at the first missing child, so all fields are
 * non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class VerticalGridBinding2 {
  private final BrowseFrameLayout rootView;

  public final BrowseFrameLayout browseLayout;

  public final MyVerticalbGridView gridView;

  public final ProgressBar progressBar;

  public final WidgetButton button;

  private VerticalGridBinding2(BrowseFrameLayout rootView, BrowseFrameLayout browseLayout,
      MyVerticalbGridView gridView, ProgressBar progressBar, WidgetButton button) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.gridView = gridView;
    this.progressBar = progressBar;
    this.button = button;
  }

  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the inflated root gets no layout parameters from a container and
   * nothing is attached.
   */
  public static VerticalGridBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VerticalGridBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624109, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VerticalGridBinding2 bind(View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) rootView;

      id = 2131427951;
      MyVerticalbGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // This numeric id is also bound, as a WidgetLoading, in PaymentFormBinding; here the view
      // found must be a ProgressBar or a subclass of it.
      id = 2131428168;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131428345;
      WidgetButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new VerticalGridBinding2((BrowseFrameLayout) rootView, browseLayout, gridView,
          progressBar, button);
    }
    // Resolving the name of the failed id makes the message readable, in "package:type/entry"
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
