/*
 * Gives typed access to the card_detail2 layout's back arrow, image and title text. The single
 * inflate method inflates the layout with no parent and passes it to bind. bind finds the three
 * children in order and throws a NullPointerException naming the first missing id; the root must
 * be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;

/**
 * Binds the message dialog: a close arrow, an icon and the message.
 */
public final class CardDetailBinding2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WidgetBack backButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    private CardDetailBinding2(@NonNull LinearLayout rootView, @NonNull WidgetBack backButton,
            @NonNull ImageView imageView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach option: the root comes back detached and without parent layout
        // params, for the caller to place.
        return bind(inflater.inflate(R.layout.card_detail2, null, false));
    }

    @NonNull
    public static CardDetailBinding2 bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // Field names differ from the ids looked up: imageView is found as image and titleText as
        // title.
        missingId: {
            id = R.id.back_button;
            WidgetBack backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // A root of another type fails this cast with a ClassCastException.
            return new CardDetailBinding2((LinearLayout) rootView, backButton, imageView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
