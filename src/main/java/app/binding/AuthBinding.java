/*
 * Gives typed access to the auth layout's back arrow, input field and button. Both inflate
 * overloads inflate the layout detached and end in bind. bind finds the three children by id in
 * order and throws a NullPointerException naming the first missing one; the root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;

/**
 * Binds the e-mail entry dialog: a back arrow, the input field and the submit button. All three
 * are required.
 */
public final class AuthBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetBack back;

    @NonNull
    public final EditText input;

    @NonNull
    public final WidgetButton button;

    private AuthBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetBack back,
            @NonNull EditText input,
            @NonNull WidgetButton button) {
        this.rootView = rootView;
        this.back = back;
        this.input = input;
        this.button = button;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent layout params and the caller attaches
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching; parent only supplies the layout params, and the
        // add follows below.
        View root = inflater.inflate(R.layout.auth, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // Order is back, input, button: with input and button both absent, the message names
        // input.
        missingId: {
            id = R.id.back;
            WidgetBack back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.button;
            WidgetButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
            return new AuthBinding((ConstraintLayout) rootView, back, input, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
