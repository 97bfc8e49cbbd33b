/*
 * Gives typed access to the channel_detail layout's nine required children: two images, five text
 * views, the back arrow and a progress indicator. Both inflate overloads inflate the layout
 * detached and hand the root to bind. bind looks the children up by id in a fixed order and builds
 * the binding only once every lookup succeeds; the first gap raises a NullPointerException naming
 * that id. getRoot returns the root as a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;

/**
 * Binds the program detail dialog: backdrop, channel icon, title, description, time, duration,
 * IMDb badge and a loading spinner.
 */
public final class ChannelDetailBinding {
    /**
     * The root passed to bind, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backdrop;

    @NonNull
    public final ImageView channelIcon;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView imdb;

    @NonNull
    public final WidgetBack backButton;

    /**
     * Required like the rest: a layout without loading_indicator fails bind even when the other
     * eight views are present.
     */
    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    /**
     * Private: only bind calls it, in the same order as the lookups.
     */
    private ChannelDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backdrop,
            @NonNull ImageView channelIcon,
            @NonNull TextView descriptionText,
            @NonNull TextView infoText,
            @NonNull TextView timeText,
            @NonNull TextView durationText,
            @NonNull TextView imdb,
            @NonNull WidgetBack backButton,
            @NonNull CircularProgressIndicator loadingIndicator) {
        this.rootView = rootView;
        this.backdrop = backdrop;
        this.channelIcon = channelIcon;
        this.descriptionText = descriptionText;
        this.infoText = infoText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.imdb = imdb;
        this.backButton = backButton;
        this.loadingIndicator = loadingIndicator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root comes back detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; a given parent only supplies layout params, and attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.channel_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelDetailBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // Lookup order is backdrop, channel_icon, description_text, info_text, time_text,
        // duration_text, imdb, back_button, loading_indicator. The message names the first absent
        // one, so with imdb and back_button both absent it reports imdb.
        missingId: {
            id = R.id.backdrop;
            ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
            if (backdrop == null) {
                break missingId;
            }

            id = R.id.channel_icon;
            ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
            if (channelIcon == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.imdb;
            TextView imdb = ViewBindings.findChildViewById(rootView, id);
            if (imdb == null) {
                break missingId;
            }

            // The back arrow is looked up eighth, so its absence is reported only when the seven
            // views before it are all found.
            id = R.id.back_button;
            WidgetBack backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.loading_indicator;
            CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
            return new ChannelDetailBinding((ConstraintLayout) rootView, backdrop, channelIcon, descriptionText, infoText, timeText, durationText, imdb, backButton, loadingIndicator);
        }
        // getResourceName gives the id in package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
