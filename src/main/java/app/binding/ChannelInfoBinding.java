/*
 * Gives typed access to eight child views of the channel_info layout, whose children are inflated
 * directly into a caller-supplied parent rather than under a root of their own. inflate adds those
 * children to the parent and then hands the parent to bind, so the parent itself becomes the
 * binding's root. bind looks up each child in a fixed order. It either returns a fully populated,
 * immutable holder or throws for the first child it cannot find, so no field is ever left null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

/**
 * Binds the channel switcher, whose views are inflated straight into the widget: the previous and
 * next channel buttons, the current channel icon and the program title and start time.
 */
public final class ChannelInfoBinding {
    /**
     * This is the parent passed to inflate, or whatever view was passed to bind. It is typed as a
     * plain View because bind accepts any view as the container to search.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout prevChannelContainerCw;

    @NonNull
    public final ImageView prevChannelIconCw;

    @NonNull
    public final ImageView channelIconCw;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView subtitle;

    /**
     * Group is a ConstraintLayout helper, so changing its visibility affects the views it
     * references in the layout rather than a child of its own.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final LinearLayout nextChannelContainerCw;

    @NonNull
    public final ImageView nextChannelIconCw;

    private ChannelInfoBinding(@NonNull View rootView,
            @NonNull LinearLayout prevChannelContainerCw,
            @NonNull ImageView prevChannelIconCw,
            @NonNull ImageView channelIconCw,
            @NonNull TextView date,
            @NonNull TextView subtitle,
            @NonNull Group group,
            @NonNull LinearLayout nextChannelContainerCw,
            @NonNull ImageView nextChannelIconCw) {
        this.rootView = rootView;
        this.prevChannelContainerCw = prevChannelContainerCw;
        this.prevChannelIconCw = prevChannelIconCw;
        this.channelIconCw = channelIconCw;
        this.date = date;
        this.subtitle = subtitle;
        this.group = group;
        this.nextChannelContainerCw = nextChannelContainerCw;
        this.nextChannelIconCw = nextChannelIconCw;
    }

    /**
     * Returns the container that was searched. The bound views are its children, not a separate
     * subtree produced by inflation.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is attached during inflation, so a parent is mandatory. This check turns a
        // null into a NullPointerException that names the parameter, instead of a failure deeper
        // inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, and its return value is
        // dropped because bind searches parent itself. Calling this twice on one parent adds a
        // second set of children, and the lookups then return the first set, since the search
        // walks children in order.
        inflater.inflate(R.layout.channel_info, parent);
        return bind(parent);
    }

    @NonNull
    public static ChannelInfoBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // ViewBindings.findChildViewById searches through the children of rootView but never
        // matches rootView itself. It returns null when rootView is not a ViewGroup, so such a
        // root fails at the very first lookup.
        missingId: {
            id = R.id.prev_channel_container_cw;
            LinearLayout prevChannelContainerCw = ViewBindings.findChildViewById(rootView, id);
            if (prevChannelContainerCw == null) {
                break missingId;
            }

            id = R.id.prev_channel_icon_cw;
            ImageView prevChannelIconCw = ViewBindings.findChildViewById(rootView, id);
            if (prevChannelIconCw == null) {
                break missingId;
            }

            id = R.id.channel_icon_cw;
            ImageView channelIconCw = ViewBindings.findChildViewById(rootView, id);
            if (channelIconCw == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.next_channel_container_cw;
            LinearLayout nextChannelContainerCw = ViewBindings.findChildViewById(rootView, id);
            if (nextChannelContainerCw == null) {
                break missingId;
            }

            id = R.id.next_channel_icon_cw;
            ImageView nextChannelIconCw = ViewBindings.findChildViewById(rootView, id);
            if (nextChannelIconCw == null) {
                break missingId;
            }

            // This is reached only when all eight lookups found a view, which is what lets every
            // field be declared @NonNull.
            return new ChannelInfoBinding(rootView, prevChannelContainerCw, prevChannelIconCw, channelIconCw, date, subtitle, group, nextChannelContainerCw, nextChannelIconCw);
        }
        // getResourceName gives the full package:type/entry name of the id that failed. For
        // example, if only subtitle is absent, the first four lookups succeed and id still holds
        // R.id.subtitle when this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
