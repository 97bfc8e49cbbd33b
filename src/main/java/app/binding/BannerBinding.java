/*
 * Gives typed access to the banner layout's eight required children and its root. Both inflate
 * overloads inflate R.layout.banner detached and pass the root to bind. bind looks the children up
 * by id in a fixed order and builds the binding only when all are found; the first missing one
 * ends the lookup with a NullPointerException naming its id. The root is stored twice, as rootView
 * and as layout, so both fields point to the same BrowseConstraingLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.WidgetBannersDots;
import ua.lormelor.androidtv.widget.WidgetButton;

/**
 * Binds the startup popup: the picture, its clickable background, the previous/next arrows with
 * their dots, and two action buttons. The root is also exposed as layout for its focus-search
 * listener.
 */
public final class BannerBinding {
    @NonNull
    private final BrowseConstraingLayout rootView;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final BrowseConstraingLayout layout;

    @NonNull
    public final View background;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView left;

    @NonNull
    public final ImageView right;

    /**
     * Bound as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View navigation;

    @NonNull
    public final WidgetBannersDots dots;

    @NonNull
    public final WidgetButton firstButton;

    @NonNull
    public final WidgetButton secondButton;

    private BannerBinding(@NonNull BrowseConstraingLayout rootView,
            @NonNull BrowseConstraingLayout layout,
            @NonNull View background,
            @NonNull ImageView image,
            @NonNull ImageView left,
            @NonNull ImageView right,
            @NonNull View navigation,
            @NonNull WidgetBannersDots dots,
            @NonNull WidgetButton firstButton,
            @NonNull WidgetButton secondButton) {
        this.rootView = rootView;
        this.layout = layout;
        this.background = background;
        this.image = image;
        this.left = left;
        this.right = right;
        this.navigation = navigation;
        this.dots = dots;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public BrowseConstraingLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; parent, when given, only supplies layout params, and attachToParent
        // true requires it to be non-null.
        View root = inflater.inflate(R.layout.banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // Lookup order is background, image, left, right, navigation, dots, first_button,
        // second_button. With dots and second_button both absent, the message names dots because
        // the block stops at the first gap.
        missingId: {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.left;
            ImageView left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.right;
            ImageView right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.navigation;
            View navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.dots;
            WidgetBannersDots dots = ViewBindings.findChildViewById(rootView, id);
            if (dots == null) {
                break missingId;
            }

            id = R.id.first_button;
            WidgetButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            WidgetButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // Both casts act on the same view; a root of another type fails with a
            // ClassCastException before the constructor runs.
            return new BannerBinding((BrowseConstraingLayout) rootView, (BrowseConstraingLayout) rootView, background, image, left, right, navigation, dots, firstButton, secondButton);
        }
        // getResourceName renders the id in package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
