/*
 * Leanback presenter that creates one EpisodeView per slot and binds Episode items to it; views
 * are reused between items, and each one has its focus cleared when it is unbound.
 */
package app.tv.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.banner.EpisodeView;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.vod.Episode;

/**
 * Shows Episode items in EpisodeView cards.
 */
public final class EpisodePresenter extends Presenter {
    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new Presenter.ViewHolder(new EpisodeView(context, null));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View view = viewHolder.view;
        // Any other item type, or a view that is not an EpisodeView, leaves the card as it was.
        if ((item instanceof Episode) && (view instanceof EpisodeView)) {
            ((EpisodeView) view).setEpisode((Episode) item);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Clearing focus keeps a recycled card from carrying focus over to its next item.
        viewHolder.view.clearFocus();
    }
}
