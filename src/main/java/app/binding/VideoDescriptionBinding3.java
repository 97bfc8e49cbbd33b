/*
 * Binds a description screen's layout: a background image, a logo, a title, a progress bar, two
 * vertical lists, guidelines and custom widgets for the background graphic and the video
 * description, all under a BrowseConstraingLayout root. Either inflate overload builds the tree
 * and calls bind, which resolves fourteen children in order and throws naming the first ID not
 * found. Five constructor arguments are stored under two names, so frame and filtersArrow,
 * progress and loading, title and noAvailableMovies, logo and topLogo, and description and
 * videoDescription are each one view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.WidgetGraphicBackground;
import ua.lormelor.androidtv.widget.WidgetVideoDescription;

public final class VideoDescriptionBinding3 {
  /**
   * Same object as browseLayout; getRoot returns it.
   */
  @NonNull
  private final BrowseConstraingLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BrowseConstraingLayout browseLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout frame;

  /**
   * Same view object as frame; both come from one constructor argument.
   */
  @NonNull
  public final FrameLayout filtersArrow;

  @NonNull
  public final VerticalGridView secondaryList;

  @NonNull
  public final WidgetGraphicBackground graphicBackground;

  @NonNull
  public final VerticalGridView list;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ProgressBar progress;

  /**
   * Same view object as progress, so visibility set through either field changes the one
   * ProgressBar.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView title;

  /**
   * Same view object as title; text set through either field replaces what the other shows.
   */
  @NonNull
  public final TextView noAvailableMovies;

  @NonNull
  public final ImageView logo;

  /**
   * Same view object as logo.
   */
  @NonNull
  public final ImageView topLogo;

  @NonNull
  public final WidgetVideoDescription description;

  /**
   * Same view object as description.
   */
  @NonNull
  public final WidgetVideoDescription videoDescription;

  /**
   * Takes fifteen views besides the root and fills twenty public fields, since five arguments are
   * each assigned to two fields.
   */
  private VideoDescriptionBinding3(@NonNull BrowseConstraingLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull BrowseConstraingLayout browseLayout,
      @NonNull LinearLayout container, @NonNull FrameLayout frame,
      @NonNull VerticalGridView secondaryList, @NonNull WidgetGraphicBackground graphicBackground,
      @NonNull VerticalGridView list, @NonNull Guideline guideline1,
      @NonNull Guideline guideline10, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ProgressBar progress, @NonNull TextView title, @NonNull ImageView logo,
      @NonNull WidgetVideoDescription description) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.browseLayout = browseLayout;
    this.container = container;
    this.frame = frame;
    // Aliasing by assignment means the pair can never point at different views; separating them
    // would need another argument and another lookup in bind.
    this.filtersArrow = frame;
    this.secondaryList = secondaryList;
    this.graphicBackground = graphicBackground;
    this.list = list;
    this.guideline1 = guideline1;
    this.guideline10 = guideline10;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.progress = progress;
    this.loading = progress;
    this.title = title;
    this.noAvailableMovies = title;
    this.logo = logo;
    this.topLogo = logo;
    this.description = description;
    this.videoDescription = description;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDescriptionBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied as layout params
    // and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDescriptionBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with false lets the inflater build layout params from it while attaching
    // waits for the next step; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(2131623974, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDescriptionBinding3 bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131427657;
      // The assignment casts the found view to ImageView, so a view of another class under this ID
      // throws ClassCastException here rather than the missing-view error.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root is cast after one lookup, so a missing background image is reported by name
      // before a root of the wrong type could raise ClassCastException.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427886;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131427887;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131427889;
      VerticalGridView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = 2131427950;
      WidgetGraphicBackground graphicBackground = ViewBindings.findChildViewById(rootView, id);
      if (graphicBackground == null) {
        break missingId;
      }

      id = 2131427951;
      VerticalGridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131428006;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = 2131428010;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = 2131428011;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = 2131428012;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = 2131428168;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131428324;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131428748;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = 2131428782;
      WidgetVideoDescription description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as browseLayout.
      return new VideoDescriptionBinding3((BrowseConstraingLayout) rootView, backgroundImage,
          browseLayout, container, frame, secondaryList, graphicBackground, list, guideline1,
          guideline10, guideline2, guideline3, progress, title, logo, description);
    }
    // Only a break reaches this point, so id holds the value of the lookup that returned null; if
    // list is missing, the guideline and later lookups never run and list's ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
