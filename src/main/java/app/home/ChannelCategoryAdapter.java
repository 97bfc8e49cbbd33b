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

import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.ChannelCategory;

/**
 * Adapter over ChannelCategory items, reusing collection_item; there is no placeholder state, so
 * every row gets a title and a click listener.
 */
public final class ChannelCategoryAdapter extends RecyclerView.Adapter {
    private final List categories;
    private final t3.l_2 clickListener;

    public ChannelCategoryAdapter(List categories, t3.l_2 onClick) {
        u3.l_2.g(categories, "list");
        u3.l_2.g(onClick, "onClick");
        this.categories = categories;
        this.clickListener = onClick;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        u3.l_2.g(holder, "holder");
        ChannelCategoryViewHolder channelCategoryViewHolder = (ChannelCategoryViewHolder) holder;
        Object obj = this.categories.get(position);
        // Every element must be a ChannelCategory or this cast throws.
        channelCategoryViewHolder.bind((ChannelCategory) obj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        u3.l_2.g(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
        u3.l_2.f(view, "view");
        return new ChannelCategoryViewHolder(view, this.clickListener);
    }

    /**
     * Binds a category name into a focusable tile; clicks report the bound category.
     */
    private static final class ChannelCategoryViewHolder extends RecyclerView.ViewHolder {
        private final t3.l_2 clickListener;

        public ChannelCategoryViewHolder(View itemView, t3.l_2 onClick) {
            super(itemView);
            u3.l_2.g(itemView, "itemView");
            u3.l_2.g(onClick, "onClick");
            this.clickListener = onClick;
        }

        public final void bind(final ChannelCategory cat) {
            u3.l_2.g(cat, "cat");
            View view = this.itemView;
            DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
            int primaryColor = ThemeConfig.getPrimaryColor();
            Context context = this.itemView.getContext();
            u3.l_2.f(context, "itemView.context");
            // Rebuilt per bind so recycled rows follow the current primary color.
            view.setBackground(drawableFactory.createStrokeSelectorFourth(primaryColor, context));
            // Set on every bind, so a recycled holder never reports a previously bound category.
            this.itemView.setOnClickListener(view2 -> notifyClick(this, cat, view2));
            final TextView tvTitle = (TextView) this.itemView.findViewById(R.id.tv_text);
            tvTitle.setText(cat.getName());
            this.itemView.setOnFocusChangeListener((view2, hasFocus) -> updateTitleAlpha(tvTitle, view2, hasFocus));
        }

        private static final void notifyClick(ChannelCategoryViewHolder channelCategoryViewHolder, ChannelCategory channelCategory, View view) {
            u3.l_2.g(channelCategoryViewHolder, "this$0");
            u3.l_2.g(channelCategory, "$cat");
            channelCategoryViewHolder.clickListener.invoke(channelCategory);
        }

        /**
         * Full opacity on focus, the shared unfocused alpha otherwise.
         */
        private static final void updateTitleAlpha(TextView textView, View view, boolean hasFocus) {
            textView.setAlpha(hasFocus ? 1.0f : AnimationSettings.INSTANCE.getUnfocusedAlpha());
        }
    }
}
