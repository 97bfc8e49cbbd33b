/*
 * Holds direct references to the nineteen children of the info_screen layout under a
 * ConstraintLayout root: eighteen TextViews and one Guideline. inflate builds the tree and passes
 * the root to bind. bind checks each id in a fixed order and builds the object only when every
 * view is found, so no field is null. The Guideline is bound like any other child, so the layout
 * must keep a view with the guide id or bind throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

public final class InfoScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Guideline that positions other views but draws nothing itself. Its
     * position can be changed at runtime through this field.
     */
    @NonNull
    public final Guideline guide;

    /**
     * Eighteen text fields share one declaration. Each one needs a matching lookup in bind and a
     * constructor argument in the same position.
     */
    @NonNull
    public final TextView castText, categoryText, channelText, countryText, dateText, descriptionText,
            durationText, genreText, header, languageText, nameText, producerText, ratingText,
            studioText, timeText, writerText, yearText, directorText;

    /**
     * Arguments are matched by position. Since seventeen neighbours share the TextView type,
     * swapping two here or in bind's call would compile but put text into the wrong view.
     */
    private InfoScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView castText, @NonNull TextView categoryText,
            @NonNull TextView channelText, @NonNull TextView countryText,
            @NonNull TextView dateText, @NonNull TextView descriptionText,
            @NonNull TextView durationText, @NonNull TextView genreText,
            @NonNull TextView header, @NonNull Guideline guide,
            @NonNull TextView languageText, @NonNull TextView nameText,
            @NonNull TextView producerText, @NonNull TextView ratingText,
            @NonNull TextView studioText, @NonNull TextView timeText,
            @NonNull TextView writerText, @NonNull TextView yearText,
            @NonNull TextView directorText) {
        this.rootView = rootView;
        this.castText = castText;
        this.categoryText = categoryText;
        this.channelText = channelText;
        this.countryText = countryText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.durationText = durationText;
        this.genreText = genreText;
        this.header = header;
        this.guide = guide;
        this.languageText = languageText;
        this.nameText = nameText;
        this.producerText = producerText;
        this.ratingText = ratingText;
        this.studioText = studioText;
        this.timeText = timeText;
        this.writerText = writerText;
        this.yearText = yearText;
        this.directorText = directorText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent layout params; the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and attaching is done below. A true flag with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.info_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoScreenBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // id is set before each lookup, so a break leaves the absent view's id in it for the
        // message after the block.
        missingId: {
            id = R.id.cast_text;
            // The generic lookup is cast at this assignment, so a view of another class under this
            // id throws ClassCastException rather than the missing-view error.
            TextView castText = ViewBindings.findChildViewById(rootView, id);
            if (castText == null) {
                break missingId;
            }

            id = R.id.category_text;
            TextView categoryText = ViewBindings.findChildViewById(rootView, id);
            if (categoryText == null) {
                break missingId;
            }

            id = R.id.channel_text;
            TextView channelText = ViewBindings.findChildViewById(rootView, id);
            if (channelText == null) {
                break missingId;
            }

            id = R.id.country_text;
            TextView countryText = ViewBindings.findChildViewById(rootView, id);
            if (countryText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.genre_text;
            TextView genreText = ViewBindings.findChildViewById(rootView, id);
            if (genreText == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.guide;
            // The Guideline is found by the same child search as the text views, and the same
            // cast-at-assignment rule applies.
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.language_text;
            TextView languageText = ViewBindings.findChildViewById(rootView, id);
            if (languageText == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.producer_text;
            TextView producerText = ViewBindings.findChildViewById(rootView, id);
            if (producerText == null) {
                break missingId;
            }

            id = R.id.rating_text;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.studio_text;
            TextView studioText = ViewBindings.findChildViewById(rootView, id);
            if (studioText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.writer_text;
            TextView writerText = ViewBindings.findChildViewById(rootView, id);
            if (writerText == null) {
                break missingId;
            }

            id = R.id.year_text;
            TextView yearText = ViewBindings.findChildViewById(rootView, id);
            if (yearText == null) {
                break missingId;
            }

            // director_text is checked last. If it is the only absent view, the other eighteen
            // lookups still run before the break.
            id = R.id.director_text;
            TextView directorText = ViewBindings.findChildViewById(rootView, id);
            if (directorText == null) {
                break missingId;
            }

            // The root cast runs only after all nineteen lookups succeed, so a root of another
            // type surfaces here as ClassCastException.
            return new InfoScreenBinding((ConstraintLayout) rootView, castText, categoryText,
                    channelText, countryText, dateText, descriptionText, durationText, genreText,
                    header, guide, languageText, nameText, producerText, ratingText, studioText,
                    timeText, writerText, yearText, directorText);
        }
        // getResourceName converts the failing numeric id into its resource name. The
        // NullPointerException below carries that name whichever child was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
