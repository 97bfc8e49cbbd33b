/*
 * Holds typed references to the views of the code_entry layout. The root is a ConstraintLayout
 * holding a back widget, a submit button, a masked code field inside a TextInputLayout, two text
 * views and a support widget. Both inflate overloads create the layout and hand its root to bind.
 * bind looks up each child by ID in a fixed order and either builds an instance or throws.
 * Instances are created only through bind, so every public field is non-null once one exists.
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

import com.google.android.material.textfield.TextInputLayout;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetSupport;
import ua.lormelor.common.widgets.MaskedEditText;

public final class CodeEntryBinding {
  /**
   * Kept private and returned by getRoot. bind casts the layout root to ConstraintLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidgetBack backButton;

  @NonNull
  public final WidgetButton submitButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaskedEditText codeField;

  /**
   * Filled from the view with ID error_text, and messageText from helper_text, so the field names
   * do not match the IDs they are bound to.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final WidgetSupport supportView;

  private CodeEntryBinding(@NonNull ConstraintLayout rootView, @NonNull WidgetBack backButton,
      @NonNull WidgetButton submitButton, @NonNull TextInputLayout inputLayout,
      @NonNull MaskedEditText codeField, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull WidgetSupport supportView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.submitButton = submitButton;
    this.inputLayout = inputLayout;
    this.codeField = codeField;
    this.titleText = titleText;
    this.messageText = messageText;
    this.supportView = supportView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached from any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without adding the view. The optional add happens below, so bind always receives the
    // inflated root itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.code_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. When a lookup returns null and breaks out of this
    // block, id still names that view, so the first missing view in this order is the one
    // reported.
    missingId: {
      id = R.id.back_button;
      WidgetBack backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      WidgetButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.code_field;
      MaskedEditText codeField = ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.code_support;
      WidgetSupport supportView = ViewBindings.findChildViewById(rootView, id);
      if (supportView == null) {
        break missingId;
      }

      return new CodeEntryBinding((ConstraintLayout) rootView, backButton, submitButton,
          inputLayout, codeField, titleText, messageText, supportView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
