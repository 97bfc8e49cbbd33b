/*
 * Holds typed references into the layout inflated from resource 2131624116, whose root is a
 * LinearLayout. inflate creates the tree, and bind looks up one WidgetButton and three TextViews
 * by id before building the holder. The root is stored twice: as the private root behind getRoot
 * and as the public rowLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.WidgetButton;

public final class ButtonRowBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Same object as the root returned by getRoot; bind casts rootView for both fields.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final WidgetButton actionButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  private ButtonRowBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout rowLayout,
      @NonNull WidgetButton actionButton, @NonNull TextView labelOne, @NonNull TextView labelThree,
      @NonNull TextView labelTwo) {
    this.rootLayout = rootLayout;
    this.rowLayout = rowLayout;
    this.actionButton = actionButton;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624116, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when ids are also missing.
      LinearLayout rowLayout = (LinearLayout) rootView;

      // Lookups run in ascending id order, and the first one that returns null breaks out with id
      // still holding its value. For example, if labelThree is absent, id is 2131428476, and that
      // id is turned into its resource name for the message.
      id = 2131428459;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131428476;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131428619;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131428641;
      WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ButtonRowBinding((LinearLayout) rootView, rowLayout, actionButton, labelOne,
          labelThree, labelTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
