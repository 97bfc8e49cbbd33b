/*
 * Maps an inflated text-item row to typed fields: one image, plus detail, subtitle and title text
 * views inside a LinearLayout root. Only bind is offered, so the caller inflates the row and
 * passes its root in. bind checks four ids in order and throws naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

public final class TextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The single image argument fills three fields, image, emptyIcon and icon, so all three refer to
   * one ImageView and a change through any of them shows through the others.
   */
  private TextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView detailText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.image = image;
    this.emptyIcon = image;
    this.icon = image;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The title is found under item_title_text, not title_text, so rows must use that id.
      id = R.id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TextItemBinding((LinearLayout) rootView, image, detailText, subtitleText,
          titleText);
    }
    // This is reached only after a break. For example, a row without subtitle_text reports that
    // id, because the image and detail lookups came before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
