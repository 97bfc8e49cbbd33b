/*
 * Holds direct references to the thirty child views of the detail_screen layout under a
 * ConstraintLayout root: a back widget, two WidgetButtons, a grid, a loading widget, images and
 * many TextViews. inflate builds the tree and hands the root to bind. bind looks up every child by
 * id in a fixed order and calls the private constructor only when all are found, so a built
 * instance never holds a null. Two pairs of fields are aliases: buttonTop and firstButton hold one
 * widget, and so do buttonBottom and secondButton.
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

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.TopAlignVerticalGridView;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;

public final class DetailScreenBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView filmsHint;

    @NonNull
    public final TextView filmsCount;

    @NonNull
    public final TextView hdChannelsHint;

    @NonNull
    public final TextView hdChannelsCount;

    @NonNull
    public final TextView channelHint;

    @NonNull
    public final TextView channelsCount;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView mark;

    @NonNull
    public final ImageView settings;

    @NonNull
    public final TextView title;

    @NonNull
    public final WidgetBack back;

    @NonNull
    public final WidgetButton firstButton;

    /**
     * Points at the same WidgetButton as firstButton, because the constructor assigns one argument
     * to both. A listener or text set through either name affects the one view.
     */
    @NonNull
    public final WidgetButton buttonTop;

    @NonNull
    public final TopAlignVerticalGridView list;

    @NonNull
    public final WidgetButton secondButton;

    /**
     * Points at the same WidgetButton as secondButton. Both fields come from the single
     * second_action_button lookup.
     */
    @NonNull
    public final WidgetButton buttonBottom;

    @NonNull
    public final WidgetLoading loading;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Typed as plain View, so any view class under this id passes the assignment in bind without a
     * cast failure.
     */
    @NonNull
    public final View divider;

    /**
     * Twelve text views share one declaration, but each still needs its own lookup in bind and its
     * own constructor argument.
     */
    @NonNull
    public final TextView caption, detail1, detail2, footer, label1, label2, label3, status, heading,
            value1, value2, value3;

    /**
     * Parameter order differs from field order, and bind passes arguments by position. When a view
     * is added, this list and the call in bind must match. Two TextView neighbours swapped by
     * mistake would still compile but bind the wrong views.
     */
    private DetailScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull WidgetBack back,
            @NonNull TextView caption, @NonNull WidgetButton firstButton,
            @NonNull WidgetButton secondButton, @NonNull TextView detail1,
            @NonNull TextView detail2, @NonNull TextView footer, @NonNull View divider,
            @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
            @NonNull TopAlignVerticalGridView list, @NonNull TextView value1,
            @NonNull TextView value2, @NonNull WidgetLoading loading, @NonNull TextView value3,
            @NonNull TextView status, @NonNull TextView heading, @NonNull ImageView thumbnail,
            @NonNull TextView title, @NonNull ImageView settings, @NonNull TextView mark,
            @NonNull TextView price, @NonNull TextView date, @NonNull TextView channelsCount,
            @NonNull TextView channelHint, @NonNull TextView hdChannelsCount,
            @NonNull TextView hdChannelsHint, @NonNull TextView filmsCount,
            @NonNull TextView filmsHint) {
        this.rootView = rootView;
        this.back = back;
        this.caption = caption;
        this.firstButton = firstButton;
        this.buttonTop = firstButton;
        this.secondButton = secondButton;
        this.buttonBottom = secondButton;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.footer = footer;
        this.divider = divider;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.list = list;
        this.value1 = value1;
        this.value2 = value2;
        this.loading = loading;
        this.value3 = value3;
        this.status = status;
        this.heading = heading;
        this.thumbnail = thumbnail;
        this.title = title;
        this.settings = settings;
        this.mark = mark;
        this.price = price;
        this.date = date;
        this.channelsCount = channelsCount;
        this.channelHint = channelHint;
        this.hdChannelsCount = hdChannelsCount;
        this.hdChannelsHint = hdChannelsHint;
        this.filmsCount = filmsCount;
        this.filmsHint = filmsHint;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent layout params. The caller adds it to a container
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create layout params for it; attaching happens
        // below. A true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // id is assigned before each of the thirty lookups, so after a break it holds exactly the
        // id whose view was absent.
        missingId: {
            id = R.id.back;
            // The lookup is generic, so the cast to the declared type happens at this assignment.
            // A view of another class under this id throws ClassCastException rather than the
            // missing-view error.
            WidgetBack back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.first_action_button;
            WidgetButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_action_button;
            WidgetButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.detail1;
            TextView detail1 = ViewBindings.findChildViewById(rootView, id);
            if (detail1 == null) {
                break missingId;
            }

            id = R.id.detail2;
            TextView detail2 = ViewBindings.findChildViewById(rootView, id);
            if (detail2 == null) {
                break missingId;
            }

            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The result is stored as divider although the lookup uses R.id.v_1. Renaming the
            // layout id means editing this constant, not the field.
            id = R.id.v_1;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.label_1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label_2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.label_3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            // The R.id.grid view fills the field named list. It must be a TopAlignVerticalGridView
            // or this assignment throws.
            id = R.id.grid;
            TopAlignVerticalGridView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.value_1;
            TextView value1 = ViewBindings.findChildViewById(rootView, id);
            if (value1 == null) {
                break missingId;
            }

            id = R.id.value_2;
            TextView value2 = ViewBindings.findChildViewById(rootView, id);
            if (value2 == null) {
                break missingId;
            }

            // Lookup order decides only which id is reported when several are missing. loading is
            // checked between value_2 and value_3, so a layout lacking both loading and value_3
            // reports loading.
            id = R.id.loading;
            WidgetLoading loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.value_3;
            TextView value3 = ViewBindings.findChildViewById(rootView, id);
            if (value3 == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.mark;
            TextView mark = ViewBindings.findChildViewById(rootView, id);
            if (mark == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.channels_count;
            TextView channelsCount = ViewBindings.findChildViewById(rootView, id);
            if (channelsCount == null) {
                break missingId;
            }

            id = R.id.channel_hint;
            TextView channelHint = ViewBindings.findChildViewById(rootView, id);
            if (channelHint == null) {
                break missingId;
            }

            id = R.id.hd_channels_count;
            TextView hdChannelsCount = ViewBindings.findChildViewById(rootView, id);
            if (hdChannelsCount == null) {
                break missingId;
            }

            id = R.id.hd_channels_hint;
            TextView hdChannelsHint = ViewBindings.findChildViewById(rootView, id);
            if (hdChannelsHint == null) {
                break missingId;
            }

            id = R.id.films_count;
            TextView filmsCount = ViewBindings.findChildViewById(rootView, id);
            if (filmsCount == null) {
                break missingId;
            }

            id = R.id.films_hint;
            TextView filmsHint = ViewBindings.findChildViewById(rootView, id);
            if (filmsHint == null) {
                break missingId;
            }

            // The root cast runs only after all thirty lookups succeed. A root that is not a
            // ConstraintLayout but has every child throws ClassCastException here, not the
            // missing-view error.
            return new DetailScreenBinding2((ConstraintLayout) rootView, back, caption, firstButton,
                    secondButton, detail1, detail2, footer, divider, label1, label2, label3, list,
                    value1, value2, loading, value3, status, heading, thumbnail, title, settings,
                    mark, price, date, channelsCount, channelHint, hdChannelsCount, hdChannelsHint,
                    filmsCount, filmsHint);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so a missing footer is reported by name rather than as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Every absent child ends in this same NullPointerException type, with only the message
        // naming which one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
