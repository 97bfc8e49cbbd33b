/*
 * Holds direct references to the support_row layout: a ConstraintLayout root with a WidgetButton,
 * an ImageView, a WidgetSupport and three TextViews. inflate builds the view tree and hands its
 * root to bind, which can also be called on a root inflated elsewhere. bind finds all six children
 * by id before calling the private constructor, so a returned binding has no null field, and the
 * first absent id is reported in the thrown exception.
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
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetSupport;

public final class SupportRowBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetButton actionButton;

    @NonNull
    public final ImageView iconImage;

    /**
     * Filled from R.id.support, so the field name and the layout id differ.
     */
    @NonNull
    public final WidgetSupport supportView;

    /**
     * Three text views share one declaration, and each has its own lookup and constructor
     * argument.
     */
    @NonNull
    public final TextView extraText, infoText, titleText;

    /**
     * Arguments are matched by position. Swapping two TextView parameters here or in bind's call
     * would compile but bind the wrong views.
     */
    private SupportRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetButton actionButton, @NonNull TextView extraText,
            @NonNull ImageView iconImage, @NonNull TextView infoText,
            @NonNull WidgetSupport supportView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.extraText = extraText;
        this.iconImage = iconImage;
        this.infoText = infoText;
        this.supportView = supportView;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and attaching is done on the next line. A true flag
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.support_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportRowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // id is reassigned before each lookup, so after a break it still holds the id that was not
        // found.
        missingId: {
            id = R.id.action_button;
            WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.extra_text;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.support;
            // The generic lookup is cast at this assignment, so a view under R.id.support that is
            // not a WidgetSupport throws ClassCastException rather than the missing-view error.
            WidgetSupport supportView = ViewBindings.findChildViewById(rootView, id);
            if (supportView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast runs only after all six children are found, so a wrong root type
            // surfaces here as ClassCastException.
            return new SupportRowBinding((ConstraintLayout) rootView, actionButton, extraText,
                    iconImage, infoText, supportView, titleText);
        }
        // getResourceName turns the failing numeric id into its resource name. The
        // NullPointerException below carries it for any missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
