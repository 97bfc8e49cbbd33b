/*
 * Wraps the error_screen layout in a holder of seven typed child views under a ConstraintLayout
 * root. inflate builds the tree, optionally adds it to a parent, then delegates to bind, which
 * resolves every child by id and throws on the first one missing. Several fields carry names that
 * differ from the ids they are read from. The lookups in bind, not the field names, say which view
 * each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetRoundButton;

/**
 * Binds the promo code result screen: picture, title, the text shown after purchase, the code
 * itself, and the info, back and action buttons.
 */
public final class ErrorScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetBack backButton;

    /**
     * roundButton holds the view with id button_info.
     */
    @NonNull
    public final WidgetRoundButton roundButton;

    @NonNull
    public final ImageView imageView;

    /**
     * footerText holds the view with id title, not any footer id.
     */
    @NonNull
    public final TextView footerText;

    /**
     * titleText holds the view with id description.
     */
    @NonNull
    public final TextView titleText;

    /**
     * messageText holds the view with id code.
     */
    @NonNull
    public final TextView messageText;

    @NonNull
    public final WidgetButton actionButton;

    private ErrorScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetBack backButton,
            @NonNull WidgetRoundButton roundButton,
            @NonNull ImageView imageView,
            @NonNull TextView footerText,
            @NonNull TextView titleText,
            @NonNull TextView messageText,
            @NonNull WidgetButton actionButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.roundButton = roundButton;
        this.imageView = imageView;
        this.footerText = footerText;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionButton = actionButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent and no attachment, so adding getRoot() to a container is
        // left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. Attachment goes through addView, so root is always
        // the inflated view and never parent.
        View root = inflater.inflate(R.layout.error_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorScreenBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.back_button;
            WidgetBack backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.button_info;
            WidgetRoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
            if (roundButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Lookup order matters only for error reporting. A tree missing both title and code
            // reports title, because it is checked first.
            id = R.id.title;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.description;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.code;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.action_button;
            WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Three of them are TextView,
            // so swapping any two would compile and bind the wrong views.
            return new ErrorScreenBinding((ConstraintLayout) rootView, backButton, roundButton, imageView, footerText, titleText, messageText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
