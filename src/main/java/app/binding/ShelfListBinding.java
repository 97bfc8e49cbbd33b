/*
 * Binds the views of the shelf_list layout, whose root is a BrowseConstraingLayout, into typed
 * final fields. Either inflate overload builds the layout and passes its root to bind; the
 * one-argument form uses no parent and never attaches. bind first casts the root, then looks up a
 * frame container, a horizontal grid and three guidelines by id. It throws a NullPointerException
 * naming the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;

public final class ShelfListBinding {
  /**
   * Same object as browseLayout: bind casts the root and passes it for both.
   */
  private final BrowseConstraingLayout rootView;

  public final BrowseConstraingLayout browseLayout;
  public final FrameLayout frameContainer;
  public final HorizontalGridView itemsGrid;
  public final Guideline leftGuideline;
  public final Guideline centerGuideline;
  public final Guideline rightGuideline;

  private ShelfListBinding(@NonNull BrowseConstraingLayout rootView,
      @NonNull BrowseConstraingLayout browseLayout, @NonNull FrameLayout frameContainer,
      @NonNull HorizontalGridView itemsGrid, @NonNull Guideline leftGuideline,
      @NonNull Guideline centerGuideline, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.frameContainer = frameContainer;
    this.itemsGrid = itemsGrid;
    this.leftGuideline = leftGuideline;
    this.centerGuideline = centerGuideline;
    this.rightGuideline = rightGuideline;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no parent layout parameters and
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which is what bind casts
    // and stores.
    View root = inflater.inflate(R.layout.shelf_list, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, since addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root of the wrong type fails here with
      // ClassCastException before any lookup runs. id needs no value yet, because no break can
      // happen before its first assignment.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // R.id.gridView is bound here as a HorizontalGridView, while MainScreenBinding binds the
      // same id as MyTopContentGrid. The view in each layout must therefore match its own
      // binding's type.
      id = R.id.gridView;
      HorizontalGridView itemsGrid = ViewBindings.findChildViewById(rootView, id);
      if (itemsGrid == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      return new ShelfListBinding((BrowseConstraingLayout) rootView, browseLayout, frameContainer,
          itemsGrid, leftGuideline, centerGuideline, rightGuideline);
    }
    // Example: with fragment_container present but gridView absent, id is R.id.gridView when the
    // break happens, and the three guideline lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
