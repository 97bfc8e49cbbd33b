/*
 * Binds the views of a panel made of a SeekBar widget, a card, several images and time and title
 * texts, inflated straight into a caller-supplied parent. inflate attaches the layout's content to
 * that parent and then binds the parent itself. bind finds each required child by ID and builds
 * the holder, or throws naming the first child it could not find. Several public fields, including
 * two that differ only in letter case, are second names for one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.SeekBar;

public final class SeekBarItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  /**
   * thumb is the same CardView as cardView, since both are filled from one constructor argument.
   */
  @NonNull
  public final CardView thumb;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  /**
   * settings is the same ImageView as iconImage.
   */
  @NonNull
  public final ImageView settings;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  /**
   * playbackSpeed aliases imageThree.
   */
  @NonNull
  public final ImageView playbackSpeed;

  @NonNull
  public final ImageView imageTwo;

  /**
   * play is the same ImageView as imageTwo, so a click listener set through either replaces the
   * other.
   */
  @NonNull
  public final ImageView play;

  @NonNull
  public final SeekBar seekBar;

  /**
   * seekbar and seekBar differ only in case and hold the same SeekBar; either spelling reaches one
   * widget.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView timeText;

  /**
   * seekTime is the same TextView as timeText.
   */
  @NonNull
  public final TextView seekTime;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbImage;

  private SeekBarItemBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull ImageView closeImage, @NonNull ImageView iconImage, @NonNull ImageView imageFour,
      @NonNull ImageView imageOne, @NonNull ImageView imageThree, @NonNull ImageView imageTwo,
      @NonNull SeekBar seekBar, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.thumb = cardView;
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.settings = iconImage;
    this.imageFour = imageFour;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.playbackSpeed = imageThree;
    this.imageTwo = imageTwo;
    this.play = imageTwo;
    this.seekBar = seekBar;
    this.seekbar = seekBar;
    this.timeText = timeText;
    this.seekTime = timeText;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
  }

  @NonNull
  public static SeekBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a message naming the argument before inflating, since the content
    // is attached to parent and parent is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the content. bind then runs on
    // parent rather than on the returned view, so every lookup searches the parent's whole
    // subtree.
    inflater.inflate(2131624379, parent);
    return bind(parent);
  }

  @NonNull
  public static SeekBarItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // A failed lookup exits with id holding the ID just tried, and the rest are skipped. For
    // example, if imageOne through timeText are found but seekBar is not, id holds the sixth ID
    // and the message names that resource.
    missingId: {
      id = 2131427875;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131428404;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131428412;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131428545;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = 2131428578;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131428581;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131428591;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131428732;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131428733;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = 2131428735;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428743;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // No cast is made, so the root may be any View; only the children's types are fixed by the
      // lookups.
      return new SeekBarItemBinding(rootView, cardView, closeImage, iconImage, imageFour, imageOne,
          imageThree, imageTwo, seekBar, timeText, titleText, thumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
