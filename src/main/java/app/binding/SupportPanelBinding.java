/*
 * Binds the support_panel layout, whose root must be a FrameLayout, to final fields for a title,
 * two WidgetButtons, a label, a WidgetSupport and a footer text. inflate delegates to bind. bind
 * finds the six children by ID in a fixed order and builds the binding, or throws a
 * NullPointerException naming the first absent ID. secondButton is also published as
 * buttonDisable, and both names refer to one object.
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
import ua.lormelor.androidtv.widget.WidgetSupport;
import androidx.viewbinding.ViewBindings;

public final class SupportPanelBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WidgetButton firstButton;

    @NonNull
    public final WidgetButton secondButton;

    /**
     * Same WidgetButton as secondButton, assigned from the same constructor argument, so enabling
     * or disabling through either name affects one button.
     */
    @NonNull
    public final WidgetButton buttonDisable;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final WidgetSupport supportView;

    @NonNull
    public final TextView footerText;

    private SupportPanelBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
            @NonNull WidgetButton firstButton, @NonNull WidgetButton secondButton,
            @NonNull TextView labelText, @NonNull WidgetSupport supportView,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonDisable = secondButton;
        this.labelText = labelText;
        this.supportView = supportView;
        this.footerText = footerText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below so it happens once; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.support_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportPanelBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress, so a break leaves the failing ID for the
        // message.
        int id;
        missingId: {
            id = R.id.support_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.support_first_button;
            WidgetButton firstButton = (WidgetButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.support_second_button;
            WidgetButton secondButton = (WidgetButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.support_view;
            WidgetSupport supportView = (WidgetSupport) ViewBindings.findChildViewById(rootView, id);
            if (supportView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after the six lookups succeed, so a missing
            // child is reported before a wrong root type.
            return new SupportPanelBinding((FrameLayout) rootView, titleText, firstButton,
                    secondButton, labelText, supportView, footerText);
        }
        // Reached only through a break. For example, a missing support_view yields a message
        // ending in id/support_view, and footer_text is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
