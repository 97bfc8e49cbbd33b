/*
 * Leanback presenter that shows CollectionCollection items in a CollectionView. onCreateViewHolder
 * builds a fresh view from the parent's context, onBindViewHolder pushes the item into that view,
 * and onUnbindViewHolder clears its focus.
 */
package app.tv.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.banner.CollectionView;

import ua.lormelor.common.models.vod.CollectionCollection;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionPresenter extends Presenter {
    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View view;
        if (viewHolder != null) {
            view = viewHolder.view;
        } else {
            view = null;
        }
        // A null holder leaves view null, so the instanceof test fails; null items or items of
        // another type are ignored instead of cast.
        if ((item instanceof CollectionCollection) && (view instanceof CollectionView)) {
            ((CollectionView) view).setCollection((CollectionCollection) item);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (parent == null) {
            // With no parent there is no context to build the view from, so no holder is returned.
            return null;
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new Presenter.ViewHolder(new CollectionView(context, null));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        View view;
        if (viewHolder != null && (view = viewHolder.view) != null) {
            view.clearFocus();
        }
    }
}
