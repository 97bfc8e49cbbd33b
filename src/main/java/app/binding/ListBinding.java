/*
 * Binds the list layout's image, divider, info panel, vertical grid, title text and overlay to
 * typed fields. The FrameLayout root also serves as contentLayout. The inflate overloads inflate
 * the layout and pass its root to bind, which checks six children in order and throws naming the
 * first one absent.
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
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

public final class ListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final VerticalGridView verticalGrid;

  @NonNull
  public final TextView titleText;

  private ListBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout contentLayout, @NonNull View divider,
      @NonNull LinearLayout infoLayout, @NonNull VerticalGridView verticalGrid,
      @NonNull TextView titleText, @NonNull View overlay) {
    this.rootView = rootView;
    this.image = image;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.verticalGrid = verticalGrid;
    this.titleText = titleText;
    this.overlay = overlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the root is inflated detached. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // contentLayout is the root cast, not a child. It and getRoot return the same view, and a
      // non-FrameLayout root fails here after the image is found.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The grid is found under list_vertical_grid, an id separate from the grid ids in the other
      // layouts.
      id = R.id.list_vertical_grid;
      VerticalGridView verticalGrid = ViewBindings.findChildViewById(rootView, id);
      if (verticalGrid == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The overlay is a plain View and is checked last. A layout without it fails even though
      // every other view was found.
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new ListBinding((FrameLayout) rootView, image, contentLayout, divider, infoLayout,
          verticalGrid, titleText, overlay);
    }
    // id names the lookup that failed. For example, missing only the overlay gives a message with
    // the overlay resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
