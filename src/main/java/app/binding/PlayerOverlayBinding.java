/*
 * Gives typed access to the 26 views of the player_overlay layout. These are texts for title,
 * subtitle, time, duration, status, counter and hint; images for logo, poster, play and
 * next/previous; several containers; three ConstraintLayout Groups; and six Guidelines. inflate
 * adds the layout's views directly into a required parent and then binds against that parent, so
 * the parent is the root the lookups search. bind resolves the IDs one by one and returns a fully
 * populated instance. Otherwise it throws a NullPointerException naming the first ID with no
 * matching view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

public final class PlayerOverlayBinding {
  /**
   * Holds the view given to bind, which after inflate is the caller's parent. It is kept as a
   * plain View with no cast, so any container can serve as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Group controls the visibility of the widgets it references as a unit, so
   * the three Group fields act on sets of views. bind still requires each Group to exist like any
   * other view.
   */
  @NonNull
  public final Group groupPlayer;

  @NonNull
  public final Group groupInfo;

  @NonNull
  public final Group groupControls;

  /**
   * Guidelines are invisible positioning helpers of ConstraintLayout. Their positions can be
   * changed at run time through these fields, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final ImageView posterImage;

  /**
   * Typed only as View, so bind accepts any widget class under divider_view without a cast
   * failing.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView previousImage;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final TextView hintText;

  /**
   * Parameters follow the same order as bind's lookups and the field declarations. With 26
   * positional arguments, many of the same type, swapping two same-typed parameters would still
   * compile but would bind the wrong views.
   */
  private PlayerOverlayBinding(@NonNull View rootView, @NonNull ImageView logoImage,
      @NonNull TextView titleText, @NonNull Group groupPlayer, @NonNull Group groupInfo,
      @NonNull Group groupControls, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineMiddle, @NonNull ImageView posterImage,
      @NonNull View dividerView, @NonNull TextView subtitleText,
      @NonNull LinearLayout detailsLayout, @NonNull TextView timeText,
      @NonNull TextView durationText, @NonNull TextView statusText,
      @NonNull LinearLayout progressLayout, @NonNull FrameLayout overlayLayout,
      @NonNull ImageView nextImage, @NonNull ImageView previousImage,
      @NonNull TextView counterText, @NonNull LinearLayout controlsLayout,
      @NonNull ImageView playImage, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.groupPlayer = groupPlayer;
    this.groupInfo = groupInfo;
    this.groupControls = groupControls;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.guidelineEnd = guidelineEnd;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineMiddle = guidelineMiddle;
    this.posterImage = posterImage;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.detailsLayout = detailsLayout;
    this.timeText = timeText;
    this.durationText = durationText;
    this.statusText = statusText;
    this.progressLayout = progressLayout;
    this.overlayLayout = overlayLayout;
    this.nextImage = nextImage;
    this.previousImage = previousImage;
    this.counterText = counterText;
    this.controlsLayout = controlsLayout;
    this.playImage = playImage;
    this.hintText = hintText;
  }

  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately with a NullPointerException whose message is parent, before
    // the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the layout's views to parent and
    // returns parent. The following bind therefore searches parent's subtree.
    inflater.inflate(R.layout.player_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step writes its ID into id before the lookup. A null lookup breaks out
    // with id unchanged, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.group_player;
      // findChildViewById returns the requested type by inference. A view with this ID but a
      // different class therefore fails with a ClassCastException at this assignment instead of
      // producing null.
      Group groupPlayer = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayer == null) {
        break missingId;
      }

      id = R.id.group_info;
      Group groupInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.group_controls;
      Group groupControls = ViewBindings.findChildViewById(rootView, id);
      if (groupControls == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.poster_image;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.next_image;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.previous_image;
      ImageView previousImage = ViewBindings.findChildViewById(rootView, id);
      if (previousImage == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.play_image;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, which is what makes every @NonNull
      // field hold at run time.
      return new PlayerOverlayBinding(rootView, logoImage, titleText, groupPlayer, groupInfo,
          groupControls, guidelineStart, guidelineTop, guidelineEnd, guidelineBottom,
          guidelineCenter, guidelineMiddle, posterImage, dividerView, subtitleText, detailsLayout,
          timeText, durationText, statusText, progressLayout, overlayLayout, nextImage,
          previousImage, counterText, controlsLayout, playImage, hintText);
    }
    // Maps the numeric id back to its resource name for the message. getResourceName itself throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
