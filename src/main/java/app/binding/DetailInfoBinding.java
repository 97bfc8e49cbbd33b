/*
 * Binds the views of the detail_info layout into typed final fields, and uses the parent view
 * itself as the binding's root. inflate requires a non-null parent, inflates the layout straight
 * into it, and then runs bind over that parent, so the lookups search everything the parent holds.
 * bind resolves each required id in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. No getRoot accessor is declared; the root is kept only in a private
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

public final class DetailInfoBinding {
  /**
   * The view that was passed to bind. When the binding is created through inflate, this is the
   * parent, not a view from the layout.
   */
  private final View rootView;

  public final TextView sign;

  public final TextView point2;

  public final TextView point1;

  public final TextView imdb;

  public final TextView subtitle;

  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView yearText;
  public final View dividerView;
  public final LinearLayout genresLayout;
  public final TextView ratingText;
  public final TextView durationText;
  public final TextView castText;
  public final TextView directorText;
  public final TextView descriptionText;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view;
   * arguments are stored as given.
   */
  private DetailInfoBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView yearText, @NonNull View dividerView,
      @NonNull LinearLayout genresLayout, @NonNull TextView ratingText,
      @NonNull TextView durationText, @NonNull TextView castText, @NonNull TextView directorText,
      @NonNull TextView descriptionText, @NonNull TextView subtitle, @NonNull TextView imdb,
      @NonNull TextView point1, @NonNull TextView point2, @NonNull TextView sign) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.yearText = yearText;
    this.dividerView = dividerView;
    this.genresLayout = genresLayout;
    this.ratingText = ratingText;
    this.durationText = durationText;
    this.castText = castText;
    this.directorText = directorText;
    this.descriptionText = descriptionText;
    this.subtitle = subtitle;
    this.imdb = imdb;
    this.point1 = point1;
    this.point2 = point2;
    this.sign = sign;
  }

  @NonNull
  public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is annotated Nullable yet is required, because without it there is nothing to inflate
    // into or bind against. A null parent throws a NullPointerException with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent because parent is non-null,
    // so no separate addView is needed.
    inflater.inflate(R.layout.detail_info, parent);
    // Binding over parent rather than over the inflated result means the lookups cover the whole
    // parent. If the parent already holds views with these ids from an earlier inflate, the
    // lookups may find those instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static DetailInfoBinding bind(@NonNull View view) {
    // id records the last id tried, so a failed lookup can break out of the block and still have
    // its id reported below. It is assigned before every break, as definite assignment requires.
    int id;
    missingId: {
      // The ids for the title, subtitle, divider and duration views carry a detail prefix, while
      // the fields do not. So these fields map to different ids than the like-named fields in
      // BrowseScreenBinding and PlayerControlsBinding.
      id = R.id.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView yearText = ViewBindings.findChildViewById(view, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.detailDividerView;
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.genresLayout;
      LinearLayout genresLayout = ViewBindings.findChildViewById(view, id);
      if (genresLayout == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(view, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.detailDurationText;
      TextView durationText = ViewBindings.findChildViewById(view, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.castText;
      TextView castText = ViewBindings.findChildViewById(view, id);
      if (castText == null) {
        break missingId;
      }

      id = R.id.directorText;
      TextView directorText = ViewBindings.findChildViewById(view, id);
      if (directorText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(view, id);
      if (descriptionText == null) {
        break missingId;
      }

      // subtitle and subtitleText are separate views with separate ids (subtitle and
      // detailSubtitleText), and both must be present.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.imdb;
      TextView imdb = ViewBindings.findChildViewById(view, id);
      if (imdb == null) {
        break missingId;
      }

      id = R.id.point_1;
      TextView point1 = ViewBindings.findChildViewById(view, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point_2;
      TextView point2 = ViewBindings.findChildViewById(view, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = ViewBindings.findChildViewById(view, id);
      if (sign == null) {
        break missingId;
      }

      // view becomes the stored root, so for a binding made by inflate the root is the parent that
      // was passed in.
      return new DetailInfoBinding(view, titleText, subtitleText, yearText, dividerView, genresLayout,
          ratingText, durationText, castText, directorText, descriptionText, subtitle, imdb,
          point1, point2, sign);
    }
    // Example: with point_1 present but point_2 absent, id ends as R.id.point_2 and the exception
    // names that id; sign is never looked up.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
