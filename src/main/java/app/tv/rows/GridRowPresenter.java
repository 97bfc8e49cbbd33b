/*
 * Leanback row presenter that lays a row's items out in a horizontal grid, with no shadow, rounded
 * corners or default select effect, and with its own header presenter. Every constructor applies
 * the same setup and differs only in zoom factor and in which click and child-selection listeners
 * it keeps. createRowViewHolder wires those listeners into each new row, sizes bottom padding and
 * item spacing from the screen, and stores the row's grid in gridView. selectPosition and
 * selectPositionSmooth then drive that grid.
 */
package app.tv.rows;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;

import logging.Logger2;

import ua.lormelor.common.DeepLinkParser;

public class GridRowPresenter extends ListRowPresenter {
    private Context context;
    /**
     * Click listener given to each row view holder; it stays null when a constructor without it is
     * used.
     */
    private OnItemViewClickedListener presenterSelector;
    private OnChildViewHolderSelectedListener itemSelectedListener;
    /**
     * Grid of the most recently created row; null until createRowViewHolder has run.
     */
    private HorizontalGridView gridView;

    public GridRowPresenter(Context context) {
        this.context = context;

        setShadowEnabled(false);
        enableChildRoundedCorners(false);
        setHeaderPresenter(new HeaderTextPresenter(2131623997));
    }

    public GridRowPresenter(Context context, boolean zoom, OnItemViewClickedListener presenterSelector) {
        // Focus zoom factor is 2 when zoom is set and 0 otherwise, while the first constructor
        // keeps the superclass default.
        super(zoom ? 2 : 0);
        this.context = context;
        this.presenterSelector = presenterSelector;

        setShadowEnabled(false);
        enableChildRoundedCorners(false);
        setHeaderPresenter(new HeaderTextPresenter(2131623997));
    }

    public GridRowPresenter(Context context, OnChildViewHolderSelectedListener itemSelectedListener) {
        super(2);
        this.context = context;
        this.itemSelectedListener = itemSelectedListener;

        setShadowEnabled(false);
        enableChildRoundedCorners(false);
        setHeaderPresenter(new HeaderTextPresenter(2131623997));
    }

    public GridRowPresenter(Context context, boolean zoom, OnItemViewClickedListener presenterSelector, OnChildViewHolderSelectedListener itemSelectedListener) {
        super(zoom ? 2 : 0);
        this.context = context;
        this.presenterSelector = presenterSelector;
        this.itemSelectedListener = itemSelectedListener;

        setShadowEnabled(false);
        enableChildRoundedCorners(false);
        setHeaderPresenter(new HeaderTextPresenter(2131623997));
    }

    public void selectPosition(int position) {
        // Does nothing before any row view holder exists; after that, only the latest created row
        // moves.
        if (gridView != null) {
            gridView.setSelectedPosition(position);
        }
    }

    public void selectPositionSmooth(int position) {
        if (gridView != null) {
            gridView.setSelectedPositionSmooth(position);
        }
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return false;
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    protected void initializeRowViewHolder(RowPresenter.ViewHolder viewHolder) {
        super.initializeRowViewHolder(viewHolder);
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        Logger2.log("createRowViewHolder");
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        vh.setOnItemViewClickedListener(presenterSelector);

        ListRowView rowView = (ListRowView) vh.view;
        gridView = rowView.getGridView();
        gridView.setOnChildViewHolderSelectedListener(itemSelectedListener);

        // Bottom padding is 12 dp, raised to 24 dp when the screen is taller than 1000 pixels,
        // such as 1080. Left, top and right keep their current values.
        int paddingPx = DeepLinkParser.dpToPx(context, 12);
        if (context.getResources().getDisplayMetrics().heightPixels > 1000) {
            paddingPx = DeepLinkParser.dpToPx(context, 24);
        }
        gridView.setPadding(gridView.getPaddingLeft(), gridView.getPaddingTop(), gridView.getPaddingRight(), paddingPx);

        TypedValue typedValue = new TypedValue();
        Resources r = context.getResources();
        // Resolves the resource into typedValue and reads it as a float fraction of screen width.
        // If it held 0.02, a 1920-pixel-wide screen would give (int) 38.4 = 38.
        r.getValue(2131165277, typedValue, true);
        gridView.setHorizontalSpacing((int)(context.getResources().getDisplayMetrics().widthPixels * typedValue.getFloat()));

        return vh;
    }

    public static class HeaderTextPresenter extends RowHeaderPresenter {
        public HeaderTextPresenter(int layoutResourceId) {
            super(layoutResourceId);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
            // Requires each bound item to be a Row, since it is cast without a check; the header
            // shows that row's HeaderItem name.
            Row row = (Row) item;
            HeaderItem headerItem = row.getHeaderItem();

            TextView rowHeaderView = (TextView) vh.view.findViewById(2131428020);

            // The empty-header branch sets visibility to GONE. The other branch sets
            // alpha to 1 and visibility to VISIBLE.
            if (headerItem != null) {
                rowHeaderView.setText(headerItem.getName());
                // Holders are reused across rows, so a header that was hidden for a headerless row
                // must be made visible and opaque again here.
                vh.view.setAlpha(1.0f);
                vh.view.setVisibility(View.VISIBLE);
            } else {
                vh.view.setVisibility(View.GONE);
            }
        }
    }
}
