/*
 * Binds the views of the main_screen layout, whose root is a BrowseConstraingLayout, into typed
 * final fields. Either inflate overload builds the layout and hands the new root to bind; the
 * one-argument form inflates with no parent and does not attach. bind looks up each required child
 * by id, casts the root to BrowseConstraingLayout, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.MyTopContentGrid;
import ua.lormelor.androidtv.widget.WidgetContentInfo;
import ua.lormelor.androidtv.widget.WidgetGraphicBackground;

public final class MainScreenBinding {
  /**
   * Holds the same object as browseLayout, because bind passes the root in for both.
   */
  private final BrowseConstraingLayout rootView;

  public final WidgetContentInfo contentInfo;
  public final BrowseConstraingLayout browseLayout;
  public final WidgetGraphicBackground graphicBackground;
  public final MyTopContentGrid topGrid;
  public final Guideline startGuideline;
  public final Guideline topGuideline;
  public final Guideline endGuideline;
  public final Guideline bottomGuideline;
  public final ImageView logoImage;

  /**
   * topLogo has no lookup of its own. The constructor sets it to the same view as logoImage, so
   * both fields name one ImageView.
   */
  public final ImageView topLogo;

  private MainScreenBinding(@NonNull BrowseConstraingLayout rootView,
      @NonNull WidgetContentInfo contentInfo, @NonNull BrowseConstraingLayout browseLayout,
      @NonNull WidgetGraphicBackground graphicBackground, @NonNull MyTopContentGrid topGrid,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
      @NonNull Guideline endGuideline, @NonNull Guideline bottomGuideline,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.contentInfo = contentInfo;
    this.browseLayout = browseLayout;
    this.graphicBackground = graphicBackground;
    this.topGrid = topGrid;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.endGuideline = endGuideline;
    this.bottomGuideline = bottomGuideline;
    this.logoImage = logoImage;
    this.topLogo = logoImage;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent. Passing attachToParent
    // false keeps the null parent from reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind casts;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id tracks the last id looked up so the throw after the block can name it; it is assigned
    // before every break.
    int id;
    missingId: {
      id = R.id.contentInfo;
      WidgetContentInfo contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      // This cast comes after the contentInfo lookup, so a missing contentInfo is reported before
      // a wrong root type could raise ClassCastException. The cast does not update id.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = R.id.graphicBackground;
      WidgetGraphicBackground graphicBackground = ViewBindings.findChildViewById(rootView, id);
      if (graphicBackground == null) {
        break missingId;
      }

      // R.id.gridView is also bound by BrowseScreenBinding as a VerticalGridView and by
      // ShelfListBinding as a HorizontalGridView. Here the view must be a MyTopContentGrid or a
      // subclass, or the cast fails.
      id = R.id.gridView;
      MyTopContentGrid topGrid = ViewBindings.findChildViewById(rootView, id);
      if (topGrid == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root is cast again here and also passed as browseLayout, so getRoot() and browseLayout
      // return the same object.
      return new MainScreenBinding((BrowseConstraingLayout) rootView, contentInfo, browseLayout,
          graphicBackground, topGrid, startGuideline, topGuideline, endGuideline, bottomGuideline,
          logoImage);
    }
    // Example: if only bottomGuideline is missing, every earlier lookup passes and logoImage is
    // never looked up. The message then ends with the resource name of bottomGuideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
