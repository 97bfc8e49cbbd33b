/*
 * Builds a holder for the promo_bonus layout. It inflates the layout with or without a parent, or
 * wraps an existing tree, and every path ends in bind. bind looks up nine required children in a
 * fixed order: a close control, an image, two texts, a grid, two buttons, an error text and a
 * progress bar. It throws a NullPointerException naming the first one missing, so each public
 * field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;

/**
 * Binds the bonus balance dialog: the balance, the grid of bonus actions, the report and terms
 * buttons, and loading and error states.
 */
public final class PromoBonusBinding {
    /**
     * The cast in bind requires the bound view to be a ConstraintLayout, or it throws
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as WidgetBack, unlike the WidgetButton fields; the lookup result is cast on
     * assignment, so a different widget under close_button throws ClassCastException.
     */
    @NonNull
    public final WidgetBack closeButton;

    @NonNull
    public final ImageView personImage;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView accentText;

    @NonNull
    public final VerticalGridView actionsGrid;

    @NonNull
    public final WidgetButton reportButton;

    @NonNull
    public final WidgetButton termsButton;

    @NonNull
    public final TextView error;

    @NonNull
    public final ProgressBar loading;

    private PromoBonusBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetBack closeButton,
            @NonNull ImageView personImage,
            @NonNull TextView balanceText,
            @NonNull TextView accentText,
            @NonNull VerticalGridView actionsGrid,
            @NonNull WidgetButton reportButton,
            @NonNull WidgetButton termsButton,
            @NonNull TextView error,
            @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.personImage = personImage;
        this.balanceText = balanceText;
        this.accentText = accentText;
        this.actionsGrid = actionsGrid;
        this.reportButton = reportButton;
        this.termsButton = termsButton;
        this.error = error;
        this.loading = loading;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoBonusBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached, so the caller adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromoBonusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only resolves layout params; attaching is left
        // to addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.promo_bonus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoBonusBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // For example, if actions_grid is missing, the first four lookups succeeded, id holds
        // R.id.actions_grid, and report_button, terms_button, error and loading are never
        // searched.
        missingId: {
            id = R.id.close_button;
            WidgetBack closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.person_image;
            ImageView personImage = ViewBindings.findChildViewById(rootView, id);
            if (personImage == null) {
                break missingId;
            }

            id = R.id.balance_text;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.accent_text;
            TextView accentText = ViewBindings.findChildViewById(rootView, id);
            if (accentText == null) {
                break missingId;
            }

            id = R.id.actions_grid;
            VerticalGridView actionsGrid = ViewBindings.findChildViewById(rootView, id);
            if (actionsGrid == null) {
                break missingId;
            }

            id = R.id.report_button;
            WidgetButton reportButton = ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }

            id = R.id.terms_button;
            WidgetButton termsButton = ViewBindings.findChildViewById(rootView, id);
            if (termsButton == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view.
            return new PromoBonusBinding((ConstraintLayout) rootView, closeButton, personImage, balanceText, accentText, actionsGrid, reportButton, termsButton, error, loading);
        }
        // The message names the entry of the first missing id, ending in id/actions_grid in the
        // example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
