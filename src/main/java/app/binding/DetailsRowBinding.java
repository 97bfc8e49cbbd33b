/*
 * Binds a details row whose layout is inflated straight into a caller-supplied parent, and exposes
 * its text views, info container and divider. Unlike the other bindings here, inflate adds the
 * layout to parent and binds parent itself, so children are looked up under the parent and no
 * getRoot is offered. bind throws on the first required view it cannot find. Several fields share
 * one view with another field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class DetailsRowBinding {
  /**
   * Holds the view passed to bind; when the binding comes from inflate, this is the parent the
   * layout was added to.
   */
  private final View rootView;

  public final TextView caption;

  public final TextView age;

  public final TextView duration;

  public final TextView delivery;

  public final TextView details;

  public final TextView genre;

  public final TextView imdb;

  public final LinearLayout info;

  public final View divider;

  public final TextView subtitle;

  public final TextView point1;

  public final TextView summary;

  public final TextView point2;

  public final TextView title;

  private DetailsRowBinding(final View rootView, final TextView caption,
      final TextView duration, final TextView details, final TextView imdb,
      final LinearLayout info, final View divider, final TextView subtitle,
      final TextView summary, final TextView title) {
    this.rootView = rootView;
    this.caption = title;
    this.age = caption;
    this.duration = duration;
    // delivery shares the duration view, and genre below shares the details view.
    this.delivery = duration;
    this.details = details;
    this.genre = details;
    this.imdb = imdb;
    this.info = info;
    this.divider = divider;
    this.subtitle = subtitle;
    // point1 shares the subtitle view, and point2 below shares the summary view.
    this.point1 = subtitle;
    this.summary = summary;
    this.point2 = summary;
    this.title = title;
  }

  public static DetailsRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent is required because the layout is attached to it and then used as the lookup root; a
    // null parent is rejected before inflating.
    if (parent == null) throw new NullPointerException("parent");
    // This two-argument inflate attaches the content to parent, so no separate addView follows,
    // and its return value is not used.
    inflater.inflate(2131624384, parent);
    return bind(parent);
  }

  /**
   * No cast is applied to rootView here, so any View can serve as the root as long as all nine
   * children are found under it.
   */
  public static DetailsRowBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = 2131427446;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131427717;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = 2131427937;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = 2131428068;
      TextView imdb = ViewBindings.findChildViewById(rootView, id);
      if (imdb == null) {
        break missingId;
      }

      id = 2131428072;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = 2131428156;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428416;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131428417;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = 2131428737;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DetailsRowBinding(rootView, caption, duration, details, imdb, info,
          divider, subtitle, summary, title);
    }
    // The message carries the resource name of the first missing view, from caption through title
    // in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
