/*
 * Inflates or wraps a browse screen layout and exposes its required child views as public final
 * fields. Both inflate overloads produce the root view and pass it to bind. bind casts the root,
 * looks up each child by id in a fixed order, and throws on the first one that is absent, so a
 * binding it returns never holds a null view. Several fields are second names for the same view
 * object, so code using either name changes the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.WidgetGraphicBackground;
import ua.lormelor.androidtv.widget.WidgetVideoDescription;

public final class BrowseBinding2 {
  /**
   * Returned by getRoot, and the same object is also stored in browseLayout, because bind passes
   * the cast root for both constructor arguments.
   */
  private final BrowseConstraingLayout rootView;

  public final WidgetGraphicBackground background;

  public final BrowseConstraingLayout browseLayout;

  public final Guideline bottomGuideline;

  public final WidgetVideoDescription description;

  /**
   * Holds the same view as description, since the constructor assigns its one description argument
   * to both fields.
   */
  public final WidgetVideoDescription videoDescription;

  public final VerticalGridView grid;

  public final ImageView image;

  /**
   * Same ImageView object as image; the constructor stores its image argument in both.
   */
  public final ImageView topLogo;

  public final Guideline middleGuideline;

  public final Guideline sideGuideline;

  public final Guideline topGuideline;

  private BrowseBinding2(final BrowseConstraingLayout rootView,
      final BrowseConstraingLayout browseLayout, final WidgetGraphicBackground background,
      final VerticalGridView grid, final Guideline topGuideline, final Guideline middleGuideline,
      final Guideline bottomGuideline, final Guideline sideGuideline, final ImageView image,
      final WidgetVideoDescription description) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.background = background;
    this.grid = grid;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.sideGuideline = sideGuideline;
    this.image = image;
    this.topLogo = image;
    this.description = description;
    this.videoDescription = description;
  }

  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * from any view tree.
   */
  public static BrowseBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrowseBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens separately
    // below, so the method binds and returns the inflated layout rather than the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(2131623965, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrowseBinding2 bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The root must itself be a BrowseConstraingLayout; any other type fails here with
      // ClassCastException before any child lookup runs.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      // Each lookup sets id first, so a break from any check leaves id holding exactly that view's
      // id for the error message.
      id = 2131427950;
      WidgetGraphicBackground background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = 2131427951;
      VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = 2131428006;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = 2131428010;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = 2131428011;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = 2131428012;
      Guideline sideGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sideGuideline == null) {
        break missingId;
      }

      id = 2131428748;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428782;
      WidgetVideoDescription description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new BrowseBinding2((BrowseConstraingLayout) rootView, browseLayout, background, grid,
          topGuideline, middleGuideline, bottomGuideline, sideGuideline, image, description);
    }
    // Turns the missing id into its resource name so the exception names the view. When several
    // are absent, only the first in lookup order is reported: background, grid, the four
    // guidelines, image, description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
