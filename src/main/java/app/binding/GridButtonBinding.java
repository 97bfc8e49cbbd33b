/*
 * Wraps the grid_button layout's ConstraintLayout root and eight of its children, among them a
 * leanback VerticalGridView, a ProgressBar and a TextView bound to error. Both inflate overloads
 * create the view tree and pass it to bind, and bind can also be called on an already inflated
 * tree. Each child is resolved by id in a fixed order. The first one that is absent aborts binding
 * with an exception naming that id, so a constructed binding has every field set.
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
import ua.lormelor.androidtv.widget.WidgetButton;

/**
 * Binds the bonus plans screen: a row of plan and offer cards with a header over each group, a
 * terms button, and loading and error states.
 */
public final class GridButtonBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * personImage and image are both ImageView and come from person_image and image. Only their
     * ids tell them apart, and a swap would still compile.
     */
    @NonNull
    public final ImageView personImage;

    @NonNull
    public final ImageView image;

    /**
     * headerPlan and headerOffer are likewise two TextViews, read from header_plan and
     * header_offer.
     */
    @NonNull
    public final TextView headerPlan;

    @NonNull
    public final TextView headerOffer;

    @NonNull
    public final VerticalGridView grid;

    @NonNull
    public final WidgetButton button;

    @NonNull
    public final TextView error;

    /**
     * In this binding, loading is a plain ProgressBar, unlike the WidgetLoading field of the same
     * name in DetailScreenBinding. Code moved between the two screens must change the type.
     */
    @NonNull
    public final ProgressBar loading;

    private GridButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView personImage,
            @NonNull ImageView image,
            @NonNull TextView headerPlan,
            @NonNull TextView headerOffer,
            @NonNull VerticalGridView grid,
            @NonNull WidgetButton button,
            @NonNull TextView error,
            @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.personImage = personImage;
        this.image = image;
        this.headerPlan = headerPlan;
        this.headerOffer = headerOffer;
        this.grid = grid;
        this.button = button;
        this.error = error;
        this.loading = loading;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated view is what gets bound, not parent, so bind searches only this new subtree
        // even when attaching.
        View root = inflater.inflate(R.layout.grid_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridButtonBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.person_image;
            ImageView personImage = ViewBindings.findChildViewById(rootView, id);
            if (personImage == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.header_plan;
            TextView headerPlan = ViewBindings.findChildViewById(rootView, id);
            if (headerPlan == null) {
                break missingId;
            }

            id = R.id.header_offer;
            TextView headerOffer = ViewBindings.findChildViewById(rootView, id);
            if (headerOffer == null) {
                break missingId;
            }

            id = R.id.grid;
            VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.button;
            WidgetButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            // This is the last lookup. If only loading is missing, all seven earlier views were
            // found and the message names loading's id.
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a missing view is reported before a root of the
            // wrong type.
            return new GridButtonBinding((ConstraintLayout) rootView, personImage, image, headerPlan, headerOffer, grid, button, error, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
