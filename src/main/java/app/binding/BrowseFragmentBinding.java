/*
 * Wraps the browse_fragment layout so callers reach its views through typed final fields instead
 * of repeated ID lookups. inflate builds the view tree and hands it to bind. bind resolves the
 * required children by resource ID in a fixed order and passes them to the private constructor;
 * the first absent child stops binding with an exception naming its ID. The root must itself be a
 * BrowseConstraingLayout, and it is exposed both through getRoot and the public browseRoot field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import androidx.viewbinding.ViewBindings;

public final class BrowseFragmentBinding {
    @NonNull
    private final BrowseConstraingLayout rootView;

    @NonNull
    public final TextView nothing;

    @NonNull
    public final BrowseConstraingLayout browseRoot;

    @NonNull
    public final VerticalGridView itemGrid;

    /**
     * Holds the same VerticalGridView object as itemGrid, because the constructor assigns both
     * from one argument, so changes made through either name affect one view.
     */
    @NonNull
    public final VerticalGridView grid;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final EditText searchField;

    /**
     * Bound from the row_grid ID and typed only as View, so callers need a cast for anything
     * beyond View methods.
     */
    @NonNull
    public final View divider;

    private BrowseFragmentBinding(@NonNull BrowseConstraingLayout rootView,
            @NonNull BrowseConstraingLayout browseRoot, @NonNull VerticalGridView itemGrid,
            @NonNull Guideline startGuide, @NonNull Guideline endGuide,
            @NonNull TextView titleText, @NonNull LinearLayout headerRow,
            @NonNull ProgressBar progressBar, @NonNull CardView cardView,
            @NonNull EditText searchField, @NonNull View divider, @NonNull TextView nothing) {
        this.rootView = rootView;
        // bind passes the same object for rootView and browseRoot, so getRoot() and browseRoot
        // refer to one layout.
        this.browseRoot = browseRoot;
        this.itemGrid = itemGrid;
        this.grid = itemGrid;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.titleText = titleText;
        this.headerRow = headerRow;
        this.progressBar = progressBar;
        this.cardView = cardView;
        this.searchField = searchField;
        this.divider = divider;
        this.nothing = nothing;
    }

    @NonNull
    public BrowseConstraingLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrowseFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given false even when the caller asked to attach: a non-null parent only
        // supplies layout parameters, and the addView below does the one attach. With
        // attachToParent true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.browse_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrowseFragmentBinding bind(@NonNull View rootView) {
        // id records the ID being looked up at each step, so a break leaves it holding the ID that
        // failed, for the message after the block.
        int id;
        missingId: {
            // The root cast runs before any child lookup, so a root of another type fails with
            // ClassCastException rather than the missing-view message.
            BrowseConstraingLayout browseRoot = (BrowseConstraingLayout) rootView;

            id = R.id.item_grid;
            // Lookups run in this order and stop at the first null, so only the earliest missing
            // ID is reported; if start_guide and title_text are both absent, the message names
            // start_guide.
            VerticalGridView itemGrid = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
            if (itemGrid == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.header_row;
            LinearLayout headerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.search_field;
            EditText searchField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = R.id.row_grid;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.nothing;
            // No cast is written because findChildViewById is generic and TextView is inferred
            // from the assignment.
            TextView nothing = ViewBindings.findChildViewById(rootView, id);
            if (nothing == null) {
                break missingId;
            }

            // browseRoot is passed twice, filling both the private rootView and the public
            // browseRoot.
            return new BrowseFragmentBinding(browseRoot, browseRoot, itemGrid,
                    startGuide, endGuide, titleText, headerRow, progressBar, cardView, searchField,
                    divider, nothing);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its full
        // package:type/entry name, so the message says which child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
