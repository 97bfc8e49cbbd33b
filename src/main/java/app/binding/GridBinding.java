/*
 * Binds the grid layout's button, image, vertical grid, divider, info panel and title text to
 * typed fields. The BrowseFrameLayout root is also exposed as contentLayout. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the children in a fixed order and
 * throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class GridBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final WidgetButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final BrowseFrameLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VerticalGridView verticalGrid;

  private GridBinding(@NonNull BrowseFrameLayout rootView, @NonNull WidgetButton button,
      @NonNull ImageView image, @NonNull BrowseFrameLayout contentLayout,
      @NonNull VerticalGridView verticalGrid, @NonNull View divider,
      @NonNull LinearLayout infoLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.verticalGrid = verticalGrid;
  }

  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and the optional attach follows. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      WidgetButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast comes after button and image are found. A wrongly typed root with a missing
      // button reports the button's id, while one with both present fails here with
      // ClassCastException.
      BrowseFrameLayout contentLayout = (BrowseFrameLayout) rootView;

      id = R.id.grid_vertical_grid;
      VerticalGridView verticalGrid = ViewBindings.findChildViewById(rootView, id);
      if (verticalGrid == null) {
        break missingId;
      }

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

      // titleText is found by third_text, the same id BrowseBinding uses for its thirdText, so the
      // grid layout's title view must carry that id.
      id = R.id.third_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new GridBinding((BrowseFrameLayout) rootView, button, image, contentLayout,
          verticalGrid, divider, infoLayout, titleText);
    }
    // id holds the last id tried. For example, a missing divider yields a message naming divider,
    // because that is where the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
