/*
 * Binds the views of a video detail screen, with title, description, duration and genre texts, two
 * vertical grids, guidelines and a WidgetVideoDescription, under a BrowseConstraingLayout root.
 * Either inflate overload creates the tree and passes its root to bind. bind looks up each child
 * by ID in a fixed order, casts the root partway through and builds the holder, or throws naming
 * the first missing child. Several public fields are second names for one view, copied from a
 * single constructor argument, and the root is stored twice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.WidgetVideoDescription;

public final class VideoDescriptionBinding2 {
  @NonNull
  private final BrowseConstraingLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * loading is the same FrameLayout as bottomFrame, so showing one shows the other.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Holds the same object as the private rootView; bind passes the cast root for both parameters.
   */
  @NonNull
  public final BrowseConstraingLayout browseLayout;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * contentLoading aliases frameContainer.
   */
  @NonNull
  public final FrameLayout contentLoading;

  @NonNull
  public final TextView descriptionText;

  /**
   * clear is the same TextView as descriptionText, so text set through either replaces the other.
   */
  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView genreText;

  /**
   * noAvailableMovies is the same TextView as genreText.
   */
  @NonNull
  public final TextView noAvailableMovies;

  @NonNull
  public final Guideline guidelineFour;

  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineThree;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * itemCat aliases infoContainer.
   */
  @NonNull
  public final LinearLayout itemCat;

  @NonNull
  public final VerticalGridView leftGrid;

  @NonNull
  public final FrameLayout posterFrame;

  /**
   * filtersArrow is the same FrameLayout as posterFrame.
   */
  @NonNull
  public final FrameLayout filtersArrow;

  @NonNull
  public final VerticalGridView rightGrid;

  /**
   * gridVideos is the same VerticalGridView as rightGrid, so one adapter serves both names.
   */
  @NonNull
  public final VerticalGridView gridVideos;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WidgetVideoDescription videoDescription;

  /**
   * Assigns each argument once and copies several into alias fields. The parameter order differs
   * from the field order, so bind's call must follow the parameter list exactly.
   */
  private VideoDescriptionBinding2(@NonNull BrowseConstraingLayout rootView,
      @NonNull FrameLayout bottomFrame, @NonNull LinearLayout buttonsContainer,
      @NonNull BrowseConstraingLayout browseLayout, @NonNull FrameLayout frameContainer,
      @NonNull TextView descriptionText, @NonNull TextView durationText, @NonNull View dividerView,
      @NonNull TextView genreText, @NonNull Guideline guidelineFour, @NonNull Guideline guidelineOne,
      @NonNull Guideline guidelineThree, @NonNull Guideline guidelineTwo,
      @NonNull LinearLayout infoContainer, @NonNull VerticalGridView leftGrid,
      @NonNull FrameLayout posterFrame, @NonNull VerticalGridView rightGrid,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull WidgetVideoDescription videoDescription) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.loading = bottomFrame;
    this.buttonsContainer = buttonsContainer;
    this.browseLayout = browseLayout;
    this.frameContainer = frameContainer;
    this.contentLoading = frameContainer;
    this.descriptionText = descriptionText;
    this.clear = descriptionText;
    this.durationText = durationText;
    this.dividerView = dividerView;
    this.genreText = genreText;
    this.noAvailableMovies = genreText;
    this.guidelineFour = guidelineFour;
    this.guidelineOne = guidelineOne;
    this.guidelineThree = guidelineThree;
    this.guidelineTwo = guidelineTwo;
    this.infoContainer = infoContainer;
    this.itemCat = infoContainer;
    this.leftGrid = leftGrid;
    this.posterFrame = posterFrame;
    this.filtersArrow = posterFrame;
    this.rightGrid = rightGrid;
    this.gridVideos = rightGrid;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.videoDescription = videoDescription;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDescriptionBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a hierarchy
    // itself. Without a parent, the inflater cannot turn the root's layout attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDescriptionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root by hand when asked. With attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(2131624092, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDescriptionBinding2 bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // A failed lookup exits with id holding the ID just tried, skipping later lookups. For
    // example, if the three texts and frameContainer are found but posterFrame is not, id holds
    // the fifth ID and the message names it.
    missingId: {
      id = 2131427598;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427599;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131427651;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131427680;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The cast runs between lookups. A root that is not a BrowseConstraingLayout throws a
      // ClassCastException only once the four children above were found; otherwise the
      // NullPointerException for the missing child comes first.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427887;
      FrameLayout posterFrame = ViewBindings.findChildViewById(rootView, id);
      if (posterFrame == null) {
        break missingId;
      }

      id = 2131427888;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = 2131427890;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131427955;
      VerticalGridView leftGrid = ViewBindings.findChildViewById(rootView, id);
      if (leftGrid == null) {
        break missingId;
      }

      id = 2131427959;
      VerticalGridView rightGrid = ViewBindings.findChildViewById(rootView, id);
      if (rightGrid == null) {
        break missingId;
      }

      id = 2131428006;
      Guideline guidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = 2131428010;
      Guideline guidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = 2131428011;
      Guideline guidelineThree = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThree == null) {
        break missingId;
      }

      id = 2131428012;
      Guideline guidelineFour = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFour == null) {
        break missingId;
      }

      id = 2131428096;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // Uses the same numeric ID that HomeBannerBinding looks up for frameLeft, so both layouts
      // declare a child under one shared ID name.
      id = 2131428168;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131428324;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = 2131428681;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131428782;
      WidgetVideoDescription videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      // browseLayout is passed twice, as the private root and as the public browseLayout field, so
      // both refer to one view.
      return new VideoDescriptionBinding2(browseLayout, bottomFrame,
          buttonsContainer, browseLayout, frameContainer, descriptionText, durationText, dividerView,
          genreText, guidelineFour, guidelineOne, guidelineThree, guidelineTwo, infoContainer,
          leftGrid, posterFrame, rightGrid, subtitleText, titleText, videoDescription);
    }
    // getResourceName maps the numeric ID back to its package:type/entry name for the message; for
    // an ID unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
