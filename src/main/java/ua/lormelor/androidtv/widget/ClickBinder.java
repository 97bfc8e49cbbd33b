/*
 * Wires click handling into leanback grid items. ItemBridgeAdapter calls onCreate for each new
 * view holder, which gives the item view a top padding of dpToPx(16) and a click listener. On a
 * click, dispatchItemClick reads the video or channel that the clicked banner or card view holds
 * and passes it to the OnItemViewClickedListener given at construction.
 */
package ua.lormelor.androidtv.widget;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;

import app.banner.BannerBaseView;
import app.banner.CardBannerView;
import app.banner.ChannelBannerView;
import app.banner.ChannelCardView;
import app.banner.CompactBannerView;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ClickBinder extends ItemBridgeAdapter.AdapterListener {

    final OnItemViewClickedListener listener;

    ClickBinder(OnItemViewClickedListener listener) {
        this.listener = listener;
    }

    /**
     * The data is read from the view at click time, so it matches whatever that view shows now,
     * even after the holder is rebound. The instanceof checks run in order and the first match
     * wins. A view of none of these types sends a null item.
     */
    private static final void dispatchItemClick(OnItemViewClickedListener onItemViewClickedListener,
                                                ItemBridgeAdapter.ViewHolder vh,
                                                View view) {
        Intrinsics.checkNotNullParameter(onItemViewClickedListener, "$onItemViewClickedListener");
        Object item;
        if (view instanceof CompactBannerView) {
            item = ((CompactBannerView) view).getVideo();
        } else if (view instanceof CardBannerView) {
            item = ((CardBannerView) view).getVideo();
        } else if (view instanceof BannerBaseView) {
            item = ((BannerBaseView) view).getVideo();
        } else if (view instanceof ChannelBannerView) {
            item = ((ChannelBannerView) view).getChannel();
        } else if (view instanceof ChannelCardView) {
            item = ((ChannelCardView) view).getChannel();
        } else {
            item = null;
        }

        // The row and the row view holder are passed as null, so the listener must cope with both
        // being null.
        onItemViewClickedListener.onItemClicked(
                new Presenter.ViewHolder(vh.itemView),
                item,
                null,
                null);
    }

    @Override
    public void onCreate(ItemBridgeAdapter.ViewHolder vh) {
        super.onCreate(vh);
        if (vh != null) {
            View view = vh.itemView;
            if (view != null) {
                view.setPadding(0, ViewExtensionsKt.dpToPx(16), 0, 0);
            }
        }

        if (vh != null) {
            View view = vh.itemView;
            if (view != null) {
                // The listener is set once for each created holder, and rebinding the holder to
                // new items keeps it.
                view.setOnClickListener(v -> ClickBinder.dispatchItemClick(ClickBinder.this.listener,
                        vh,
                        v));
            }
        }
    }
}
