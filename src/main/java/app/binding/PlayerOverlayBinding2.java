/*
 * Holds typed references to the seventeen views of an inflated layout rooted in a
 * BrowseConstraingLayout, so code driving the screen reaches each view through a field. The
 * inflate overloads create the tree and pass its root to bind, and bind may also be called on a
 * root inflated elsewhere. bind resolves sixteen descendants by id in a fixed order, takes the
 * root itself as container, and throws on the first absent view with that view's resource name.
 * Fields are final and set once by the private constructor.
 */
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
import ua.lormelor.androidtv.widget.SeekView;
import ua.lormelor.androidtv.widget.WidgetPlaybackControl;
import ua.lormelor.androidtv.widget.WidgetVideoDescriptionBigText;

import androidx.viewbinding.ViewBindings;

public final class PlayerOverlayBinding2 {
  private final BrowseConstraingLayout rootView;

  public final TextView connectionMessage;

  public final LinearLayout connectionMessageContainer;

  public final WidgetPlaybackControl control;

  public final MyCover cover;

  public final WidgetVideoDescriptionBigText description;

  /**
   * container is the root itself, and getRoot() returns this same object.
   */
  public final BrowseConstraingLayout container;

  public final SeekView seekForward;

  public final SeekView seekRewind;

  public final VerticalGridView grid;

  /**
   * Guideline is a View subclass, so findChildViewById returns it like any other view even though
   * it draws nothing.
   */
  public final Guideline guideline;

  public final FrameLayout loading;

  public final ImageView nextEpisodeButton;

  public final LinearLayout nextEpisodeContainer;

  public final CircularProgressIndicator nextEpisodeProgress;

  public final TextView subtitles;

  /**
   * Both a SurfaceView and a VideoView are required; bind fails if either is absent from the
   * layout.
   */
  public final SurfaceView surfaceView;

  public final VideoView videoView;

  /**
   * Called only from bind, once every lookup has returned non-null; rootView and container receive
   * the same object.
   */
  private PlayerOverlayBinding2(@NonNull BrowseConstraingLayout rootView,
      @NonNull TextView connectionMessage, @NonNull LinearLayout connectionMessageContainer,
      @NonNull WidgetPlaybackControl control, @NonNull MyCover cover,
      @NonNull WidgetVideoDescriptionBigText description,
      @NonNull BrowseConstraingLayout container, @NonNull SeekView seekForward,
      @NonNull SeekView seekRewind, @NonNull VerticalGridView grid,
      @NonNull Guideline guideline, @NonNull FrameLayout loading,
      @NonNull ImageView nextEpisodeButton, @NonNull LinearLayout nextEpisodeContainer,
      @NonNull CircularProgressIndicator nextEpisodeProgress, @NonNull TextView subtitles,
      @NonNull SurfaceView surfaceView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.connectionMessage = connectionMessage;
    this.connectionMessageContainer = connectionMessageContainer;
    this.control = control;
    this.cover = cover;
    this.description = description;
    this.container = container;
    this.seekForward = seekForward;
    this.seekRewind = seekRewind;
    this.grid = grid;
    this.guideline = guideline;
    this.loading = loading;
    this.nextEpisodeButton = nextEpisodeButton;
    this.nextEpisodeContainer = nextEpisodeContainer;
    this.nextEpisodeProgress = nextEpisodeProgress;
    this.subtitles = subtitles;
    this.surfaceView = surfaceView;
    this.videoView = videoView;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerOverlayBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent the root gets no layout params from a container, and
    // nothing adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerOverlayBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the new root and not parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(2131623977, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerOverlayBinding2 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null result at any step breaks here, leaving id set to the view that was not found and
    // skipping every later lookup.
    missingId: {
      id = 2131427669;
      TextView connectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (connectionMessage == null) {
        break missingId;
      }

      id = 2131427670;
      LinearLayout connectionMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionMessageContainer == null) {
        break missingId;
      }

      id = 2131427688;
      WidgetPlaybackControl control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = 2131427698;
      MyCover cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = 2131427720;
      WidgetVideoDescriptionBigText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // container is not looked up; the root is cast directly, and a root of another type throws
      // ClassCastException here, after five lookups have already run.
      BrowseConstraingLayout container = (BrowseConstraingLayout) rootView;

      id = 2131427869;
      SeekView seekForward = ViewBindings.findChildViewById(rootView, id);
      if (seekForward == null) {
        break missingId;
      }

      id = 2131427870;
      SeekView seekRewind = ViewBindings.findChildViewById(rootView, id);
      if (seekRewind == null) {
        break missingId;
      }

      // findChildViewById returns whatever view carries the id and the assignment casts it, so a
      // view of another type under this id throws ClassCastException instead of taking the
      // missing-view path.
      id = 2131427951;
      VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = 2131428000;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The same id is bound as WidgetLoading and as ProgressBar in the other bindings here; in
      // this layout it must be a FrameLayout.
      id = 2131428168;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = 2131428314;
      ImageView nextEpisodeButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeButton == null) {
        break missingId;
      }

      id = 2131428315;
      LinearLayout nextEpisodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeContainer == null) {
        break missingId;
      }

      id = 2131428316;
      CircularProgressIndicator nextEpisodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeProgress == null) {
        break missingId;
      }

      id = 2131428658;
      TextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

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

      return new PlayerOverlayBinding2((BrowseConstraingLayout) rootView, connectionMessage,
          connectionMessageContainer, control, cover, description, container, seekForward,
          seekRewind, grid, guideline, loading, nextEpisodeButton, nextEpisodeContainer,
          nextEpisodeProgress, subtitles, surfaceView, videoView);
    }
    // Example: if the lookup for 2131428314 returns null, every lookup after it is skipped and the
    // message names that id's resource; an id the resources do not know makes getResourceName
    // throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
