/*
 * Binds the views of the back_grid layout to final fields. inflate creates the layout and passes
 * its root to bind, which looks up the back widget, vertical grid, loading widget and title by id
 * and hands them to the private constructor. bind either returns a fully filled binding or throws,
 * so every public field is non-null once an instance exists. getRoot returns the ConstraintLayout
 * that all lookups ran under.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetLoading;

public final class BackGridBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidgetBack backWidget;

  @NonNull
  public final MyVerticalbGridView verticalGrid;

  @NonNull
  public final WidgetLoading loadingWidget;

  @NonNull
  public final TextView titleText;

  private BackGridBinding(@NonNull ConstraintLayout rootView, @NonNull WidgetBack backWidget,
      @NonNull MyVerticalbGridView verticalGrid, @NonNull WidgetLoading loadingWidget,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backWidget = backWidget;
    this.verticalGrid = verticalGrid;
    this.loadingWidget = loadingWidget;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while false
    // leaves attaching to the addView call below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.back_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource id in id before the lookup, so breaking out leaves id on the
    // first view not found; e.g. if back_widget is found and verticalGrid is not, the message
    // names verticalGrid.
    missingId: {
      id = R.id.back_widget;
      WidgetBack backWidget = ViewBindings.findChildViewById(rootView, id);
      if (backWidget == null) {
        break missingId;
      }

      id = R.id.verticalGrid;
      MyVerticalbGridView verticalGrid = ViewBindings.findChildViewById(rootView, id);
      if (verticalGrid == null) {
        break missingId;
      }

      id = R.id.loading_widget;
      WidgetLoading loadingWidget = ViewBindings.findChildViewById(rootView, id);
      if (loadingWidget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new BackGridBinding((ConstraintLayout) rootView, backWidget, verticalGrid,
          loadingWidget, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
