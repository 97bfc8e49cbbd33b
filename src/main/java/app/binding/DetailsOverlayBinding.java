/*
 * Exposes the views of the details_overlay layout, rooted at a ConstraintLayout, through final
 * fields. inflate creates the tree and delegates to bind. bind resolves thirteen child IDs in
 * order and aborts with a NullPointerException naming the first one it cannot find; otherwise it
 * hands the views to the private constructor. Three views are published under two field names
 * each: roundButton and buttonInfo, contentGroup and groupUi, posterImage and image. Each pair is
 * one object, so state set through one name is visible through the other.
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
import androidx.constraintlayout.widget.Group;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;
import ua.lormelor.androidtv.widget.WidgetRoundButton;
import ua.lormelor.androidtv.widget.WidgetSupport;
import androidx.viewbinding.ViewBindings;

public final class DetailsOverlayBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView error;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WidgetButton actionButton;

    @NonNull
    public final WidgetBack backButton;

    @NonNull
    public final WidgetRoundButton roundButton;

    /**
     * Same WidgetRoundButton as roundButton, stored from a single constructor argument.
     */
    @NonNull
    public final WidgetRoundButton buttonInfo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final Group contentGroup;

    /**
     * Alias of contentGroup: one constraint Group reachable under two names, so visibility changes
     * through either act on the same group.
     */
    @NonNull
    public final Group groupUi;

    @NonNull
    public final ImageView posterImage;

    /**
     * Same ImageView as posterImage, set from the poster_image lookup.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final WidgetLoading loadingView;

    @NonNull
    public final WidgetSupport supportView;

    @NonNull
    public final TextView footerText;

    private DetailsOverlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull WidgetButton actionButton,
            @NonNull WidgetBack backButton, @NonNull WidgetRoundButton roundButton,
            @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull Group contentGroup, @NonNull ImageView posterImage,
            @NonNull WidgetLoading loadingView, @NonNull WidgetSupport supportView,
            @NonNull TextView footerText, @NonNull TextView description, @NonNull TextView error) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.roundButton = roundButton;
        this.buttonInfo = roundButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.contentGroup = contentGroup;
        this.groupUi = contentGroup;
        this.posterImage = posterImage;
        this.image = posterImage;
        this.loadingView = loadingView;
        this.supportView = supportView;
        this.footerText = footerText;
        this.description = description;
        this.error = error;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false here so the view is added at most once, by the addView below;
        // a non-null parent only supplies layout parameters. Calling with attachToParent true and
        // a null parent ends in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.details_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsOverlayBinding bind(@NonNull View rootView) {
        // id keeps the ID under lookup so that, after a break, the error path knows which view was
        // missing.
        int id;
        missingId: {
            id = R.id.details_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.action_button;
            WidgetButton actionButton = (WidgetButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.back_button;
            WidgetBack backButton = (WidgetBack) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.round_button;
            WidgetRoundButton roundButton = (WidgetRoundButton) ViewBindings.findChildViewById(rootView, id);
            if (roundButton == null) {
                break missingId;
            }

            // labelOne is bound from details_label and labelTwo below from caption_text, so the
            // field names do not match the ID names one to one.
            id = R.id.details_label;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.content_group;
            Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.poster_image;
            ImageView posterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) {
                break missingId;
            }

            id = R.id.loading_view;
            WidgetLoading loadingView = (WidgetLoading) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.support_view;
            WidgetSupport supportView = (WidgetSupport) ViewBindings.findChildViewById(rootView, id);
            if (supportView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.description;
            // No cast is written; TextView is inferred from the generic lookup method.
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            // The root is cast only after all thirteen lookups succeed; a root that is not a
            // ConstraintLayout then fails with ClassCastException instead of the missing-view
            // message.
            return new DetailsOverlayBinding((ConstraintLayout) rootView, titleText, actionButton,
                    backButton, roundButton, labelOne, labelTwo, contentGroup, posterImage,
                    loadingView, supportView, footerText, description, error);
        }
        // Reachable only through a break. For example, if description is absent, the eleven
        // earlier lookups succeed, error is never looked up, and the message ends in
        // id/description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
