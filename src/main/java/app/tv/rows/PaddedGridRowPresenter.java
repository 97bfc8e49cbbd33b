/*
 * Same grid-row setup as GridRowPresenter, but with one constructor that takes the zoom flag and
 * both listeners. When zoom is set it passes focus zoom factor 4. Item spacing comes from a
 * dimension resource in pixels, not from a fraction of screen width.
 */
package app.tv.rows;

import android.content.Context;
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

public class PaddedGridRowPresenter extends ListRowPresenter {
    private Context context;
    private OnItemViewClickedListener presenterSelector;
    private OnChildViewHolderSelectedListener itemSelectedListener;
    private HorizontalGridView gridView;

    public PaddedGridRowPresenter(Context context, boolean zoom, OnItemViewClickedListener presenterSelector, OnChildViewHolderSelectedListener itemSelectedListener) {
        super(zoom ? 4 : 0);
        this.context = context;
        this.presenterSelector = presenterSelector;
        this.itemSelectedListener = itemSelectedListener;

        setShadowEnabled(false);
        enableChildRoundedCorners(false);
        setHeaderPresenter(new RowHeaderTextPresenter(2131623997));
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
        // Every new row's grid reports child selection changes to the same shared listener.
        gridView.setOnChildViewHolderSelectedListener(itemSelectedListener);

        // Bottom padding is 12 dp, or 24 dp once the display is taller than 1000 pixels; the other
        // three sides keep the grid's current padding.
        int paddingPx = DeepLinkParser.dpToPx(context, 12);
        if (context.getResources().getDisplayMetrics().heightPixels > 1000) {
            paddingPx = DeepLinkParser.dpToPx(context, 24);
        }
        gridView.setPadding(gridView.getPaddingLeft(), gridView.getPaddingTop(), gridView.getPaddingRight(), paddingPx);

        // getDimension returns pixels as a float, and the cast truncates it, so 37.5 becomes 37.
        gridView.setHorizontalSpacing((int) context.getResources().getDimension(2131165284));

        return vh;
    }

    public static class RowHeaderTextPresenter extends RowHeaderPresenter {
        public RowHeaderTextPresenter(int layoutResourceId) {
            super(layoutResourceId);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
            // Requires each bound item to be a Row, since it is cast without a check.
            Row row = (Row) item;
            HeaderItem headerItem = row.getHeaderItem();

            TextView rowHeaderView = (TextView) vh.view.findViewById(2131428020);

            // The empty-header branch sets visibility to GONE. The other branch sets alpha to 1
            // and visibility to VISIBLE.
            if (headerItem != null) {
                rowHeaderView.setText(headerItem.getName());
                // Holders are reused across rows, so visibility and alpha are restored each time a
                // header follows a headerless row that hid it.
                vh.view.setVisibility(View.VISIBLE);
                vh.view.setAlpha(1.0f);
            } else {
                vh.view.setVisibility(View.GONE);
            }
        }
    }
}
