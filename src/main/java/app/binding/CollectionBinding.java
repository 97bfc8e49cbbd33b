/*
 * Binds a collection screen whose BrowseFrameLayout root holds a button, a container, two text
 * views, a CollectionGrid and a progress bar. Either inflate overload yields the root and passes
 * it to bind. bind fetches the children in a fixed order and stops with a NullPointerException at
 * the first one it cannot find. The constructor stores several views under two field names each,
 * for example progress and progressBar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.CollectionGrid;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class CollectionBinding {
  /**
   * Same object as browseLayout; getRoot returns it.
   */
  private final BrowseFrameLayout rootView;

  public final BrowseFrameLayout browseLayout;

  public final WidgetButton button;

  public final WidgetButton emptyButton;

  public final LinearLayout container;

  public final LinearLayout emptyContainer;

  public final CollectionGrid collectionGrid;

  public final ProgressBar progress;

  public final ProgressBar progressBar;

  public final TextView subtitle;

  public final TextView emptyTitle;

  public final TextView title;

  public final TextView emptyMessage;

  private CollectionBinding(final BrowseFrameLayout rootView,
      final BrowseFrameLayout browseLayout, final WidgetButton button,
      final LinearLayout container, final TextView title, final TextView subtitle,
      final CollectionGrid collectionGrid, final ProgressBar progress) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.button = button;
    this.emptyButton = button;
    this.container = container;
    // emptyContainer, emptyMessage and emptyTitle are second names for container, title and
    // subtitle respectively.
    this.emptyContainer = container;
    this.title = title;
    this.emptyMessage = title;
    this.subtitle = subtitle;
    this.emptyTitle = subtitle;
    this.collectionGrid = collectionGrid;
    this.progress = progress;
    this.progressBar = progress;
  }

  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root is created without container layout params.
   */
  public static CollectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true adds the root to parent after inflation and so needs a non-null parent.
    View root = inflater.inflate(2131624099, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // A root that is not a BrowseFrameLayout throws ClassCastException here, before any lookup.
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
      // The value is assigned to a CollectionGrid variable, so a view found under this id must be
      // a CollectionGrid or the assignment throws ClassCastException.
      CollectionGrid collectionGrid = ViewBindings.findChildViewById(rootView, id);
      if (collectionGrid == null) {
        break missingId;
      }

      id = 2131428461;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new CollectionBinding((BrowseFrameLayout) rootView, browseLayout, button, container,
          title, subtitle, collectionGrid, progress);
    }
    // Reports the resource name of the first missing view, since id was set just before that
    // lookup and nothing changed it after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
