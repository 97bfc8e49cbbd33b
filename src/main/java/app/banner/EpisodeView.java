/*
 * Shows one episode as a card with a thumbnail and a title, and draws a rounded border on the card
 * while the view has focus. setEpisode loads the small image through Glide and sets the title. It
 * accepts null, in which case the title is empty and the no_films drawable is used.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.models.vod.Episode;
import ua.lormelor.common.models.vod.Image;

public final class EpisodeView extends FrameLayout {

    private final ImageView image;
    private final CardView card;
    private final TextView title;
    private Episode episode;

    /**
     * Inflates layout_banner_episode into this view and keeps its image, card and title children;
     * the view is focusable from the start.
     */
    public EpisodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.layout_banner_episode, this, true);
        View viewById = findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(R.id.image)");
        this.image = (ImageView) viewById;
        View viewById2 = findViewById(R.id.card);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(R.id.card)");
        this.card = (CardView) viewById2;
        View viewById3 = findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(R.id.title)");
        this.title = (TextView) viewById3;

        setFocusable(true);
        setFocusableInTouchMode(true);
        EpisodeView episodeView = this;
        setOnFocusChangeListener((view, isFocus) -> onFocusChanged(episodeView, context, view, isFocus));
    }

    /**
     * When bit value 2 of mask is set, the given attribute set is ignored and null is passed on
     * instead.
     */
    public EpisodeView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    private static final void onFocusChanged(EpisodeView episodeView, Context context, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(episodeView, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        // The border goes on the CardView's foreground, not on this view. It is looked up from
        // resources on each focus gain, and losing focus clears it.
        episodeView.card.setForeground(isFocus ? ResourcesCompat.getDrawable(context.getResources(), R.drawable.selector_round_border_fifth, null) : null);
    }

    public final Episode getEpisode() {
        return episode;
    }

    public final void setEpisode(Episode episode) {
        RequestManager requestManager = Glide.with(getContext());
        // A null episode, image or small URL all end as an empty string, so Glide always receives
        // a non-null model.
        Image episodeImage = episode != null ? episode.getImage() : null;
        String smallUrl = (episodeImage != null) ? episodeImage.getSmall() : null;
        RequestBuilder requestBuilder = requestManager.load(smallUrl != null ? smallUrl : "");
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        ((RequestBuilder) requestBuilder.diskCacheStrategy(diskCacheStrategy).placeholder(R.drawable.no_films).fallback(R.drawable.no_films).error(R.drawable.no_films)).into(image);
        String episodeTitle = episode != null ? episode.getTitle() : null;
        this.title.setText(episodeTitle != null ? episodeTitle : "");
        // Stored only after the views are updated; getEpisode returns it, possibly null.
        this.episode = episode;
    }
}
