/*
 * Builds a holder for the recycler_list layout, either by inflating it or by wrapping an existing
 * tree, with every path ending in bind. bind looks up sixteen required children by id in a fixed
 * order: images, text views, two linear layouts, a frame, a progress bar, a vertical grid, a plain
 * overlay view and a button. It throws a NullPointerException naming the first one it cannot find.
 * A returned binding therefore has all seventeen fields, root included, set to non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Binds the invite-friends screen: the referrer code and status, the list of bonus rules, the list
 * of invited friends and the terms button.
 */
public final class RecyclerListBinding {
    /**
     * bind casts the bound view to ConstraintLayout, so the layout's top view must be of that
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView poster;

    @NonNull
    public final TextView rating;

    @NonNull
    public final TextView duration;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView header;

    @NonNull
    public final VerticalGridView list;

    /**
     * Declared as plain View, so any view type under the overlay id is accepted.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final WidgetButton button;

    private RecyclerListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView logo,
            @NonNull ImageView poster,
            @NonNull TextView rating,
            @NonNull TextView duration,
            @NonNull LinearLayout container,
            @NonNull FrameLayout frame,
            @NonNull ProgressBar progress,
            @NonNull TextView title,
            @NonNull ImageView icon,
            @NonNull ImageView image,
            @NonNull ImageView thumbnail,
            @NonNull TextView header,
            @NonNull VerticalGridView list,
            @NonNull View overlay,
            @NonNull LinearLayout footer,
            @NonNull WidgetButton button) {
        this.rootView = rootView;
        this.logo = logo;
        this.poster = poster;
        this.rating = rating;
        this.duration = duration;
        this.container = container;
        this.frame = frame;
        this.progress = progress;
        this.title = title;
        this.icon = icon;
        this.image = image;
        this.thumbnail = thumbnail;
        this.header = header;
        this.list = list;
        this.overlay = overlay;
        this.footer = footer;
        this.button = button;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the tree is returned detached and unsized by any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that parent supplies only layout params; the addView below
        // does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, so lookups stay within this layout.
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // For example, if thumbnail is missing, the ten ids from logo through image were found, id
        // holds R.id.thumbnail at the break, and header, list, overlay, footer and button are
        // never searched.
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.poster;
            ImageView poster = ViewBindings.findChildViewById(rootView, id);
            if (poster == null) {
                break missingId;
            }

            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.list;
            VerticalGridView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.button;
            WidgetButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Arguments must keep the constructor's order; several neighbours share a type, such
            // as logo, poster, icon, image and thumbnail as ImageView, so a swap would still
            // compile but fill the wrong fields.
            return new RecyclerListBinding((ConstraintLayout) rootView, logo, poster, rating, duration, container, frame, progress, title, icon, image, thumbnail, header, list, overlay, footer, button);
        }
        // The readable entry name ends in id/thumbnail in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
