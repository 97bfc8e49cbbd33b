/*
 * Binds the grid_screen_promo layout, whose root is a leanback BrowseFrameLayout, to an ImageView
 * child and a MyVerticalbGridView child. inflate builds and optionally attaches the tree before
 * calling bind. bind looks up the two children and throws for the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;

/**
 * Binds the promotions list: a picture and the grid of promotion rows. The root is also exposed as
 * browseFrame for focus search.
 */
public final class GridScreenBinding {
    @NonNull
    private final BrowseFrameLayout rootView;

    /**
     * browseFrame is never looked up, because findChildViewById searches only children. The root
     * is passed for both rootView and browseFrame, so the two always refer to the same object.
     */
    @NonNull
    public final BrowseFrameLayout browseFrame;

    /**
     * imageView comes from id person_image.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MyVerticalbGridView gridView;

    private GridScreenBinding(@NonNull BrowseFrameLayout rootView,
            @NonNull BrowseFrameLayout browseFrame,
            @NonNull ImageView imageView,
            @NonNull MyVerticalbGridView gridView) {
        this.rootView = rootView;
        this.browseFrame = browseFrame;
        this.imageView = imageView;
        this.gridView = gridView;
    }

    @NonNull
    public BrowseFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grid_screen_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridScreenBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.person_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.grid;
            MyVerticalbGridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            // Both casts apply to the same root. A root of any other class fails here with
            // ClassCastException, after both lookups have succeeded.
            return new GridScreenBinding((BrowseFrameLayout) rootView, (BrowseFrameLayout) rootView, imageView, gridView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
