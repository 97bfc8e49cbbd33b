/*
 * Gives typed access to the views of the program_info layout. These are a logo image, an info
 * block with image, title and subtitle, several detail texts, and two playback-type indicators.
 * inflate attaches the layout's views to a required parent and binds against that parent. bind
 * looks up twelve IDs in order and either builds the instance or throws, naming the first missing
 * one. The image found under logo_image is published through two fields, iconImage and
 * channelIcon.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

public final class ProgramInfoBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView secondPlaybackType;

  @NonNull
  public final ImageView firstPlaybackTypeIcon;

  @NonNull
  public final LinearLayout firstPlaybackType;

  @NonNull
  public final ImageView iconImage;

  /**
   * Not a separate view: the constructor assigns it the same ImageView as iconImage, so any change
   * made through either field affects one view.
   */
  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * badgeImage, titleText and subtitleText are bound from the IDs info_image, info_title and
   * info_subtitle respectively.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  /**
   * There is no channelIcon parameter; the constructor derives it from iconImage. The remaining
   * parameters match bind's lookup order position by position.
   */
  private ProgramInfoBinding(@NonNull View rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout infoLayout, @NonNull ImageView badgeImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView valueText,
      @NonNull TextView captionText, @NonNull TextView footerText,
      @NonNull LinearLayout firstPlaybackType, @NonNull ImageView firstPlaybackTypeIcon,
      @NonNull TextView secondPlaybackType) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.channelIcon = iconImage;
    this.infoLayout = infoLayout;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.firstPlaybackType = firstPlaybackType;
    this.firstPlaybackTypeIcon = firstPlaybackTypeIcon;
    this.secondPlaybackType = secondPlaybackType;
  }

  @NonNull
  public static ProgramInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException carrying the message parent, before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views go straight into parent, so bind receives parent and searches its subtree
    // for each ID.
    inflater.inflate(R.layout.program_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgramInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup. A null result breaks out of the block with id still pointing
    // at the unfound view, and the code after the block turns it into the exception message.
    missingId: {
      id = R.id.logo_image;
      // The ID here is logo_image. The view found is stored as iconImage and, through the
      // constructor, also as channelIcon.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.info_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.first_playback_type;
      LinearLayout firstPlaybackType = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaybackType == null) {
        break missingId;
      }

      id = R.id.first_playback_type_icon;
      ImageView firstPlaybackTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaybackTypeIcon == null) {
        break missingId;
      }

      id = R.id.second_playback_type;
      TextView secondPlaybackType = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaybackType == null) {
        break missingId;
      }

      return new ProgramInfoBinding(rootView, iconImage, infoLayout, badgeImage, titleText,
          subtitleText, detailText, valueText, captionText, footerText, firstPlaybackType,
          firstPlaybackTypeIcon, secondPlaybackType);
    }
    // Only reached through a break, so id always holds the ID whose lookup returned null.
    // getResourceName gives its full name, for example one ending in id/footer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
