/*
 * Shows a list of ChannelCategory items in a RecyclerView, one row per element, each inflated from
 * the collection_item layout. onCreateViewHolder gives every new holder the adapter's click
 * callback, and onBindViewHolder passes the category at the row's position to bind. bind sets a
 * selector background coloured from ThemeConfig, the title text and two listeners. A click invokes
 * the callback with that row's category. Focus changes switch the title between full opacity and
 * the unfocused alpha from AnimationSettings. The list is stored as given, so getItemCount reads
 * its current size on each call.
 */
package app.home;

import app.ui.drawable.AnimationSettings;
import app.ui.drawable.DrawableFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.ChannelCategory;

public final class ChannelCategoryAdapter extends RecyclerView.Adapter {
    private final List categories;
    private final kotlin.jvm.functions.Function1 clickListener;

    /**
     * Both arguments are checked for null up front, so a null list or callback fails here rather
     * than at first layout.
     */
    public ChannelCategoryAdapter(List categories, kotlin.jvm.functions.Function1<? super ChannelCategory, ?> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categories, "list");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.categories = categories;
        this.clickListener = onClick;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder is the only place holders are made for this
        // adapter, and it always returns a ChannelCategoryViewHolder.
        ChannelCategoryViewHolder channelCategoryViewHolder = (ChannelCategoryViewHolder) holder;
        Object obj = this.categories.get(position);
        channelCategoryViewHolder.bind((ChannelCategory) obj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ChannelCategoryViewHolder(view, this.clickListener);
    }

    /**
     * Keeps no per-row state besides the callback; everything row-specific is set again on each
     * bind.
     */
    private static final class ChannelCategoryViewHolder extends RecyclerView.ViewHolder {
        private final kotlin.jvm.functions.Function1 clickListener;

        public ChannelCategoryViewHolder(View itemView, kotlin.jvm.functions.Function1 onClick) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.clickListener = onClick;
        }

        /**
         * Runs on every bind, including rebinds of recycled holders, so the background and
         * listeners are rebuilt each time for the new category.
         */
        public final void bind(final ChannelCategory cat) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cat, "cat");
            View view = this.itemView;
            DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
            int primaryColor = ThemeConfig.getPrimaryColor();
            Context context = this.itemView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            view.setBackground(drawableFactory.createStrokeSelectorFourth(primaryColor, context));
            // The lambda captures cat, so after a holder is recycled and rebound, clicks report
            // the newly bound category, not the one it first showed.
            this.itemView.setOnClickListener(view2 -> notifyClick(this, cat, view2));
            final TextView tvTitle = (TextView) this.itemView.findViewById(R.id.tv_text);
            tvTitle.setText(cat.getName());
            // The title view is looked up once per bind and captured, so the focus listener does
            // not search the view tree on every focus change.
            this.itemView.setOnFocusChangeListener((view2, hasFocus) -> updateTitleAlpha(tvTitle, view2, hasFocus));
        }

        private static final void notifyClick(ChannelCategoryViewHolder channelCategoryViewHolder, ChannelCategory channelCategory, View view) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelCategoryViewHolder, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelCategory, "$cat");
            channelCategoryViewHolder.clickListener.invoke(channelCategory);
        }

        private static final void updateTitleAlpha(TextView textView, View view, boolean hasFocus) {
            // Gaining focus sets alpha 1.0; losing it drops the title to the shared unfocused
            // alpha, the same value CollectionAdapter uses.
            textView.setAlpha(hasFocus ? 1.0f : AnimationSettings.INSTANCE.getUnfocusedAlpha());
        }
    }
}
