/*
 * Binds the second button-panel layout's views to typed fields: a root frame, an image, and three
 * button-with-label pairs. The inflate overloads inflate the layout and pass its root to bind,
 * which finds seven children by id in order and throws naming the first one absent. Four public
 * fields are second names for views already held. secondaryButton shares its view with
 * secondButton, secondaryText with secondText, addButton with thirdButton, and addText with
 * thirdText. A change made through either name of a pair is seen through the other.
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
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class ButtonPanelBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final WidgetButton primaryButton;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final WidgetButton secondButton;

  /**
   * This is the same WidgetButton object as secondButton, filled from the same constructor
   * argument.
   */
  @NonNull
  public final WidgetButton secondaryButton;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final WidgetButton thirdButton;

  /**
   * This is the same object as thirdButton, not a separate button.
   */
  @NonNull
  public final WidgetButton addButton;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView addText;

  private ButtonPanelBinding2(@NonNull FrameLayout rootView, @NonNull WidgetButton primaryButton,
      @NonNull TextView primaryText, @NonNull ImageView image,
      @NonNull WidgetButton secondButton, @NonNull TextView secondText,
      @NonNull WidgetButton thirdButton, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.primaryText = primaryText;
    this.image = image;
    this.secondButton = secondButton;
    // Each alias pair takes one argument, so the eleven public fields are backed by only seven
    // looked-up views.
    this.secondaryButton = secondButton;
    this.secondText = secondText;
    this.secondaryText = secondText;
    this.thirdButton = thirdButton;
    this.addButton = thirdButton;
    this.thirdText = thirdText;
    this.addText = thirdText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, and parent only supplies
    // layout parameters. Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.button_panel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.primary_button;
      WidgetButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // The image is found under panel_image, so the layout must keep that id for this field to
      // bind.
      id = R.id.panel_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.second_button;
      WidgetButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.second_button_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_button;
      WidgetButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.third_button_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new ButtonPanelBinding2((FrameLayout) rootView, primaryButton, primaryText, image,
          secondButton, secondText, thirdButton, thirdText);
    }
    // This line is reached only through a break. For example, when the first six views are found
    // and third_button_text is not, the message names third_button_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
