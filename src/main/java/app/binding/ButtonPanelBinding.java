/*
 * Binds the button_panel layout, whose root must be a FrameLayout, to typed fields for its two
 * WidgetButtons and five TextViews. inflate creates the tree and passes it to bind. bind looks up
 * each child by ID in a fixed order and throws on the first one that is absent. Only after all
 * lookups succeed does it cast the root and call the private constructor. Callers keep the binding
 * and read views from its final fields, or the root from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView lineThree;

    @NonNull
    public final WidgetButton firstButton;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final WidgetButton secondButton;

    @NonNull
    public final TextView footerText;

    private ButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull WidgetButton firstButton,
            @NonNull TextView firstLabel, @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel, @NonNull WidgetButton secondButton,
            @NonNull TextView footerText, @NonNull TextView lineThree) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.secondButton = secondButton;
        this.footerText = footerText;
        this.lineThree = lineThree;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the view is inflated without container layout
        // parameters and is not attached, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater never attaches, and the addView below attaches once.
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // id carries the ID of the current lookup so the code after the labeled block can name
        // whichever view was missing.
        int id;
        missingId: {
            id = R.id.first_button;
            WidgetButton firstButton = (WidgetButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.first_label;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_label;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.third_label;
            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.second_button;
            WidgetButton secondButton = (WidgetButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.line_three;
            // The generic return type lets TextView be inferred, so no explicit cast is needed.
            TextView lineThree = ViewBindings.findChildViewById(rootView, id);
            if (lineThree == null) {
                break missingId;
            }

            // The root is cast only after all seven children are found, so a missing child is
            // reported before a wrong root type, which would surface as ClassCastException.
            return new ButtonPanelBinding((FrameLayout) rootView, firstButton, firstLabel,
                    secondLabel, thirdLabel, secondButton, footerText, lineThree);
        }
        // Only a break reaches here, and the full resource name of the failing ID is appended; for
        // example, a missing second_label yields a message ending in id/second_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
