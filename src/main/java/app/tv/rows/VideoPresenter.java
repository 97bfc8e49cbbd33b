/*
 * Leanback presenter for video rows whose card type and card contents are fixed when the presenter
 * is built. onCreateViewHolder picks the card class from tall, and onBindViewHolder hands the
 * Video and the three display flags to that card through BannerBaseView.
 */
package app.tv.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.banner.BannerBaseView;
import app.banner.CardBannerView;
import app.banner.CompactBannerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.vod.Video;

/**
 * Shows Video items in video cards: CardBannerView when tall, CompactBannerView otherwise. The
 * other flags choose what each card shows besides the poster.
 */
public final class VideoPresenter extends Presenter {
    /**
     * Fixes the card class for every view this presenter creates, so one presenter never mixes
     * tall and compact cards in a row.
     */
    private final boolean tall;
    private final boolean showTitle;
    private final boolean showProgress;
    private final boolean showLogo;

    public VideoPresenter(boolean tall) {
        // Title, progress and logo are all off.
        this(tall, false, false, false);
    }

    public VideoPresenter(boolean tall, boolean showTitle) {
        this(tall, showTitle, false, false);
    }

    public VideoPresenter(boolean tall, boolean showTitle, boolean showProgress, boolean showLogo) {
        this.tall = tall;
        this.showTitle = showTitle;
        this.showProgress = showProgress;
        this.showLogo = showLogo;
    }

    /**
     * Kotlin default-argument form: bits 2, 4 and 8 of the mask reset the three flags to false.
     */
    public VideoPresenter(boolean tall, boolean showTitle, boolean showProgress, boolean showLogo,
                          int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 with all four flags true gives showTitle false, showProgress false and
        // showLogo true; no mask bit touches tall, so it is always kept as passed.
        this(tall, (mask & 2) == 0 && showTitle, (mask & 4) == 0 && showProgress, (mask & 8) == 0 && showLogo);
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Both card classes extend BannerBaseView, which is the type onBindViewHolder checks
        // before binding.
        BannerBaseView card = tall ? new CardBannerView(context) : new CompactBannerView(context);
        return new Presenter.ViewHolder(card);
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View view = viewHolder.view;
        // Anything other than a Video on a BannerBaseView leaves the card as it was.
        if ((item instanceof Video) && (view instanceof BannerBaseView)) {
            ((BannerBaseView) view).bindVideo((Video) item, showTitle, showProgress, showLogo);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Focus is cleared before the card is recycled for another item.
        viewHolder.view.clearFocus();
    }
}
