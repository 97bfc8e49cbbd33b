/*
 * Leanback calls onCreateViewHolder to build one channel card per recycled holder, then binds and
 * unbinds items on it as the row scrolls, so a card may show many channels over its life.
 */
package app.tv.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.banner.ChannelBannerView;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.Channel;

/**
 * Shows Channel items in ChannelBannerView cards.
 */
public final class ChannelPresenter extends Presenter {
    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Throws if the parent's context is null, so a card is never built without one.
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new Presenter.ViewHolder(new ChannelBannerView(context));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View view = viewHolder.view;
        // Anything other than a Channel in a channel card is ignored.
        if ((item instanceof Channel) && (view instanceof ChannelBannerView)) {
            ((ChannelBannerView) view).setChannel((Channel) item);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Drops the card's focus before Leanback reuses the holder, so a recycled card does not
        // arrive focused.
        viewHolder.view.clearFocus();
    }
}
