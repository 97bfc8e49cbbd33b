/*
 * Gives typed access to the card_detail layout's back arrow, title, three images and button. The
 * inflate overloads create the layout detached and hand the root to bind, which finds the seven
 * children by id in a fixed order. All are required, and the first one missing raises a
 * NullPointerException naming its id. getRoot returns the root cast to ConstraintLayout.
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
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;

/**
 * Binds the pay-by-QR screen: the title, the QR code in badge, three tinted pictures and the pay-
 * here button.
 */
public final class CardDetailBinding {
    /**
     * The root passed to bind, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetBack back;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView poster;

    @NonNull
    public final ImageView banner;

    @NonNull
    public final WidgetButton payHereButton;

    /**
     * Private: only bind calls it, after all seven lookups have returned views.
     */
    private CardDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetBack back,
            @NonNull TextView title,
            @NonNull ImageView badge,
            @NonNull ImageView icon,
            @NonNull ImageView poster,
            @NonNull ImageView banner,
            @NonNull WidgetButton payHereButton) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
        this.badge = badge;
        this.icon = icon;
        this.poster = poster;
        this.banner = banner;
        this.payHereButton = payHereButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root comes back detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; a given parent only supplies layout params, and attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.card_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardDetailBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // Lookup order is back, title, badge, icon, poster, banner, pay_here_button. If icon and
        // poster are both absent, the message names icon, since the block stops at the first gap.
        missingId: {
            id = R.id.back;
            WidgetBack back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.poster;
            ImageView poster = ViewBindings.findChildViewById(rootView, id);
            if (poster == null) {
                break missingId;
            }

            id = R.id.banner;
            ImageView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.pay_here_button;
            WidgetButton payHereButton = ViewBindings.findChildViewById(rootView, id);
            if (payHereButton == null) {
                break missingId;
            }

            // A root of another type fails this cast with a ClassCastException.
            return new CardDetailBinding((ConstraintLayout) rootView, back, title, badge, icon, poster, banner, payHereButton);
        }
        // getResourceName gives the id as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
