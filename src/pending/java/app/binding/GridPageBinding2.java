package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;

/**
 * Binding for grid_page2. The header and footer are included layouts, each wrapped in its own
 * binding class.
 */
public final class GridPageBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardBinding headerBinding;

  @NonNull
  public final WidgetButton actionButton;

  @NonNull
  public final TextItemBinding footerBinding;

  @NonNull
  public final MyVerticalbGridView verticalGrid;

  @NonNull
  public final WidgetLoading loadingWidget;

  @NonNull
  public final LinearLayout contentLayout;

  private GridPageBinding2(@NonNull ConstraintLayout rootView, @NonNull CardBinding headerBinding,
      @NonNull WidgetButton actionButton, @NonNull TextItemBinding footerBinding,
      @NonNull MyVerticalbGridView verticalGrid, @NonNull WidgetLoading loadingWidget,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.actionButton = actionButton;
    this.footerBinding = footerBinding;
    this.verticalGrid = verticalGrid;
    this.loadingWidget = loadingWidget;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridPageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // Looked up as a plain View because its children are bound by CardBinding.bind below.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing header is reported under R.id.header.
      // Anything required inside the header is checked by CardBinding.bind.
      CardBinding headerBinding = CardBinding.bind(headerView);

      id = R.id.action_button;
      WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Same pattern as the header: the footer view must exist before TextItemBinding binds its
      // children.
      TextItemBinding footerBinding = TextItemBinding.bind(footerView);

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

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have succeeded.
      return new GridPageBinding2((ConstraintLayout) rootView, headerBinding, actionButton,
          footerBinding, verticalGrid, loadingWidget, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
