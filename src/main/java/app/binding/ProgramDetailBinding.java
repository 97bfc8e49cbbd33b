/*
 * Inflates the program_detail layout into a parent supplied by the caller and binds that parent,
 * so the parent becomes the root this holder reports. bind fetches nine required children in a
 * fixed order: a poster, the video description and program info widgets, two watch rows, a logo, a
 * title, a preview and a description. It throws a NullPointerException naming the first id it
 * cannot find, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetProgramInfo;
import ua.lormelor.androidtv.widget.WidgetVideoDescription;

/**
 * Binds the content info block, inflated straight into the widget: the description of a video or
 * collection, the channel program info, and the two watch buttons.
 */
public final class ProgramDetailBinding {
    /**
     * Holds the parent given to inflate, or the view given to bind; the inflated layout adds no
     * root of its own.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView posterImage;

    @NonNull
    public final WidgetVideoDescription ciVideoDescription;

    @NonNull
    public final WidgetProgramInfo ciProgramInfo;

    @NonNull
    public final LinearLayout ciWatch;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout ciVodWatch;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final TextView descriptionText;

    private ProgramDetailBinding(@NonNull View rootView,
            @NonNull ImageView posterImage,
            @NonNull WidgetVideoDescription ciVideoDescription,
            @NonNull WidgetProgramInfo ciProgramInfo,
            @NonNull LinearLayout ciWatch,
            @NonNull ImageView logoImage,
            @NonNull TextView titleText,
            @NonNull LinearLayout ciVodWatch,
            @NonNull ImageView previewImage,
            @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.posterImage = posterImage;
        this.ciVideoDescription = ciVideoDescription;
        this.ciProgramInfo = ciProgramInfo;
        this.ciWatch = ciWatch;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.ciVodWatch = ciVodWatch;
        this.previewImage = previewImage;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation does not stop a null at run time, so this check fails early with the
        // parameter name as the message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no third argument, the inflater attaches the views to parent
        // at once.
        inflater.inflate(R.layout.program_detail, parent);
        // bind searches parent's children, which now include the views just added.
        return bind(parent);
    }

    @NonNull
    public static ProgramDetailBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // For example, if logo_image is missing, the lookups from poster_image through ci_watch
        // succeeded, id holds R.id.logo_image, and title_text, ci_vod_watch, preview_image and
        // description_text are never searched.
        missingId: {
            id = R.id.poster_image;
            ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) {
                break missingId;
            }

            id = R.id.ci_video_description;
            // The generic lookup result is cast on assignment, so a view of another type under
            // this id throws ClassCastException rather than returning null.
            WidgetVideoDescription ciVideoDescription = ViewBindings.findChildViewById(rootView, id);
            if (ciVideoDescription == null) {
                break missingId;
            }

            id = R.id.ci_program_info;
            WidgetProgramInfo ciProgramInfo = ViewBindings.findChildViewById(rootView, id);
            if (ciProgramInfo == null) {
                break missingId;
            }

            id = R.id.ci_watch;
            LinearLayout ciWatch = ViewBindings.findChildViewById(rootView, id);
            if (ciWatch == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.ci_vod_watch;
            LinearLayout ciVodWatch = ViewBindings.findChildViewById(rootView, id);
            if (ciVodWatch == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // No cast is applied to rootView, so any View that contains these nine children can be
            // bound.
            return new ProgramDetailBinding(rootView, posterImage, ciVideoDescription, ciProgramInfo, ciWatch, logoImage, titleText, ciVodWatch, previewImage, descriptionText);
        }
        // The message carries the readable entry name, ending in id/logo_image in the example
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
