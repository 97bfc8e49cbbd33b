/*
 * Wraps the inflated search layout so callers reach its query field and result grid as typed
 * fields instead of repeated view lookups. Callers either use an inflate overload, which inflates
 * the layout and hands the new view to bind, or pass an already inflated view to bind directly.
 * bind checks that both children exist before it builds a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

/**
 * Binds the search dialog: the query field and the result rows.
 */
public final class SearchBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final VerticalGridView listGrid;

    private SearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText searchInput,
            @NonNull VerticalGridView listGrid) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.listGrid = listGrid;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params for the root and nothing is
     * attached.
     */
    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params while inflating. Attaching is done afterwards with
     * addView, so bind gets the layout root and not the parent. attachToParent true needs a
     * non-null parent, or addView throws NullPointerException.
     */
    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up search_input and then list_grid. The root must be a ConstraintLayout or the cast
     * throws ClassCastException. For example, a layout without the grid fails with a message
     * ending in id/list_grid.
     */
    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.list_grid;
            VerticalGridView listGrid = ViewBindings.findChildViewById(rootView, id);
            if (listGrid == null) {
                break missingId;
            }

            return new SearchBinding((ConstraintLayout) rootView, searchInput, listGrid);
        }
        // getResourceName returns the package:type/entry form of the id. It throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
