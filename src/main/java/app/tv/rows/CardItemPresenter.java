package app.tv.rows;

import android.view.ViewGroup;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.RowPresenter;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Row presenter for a single row of cards (plans, prices, offers, payment cards): no zoom, no
 * shadow, no select dimming. The optional listener hears every selection in the row's grid.
 */
public class CardItemPresenter extends ListRowPresenter {
    private final OnChildViewHolderSelectedListener itemSelectedListener;

    public CardItemPresenter() {
        this(null);
    }

    public CardItemPresenter(OnChildViewHolderSelectedListener itemSelectedListener) {
        super(FocusHighlight.ZOOM_FACTOR_NONE);
        this.itemSelectedListener = itemSelectedListener;
        setShadowEnabled(false);
        enableChildRoundedCorners(false);
    }

    /**
     * Kotlin default-argument form: bit 1 of the mask drops the listener.
     */
    public CardItemPresenter(OnChildViewHolderSelectedListener itemSelectedListener, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : itemSelectedListener);
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return false;
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        ListRowView rowView = (ListRowView) vh.view;
        rowView.getGridView().setOnChildViewHolderSelectedListener(itemSelectedListener);
        return vh;
    }
}
