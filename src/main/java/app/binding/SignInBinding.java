/*
 * Wraps the inflated SMS code screen so callers reach its eight child views as typed fields. A
 * binding comes from an inflate overload, which inflates the sign_in layout and passes the root to
 * bind, or from bind on a view the caller already has. bind builds the object only after every
 * child is found, so a returned binding never holds a null child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;

/**
 * Binds the SMS code entry screen: the message, the code field, the confirm and resend buttons,
 * the back button and a loading spinner.
 */
public final class SignInBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final WidgetButton button1;

    @NonNull
    public final WidgetButton resendButton;

    @NonNull
    public final WidgetButton button;

    @NonNull
    public final CircularProgressIndicator loading;

    /**
     * Only bind calls this constructor, after each of the eight lookups has returned a view.
     */
    private SignInBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView message,
            @NonNull LinearLayout layout,
            @NonNull EditText codeInput,
            @NonNull WidgetButton button1,
            @NonNull WidgetButton resendButton,
            @NonNull WidgetButton button,
            @NonNull CircularProgressIndicator loading) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
        this.layout = layout;
        this.codeInput = codeInput;
        this.button1 = button1;
        this.resendButton = resendButton;
        this.button = button;
        this.loading = loading;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no container supplies layout params for the root and the root
     * stays detached.
     */
    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for layout params; attaching happens afterwards
     * through addView, so bind gets the layout's own root. attachToParent true with a null parent
     * throws NullPointerException at addView.
     */
    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in a fixed order: icon, message, layout, code_input, button1,
     * resend_button, button, loading. If several are absent, the earliest one in that order is
     * reported. For example, with message and loading both missing, the message names id/message
     * and loading is never looked up.
     */
    @NonNull
    public static SignInBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.code_input;
            EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.button1;
            WidgetButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.resend_button;
            WidgetButton resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }

            id = R.id.button;
            WidgetButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.loading;
            CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new SignInBinding((ConstraintLayout) rootView, icon, message, layout, codeInput, button1, resendButton, button, loading);
        }
        // Turns the int id into its package:type/entry name for the error. This throws
        // Resources.NotFoundException instead if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
