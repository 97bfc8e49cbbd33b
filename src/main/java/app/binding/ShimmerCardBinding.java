/*
 * Binds a layout rooted in a CardView, looking up six views by id and exposing them through ten
 * public fields. Three of those views and the footer are each published under two names, so both
 * fields of a pair refer to one object and a change made through one shows through the other. The
 * only entry points are inflate and bind, and bind throws naming the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class ShimmerCardBinding {
  private final CardView rootView;

  public final ImageView posterImage;

  /**
   * Same object as posterImage; the constructor assigns both from one argument.
   */
  public final ImageView image;

  public final ImageView logoImage;

  public final ImageView logo;

  public final View overlayView;

  public final View selector;

  public final ShimmerFrameLayout shimmerLayout;

  public final TextView titleText;

  public final View footerView;

  public final View viewGradient;

  /**
   * Takes six views but fills ten fields: image, logo, selector and viewGradient receive the same
   * references as posterImage, logoImage, overlayView and footerView.
   */
  private ShimmerCardBinding(@NonNull CardView rootView, @NonNull ImageView posterImage,
      @NonNull ImageView logoImage, @NonNull View overlayView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView titleText,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.posterImage = posterImage;
    this.image = posterImage;
    this.logoImage = logoImage;
    this.logo = logoImage;
    this.overlayView = overlayView;
    this.selector = overlayView;
    this.shimmerLayout = shimmerLayout;
    this.titleText = titleText;
    this.footerView = footerView;
    this.viewGradient = footerView;
  }

  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the new root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(2131623983, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerCardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131428055;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = 2131428176;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131428587;
      // Looked up as a plain View, so any view type under this id is accepted here.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131428597;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = 2131428737;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428787;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast needs a CardView root and throws ClassCastException for any other type.
      return new ShimmerCardBinding((CardView) rootView, posterImage, logoImage, overlayView,
          shimmerLayout, titleText, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
