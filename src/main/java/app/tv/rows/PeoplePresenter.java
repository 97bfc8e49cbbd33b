/*
 * Leanback presenter that creates one PeopleView per slot and binds People items to it; views are
 * reused between items, and each one has its focus cleared when it is unbound.
 */
package app.tv.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.banner.PeopleView;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.vod.People;

/**
 * Shows People items in PeopleView chips.
 */
public final class PeoplePresenter extends Presenter {
    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new Presenter.ViewHolder(new PeopleView(context, null));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View view = viewHolder.view;
        // Any other item type, or a view that is not a PeopleView, leaves the chip as it was.
        if ((item instanceof People) && (view instanceof PeopleView)) {
            ((PeopleView) view).setPeople((People) item);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Clearing focus keeps a recycled chip from carrying focus over to its next item.
        viewHolder.view.clearFocus();
    }
}
