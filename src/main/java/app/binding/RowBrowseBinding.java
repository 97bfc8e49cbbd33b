/*
 * Binds the row_browse layout, rooted at a ConstraintLayout, to typed fields for eight views: its
 * title and subtitle texts, back widget, cover image, content frame, loading widget, horizontal
 * row grid and footer text. inflate creates the tree and passes it to bind. bind resolves the
 * eight children by ID in a fixed order and either builds the binding through the private
 * constructor or throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetLoading;
import androidx.viewbinding.ViewBindings;

public final class RowBrowseBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final WidgetBack backButton;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final WidgetLoading loadingView;

    @NonNull
    public final HorizontalGridView rowGrid;

    @NonNull
    public final TextView footerText;

    private RowBrowseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull WidgetBack backButton,
            @NonNull ImageView coverImage, @NonNull FrameLayout contentFrame,
            @NonNull WidgetLoading loadingView, @NonNull HorizontalGridView rowGrid,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backButton = backButton;
        this.coverImage = coverImage;
        this.contentFrame = contentFrame;
        this.loadingView = loadingView;
        this.rowGrid = rowGrid;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment; the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowBrowseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the addView below performs the single attach; a
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.row_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowBrowseBinding bind(@NonNull View rootView) {
        // id holds the ID currently being resolved, and the error path converts it to a name after
        // a break.
        int id;
        missingId: {
            id = R.id.row_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.row_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.back_button;
            WidgetBack backButton = (WidgetBack) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.row_cover;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // The cast requires the loading_view child of this layout to be a WidgetLoading; any
            // other type throws ClassCastException instead of the missing-view message.
            id = R.id.loading_view;
            WidgetLoading loadingView = (WidgetLoading) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.row_grid;
            HorizontalGridView rowGrid = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
            if (rowGrid == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast runs only after all eight children are found.
            return new RowBrowseBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    backButton, coverImage, contentFrame, loadingView, rowGrid, footerText);
        }
        // Only a break reaches this point. For example, if content_frame is missing, the four
        // earlier lookups succeed, loading_view and later IDs are never checked, and the message
        // ends in id/content_frame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
