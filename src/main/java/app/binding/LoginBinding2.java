/*
 * Binds the login layout. The ConstraintLayout root holds primary and submit buttons, a back
 * widget, an EditText inside a TextInputLayout, a loading widget, error and helper texts, and a
 * support widget. inflate creates the layout, optionally adds it to a parent, and passes the root
 * to bind, which finds each view by ID and builds the instance. A missing ID stops binding with a
 * NullPointerException, so a returned binding always holds all nine views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;
import ua.lormelor.androidtv.widget.WidgetSupport;

public final class LoginBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * primaryButton and submitButton share the WidgetButton type but come from different IDs,
   * primary_button and submit_button, so they are two separate views.
   */
  @NonNull
  public final WidgetButton primaryButton;

  @NonNull
  public final WidgetBack backButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final WidgetLoading loadingIndicator;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final WidgetButton submitButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final WidgetSupport supportView;

  private LoginBinding2(@NonNull ConstraintLayout rootView, @NonNull WidgetButton primaryButton,
      @NonNull WidgetBack backButton, @NonNull TextInputLayout inputLayout,
      @NonNull WidgetLoading loadingIndicator, @NonNull EditText inputField,
      @NonNull WidgetButton submitButton, @NonNull TextView errorText,
      @NonNull TextView helperText, @NonNull WidgetSupport supportView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.backButton = backButton;
    this.inputLayout = inputLayout;
    this.loadingIndicator = loadingIndicator;
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.errorText = errorText;
    this.helperText = helperText;
    this.supportView = supportView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no container-derived layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind needs. When attachToParent is true, the root is added afterwards, and that path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. A null result breaks out of the labelled block with
    // id still naming that view, so the error reports the first missing view in this order.
    missingId: {
      id = R.id.primary_button;
      WidgetButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      WidgetBack backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      WidgetLoading loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.submit_button;
      WidgetButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.support_view;
      WidgetSupport supportView = ViewBindings.findChildViewById(rootView, id);
      if (supportView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. It runs only after all nine
      // lookups have succeeded.
      return new LoginBinding2((ConstraintLayout) rootView, primaryButton, backButton, inputLayout,
          loadingIndicator, inputField, submitButton, errorText, helperText, supportView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
