/*
 * Binds the details_view layout to sixteen child views held in final fields under a
 * ConstraintLayout root: two buttons, many text views, a guideline, an image and a support widget.
 * inflate creates the layout and hands its root to bind. bind looks each child up by id in a fixed
 * order and breaks out at the first one missing, so the thrown message names that id and no later
 * lookups run. A binding only exists when all sixteen were found, which is what keeps every public
 * field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetSupport;

public final class DetailsViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidgetButton primaryButton;

  @NonNull
  public final WidgetButton secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  /**
   * A ConstraintLayout Guideline, which draws nothing; it is bound like the other children so its
   * position can be changed from code.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final WidgetSupport supportWidget;

  /**
   * Found under the generic title id, not under title_text, which belongs to titleText.
   */
  @NonNull
  public final TextView statusText;

  /**
   * The parameter order matches the call at the end of bind; many parameters share the TextView
   * type, so two of them swapped at the call site would still compile.
   */
  private DetailsViewBinding(@NonNull ConstraintLayout rootView, @NonNull WidgetButton primaryButton,
      @NonNull WidgetButton secondaryButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull Guideline guideline,
      @NonNull TextView descriptionText, @NonNull ImageView imageView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView infoText, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull TextView countText,
      @NonNull WidgetSupport supportWidget, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.guideline = guideline;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.infoText = infoText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.countText = countText;
    this.supportWidget = supportWidget;
    this.statusText = statusText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; it is added afterwards, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several views are missing; e.g. if both
    // guideline and count_text are absent, the break at guideline ends the block and only
    // guideline is named.
    missingId: {
      id = R.id.primary_button;
      WidgetButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      WidgetButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The Guideline must be a real child with this id; it is checked like any other view, and a
      // missing one stops binding.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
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

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.support;
      WidgetSupport supportWidget = ViewBindings.findChildViewById(rootView, id);
      if (supportWidget == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all sixteen ids resolved.
      id = R.id.title;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view message.
      return new DetailsViewBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          titleText, subtitleText, timeText, guideline, descriptionText, imageView, labelText,
          valueText, infoText, captionText, footerText, countText, supportWidget, statusText);
    }
    // Reached only through a break, with id holding the resource id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
