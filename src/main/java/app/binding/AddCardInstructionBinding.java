/*
 * Wraps an already inflated LinearLayout holding the QR code and the three step rows. bind looks
 * up the seven children by id in a fixed order and, once all are found, passes them to the private
 * constructor; the first missing one raises a NullPointerException naming its id. The numbered
 * icon fields are second names for the same three icon views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

/**
 * Binds the included how-to-add-a-card block: a QR code and three numbered steps, each with an
 * icon. It has no layout of its own and is bound through the screen that includes it.
 */
public final class AddCardInstructionBinding {
    /**
     * The view given to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageQr;

    @NonNull
    public final ImageView iconOne;

    /**
     * Same view as iconOne, assigned from the same argument in the constructor; icon2 and icon3
     * pair with iconTwo and iconThree the same way.
     */
    public final ImageView icon1;

    @NonNull
    public final TextView addMessage1;

    @NonNull
    public final ImageView iconTwo;

    public final ImageView icon2;

    @NonNull
    public final TextView addMessage2;

    @NonNull
    public final ImageView iconThree;

    public final ImageView icon3;

    @NonNull
    public final TextView addMessage3;

    /**
     * Private: only bind calls it, after every lookup has returned a view.
     */
    private AddCardInstructionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageQr,
            @NonNull ImageView iconOne,
            @NonNull TextView addMessage1,
            @NonNull ImageView iconTwo,
            @NonNull TextView addMessage2,
            @NonNull ImageView iconThree,
            @NonNull TextView addMessage3) {
        this.rootView = rootView;
        this.imageQr = imageQr;
        this.iconOne = iconOne;
        this.icon1 = iconOne;
        this.addMessage1 = addMessage1;
        this.iconTwo = iconTwo;
        this.icon2 = iconTwo;
        this.addMessage2 = addMessage2;
        this.iconThree = iconThree;
        this.icon3 = iconThree;
        this.addMessage3 = addMessage3;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddCardInstructionBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // findChildViewById searches the views below rootView, not rootView itself. Lookups run
        // image_qr, icon_one, add_message_1, icon_two, add_message_2, icon_three, add_message_3;
        // with icon_two absent the block breaks there and the message names icon_two, whatever
        // comes after.
        missingId: {
            id = R.id.image_qr;
            ImageView imageQr = ViewBindings.findChildViewById(rootView, id);
            if (imageQr == null) {
                break missingId;
            }

            id = R.id.icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.add_message_1;
            TextView addMessage1 = ViewBindings.findChildViewById(rootView, id);
            if (addMessage1 == null) {
                break missingId;
            }

            id = R.id.icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.add_message_2;
            TextView addMessage2 = ViewBindings.findChildViewById(rootView, id);
            if (addMessage2 == null) {
                break missingId;
            }

            id = R.id.icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.add_message_3;
            TextView addMessage3 = ViewBindings.findChildViewById(rootView, id);
            if (addMessage3 == null) {
                break missingId;
            }

            // A rootView that is not a LinearLayout fails this cast with a ClassCastException.
            return new AddCardInstructionBinding((LinearLayout) rootView, imageQr, iconOne, addMessage1, iconTwo, addMessage2, iconThree, addMessage3);
        }
        // getResourceName gives the full package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
