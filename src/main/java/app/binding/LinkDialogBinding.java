/*
 * Builds a holder for the five required child views of the link_dialog layout, either by inflating
 * that layout or by wrapping a tree that already exists. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so a returned binding never holds a null field. The fields are final and set
 * once in the private constructor, and the holder keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetToggle;

/**
 * Binds the sign-in choice dialog: sign in on this device, on a phone, or by a sent link, with the
 * link state shown by a toggle.
 */
public final class LinkDialogBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's
     * top view must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetButton thisDeviceButton;

    @NonNull
    public final WidgetButton mobileButton;

    @NonNull
    public final WidgetButton sendLinkButton;

    @NonNull
    public final WidgetToggle linkToggle;

    @NonNull
    public final WidgetButton closeButton;

    private LinkDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetButton thisDeviceButton,
            @NonNull WidgetButton mobileButton,
            @NonNull WidgetButton sendLinkButton,
            @NonNull WidgetToggle linkToggle,
            @NonNull WidgetButton closeButton) {
        this.rootView = rootView;
        this.thisDeviceButton = thisDeviceButton;
        this.mobileButton = mobileButton;
        this.sendLinkButton = sendLinkButton;
        this.linkToggle = linkToggle;
        this.closeButton = closeButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated tree stays detached, and the root's layout_* attributes from
        // the XML are not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params; attaching
        // happens in the addView below, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.link_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind gets the new root, not the parent, so the lookups stay inside this layout's own
        // tree.
        return bind(root);
    }

    @NonNull
    public static LinkDialogBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // For example, if mobile_button is absent, the block breaks while id still holds
        // R.id.mobile_button, and send_link_button, link_toggle and close_button are never
        // searched.
        missingId: {
            id = R.id.this_device_button;
            WidgetButton thisDeviceButton = ViewBindings.findChildViewById(rootView, id);
            if (thisDeviceButton == null) {
                break missingId;
            }

            id = R.id.mobile_button;
            WidgetButton mobileButton = ViewBindings.findChildViewById(rootView, id);
            if (mobileButton == null) {
                break missingId;
            }

            id = R.id.send_link_button;
            WidgetButton sendLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (sendLinkButton == null) {
                break missingId;
            }

            id = R.id.link_toggle;
            WidgetToggle linkToggle = ViewBindings.findChildViewById(rootView, id);
            if (linkToggle == null) {
                break missingId;
            }

            id = R.id.close_button;
            WidgetButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new LinkDialogBinding((ConstraintLayout) rootView, thisDeviceButton, mobileButton, sendLinkButton, linkToggle, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
