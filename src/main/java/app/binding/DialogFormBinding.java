/*
 * Gives typed access to the views of the dialog_form layout, whose root must be a
 * ConstraintLayout. inflate builds the tree and calls bind. bind finds twelve children by ID in a
 * fixed order and throws a NullPointerException naming the first absent ID; otherwise it passes
 * the views to the private constructor. Two views carry a second field name: inputField is also
 * pinInput, and toggleSwitch is also switchDoNotRemind. Each pair points at one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MySwitch;
import ua.lormelor.androidtv.widget.WidgetButton;
import androidx.viewbinding.ViewBindings;

public final class DialogFormBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView forgotPin;

    @NonNull
    public final WidgetButton positiveButton;

    @NonNull
    public final WidgetButton negativeButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final EditText inputField;

    /**
     * Same EditText as inputField, so text entered in the field reads the same through both names.
     */
    @NonNull
    public final EditText pinInput;

    @NonNull
    public final MySwitch toggleSwitch;

    /**
     * Same MySwitch as toggleSwitch, set from the single dialog_switch lookup, so its checked
     * state is shared by both names.
     */
    @NonNull
    public final MySwitch switchDoNotRemind;

    @NonNull
    public final TextView footerText;

    private DialogFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetButton positiveButton, @NonNull WidgetButton negativeButton,
            @NonNull TextView titleText, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
            @NonNull EditText inputField, @NonNull MySwitch toggleSwitch,
            @NonNull TextView footerText, @NonNull TextView forgotPin) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.inputField = inputField;
        this.pinInput = inputField;
        this.toggleSwitch = toggleSwitch;
        this.switchDoNotRemind = toggleSwitch;
        this.footerText = footerText;
        this.forgotPin = forgotPin;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the caller to place getRoot() in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. The addView below does, and it requires parent to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFormBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the failure path can report which ID was not found.
        int id;
        missingId: {
            id = R.id.positive_button;
            WidgetButton positiveButton = (WidgetButton) ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negative_button;
            WidgetButton negativeButton = (WidgetButton) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The five label lookups run in sequence; a missing label_three, for instance, stops
            // binding before label_four and label_five are checked, so only label_three is
            // reported.
            id = R.id.label_one;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.label_three;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.label_four;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.label_five;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.input_field;
            EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.dialog_switch;
            MySwitch toggleSwitch = (MySwitch) ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.forgot_pin;
            // The type is inferred from the generic lookup, so no cast is needed.
            TextView forgotPin = ViewBindings.findChildViewById(rootView, id);
            if (forgotPin == null) {
                break missingId;
            }

            // The root is cast here, after every child was found; a root that is not a
            // ConstraintLayout gives ClassCastException rather than the missing-view message.
            return new DialogFormBinding((ConstraintLayout) rootView, positiveButton, negativeButton,
                    titleText, labelOne, labelTwo, labelThree, labelFour, labelFive, inputField,
                    toggleSwitch, footerText, forgotPin);
        }
        // Reached only through a break; getResourceName converts the numeric ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
