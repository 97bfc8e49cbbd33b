/*
 * Binds the grid_list layout's ConstraintLayout root and four children to typed fields. Both
 * inflate overloads end in bind, which finds each child by id and throws on the first one absent.
 * The constructor is therefore reached only with all four views in hand. The imageView and
 * titleText fields are read from ids with different names.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;

/**
 * Binds a full-screen list dialog with a back arrow, an optional icon and title, and the list.
 */
public final class GridListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetBack backButton;

    /**
     * imageView is read from id glad_icon, the same id DetailScreenBinding uses for gladIcon.
     * Lookups run in separate trees, so the shared id does not mix the two up.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * titleText is read from id joined_title.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final VerticalGridView listGrid;

    private GridListBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetBack backButton,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull VerticalGridView listGrid) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.listGrid = listGrid;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are dropped at inflation, so the
        // caller sets layout params when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. Attaching is done explicitly below,
        // so root stays the inflated view.
        View root = inflater.inflate(R.layout.grid_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridListBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.back_button;
            WidgetBack backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.glad_icon;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.joined_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // listGrid is checked last, so when both the title and the list are missing, the error
            // names joined_title.
            id = R.id.list_grid;
            VerticalGridView listGrid = ViewBindings.findChildViewById(rootView, id);
            if (listGrid == null) {
                break missingId;
            }

            // The ConstraintLayout cast is reached only after all four children were found.
            return new GridListBinding((ConstraintLayout) rootView, backButton, imageView, titleText, listGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
