/*
 * Holds direct references to the views of the button_panel3 layout: a ConstraintLayout root with
 * two WidgetButtons and a TextView. Both inflate overloads build the view tree and then call bind.
 * bind can also take a root that was inflated elsewhere. bind finds every child before it calls
 * the private constructor, so a returned instance has no null field, and a missing child throws
 * instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class ButtonPanelBinding3 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetButton closeButton;

    /**
     * Refers to the root itself rather than a child. bind casts rootView once for this field and
     * again for the private root, so both references point to one layout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final WidgetButton playButton;

    @NonNull
    public final TextView message;

    private ButtonPanelBinding3(@NonNull ConstraintLayout rootView,
            @NonNull WidgetButton playButton, @NonNull WidgetButton closeButton,
            @NonNull ConstraintLayout container, @NonNull TextView message) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.closeButton = closeButton;
        this.container = container;
        this.message = message;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPanelBinding3 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while attaching is done
        // separately so the returned view is always the layout root. attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.button_panel3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding3 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // id is set before each lookup, so after a break it still holds the id that failed, and
        // the code below the block can name it.
        missingId: {
            id = R.id.button_play;
            WidgetButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.button_close;
            WidgetButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // This cast runs before the message lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException even if message is also missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new ButtonPanelBinding3((ConstraintLayout) rootView, playButton, closeButton,
                    container, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
