/*
 * Shows vod Collection items in a RecyclerView, reusing the collection_item row layout that
 * ChannelCategoryAdapter also inflates. bind chooses between two cases. An item with id -1 is
 * drawn as a loading placeholder: empty title, both images shown, a running shimmer, and no focus
 * or click. Any other item stops and hides the shimmer, hides both images, and becomes a
 * focusable, clickable row with its title. Because holders are recycled, each case sets
 * focusability, the click listener and the visibility of the shimmer and images itself, so these
 * do not carry over from an earlier bind. Clicks pass the bound Collection to the callback given
 * to the constructor.
 */
package app.home;

import app.ui.drawable.AnimationSettings;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.BuildFlags;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.vod.Collection;

final class CollectionAdapter extends RecyclerView.Adapter {
    private final List list;
    private final kotlin.jvm.functions.Function1 onClick;

    /**
     * The callback is stored once and handed to each holder at creation, so every row shares it.
     */
    public CollectionAdapter(List list, kotlin.jvm.functions.Function1<? super Collection, ?> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.list = list;
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
        // The cast is valid because onCreateViewHolder only ever creates CollectionViewHolder
        // instances.
        Object obj = this.list.get(position);
        collectionViewHolder.bind((Collection) obj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // false keeps the inflater from attaching the row; the RecyclerView attaches it when
        // laying out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CollectionViewHolder(view, this.onClick);
    }

    public static final class CollectionViewHolder extends RecyclerView.ViewHolder {
        private final kotlin.jvm.functions.Function1 onClick;

        public CollectionViewHolder(View v, kotlin.jvm.functions.Function1 onClick) {
            super(v);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "itemView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.onClick = onClick;
        }

        /**
         * Views are looked up by id on every call, so a rebind works no matter which case last
         * used this holder.
         */
        public final void bind(final Collection category) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) this.itemView.findViewById(R.id.shimmer_ranking);
            ImageView image = (ImageView) this.itemView.findViewById(R.id.collection_image);
            ImageView imageView = (ImageView) this.itemView.findViewById(R.id.image);
            // In debug builds the logo view gets a fixed drawable resource; otherwise it keeps
            // what the layout or an earlier bind gave it.
            if (BuildFlags.DEBUG) {
                imageView.setImageResource(R.drawable.youtime_tv_rgb_4);
            }
            View view = this.itemView;
            DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
            int primaryColor = ThemeConfig.getPrimaryColor();
            Context context = this.itemView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The background is set before the id check, so placeholders and real rows share the
            // same themed selector.
            view.setBackground(drawableFactory.createStrokeSelectorFourth(primaryColor, context));
            // A placeholder item (id -1) shows the loading shimmer and is not focusable
            if (category.getId() == -1) {
                this.itemView.setFocusable(false);
                this.itemView.setFocusableInTouchMode(false);
                // Clearing the listener stops a recycled placeholder row from still firing the
                // callback of a collection it showed before.
                this.itemView.setOnClickListener(null);
                ((TextView) this.itemView.findViewById(R.id.tv_text)).setText("");
                image.setBackground(AnimationSettings.INSTANCE.createPlaceholderDrawable());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(image, "image");
                ViewExtensionsKt.showView(image);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "logo");
                ViewExtensionsKt.showView(imageView);
                // The shimmer keeps animating until a later bind of a real item reaches
                // stopShimmer below.
                shimmer.startShimmer();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shimmer, "shimmer");
                ViewExtensionsKt.showView(shimmer);
                // Returning here means the title, focus listener and click listener below are
                // installed only for real items.
                return;
            }
            // Stops a shimmer that may still be running if this holder last showed a placeholder.
            shimmer.stopShimmer();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shimmer, "shimmer");
            ViewExtensionsKt.hideGone(shimmer);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(image, "image");
            ViewExtensionsKt.hideGone(image);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "logo");
            ViewExtensionsKt.hideGone(imageView);
            // Turns focusability back on after a placeholder bind of this same holder turned it
            // off.
            this.itemView.setFocusable(true);
            this.itemView.setFocusableInTouchMode(true);
            final TextView tvTitle = (TextView) this.itemView.findViewById(R.id.tv_text);
            tvTitle.setText(category.getTitle());
            this.itemView.setOnFocusChangeListener((view2, hasFocus) -> updateTitleAlpha(tvTitle, view2, hasFocus));
            // Capturing category makes each click report the item from this bind, even after the
            // holder is recycled.
            this.itemView.setOnClickListener(view2 -> notifyClick(this, category, view2));
        }

        private static final void updateTitleAlpha(TextView textView, View view, boolean hasFocus) {
            // For example, moving focus off a row fades its title to the unfocused alpha; focusing
            // it again restores 1.0.
            textView.setAlpha(hasFocus ? 1.0f : AnimationSettings.INSTANCE.getUnfocusedAlpha());
        }

        private static final void notifyClick(CollectionViewHolder collectionViewHolder, Collection category, View view) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collectionViewHolder, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "$category");
            collectionViewHolder.onClick.invoke(category);
        }
    }
}
