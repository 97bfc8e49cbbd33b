package presenters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.RowPresenter;

import utils.RowStyle;

/**
 * Presents the single card row under the video player (episodes of the season or recommended
 * videos). Clicks go to the given listener, the adapter listener hears the row's items being
 * created and bound, and the row's grid can be moved to an item.
 */
public class WidgetRowPresenter extends ListRowPresenter {
    private final OnItemViewClickedListener clickListener;
    private final ItemBridgeAdapter.AdapterListener adapterListener;
    private HorizontalGridView gridView;

    public WidgetRowPresenter(Context context, RowStyle style, OnItemViewClickedListener clickListener,
                              ItemBridgeAdapter.AdapterListener adapterListener) {
        // RowStyle.DEFAULT, the only style, is this look: no zoom, no shadow, square corners.
        super(FocusHighlight.ZOOM_FACTOR_NONE);
        this.clickListener = clickListener;
        this.adapterListener = adapterListener;
        setShadowEnabled(false);
        enableChildRoundedCorners(false);
    }

    /** Jumps to the item without animation. Does nothing until the row exists. */
    public void scrollToPosition(int position) {
        if (gridView != null) {
            gridView.setSelectedPosition(position);
        }
    }

    /** Moves the selection to the item with the scroll animation. Does nothing until the row exists. */
    public void selectPosition(int position) {
        if (gridView != null) {
            gridView.setSelectedPositionSmooth(position);
        }
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        vh.setOnItemViewClickedListener(clickListener);
        // The last row created is the one the position methods move.
        gridView = ((ListRowView) vh.view).getGridView();
        return vh;
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        if (adapterListener != null) {
            ((ListRowPresenter.ViewHolder) holder).getBridgeAdapter().setAdapterListener(adapterListener);
        }
    }
}
