/*
 * Binds a browse-frame layout and exposes its button, container, two text views, grid and progress
 * bar as final fields. inflate builds the root view and hands it to bind. bind requires the root
 * to be a BrowseFrameLayout and every child id to resolve, and the first missing child aborts with
 * a NullPointerException naming its resource. Pairs of fields such as button and emptyButton are
 * given the same view, so either name reaches one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.WidgetButton;

public final class BrowseFrameBinding2 {
  /**
   * Same object as browseLayout, because bind passes the cast root for both; getRoot returns it.
   */
  private final BrowseFrameLayout rootView;

  public final BrowseFrameLayout browseLayout;

  public final WidgetButton button;

  public final WidgetButton emptyButton;

  public final LinearLayout container;

  public final LinearLayout emptyContainer;

  public final VerticalGridView grid;

  public final ProgressBar progress;

  public final ProgressBar progressBar;

  public final TextView subtitle;

  public final TextView emptyTitle;

  public final TextView title;

  public final TextView emptyMessage;

  private BrowseFrameBinding2(final BrowseFrameLayout rootView,
      final BrowseFrameLayout browseLayout, final WidgetButton button,
      final LinearLayout container, final TextView title, final TextView subtitle,
      final VerticalGridView grid, final ProgressBar progress) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.button = button;
    this.emptyButton = button;
    this.container = container;
    this.emptyContainer = container;
    this.title = title;
    // By the constructor's assignments, emptyMessage shares the title view and emptyTitle below
    // shares the subtitle view.
    this.emptyMessage = title;
    this.subtitle = subtitle;
    this.emptyTitle = subtitle;
    this.grid = grid;
    this.progress = progress;
    this.progressBar = progress;
  }

  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  public static BrowseFrameBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrowseFrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent only to get layout params, and is added afterwards
    // when attachToParent is true. That branch needs a non-null parent.
    View root = inflater.inflate(2131624098, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrowseFrameBinding2 bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException rather than
      // with a missing-view error.
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) rootView;

      id = 2131427787;
      WidgetButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427789;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131427791;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131427792;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131427951;
      VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = 2131428461;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new BrowseFrameBinding2((BrowseFrameLayout) rootView, browseLayout, button, container,
          title, subtitle, grid, progress);
    }
    // id still holds the value set just before the failing lookup, so the message names the first
    // missing view in the order button, container, title, subtitle, grid, progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
