/*
 * Holds direct references to the thirteen child views of the grid_screen layout under a
 * ConstraintLayout root. These include a back widget, a vertical grid, a leanback
 * HorizontalGridView used as tabs, a loading widget and a support widget. Both inflate overloads
 * end in bind, which finds each child by id and calls the private constructor only when none is
 * missing. Three fields are second names for views held elsewhere: bonusesCount for counter,
 * diamontImage for logo and bonusesTitle for title.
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
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetLoading;
import ua.lormelor.androidtv.widget.WidgetSupport;

public final class GridScreenBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView priceHint;

    @NonNull
    public final TextView freeChange;

    @NonNull
    public final WidgetBack back;

    @NonNull
    public final MyVerticalbGridView grid;

    @NonNull
    public final WidgetLoading loading;

    @NonNull
    public final WidgetSupport support;

    @NonNull
    public final HorizontalGridView tabs;

    @NonNull
    public final ImageView logo;

    /**
     * Same ImageView as logo. It has no lookup of its own, so it exists only if R.id.logo is
     * found.
     */
    @NonNull
    public final ImageView diamontImage;

    /**
     * Five text views share one declaration. counter and title each also back an alias field.
     */
    @NonNull
    public final TextView counter, emptyText, hint, subtitle, title;

    /**
     * Same TextView as title, so text set through either field replaces the other's.
     */
    @NonNull
    public final TextView bonusesTitle;

    /**
     * Same TextView as counter. The constructor copies the counter argument into both fields.
     */
    @NonNull
    public final TextView bonusesCount;

    /**
     * The constructor takes fourteen parameters for seventeen fields, because the three aliases
     * reuse arguments. Arguments are positional, so reordering views here must be mirrored in
     * bind.
     */
    private GridScreenBinding2(@NonNull ConstraintLayout rootView,
            @NonNull WidgetBack back, @NonNull TextView counter,
            @NonNull TextView emptyText, @NonNull ImageView logo,
            @NonNull TextView hint, @NonNull MyVerticalbGridView grid,
            @NonNull WidgetLoading loading, @NonNull TextView subtitle,
            @NonNull WidgetSupport support, @NonNull HorizontalGridView tabs,
            @NonNull TextView title, @NonNull TextView freeChange, @NonNull TextView priceHint) {
        this.rootView = rootView;
        this.back = back;
        this.counter = counter;
        this.bonusesCount = counter;
        this.emptyText = emptyText;
        this.logo = logo;
        this.diamontImage = logo;
        this.hint = hint;
        this.grid = grid;
        this.loading = loading;
        this.subtitle = subtitle;
        this.support = support;
        this.tabs = tabs;
        this.title = title;
        this.bonusesTitle = title;
        this.freeChange = freeChange;
        this.priceHint = priceHint;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching happens on the next line. A true flag with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.grid_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridScreenBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // id holds the id of the most recent lookup, so after a break it names the first child
        // that was not found.
        missingId: {
            id = R.id.back;
            WidgetBack back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.grid;
            // The generic lookup is cast at this assignment. A view of another class under
            // R.id.grid throws ClassCastException instead of the missing-view error.
            MyVerticalbGridView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.loading;
            WidgetLoading loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.support;
            WidgetSupport support = ViewBindings.findChildViewById(rootView, id);
            if (support == null) {
                break missingId;
            }

            id = R.id.tabs;
            // tabs must be a leanback HorizontalGridView for the same reason.
            HorizontalGridView tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.free_change;
            TextView freeChange = ViewBindings.findChildViewById(rootView, id);
            if (freeChange == null) {
                break missingId;
            }

            id = R.id.price_hint;
            TextView priceHint = ViewBindings.findChildViewById(rootView, id);
            if (priceHint == null) {
                break missingId;
            }

            // The root cast runs only after all thirteen children are found, so a wrong root type
            // surfaces here as ClassCastException.
            return new GridScreenBinding2((ConstraintLayout) rootView, back, counter, emptyText,
                    logo, hint, grid, loading, subtitle, support, tabs, title, freeChange,
                    priceHint);
        }
        // getResourceName turns the failing numeric id into its resource name for the message. The
        // NullPointerException below is thrown for any absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
