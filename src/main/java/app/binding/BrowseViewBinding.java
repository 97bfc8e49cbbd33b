/*
 * Binds the browse_view layout, whose root is a BrowseConstraingLayout, to final fields for an
 * image, the root itself, a frame container, a support widget, a horizontal grid and a title.
 * inflate builds the layout and passes its root to bind. bind checks each required child by id in
 * turn and either constructs the binding or throws, naming the first id it could not find. The
 * root is exposed twice: through getRoot and through the public browseLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.WidgetSupport;

public final class BrowseViewBinding {
  @NonNull
  private final BrowseConstraingLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final BrowseConstraingLayout browseLayout;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final WidgetSupport supportWidget;

  @NonNull
  public final HorizontalGridView horizontalGrid;

  @NonNull
  public final TextView titleText;

  private BrowseViewBinding(@NonNull BrowseConstraingLayout rootView, @NonNull ImageView imageView,
      @NonNull BrowseConstraingLayout browseLayout, @NonNull FrameLayout containerFrame,
      @NonNull WidgetSupport supportWidget, @NonNull HorizontalGridView horizontalGrid,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.browseLayout = browseLayout;
    this.containerFrame = containerFrame;
    this.supportWidget = supportWidget;
    this.horizontalGrid = horizontalGrid;
    this.titleText = titleText;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from the container, while false
    // defers attaching to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.browse_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_widget;
      // This ImageView is looked up under the back_widget id, so the layout must give that id to
      // an ImageView, or the assignment fails with ClassCastException.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root of another type throws
      // ClassCastException before the remaining lookups run.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = R.id.container_frame;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      id = R.id.support;
      WidgetSupport supportWidget = ViewBindings.findChildViewById(rootView, id);
      if (supportWidget == null) {
        break missingId;
      }

      id = R.id.horizontal_grid;
      HorizontalGridView horizontalGrid = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGrid == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BrowseViewBinding((BrowseConstraingLayout) rootView, imageView, browseLayout,
          containerFrame, supportWidget, horizontalGrid, titleText);
    }
    // getResourceName turns the integer id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
