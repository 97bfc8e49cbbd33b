/*
 * Inflates the player layout straight into a parent supplied by the caller and then wraps that
 * parent, so the parent itself becomes the binding's root. bind looks up the surface, the
 * background image and the overlay by id in that order, and throws a NullPointerException naming
 * the first one it cannot find. No new root view is created, so getRoot returns the same parent
 * that was passed to inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

/**
 * Binds the graphic background, whose views are inflated straight into the widget: the video
 * surface, the still picture and the gradient over them.
 */
public final class PlayerBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final View gradientOverlay;

    private PlayerBinding(@NonNull View rootView,
            @NonNull SurfaceView surfaceView,
            @NonNull ImageView backgroundImage,
            @NonNull View gradientOverlay) {
        this.rootView = rootView;
        this.surfaceView = surfaceView;
        this.backgroundImage = backgroundImage;
        this.gradientOverlay = gradientOverlay;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here with a plain
        // message before the inflater would use it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent and returns parent itself, so
        // its result is not needed.
        inflater.inflate(R.layout.player, parent);
        // The lookups run over all of parent's children, including any that were there before this
        // inflate.
        return bind(parent);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        missingId: {
            id = R.id.surface_view;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.gradient_overlay;
            // The overlay is fetched as a plain View, so any view type under that id is accepted.
            View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
            if (gradientOverlay == null) {
                break missingId;
            }

            // rootView stays an uncast View, since the parent may be any ViewGroup.
            return new PlayerBinding(rootView, surfaceView, backgroundImage, gradientOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
