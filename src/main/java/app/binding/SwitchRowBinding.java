/*
 * Binds the switch_row layout, rooted at a ConstraintLayout, to final fields for two images, two
 * LinearLayout rows, two labels and a MySwitch. inflate builds the tree and calls bind, which
 * resolves the seven children by ID in a fixed order. The first absent ID ends binding with a
 * NullPointerException naming it; otherwise the views go to the private constructor. Each field is
 * filled from its own distinct ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MySwitch;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final LinearLayout primaryRow;

    @NonNull
    public final TextView primaryLabel;

    @NonNull
    public final LinearLayout secondaryRow;

    @NonNull
    public final TextView secondaryLabel;

    @NonNull
    public final MySwitch toggleSwitch;

    private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView primaryImage,
            @NonNull ImageView secondaryImage, @NonNull LinearLayout primaryRow,
            @NonNull TextView primaryLabel, @NonNull LinearLayout secondaryRow,
            @NonNull TextView secondaryLabel, @NonNull MySwitch toggleSwitch) {
        this.rootView = rootView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.primaryRow = primaryRow;
        this.primaryLabel = primaryLabel;
        this.secondaryRow = secondaryRow;
        this.secondaryLabel = secondaryLabel;
        this.toggleSwitch = toggleSwitch;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the addView below does it once; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.switch_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.primary_image;
            ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.secondary_image;
            ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            // primaryRow is looked up after both images, so if an image is missing, neither row
            // nor any label or the switch is checked.
            id = R.id.primary_row;
            LinearLayout primaryRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (primaryRow == null) {
                break missingId;
            }

            id = R.id.primary_label;
            TextView primaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryLabel == null) {
                break missingId;
            }

            id = R.id.secondary_row;
            LinearLayout secondaryRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondaryRow == null) {
                break missingId;
            }

            id = R.id.secondary_label;
            TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryLabel == null) {
                break missingId;
            }

            id = R.id.toggle_switch;
            MySwitch toggleSwitch = (MySwitch) ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            // The root is cast only once all seven children exist; a root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new SwitchRowBinding((ConstraintLayout) rootView, primaryImage, secondaryImage,
                    primaryRow, primaryLabel, secondaryRow, secondaryLabel, toggleSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only a break leads here. For example, if secondary_label is missing, the message ends in
        // id/secondary_label and toggle_switch is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
