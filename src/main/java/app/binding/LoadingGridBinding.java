/*
 * Binds the loading_grid layout, a FrameLayout root with an action button, a vertical grid, a
 * loading widget and a linear content layout. bind finds the four children by id in order and
 * throws, naming the first missing one; otherwise it builds the binding. The six public view
 * fields hold only four distinct views, because the constructor stores the grid under two names
 * and the content layout under two names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;

public final class LoadingGridBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidgetButton actionButton;

  @NonNull
  public final MyVerticalbGridView verticalGrid;

  /**
   * Alias of verticalGrid: the same MyVerticalbGridView found under the verticalGrid id.
   */
  @NonNull
  public final MyVerticalbGridView grid;

  @NonNull
  public final WidgetLoading loadingWidget;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Alias of contentLayout: the layout found under content_layout, not a separate login_container
   * view.
   */
  @NonNull
  public final LinearLayout loginContainer;

  /**
   * Takes four children but fills six fields; grid and loginContainer are copied from other
   * arguments.
   */
  private LoadingGridBinding(@NonNull FrameLayout rootView, @NonNull WidgetButton actionButton,
      @NonNull MyVerticalbGridView verticalGrid, @NonNull WidgetLoading loadingWidget,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.verticalGrid = verticalGrid;
    this.grid = verticalGrid;
    this.loadingWidget = loadingWidget;
    this.contentLayout = contentLayout;
    this.loginContainer = contentLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.loading_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed.
      return new LoadingGridBinding((FrameLayout) rootView, actionButton, verticalGrid,
          loadingWidget, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
