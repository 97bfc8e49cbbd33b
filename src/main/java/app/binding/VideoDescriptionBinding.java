/*
 * Gives typed access to the video_description layout: four Guidelines, a description widget, a
 * frame container, two images and a text. inflate attaches the layout's views to a required parent
 * and binds against it. bind looks up nine IDs in order and returns an instance only if every one
 * resolves; otherwise it throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetVideoDescription;

public final class VideoDescriptionBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final WidgetVideoDescription descriptionView;

  /**
   * Several fields are bound from differently named IDs: frameContainer from controls_layout,
   * posterImage from preview_image, logoImage from play_image and titleText from hint_text.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  private VideoDescriptionBinding(@NonNull View rootView, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineBottom, @NonNull WidgetVideoDescription descriptionView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView posterImage,
      @NonNull ImageView logoImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.guidelineEnd = guidelineEnd;
    this.guidelineBottom = guidelineBottom;
    this.descriptionView = descriptionView;
    this.frameContainer = frameContainer;
    this.posterImage = posterImage;
    this.logoImage = logoImage;
    this.titleText = titleText;
  }

  @NonNull
  public static VideoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflation places the layout's views under parent. That is why parent, not a
    // view from the layout, is handed to bind.
    inflater.inflate(R.layout.video_description, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first. A null result breaks out of this labelled block, so
    // the code below can name the view that was not found.
    missingId: {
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

      id = R.id.description_view;
      WidgetVideoDescription descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      // The view under controls_layout must be a FrameLayout. Any other class there fails with a
      // ClassCastException at this assignment rather than giving a null result.
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.play_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new VideoDescriptionBinding(rootView, guidelineStart, guidelineTop, guidelineEnd,
          guidelineBottom, descriptionView, frameContainer, posterImage, logoImage, titleText);
    }
    // Resolves the numeric ID into its resource name, so a missing description widget is reported
    // with a name ending in id/description_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
