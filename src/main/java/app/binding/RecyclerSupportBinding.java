/*
 * Builds a holder for the recycler_support layout: a close control and two RecyclerViews. The
 * inflate overloads inflate the layout and pass the new root to bind, and bind can also wrap an
 * existing tree. bind checks close_button, report_list and table_list in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;

/**
 * Binds the bonus report dialog: a horizontal list of totals and the table of joined users.
 */
public final class RecyclerSupportBinding {
    /**
     * The bound view must be a ConstraintLayout, since bind casts it before building the holder.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetBack closeButton;

    @NonNull
    public final RecyclerView reportList;

    @NonNull
    public final RecyclerView tableList;

    private RecyclerSupportBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetBack closeButton,
            @NonNull RecyclerView reportList,
            @NonNull RecyclerView tableList) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.reportList = reportList;
        this.tableList = tableList;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated tree is returned detached; the caller attaches getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only resolves layout params; with attachToParent true,
        // addView needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerSupportBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // For example, if report_list is absent, close_button was found, id holds R.id.report_list
        // at the break, and table_list is never searched.
        missingId: {
            id = R.id.close_button;
            WidgetBack closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.report_list;
            RecyclerView reportList = ViewBindings.findChildViewById(rootView, id);
            if (reportList == null) {
                break missingId;
            }

            id = R.id.table_list;
            RecyclerView tableList = ViewBindings.findChildViewById(rootView, id);
            if (tableList == null) {
                break missingId;
            }

            return new RecyclerSupportBinding((ConstraintLayout) rootView, closeButton, reportList, tableList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
