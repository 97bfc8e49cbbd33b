/*
 * Wraps the inflated vertical_grid layout so callers reach its background image, back widget and
 * grid as typed fields. A caller inflates through one of the inflate overloads, which pass the new
 * root to bind, or calls bind on a view already inflated elsewhere. bind builds the object only
 * once all three children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;

/**
 * Binds the invited friends list: a tinted background, a back arrow and the list.
 */
public final class VerticalGridBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final WidgetBack back;

    @NonNull
    public final VerticalGridView grid;

    /**
     * Private, so bind is the only path to an instance and each field is non-null.
     */
    private VerticalGridBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView background,
            @NonNull WidgetBack back,
            @NonNull VerticalGridView grid) {
        this.rootView = rootView;
        this.background = background;
        this.back = back;
        this.grid = grid;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so no container supplies layout params for the root and it is not
     * attached.
     */
    @NonNull
    public static VerticalGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; addView attaches separately, so bind
     * still receives the layout root itself. Passing attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static VerticalGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vertical_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up background, back and grid in that order and stops at the first one missing. For
     * example, if back is absent, id is left as R.id.back, grid is never searched and the error
     * names id/back.
     */
    @NonNull
    public static VerticalGridBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.back;
            WidgetBack back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.grid;
            VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            // The root has to be a ConstraintLayout; any other type fails this cast with
            // ClassCastException.
            return new VerticalGridBinding((ConstraintLayout) rootView, background, back, grid);
        }
        // getResourceName gives the package:type/entry name, or throws Resources.NotFoundException
        // for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
