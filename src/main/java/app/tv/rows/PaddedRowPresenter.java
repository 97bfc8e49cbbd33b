/*
 * Row presenter that pads each row from the screen size: top and bottom padding on the grid, a
 * left inset on the row view, and item spacing as a fraction of width. Unlike the grid presenters,
 * it keeps the default header presenter and rounded corners. It holds no reference to the grids it
 * builds.
 */
package app.tv.rows;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.RowPresenter;

import ua.lormelor.common.DeepLinkParser;

public class PaddedRowPresenter extends ListRowPresenter {
    private Context context;
    private OnItemViewClickedListener presenterSelector;
    private OnChildViewHolderSelectedListener itemSelectedListener;

    public PaddedRowPresenter(Context context, boolean zoom, OnItemViewClickedListener presenterSelector, OnChildViewHolderSelectedListener itemSelectedListener) {
        // Focus zoom factor is 2 when zoom is set, else 0.
        super(zoom ? 2 : 0);
        this.context = context;
        this.presenterSelector = presenterSelector;
        this.itemSelectedListener = itemSelectedListener;

        setShadowEnabled(false);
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
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        vh.setOnItemViewClickedListener(presenterSelector);

        ListRowView rowView = (ListRowView) vh.view;
        HorizontalGridView gridView = rowView.getGridView();
        int paddingPx = DeepLinkParser.dpToPx(context, 12);
        if (context.getResources().getDisplayMetrics().heightPixels > 1000) {
            paddingPx = DeepLinkParser.dpToPx(context, 24);
        }
        // Top and bottom both get 12 dp, or 24 dp on displays taller than 1000 pixels.
        gridView.setPadding(gridView.getPaddingLeft(), paddingPx, gridView.getPaddingRight(), paddingPx);
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The left inset is 3% of screen width; for example, 1920 * 0.03 = 57.6, truncated to 57.
        rowView.setPadding((int)(screenWidth * 0.03f), 0, 0, 0);

        TypedValue typedValue = new TypedValue();
        Resources r = context.getResources();
        // The resource is read as a float fraction of width, so it must hold a float value for
        // getFloat to be meaningful.
        r.getValue(2131165277, typedValue, true);
        gridView.setHorizontalSpacing((int)(screenWidth * typedValue.getFloat()));

        gridView.setOnChildViewHolderSelectedListener(itemSelectedListener);

        return vh;
    }
}
