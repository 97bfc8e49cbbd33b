/*
 * Binds the browse layout's views to typed fields, so callers can reach them without their own
 * lookups. Both inflate overloads inflate the layout and pass the new root to bind. bind looks up
 * each required child by id in a fixed order and throws at the first one it cannot find. The root
 * itself doubles as contentLayout, so getRoot and contentLayout return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetBack;

public final class BrowseBinding {
  @NonNull
  private final BrowseConstraingLayout rootView;

  @NonNull
  public final WidgetBack back;

  @NonNull
  public final BrowseConstraingLayout contentLayout;

  @NonNull
  public final HorizontalGridView horizontalGrid;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final MyVerticalbGridView verticalGrid;

  /**
   * The parameter order differs from the field order, with verticalGrid before horizontalGrid.
   * bind passes its arguments by position, so any reordering here must be mirrored there.
   */
  private BrowseBinding(@NonNull BrowseConstraingLayout rootView, @NonNull WidgetBack back,
      @NonNull BrowseConstraingLayout contentLayout,
      @NonNull MyVerticalbGridView verticalGrid, @NonNull HorizontalGridView horizontalGrid,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.back = back;
    this.contentLayout = contentLayout;
    this.horizontalGrid = horizontalGrid;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.verticalGrid = verticalGrid;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, yet a non-null parent still supplies layout parameters
    // for the root, and the attach happens by hand below. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.browse_back;
      WidgetBack back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up. A root of another type
      // therefore fails here with ClassCastException rather than the missing-view exception.
      BrowseConstraingLayout contentLayout = (BrowseConstraingLayout) rootView;

      id = R.id.vertical_grid;
      MyVerticalbGridView verticalGrid = ViewBindings.findChildViewById(rootView, id);
      if (verticalGrid == null) {
        break missingId;
      }

      id = R.id.horizontal_grid;
      HorizontalGridView horizontalGrid = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGrid == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new BrowseBinding((BrowseConstraingLayout) rootView, back, contentLayout,
          verticalGrid, horizontalGrid, firstText, secondText, thirdText);
    }
    // id still holds the value set just before the failed lookup. For example, if only second_text
    // is absent, the message carries that resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
