/*
 * Inflates a layout whose root must be a CardView and binds four required children, two plain
 * Views, an ImageView and a TextView, by resource id into final public fields. inflate inflates,
 * optionally attaches, and then hands the root to bind, which either returns a fully populated
 * instance or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
  /**
   * Same object as cardView, since bind passes the cast root for both.
   */
  private final CardView rootView;

  public final CardView cardView;

  public final View separatorView;

  public final View spacerView;

  public final ImageView imageView;

  public final TextView titleView;

  private CardItemBinding(CardView rootView, CardView cardView, View separatorView, View spacerView,
      ImageView imageView, TextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.separatorView = separatorView;
    this.spacerView = spacerView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout parameters, but attaching is done separately below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(2131623988, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root that is not a CardView fails with
      // ClassCastException before any child is searched.
      CardView cardView = (CardView) rootView;

      id = 2131427925;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131427947;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = 2131428055;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131428598;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, cardView, separatorView, spacerView,
          imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
