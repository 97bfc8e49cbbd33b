/*
 * Builds a holder for the material_grid layout. The two inflate overloads inflate the layout and
 * pass the new root to bind, and bind can also wrap a tree that is already inflated. bind looks up
 * seven required children by id in a fixed order and stops at the first absent one with a
 * NullPointerException that names it, so every field of a returned binding is non-null. The root
 * view is stored twice, as rootView and as layout, and both refer to the same object.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;

/**
 * Binds the program guide dialog: exit icon, category title, the channel list and the program list
 * beside it, and the empty and loading states. The root is also exposed as layout.
 */
public final class MaterialGridBinding {
    @NonNull
    private final BrowseConstraingLayout rootView;

    /**
     * The same object as rootView and as the value of getRoot; no separate child view fills this
     * field.
     */
    @NonNull
    public final BrowseConstraingLayout layout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final VerticalGridView list;

    @NonNull
    public final VerticalGridView secondaryList;

    @NonNull
    public final TextView emptyFav;

    @NonNull
    public final ProgressBar progressBar;

    private MaterialGridBinding(@NonNull BrowseConstraingLayout rootView,
            @NonNull BrowseConstraingLayout layout,
            @NonNull ImageView image,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull VerticalGridView list,
            @NonNull VerticalGridView secondaryList,
            @NonNull TextView emptyFav,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.layout = layout;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.list = list;
        this.secondaryList = secondaryList;
        this.emptyFav = emptyFav;
        this.progressBar = progressBar;
    }

    @NonNull
    public BrowseConstraingLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaterialGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only provides layout params; a true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.material_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialGridBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // For example, if list is missing, image, title and subtitle have already been found, id
        // holds R.id.list at the break, and secondary_list, empty_fav and progress_bar are not
        // searched.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.list;
            VerticalGridView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.secondary_list;
            VerticalGridView secondaryList = ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            id = R.id.empty_fav;
            TextView emptyFav = ViewBindings.findChildViewById(rootView, id);
            if (emptyFav == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The same view is passed as both rootView and layout; the cast throws
            // ClassCastException unless the bound view is a BrowseConstraingLayout.
            return new MaterialGridBinding((BrowseConstraingLayout) rootView, (BrowseConstraingLayout) rootView, image, title, subtitle, list, secondaryList, emptyFav, progressBar);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // so a missing list gives a message ending in id/list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
