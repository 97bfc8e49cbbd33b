package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;

import app.binding.CardBinding;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.BuildFlags;
import ua.lormelor.common.models.vod.Video;

/**
 * Video card: poster, title and genre line, age, watch progress, an app logo and a lock for a
 * video the user cannot play yet. Subclasses size the card; focus draws a border in front.
 */
public class BannerBaseView extends FrameLayout {

    /**
     * The inflated card_video layout: its root, the card inside it and the bound children.
     */
    public static final class Binding {
        public final ConstraintLayout root;
        public final CardView card;
        public final CardBinding views;

        Binding(ConstraintLayout root, CardBinding views) {
            this.root = root;
            this.card = views.cardView;
            this.views = views;
        }
    }

    protected final Binding binding;
    private Video video;

    public BannerBaseView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        View root = LayoutInflater.from(context).inflate(R.layout.card_video, this, false);
        addView(root);
        binding = new Binding((ConstraintLayout) root, CardBinding.bind(root));
        setTag(context.getString(R.string.tag_video_card));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public final Video getVideo() {
        return video;
    }

    /**
     * A placeholder (id -1) shows the empty poster and cannot take focus. Progress is the watched
     * share of the duration, both in seconds.
     */
    public final void bindVideo(Video video, boolean showTitle, boolean showProgress, boolean showLogo) {
        Intrinsics.checkNotNullParameter(video, "video");
        CardBinding views = binding.views;
        Glide.with(getContext()).clear(views.posterImage);
        if (video.getId() == -1L) {
            this.video = null;
            setFocusable(false);
            setFocusableInTouchMode(false);
            views.posterImage.setImageResource(R.drawable.ic_poster);
            views.logoImage.setVisibility(View.GONE);
            views.iconImage.setVisibility(View.GONE);
            views.textOne.setText("");
            views.textTwo.setText("");
            views.textThree.setText("");
            views.textFour.setText("");
            return;
        }
        this.video = video;
        setFocusable(true);
        setFocusableInTouchMode(true);

        Glide.with(getContext())
                .load(video.getImage(true))
                .placeholder(R.drawable.ic_poster)
                .error(R.drawable.ic_poster)
                .into(views.posterImage);

        views.textOne.setText(showTitle ? video.getTitle() : "");
        views.textOne.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        views.textTwo.setText(showTitle ? video.getGenreLine() : "");
        views.textTwo.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        views.textThree.setText(video.getAge());
        views.textThree.setVisibility(video.getAge().isEmpty() ? View.GONE : View.VISIBLE);

        int percent = progressPercent(video);
        if (showProgress && percent > 0) {
            views.textFour.setText(percent + "%");
            views.textFour.setVisibility(View.VISIBLE);
        } else {
            views.textFour.setText("");
            views.textFour.setVisibility(View.GONE);
        }

        if (showLogo) {
            views.logoImage.setImageResource(BuildFlags.DEBUG ? R.drawable.logo_debug_foreground : R.drawable.logo_foreground);
            views.logoImage.setVisibility(View.VISIBLE);
        } else {
            views.logoImage.setVisibility(View.GONE);
        }

        // Only an explicit false from the server locks the card; null means no restriction known.
        boolean locked = Boolean.FALSE.equals(video.getAvailable());
        views.iconImage.setImageResource(R.drawable.ic_lock);
        views.iconImage.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    private static int progressPercent(Video video) {
        Integer watched = video.getWatched();
        Integer duration = video.getDuration();
        if (watched == null || duration == null || duration <= 0 || watched <= 0) {
            return 0;
        }
        return (int) Math.min(100L, watched * 100L / duration);
    }

    /**
     * Selected draws the rounded focus border in front of the card; unselected clears it.
     */
    public final void setIsSelected(boolean selected) {
        setForeground(selected ? ResourcesCompat.getDrawable(getResources(), R.drawable.selector_round_border_fifth, null) : null);
    }
}
