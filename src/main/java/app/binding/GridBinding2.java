/*
 * Binds a grid screen whose root is a BrowseConstraingLayout holding a vertical grid, a guideline,
 * an image and a frame. inflate creates the root, optionally adds it to a parent, and passes it to
 * bind. bind resolves each child by id and throws a NullPointerException naming the first one
 * absent. dock and logo are extra names for browseLayout and image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;

public final class GridBinding2 {
  private final BrowseConstraingLayout rootView;

  public final BrowseConstraingLayout browseLayout;

  /**
   * The root, browseLayout and dock all refer to one object, since bind passes the cast root for
   * the first two and the constructor copies browseLayout into dock.
   */
  public final BrowseConstraingLayout dock;

  public final VerticalGridView grid;

  public final FrameLayout frame;

  public final ImageView image;

  /**
   * Same ImageView object as image.
   */
  public final ImageView logo;

  public final Guideline guideline;

  private GridBinding2(final BrowseConstraingLayout rootView,
      final BrowseConstraingLayout browseLayout, final VerticalGridView grid,
      final Guideline guideline, final ImageView image, final FrameLayout frame) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.dock = browseLayout;
    this.grid = grid;
    this.guideline = guideline;
    this.image = image;
    this.logo = image;
    this.frame = frame;
  }

  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  /**
   * Only this overload exists here; a parent-less call passes null with attachToParent false,
   * because a true flag needs a non-null parent for addView.
   */
  public static GridBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624100, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridBinding2 bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // A root of any other type fails here with ClassCastException before the lookups.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427951;
      VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = 2131428014;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131428176;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428649;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new GridBinding2((BrowseConstraingLayout) rootView, browseLayout, grid, guideline,
          image, frame);
    }
    // id was set just before the failing lookup, so the message names the first missing view in
    // the order grid, guideline, image, frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
