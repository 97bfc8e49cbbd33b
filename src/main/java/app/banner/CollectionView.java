/*
 * Shows one collection card in a banner row, either as a shimmering placeholder that cannot take
 * focus or as a focusable poster with an optional title. setCollection is the single entry point:
 * it resets the logo and gradient, stores the collection, then either starts the shimmer or sets
 * the image. For remote images, PosterLoadCallback runs when the load finishes. It swaps the logo
 * for the gradient only if the view still holds a collection with the same id, so a rebound view
 * is not changed by an old load. Focus changes only toggle the selector view.
 */
package app.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.binding.ShimmerCardBinding;
import app.ui.drawable.AnimationSettings;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.BuildFlags;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.vod.CollectionCollection;
import ua.lormelor.common.models.vod.CollectionPoster;

public final class CollectionView extends FrameLayout {

    private final ShimmerCardBinding binding;
    /**
     * Last collection passed to setCollection, null until the first call; PosterLoadCallback reads
     * it to detect that the view was rebound.
     */
    private CollectionCollection collection;
    /**
     * Created once per view and reused both as the shimmer image and as the loading placeholder
     * for remote posters.
     */
    private Drawable placeholder;

    public CollectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        ShimmerCardBinding shimmerCardBinding = ShimmerCardBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(shimmerCardBinding, "inflate(LayoutInflater.from(context), this, true)");
        binding = shimmerCardBinding;
        // The view is tagged with the tag_not_select string resource at construction; nothing in
        // this class changes the tag later.
        setTag(context.getString(R.string.tag_not_select));
        CollectionView collectionView = this;
        // Focus only shows or hides the selector overlay; the image, logo and title are untouched.
        setOnFocusChangeListener((view, isFocus) -> onFocusChanged(collectionView, view, isFocus));
        placeholder = AnimationSettings.INSTANCE.createPlaceholderDrawable();
    }

    private static final void onFocusChanged(CollectionView collectionView, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(collectionView, "this$0");
        if (isFocus) {
            View view2 = collectionView.binding.selector;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.selector");
            ViewExtensionsKt.showView(view2);
        } else {
            View view2 = collectionView.binding.selector;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.selector");
            ViewExtensionsKt.hideGone(view2);
        }
    }

    /**
     * Placeholder state: the card cannot take focus, the shimmer runs and the image shows the
     * shared placeholder drawable. Only the id -1 branch of setCollection calls this.
     */
    private final void showShimmer() {
        setFocusable(false);
        setFocusableInTouchMode(false);

        ShimmerFrameLayout shimmerFrameLayout = binding.shimmerLayout;
        Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "binding.shimmerLayout");
        ViewExtensionsKt.showView(shimmerFrameLayout);
        binding.shimmerLayout.startShimmer();

        ImageView imageView = binding.image;
        imageView.setImageDrawable(placeholder);
    }

    public final CollectionCollection getCollection() {
        return collection;
    }

    public final void setCollection(CollectionCollection collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");

        // Every bind starts with the logo visible and the gradient hidden, and the load callback
        // may flip both later. Which logo drawable is used depends on BuildFlags.DEBUG.
        binding.logo.setImageResource((BuildFlags.DEBUG) ? R.drawable.logo_lormelor : R.drawable.logo_big);
        ImageView imageView = binding.logo;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.logo");
        ViewExtensionsKt.showView(imageView);
        View view = binding.viewGradient;
        Intrinsics.checkNotNullExpressionValue(view, "binding.viewGradient");
        ViewExtensionsKt.hideGone(view);

        // Stored before any image load starts, because the load callback compares its id against
        // this field. The placeholder entry is stored too and any pending load is cleared.
        this.collection = collection;
        // An id of -1 marks a placeholder entry: its pending Glide load is dropped so an earlier
        // poster cannot land in the shimmer card.
        if (collection.getId() == -1) {
            Glide.with(getContext()).clear(binding.image);
            showShimmer();
            return;
        }

        // Real entries stop and hide the shimmer and become focusable again, undoing an earlier
        // placeholder bind on a reused view.
        binding.shimmerLayout.stopShimmer();

        ShimmerFrameLayout shimmerFrameLayout = binding.shimmerLayout;
        Intrinsics.checkNotNullExpressionValue(shimmerFrameLayout, "binding.shimmerLayout");
        ViewExtensionsKt.hideGone(shimmerFrameLayout);

        setFocusable(true);
        setFocusableInTouchMode(true);

        RequestManager requestManager = Glide.with(getContext());
        // Clearing cancels any load still aimed at this ImageView before a new resource or URL is
        // set on it.
        requestManager.clear(binding.image);

        // A bundled resource is tinted with the theme primary colour and the logo is hidden at
        // once, with no callback involved. The imageView variable here still refers to
        // binding.logo.
        if (collection.getLocalImageRes() != null) {
            binding.image.setImageResource(collection.getLocalImageRes());
            binding.image.setColorFilter(ThemeConfig.getPrimaryColor());
            ViewExtensionsKt.hideGone(imageView);
        } else {
            // Removes any tint an earlier local-resource bind left behind before a remote poster
            // is loaded.
            binding.image.setColorFilter(null);
            ImageView imageView2 = binding.image;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.image");
            ViewExtensionsKt.loadImage(imageView2, collection.getImage(), placeholder, new PosterLoadCallback(collection));
        }

        TextView textView = binding.titleText;
        CollectionPoster collectionPoster = collection.getPoster();
        // The title shows only when the poster exists and asks for it; otherwise an empty string
        // clears any earlier title.
        textView.setText((collectionPoster != null && collectionPoster.getShowTitle()) ? collection.getTitle() : "");
    }

    // Runs after the poster loads; only touches the views if they still show the same collection.
    private final class PosterLoadCallback extends Lambda implements Function0 {

        /**
         * Collection this load was started for; compared by id with the view's current collection.
         */
        private final CollectionCollection loadedCollection;

        PosterLoadCallback(CollectionCollection loadedCollection) {
            super(0);
            this.loadedCollection = loadedCollection;
        }

        /**
         * Hides the logo and, when the poster asks for a title, shows the gradient behind it. If
         * getCollection returns null or a collection with another id, nothing changes.
         */
        public final void updateLogoAndGradient() {
            CollectionCollection current = getCollection();
            if (current != null && current.getId() == loadedCollection.getId()) {
                ImageView logoImage = binding.logo;
                Intrinsics.checkNotNullExpressionValue(logoImage, "binding.logo");
                ViewExtensionsKt.hideGone(logoImage);
                CollectionPoster poster = loadedCollection.getPoster();
                if (poster != null && poster.getShowTitle()) {
                    View footerView = binding.viewGradient;
                    Intrinsics.checkNotNullExpressionValue(footerView, "binding.viewGradient");
                    ViewExtensionsKt.showView(footerView);
                }
            }
        }

        /**
         * Function0 entry point called by loadImage; it returns Unit.INSTANCE because a Kotlin
         * Function0 must return a value.
         */
        @Override
        public Object invoke() {
            updateLogoAndGradient();
            return Unit.INSTANCE;
        }
    }
}
