/*
 * Binds the grid_page layout's title, vertical grid, progress bar, cover image and subtitle to
 * final fields. inflate creates the view tree and calls bind. bind finds the five children by ID
 * in order and stops with a NullPointerException naming the first absent one. Otherwise it casts
 * the root to ConstraintLayout and builds the binding.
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

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import androidx.viewbinding.ViewBindings;

public final class GridPageBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MyVerticalbGridView itemGrid;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView subtitleText;

    private GridPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull MyVerticalbGridView itemGrid, @NonNull ProgressBar progressBar,
            @NonNull ImageView coverImage, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.itemGrid = itemGrid;
        this.progressBar = progressBar;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so parent must be non-null if attachToParent is
        // true.
        View root = inflater.inflate(R.layout.grid_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.caption_text;
            // titleText is taken from the caption_text ID, not from an ID with title in its name.
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.item_grid;
            MyVerticalbGridView itemGrid = (MyVerticalbGridView) ViewBindings.findChildViewById(rootView, id);
            if (itemGrid == null) {
                break missingId;
            }

            id = R.id.loading_view;
            // The progress bar is looked up under loading_view, so the view with that ID in this
            // layout must be a ProgressBar, or the cast throws ClassCastException.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new GridPageBinding((ConstraintLayout) rootView, titleText, itemGrid, progressBar,
                    coverImage, subtitleText);
        }
        // Only a break gets here. For example, if cover_image is missing after the first three
        // lookups succeed, the message ends in id/cover_image and subtitle_text is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
