package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.MyCover;
import ua.lormelor.androidtv.widget.TvAction;
import ua.lormelor.androidtv.widget.WidgetPlaybackControl;
import ua.lormelor.androidtv.widget.WidgetVideoDescriptionBigText;

import androidx.viewbinding.ViewBindings;

/**
 * Binds sixteen child views plus the root. The constructor is private, so an instance exists only
 * after every lookup in bind has succeeded.
 */
public final class PlayerOverlayBinding2 {
  private final BrowseConstraingLayout rootView;

  public final TextView titleText;

  public final LinearLayout controlsLayout;

  public final WidgetPlaybackControl playbackControl;

  public final MyCover coverImage;

  public final WidgetVideoDescriptionBigText descriptionText;

  /**
   * browseLayout is the root itself, and getRoot() returns this same object.
   */
  public final BrowseConstraingLayout browseLayout;

  public final TvAction seekForward;

  public final TvAction seekBackward;

  public final VerticalGridView episodeGrid;

  /**
   * A Guideline is a View, so it is looked up like any other child, and a missing one fails bind
   * just the same.
   */
  public final Guideline guideline;

  public final FrameLayout loadingFrame;

  public final ImageView logoImage;

  public final LinearLayout infoLayout;

  public final CircularProgressIndicator progressIndicator;

  public final TextView timeText;

  public final SurfaceView surfaceView;

  public final VideoView videoView;

  private PlayerOverlayBinding2(@NonNull BrowseConstraingLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout controlsLayout,
      @NonNull WidgetPlaybackControl playbackControl, @NonNull MyCover coverImage,
      @NonNull WidgetVideoDescriptionBigText descriptionText,
      @NonNull BrowseConstraingLayout browseLayout, @NonNull TvAction seekForward,
      @NonNull TvAction seekBackward, @NonNull VerticalGridView episodeGrid,
      @NonNull Guideline guideline, @NonNull FrameLayout loadingFrame,
      @NonNull ImageView logoImage, @NonNull LinearLayout infoLayout,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView timeText,
      @NonNull SurfaceView surfaceView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.controlsLayout = controlsLayout;
    this.playbackControl = playbackControl;
    this.coverImage = coverImage;
    this.descriptionText = descriptionText;
    this.browseLayout = browseLayout;
    this.seekForward = seekForward;
    this.seekBackward = seekBackward;
    this.episodeGrid = episodeGrid;
    this.guideline = guideline;
    this.loadingFrame = loadingFrame;
    this.logoImage = logoImage;
    this.infoLayout = infoLayout;
    this.progressIndicator = progressIndicator;
    this.timeText = timeText;
    this.surfaceView = surfaceView;
    this.videoView = videoView;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerOverlayBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerOverlayBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches. Attaching through the inflater would make it return the parent,
    // which bind would then try to cast to BrowseConstraingLayout.
    View root = inflater.inflate(2131623977, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerOverlayBinding2 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null in this order ends the block, and later views are not looked up.
    missingId: {
      id = 2131427669;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427670;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = 2131427688;
      WidgetPlaybackControl playbackControl = ViewBindings.findChildViewById(rootView, id);
      if (playbackControl == null) {
        break missingId;
      }

      id = 2131427698;
      MyCover coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131427720;
      WidgetVideoDescriptionBigText descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root of another type fails with
      // ClassCastException instead of a missing-id message.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427869;
      TvAction seekForward = ViewBindings.findChildViewById(rootView, id);
      if (seekForward == null) {
        break missingId;
      }

      id = 2131427870;
      TvAction seekBackward = ViewBindings.findChildViewById(rootView, id);
      if (seekBackward == null) {
        break missingId;
      }

      // This id is also the grid in other bindings, and it must be a VerticalGridView in this
      // layout too.
      id = 2131427951;
      VerticalGridView episodeGrid = ViewBindings.findChildViewById(rootView, id);
      if (episodeGrid == null) {
        break missingId;
      }

      id = 2131428000;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This id is a FrameLayout here but a WidgetLoading or ProgressBar in other bindings.
      // Changing the view's type in this layout means changing this declared type too, or the
      // assignment throws ClassCastException.
      id = 2131428168;
      FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = 2131428314;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131428315;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131428316;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = 2131428658;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // SurfaceView and VideoView are both required, so a layout lacking either one cannot be
      // bound.
      id = 2131428671;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = 2131428785;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new PlayerOverlayBinding2((BrowseConstraingLayout) rootView, titleText,
          controlsLayout, playbackControl, coverImage, descriptionText, browseLayout, seekForward,
          seekBackward, episodeGrid, guideline, loadingFrame, logoImage, infoLayout,
          progressIndicator, timeText, surfaceView, videoView);
    }
    // Only the name of the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
