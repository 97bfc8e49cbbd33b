/*
 * Holds direct references to the item_row layout: a ConstraintLayout root with four TextViews and
 * one WidgetButton. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * the five children in order and throws, naming the first absent id, or else returns a binding
 * with every field set.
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

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class ItemRowBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetButton actionButton;

    /**
     * Four text views share one declaration. Each has its own lookup in bind and a constructor
     * argument in matching position.
     */
    @NonNull
    public final TextView badgeText, subtitleText, infoText, titleText;

    /**
     * Arguments are positional, and four of them are TextViews, so a swapped order here or in bind
     * compiles but binds the wrong views.
     */
    private ItemRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView badgeText, @NonNull WidgetButton actionButton,
            @NonNull TextView subtitleText, @NonNull TextView infoText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.badgeText = badgeText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching is done below. A true flag with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // id keeps the value of the latest lookup, so after a break it names the missing child.
        missingId: {
            id = R.id.badge_text;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.button_action;
            // The generic lookup is cast at this assignment, so a view under R.id.button_action
            // that is not a WidgetButton throws ClassCastException.
            WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // The titleText field is filled from R.id.title, so the layout id and the field name
            // differ.
            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast runs only after all five children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemRowBinding((ConstraintLayout) rootView, badgeText, actionButton,
                    subtitleText, infoText, titleText);
        }
        // getResourceName gives the readable resource name of the id that failed. The
        // NullPointerException below is thrown for any absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
