/*
 * Shows a two-level filter menu for a video category inside a dialog, keeps one selected position
 * for each filter, and reports the chosen keys to a listener. show builds the main list, slides
 * the panel in and then shows the dialog. Each main row swaps the adapter of the same RecyclerView
 * to a submenu. Picking a submenu row stores its id, calls applyFilters and returns to the main
 * list. The menu builders, click handlers and back handling share the eight index fields and the
 * inSubmenu flag. FilterItem and FilterAdapter are the row model and adapter for every menu, and
 * each menu supplies its own click action.
 */
package app.dialogs;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.GridBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.Logger2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.vod.FilterAvailable;
import ua.lormelor.common.models.vod.FilterCategory;
import ua.lormelor.common.models.vod.FilterSorting;
import ua.lormelor.common.models.vod.FilterValue;

/**
 * The dialog is created with a category and holds its selections for its whole lifetime. Reopening
 * the same instance with show keeps the previous choices, because only resetFilters clears them.
 */
public final class FilterDialog extends Dialog {
    private static final Companion Companion = new Companion(null);
    /**
     * Set to true by a main-row click before the submenu is built, and set back to false by
     * showMainMenu. onBackPressed reads it to choose between going back to the main list and
     * closing the dialog.
     */
    private boolean inSubmenu;
    /**
     * Supplies every list shown and every key reported. Each menu builder and applyFilters read
     * its lists again instead of caching them, so stored indexes are read against the lists as
     * they are at that moment.
     */
    private final FilterCategory category;
    private final GridBinding binding;
    /**
     * Stays null until setListener is called. While it is null, submenu choices and resets still
     * change the stored indexes and redraw the menu, but nothing is reported.
     */
    private FilterListener listener;
    // Selected position in each filter list, -1 when nothing is selected
    private int sortIndex;
    private int genreIndex;
    private int countryIndex;
    private int yearIndex;
    private int audioIndex;
    private int subtitleIndex;
    /**
     * For typhlo and sign the stored value is not a list position. It is -1, 0 or 1 from the fixed
     * three-row submenus, and applyFilters passes it unchanged as an Integer.
     */
    private int typhloIndex;
    private int signIndex;

    /**
     * Receives the outcome of the dialog. clear comes from the reset button, and onApply comes
     * after every single submenu choice with the complete current selection, not only the field
     * that changed.
     */
    public interface FilterListener {
        void clear();

        /**
         * A null argument means that filter is unset. The first six arguments are keys or a year
         * string taken from the category lists. The last two are the raw 0 or 1 choices.
         */
        void onApply(String sortKey, String genreKey, String countryKey, String year, String audio, String subtitle, Integer typhloIndex, Integer signIndex);
    }

    public FilterDialog(Context context, FilterCategory category) {
        // dialog theme
        super(context, 2131951982);

        this.category = category;

        // The binding is inflated without a parent so it can become the dialog's content view
        // further down.
        GridBinding inflate = GridBinding.inflate(LayoutInflater.from(context));

        // -1 is the "nothing selected" marker that every menu builder, applyFilters and
        // hasActiveFilter test for. Starting all eight at -1 makes the first main menu show empty
        // summaries and hides the clear button.
        sortIndex = -1;
        genreIndex = -1;
        countryIndex = -1;
        yearIndex = -1;
        audioIndex = -1;
        subtitleIndex = -1;
        typhloIndex = -1;
        signIndex = -1;

        // Three views close the dialog the same way, through hideWithAnimation, so dismiss happens
        // only after the slide-out finishes.
        inflate.contentLayout.setOnClickListener(view -> {
            onDimmerClick(FilterDialog.this, view);
        });

        inflate.divider.setOnClickListener(view -> {
            onCloseClick(FilterDialog.this, view);
        });

        inflate.image.setOnClickListener(view -> {
            onOutsideClick(FilterDialog.this, view);
        });

        // Tints the image view's icon to follow focus, which matters on a remote-driven screen
        // where focus is the only cursor.
        inflate.image.setOnFocusChangeListener((view, hasFocus) -> {
            onFocusChanged(FilterDialog.this, view, hasFocus);
        });

        // This button is the clear button. showMainMenu shows it only while some filter is active,
        // and a main-row click hides it.
        inflate.button.setOnClickListener(view -> {
            onResetClick(FilterDialog.this, view);
        });

        setContentView(inflate.getRoot());

        // Both selectors are built at runtime from the theme's primary color, so the buttons
        // follow the configured theme instead of a fixed drawable.
        inflate.button.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), context));
        inflate.image.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelectorAlt(ThemeConfig.getPrimaryColor(), context));

        // The field is assigned only after the listeners are registered. That works because the
        // listeners read binding only when an event fires, after construction has finished.
        binding = inflate;
    }

    /**
     * These static open helpers forward the main-menu dispatcher to the matching submenu builder.
     */
    private static final void openSubtitles(FilterDialog this$0) {
        this$0.showSubtitleMenu();
    }

    private static final void openTyphlo(FilterDialog this$0) {
        this$0.showTyphloMenu();
    }

    private static final void openYears(FilterDialog this$0) {
        this$0.showYearMenu();
    }

    /**
     * Builds the fixed three-row sign submenu with ids -1, 0 and 1. The row whose id equals
     * signIndex gets the check mark. For example, signIndex 1 checks only the third row.
     */
    private final void showSignMenu() {
        binding.titleText.setText(R.string.vod_filters_sign);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_filters_all);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_filters_all)");
        list.add(new FilterItem(-1, string, null, this.signIndex == -1));
        String string2 = getContext().getString(R.string.vod_filters_sign_without);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…vod_filters_sign_without)");
        int i = this.signIndex;
        list.add(new FilterItem(0, string2, null, i == 0));
        String string3 = getContext().getString(R.string.vod_filters_sign_with);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.vod_filters_sign_with)");
        list.add(new FilterItem(1, string3, null, i == 1));
        RecyclerView recyclerView = this.binding.verticalGrid;
        // A local Kotlin-style function object. invoke casts the row and handles it. Storing the
        // id and then calling applyFilters is the same pattern every submenu uses.
        final class SignItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            SignItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // The row id is stored as it is, so choosing the "all" row writes -1 back and
                // clears this filter.
                FilterDialog.this.signIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new SignItemClick()));
    }

    private static final void openSign(FilterDialog this$0) {
        this$0.showSignMenu();
    }

    /**
     * Lists an "all" row with id -1, followed by one row per available subtitle. A row's id is its
     * index in the category list, so for three subtitles the ids are -1, 0, 1 and 2 at adapter
     * positions 0 to 3.
     */
    private final void showSubtitleMenu() {
        binding.titleText.setText(R.string.vod_filters_subtitles);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_filters_all);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_filters_all)");
        list.add(new FilterItem(-1, string, null, this.subtitleIndex == -1));
        List<FilterValue> subtitle = category.getAvailable().getSubtitle();
        // A null list is treated like an empty one, and the submenu then holds only the "all" row.
        int size = subtitle != null ? subtitle.size() : 0;
        for (int i = 0; i < size; i++) {
            List<FilterValue> subtitle2 = category.getAvailable().getSubtitle();
            Intrinsics.checkNotNull(subtitle2);
            String title = subtitle2.get(i).getTitle();
            // Submenu rows pass a null value, so FilterViewHolder hides the value text and only
            // the name and check mark show.
            list.add(new FilterItem(i, title, null, this.subtitleIndex == i));
        }
        RecyclerView recyclerView = this.binding.verticalGrid;
        final class SubtitleItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            SubtitleItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                FilterDialog.this.subtitleIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new SubtitleItemClick()));
    }
    private static final void openCountries(FilterDialog this$0) {
        this$0.showCountryMenu();
    }

    /**
     * Turns stored positions into the values passed to onApply. Each index goes straight into
     * get(), so it must still be inside the current list. An index of -1 or a null list gives null
     * for that argument. Every submenu choice comes here.
     */
    private final void applyFilters() {
        FilterValue filterValue;
        FilterSorting sorting;
        List<FilterValue> sort;
        FilterValue filterValue2;
        List<FilterValue> genre;
        FilterValue filterValue3;
        List<FilterValue> country;
        List<Integer> year;
        FilterValue filterValue5;
        List<FilterValue> audio;
        FilterValue filterValue6;
        List<FilterValue> subtitle;
        String key = null;
        // Sorting sits one level deeper than the other filters, so both the sorting object and its
        // sort list must be non-null before sortIndex is used.
        String key2 = this.sortIndex != -1 && (sorting = category.getAvailable().getSorting()) != null && (sort = sorting.getSort()) != null && (filterValue = sort.get(this.sortIndex)) != null ? filterValue.getKey() : null;
        String key3 = this.genreIndex != -1 && (genre = category.getAvailable().getGenre()) != null && (filterValue2 = genre.get(this.genreIndex)) != null ? filterValue2.getKey() : null;
        String key4 = this.countryIndex != -1 && (country = category.getAvailable().getCountry()) != null && (filterValue3 = country.get(this.countryIndex)) != null ? filterValue3.getKey() : null;
        // Years are Integers, not FilterValues. The chosen year is passed as its decimal string,
        // not as a key.
        String num = this.yearIndex != -1 && (year = category.getAvailable().getYear()) != null ? Integer.valueOf(year.get(this.yearIndex).intValue()).toString() : null;
        String key5 = this.audioIndex != -1 && (audio = category.getAvailable().getAudio()) != null && (filterValue5 = audio.get(this.audioIndex)) != null ? filterValue5.getKey() : null;
        if (this.subtitleIndex != -1 && (subtitle = category.getAvailable().getSubtitle()) != null && (filterValue6 = subtitle.get(this.subtitleIndex)) != null) {
            key = filterValue6.getKey();
        }
        // Typhlo and sign choices become Integer 0 or 1, and -1 becomes null. For example,
        // typhloIndex 0 is reported as 0, not as null.
        int i = this.typhloIndex;
        Integer valueOf = i == -1 ? null : Integer.valueOf(i);
        int i2 = this.signIndex;
        Integer valueOf2 = i2 != -1 ? Integer.valueOf(i2) : null;
        // The listener is called before the menu is redrawn, so it sees the new selection while
        // the submenu list is still showing.
        FilterListener filterListener = this.listener;
        if (filterListener != null) {
            filterListener.onApply(key2, key3, key4, num, key5, key, valueOf, valueOf2);
        }
        // Returning to the main list also resets inSubmenu and updates the row summaries and
        // clear-button visibility to match the new selection.
        showMainMenu();
    }

    /**
     * Replaces any earlier listener. Passing null stops both onApply and clear reports.
     */
    public final void setListener(FilterListener filterListener) {
        this.listener = filterListener;
    }

    /**
     * Same layout as the other list submenus, but its "all" row uses a year-specific label and the
     * rows show the numbers themselves.
     */
    private final void showYearMenu() {
        binding.titleText.setText(R.string.vod_filters_years);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_filters_years_all);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_filters_years_all)");
        list.add(new FilterItem(-1, string, null, this.yearIndex == -1));
        List<Integer> year = category.getAvailable().getYear();
        int size = year != null ? year.size() : 0;
        for (int i = 0; i < size; i++) {
            List<Integer> year2 = category.getAvailable().getYear();
            Intrinsics.checkNotNull(year2);
            String valueOf = String.valueOf(year2.get(i).intValue());
            list.add(new FilterItem(i, valueOf, null, i == this.yearIndex));
        }
        RecyclerView recyclerView = this.binding.verticalGrid;
        final class YearItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            YearItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                FilterDialog.this.yearIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new YearItemClick()));
    }


    /**
     * Every stored value is either -1 or a non-negative id, so any value of 0 or more means a
     * filter is set. This also counts a typhlo or sign choice of 0 ("without").
     */
    private final boolean hasActiveFilter() {
        return this.sortIndex >= 0 || this.genreIndex >= 0 || this.countryIndex >= 0 || this.yearIndex >= 0 || this.audioIndex >= 0 || this.subtitleIndex >= 0 || this.typhloIndex >= 0 || this.signIndex >= 0;
    }

    /**
     * Back first leaves a submenu without changing the selection. Only from the main list does it
     * start the closing animation, and the dialog is dismissed when that animation ends.
     */
    @Override
    public void onBackPressed() {
        if (this.inSubmenu) {
            showMainMenu();
        } else {
            hideWithAnimation();
        }
    }

    @Override
    public void show() {
        Logger2.log("show");
        showMainMenu();
        showWithAnimation();
        super.show();
    }

    private final void showWithAnimation() {
        // Type 1 is Animation.RELATIVE_TO_SELF and type 0 is ABSOLUTE. X moves from -1 to 0 times
        // the view's own width, so the panel slides in from the left by its own width, with no
        // vertical movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, -1.0f, 1, 0.0f, 0, 0.0f, 0, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        // true makes the children share the set's interpolator. The set's 300 ms duration is
        // applied to both children, including the translate animation, which has no duration of
        // its own.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300L);
        // Runs when the entry set ends, registered through setOnAnimationSetEnd, and moves focus
        // into the list so remote navigation starts there.
        final class SlideInEnd extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                requestListFocus();
                return Unit.INSTANCE;
            }

            SlideInEnd() {
                super(0);
            }

            public final void requestListFocus() {
                FilterDialog.this.binding.verticalGrid.requestFocus();
            }
        }
        ViewExtensionsKt.setOnAnimationSetEnd(animationSet, new SlideInEnd());
        // The panel slides and fades together, while the divider only fades, using the same alpha
        // animation object.
        binding.infoLayout.startAnimation(animationSet);
        binding.divider.startAnimation(alphaAnimation);
    }
    /**
     * Country submenu. It follows the same row scheme as the subtitle submenu, with an "all" row
     * of id -1 followed by rows whose ids are list indexes.
     */
    private final void showCountryMenu() {
        binding.titleText.setText(R.string.vod_filters_countries);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_filters_countries_all);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…od_filters_countries_all)");
        list.add(new FilterItem(-1, string, null, this.countryIndex == -1));
        List<FilterValue> country = category.getAvailable().getCountry();
        int size = country != null ? country.size() : 0;
        for (int i = 0; i < size; i++) {
            List<FilterValue> country2 = category.getAvailable().getCountry();
            Intrinsics.checkNotNull(country2);
            String title = country2.get(i).getTitle();
            list.add(new FilterItem(i, title, null, this.countryIndex == i));
        }
        RecyclerView recyclerView = this.binding.verticalGrid;
        final class CountryItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            CountryItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                FilterDialog.this.countryIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new CountryItemClick()));
    }

    /**
     * Clears all eight indexes before redrawing, so the main list shows empty summaries and
     * showMainMenu hides the clear button. The listener's clear is called only after that.
     */
    private final void resetFilters() {
        this.sortIndex = -1;
        this.genreIndex = -1;
        this.countryIndex = -1;
        this.yearIndex = -1;
        this.audioIndex = -1;
        this.subtitleIndex = -1;
        this.typhloIndex = -1;
        this.signIndex = -1;
        showMainMenu();
        FilterListener filterListener = this.listener;
        if (filterListener != null) {
            filterListener.clear();
        }
    }

    private static final void onResetClick(FilterDialog this$0, View view) {
        this$0.resetFilters();
    }

    /**
     * Audio submenu. Rows are built the same way as the other list submenus, checked where the id
     * equals audioIndex.
     */
    private final void showAudioMenu() {
        binding.titleText.setText(R.string.vod_filters_audio);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_filters_audio_all);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_filters_audio_all)");
        list.add(new FilterItem(-1, string, null, this.audioIndex == -1));
        List<FilterValue> audio = category.getAvailable().getAudio();
        int size = audio != null ? audio.size() : 0;
        for (int i = 0; i < size; i++) {
            List<FilterValue> audio2 = category.getAvailable().getAudio();
            Intrinsics.checkNotNull(audio2);
            String title = audio2.get(i).getTitle();
            list.add(new FilterItem(i, title, null, this.audioIndex == i));
        }
        RecyclerView recyclerView = this.binding.verticalGrid;
        final class AudioItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            AudioItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                FilterDialog.this.audioIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new AudioItemClick()));
    }
    private static final void openAudio(FilterDialog this$0) {
        this$0.showAudioMenu();
    }

    private static final void openGenres(FilterDialog this$0) {
        this$0.showGenreMenu();
    }

    /**
     * A click on this view closes the dialog through the animated path.
     */
    private static final void onDimmerClick(FilterDialog this$0, View view) {
        this$0.hideWithAnimation();
    }

    private final void hideWithAnimation() {
        // The mirror of showWithAnimation. X moves from 0 to -1 of the view's own width, so the
        // panel slides out to the left while fading from 1 to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, -1.0f, 0, 0.0f, 0, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300L);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300L);
        // Dismisses only at the end of the slide-out, so the dialog stays on screen until the
        // animation has finished.
        final class SlideOutEnd extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                dismissDialog();
                return Unit.INSTANCE;
            }

            SlideOutEnd() {
                super(0);
            }

            public final void dismissDialog() {
                FilterDialog.this.dismiss();
            }
        }
        ViewExtensionsKt.setOnAnimationSetEnd(animationSet, new SlideOutEnd());
        binding.infoLayout.startAnimation(animationSet);
        binding.divider.startAnimation(alphaAnimation);
    }

    /**
     * Genre submenu. Each row id is the genre's index in the category list, and the stored
     * genreIndex decides which row is checked.
     */
    private final void showGenreMenu() {
        binding.titleText.setText(R.string.vod_filters_genres);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_filters_genres_all);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_filters_genres_all)");
        list.add(new FilterItem(-1, string, null, this.genreIndex == -1));
        List<FilterValue> genre = this.category.getAvailable().getGenre();
        int size = genre != null ? genre.size() : 0;
        for (int i = 0; i < size; i++) {
            List<FilterValue> genre2 = category.getAvailable().getGenre();
            Intrinsics.checkNotNull(genre2);
            String title = genre2.get(i).getTitle();
            list.add(new FilterItem(i, title, null, this.genreIndex == i));
        }
        RecyclerView recyclerView = this.binding.verticalGrid;
        final class GenreItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            GenreItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                FilterDialog.this.genreIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new GenreItemClick()));
    }


    private static final void onCloseClick(FilterDialog this$0, View view) {
        this$0.hideWithAnimation();
    }

    /**
     * While the image view has focus its icon takes the theme text color. Otherwise it uses the
     * fixed color value -1.
     */
    private static final void onFocusChanged(FilterDialog this$0, View view, boolean hasFocus) {
        this$0.binding.image.setColorFilter(hasFocus ? ThemeConfig.getTextColor() : -1);
    }

    private static final void onOutsideClick(FilterDialog this$0, View view) {
        this$0.hideWithAnimation();
    }

    /**
     * Fixed three-row submenu for typhlo, with ids -1, 0 and 1, built the same way as the sign
     * submenu.
     */
    private final void showTyphloMenu() {
        binding.titleText.setText(R.string.vod_filters_typhlo);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_filters_all);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_filters_all)");
        list.add(new FilterItem(-1, string, null, this.typhloIndex == -1));
        String string2 = getContext().getString(R.string.vod_filters_typhlo_without);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…d_filters_typhlo_without)");
        int i = this.typhloIndex;
        list.add(new FilterItem(0, string2, null, i == 0));
        String string3 = getContext().getString(R.string.vod_filters_typhlo_with);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri….vod_filters_typhlo_with)");
        list.add(new FilterItem(1, string3, null, i == 1));
        RecyclerView recyclerView = this.binding.verticalGrid;
        final class TyphloItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            TyphloItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                FilterDialog.this.typhloIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new TyphloItemClick()));
    }

    /**
     * Rebuilds the top-level list from the category's current lists and marks the dialog as no
     * longer in a submenu. Every return path calls it: show, back from a submenu, a submenu choice
     * and reset.
     */
    private final void showMainMenu() {
        this.inSubmenu = false;
        // main filters title
        binding.titleText.setText(2131887118);
        ArrayList arrayList = new ArrayList();
        FilterAvailable available = category.getAvailable();
        // A list filter gets a main row only when its list is non-null and non-empty, so
        // categories without that data never offer an empty submenu.
        if (available.getGenre() != null && !available.getGenre().isEmpty()) {
            String string = getContext().getString(R.string.vod_filters_genres);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_filters_genres)");
            // The value column summarises the current choice. It is an empty string when the index
            // is -1, otherwise the selected entry's title. Because the value is non-null, the
            // value view is shown even when it is empty.
            arrayList.add(new FilterItem(1, string, this.genreIndex == -1 ? "" : available.getGenre().get(this.genreIndex).getTitle(), false));
        }
        if (available.getCountry() != null && !available.getCountry().isEmpty()) {
            String string2 = getContext().getString(R.string.vod_filters_countries);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.vod_filters_countries)");
            arrayList.add(new FilterItem(2, string2, this.countryIndex == -1 ? "" : available.getCountry().get(this.countryIndex).getTitle(), false));
        }
        if (available.getYear() != null && !available.getYear().isEmpty()) {
            String string3 = getContext().getString(R.string.vod_filters_years);
            Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.vod_filters_years)");
            arrayList.add(new FilterItem(3, string3, this.yearIndex == -1 ? "" : String.valueOf(available.getYear().get(this.yearIndex).intValue()), false));
        }
        if (available.getAudio() != null && (!available.getAudio().isEmpty())) {
            String string4 = getContext().getString(R.string.vod_filters_audio);
            Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.vod_filters_audio)");
            arrayList.add(new FilterItem(4, string4, this.audioIndex == -1 ? "" : available.getAudio().get(this.audioIndex).getTitle(), false));
        }
        if (available.getSubtitle() != null && (!available.getSubtitle().isEmpty())) {
            String string5 = getContext().getString(R.string.vod_filters_subtitles);
            Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.vod_filters_subtitles)");
            arrayList.add(new FilterItem(5, string5, this.subtitleIndex == -1 ? "" : ((FilterValue) available.getSubtitle().get(this.subtitleIndex)).getTitle(), false));
        }
        // Typhlo and sign rows need only a non-null entry in the category, because their submenus
        // are fixed and never read a list.
        if (available.getTyphlo() != null) {
            String string6 = getContext().getString(R.string.vod_filters_typhlo);
            Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.vod_filters_typhlo)");
            int i = this.typhloIndex;
            // The summary is picked from the stored index. 0 shows the "without" text, 1 shows the
            // "with" text, and -1 shows an empty string.
            arrayList.add(new FilterItem(6, string6, i != 0 ? i != 1 ? "" : getContext().getString(R.string.vod_filters_typhlo_with) : getContext().getString(R.string.vod_filters_typhlo_without), false));
        }
        if (available.getSign() != null) {
            String string7 = getContext().getString(R.string.vod_filters_sign);
            Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.string.vod_filters_sign)");
            int i2 = this.signIndex;
            arrayList.add(new FilterItem(7, string7, i2 != 0 ? i2 != 1 ? "" : getContext().getString(R.string.vod_filters_sign_with) : getContext().getString(R.string.vod_filters_sign_without), false));
        }
        // The sort row is added last, so it appears at the bottom of the list, but it carries id
        // 0. The dispatcher keys on ids, not on positions.
        FilterSorting sorting = available.getSorting();
        List sort = sorting != null ? sorting.getSort() : null;
        if (sort != null && !sort.isEmpty()) {
            String string8 = getContext().getString(R.string.vod_sort);
            Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.string.vod_sort)");
            arrayList.add(new FilterItem(0, string8, this.sortIndex == -1 ? "" : available.getSorting().getSort().get(this.sortIndex).getTitle(), false));
        }
        RecyclerView recyclerView = this.binding.verticalGrid;
        // Dispatches a main-row click by the row's id. For example, with only genres and sorting
        // available, the rows are [id 1, id 0], and clicking the second row opens the sort
        // submenu.
        final class MainItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            MainItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // The flag is set before the submenu is built, so a back press while the submenu
                // is showing returns to the main list.
                FilterDialog.this.inSubmenu = true;
                switch (item.getId()) {
                    case 0: {
                        FilterDialog.openSort(FilterDialog.this);
                        break;
                    }
                    case 1: {
                        FilterDialog.openGenres(FilterDialog.this);
                        break;
                    }
                    case 2: {
                        FilterDialog.openCountries(FilterDialog.this);
                        break;
                    }
                    case 3: {
                        FilterDialog.openYears(FilterDialog.this);
                        break;
                    }
                    case 4: {
                        FilterDialog.openAudio(FilterDialog.this);
                        break;
                    }
                    case 5: {
                        FilterDialog.openSubtitles(FilterDialog.this);
                        break;
                    }
                    case 6: {
                        FilterDialog.openTyphlo(FilterDialog.this);
                        break;
                    }
                    case 7: {
                        FilterDialog.openSign(FilterDialog.this);
                        break;
                    }
                }
                // Focus is moved into the new submenu list, and the clear button is hidden while a
                // submenu is showing. showMainMenu decides again whether to show it.
                FilterDialog.this.binding.verticalGrid.requestFocus();
                WidgetButton widgetButton = FilterDialog.this.binding.button;
                Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.clear");
                ViewExtensionsKt.hideGone(widgetButton);
            }
        }
        // Swapping the adapter replaces the whole list, so no submenu rows stay behind when the
        // main list is rebuilt.
        recyclerView.setAdapter(new FilterAdapter(arrayList, new MainItemClick()));
        this.binding.verticalGrid.requestFocus();
        // The clear button is visible only when hasActiveFilter finds at least one stored
        // selection.
        if (hasActiveFilter()) {
            WidgetButton widgetButton = this.binding.button;
            Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.clear");
            ViewExtensionsKt.showView(widgetButton);
        } else {
            WidgetButton widgetButton2 = this.binding.button;
            Intrinsics.checkNotNullExpressionValue(widgetButton2, "binding.clear");
            ViewExtensionsKt.hideGone(widgetButton2);
        }
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * One row of any menu. id is a main-row code (0 to 7) or a submenu value id (-1 or a list
     * index). A null value hides the value text, and isChecked controls the check mark.
     */
    private static final class FilterItem {
        private final int id;
        private final boolean isChecked;
        private final String name;
        private final String value;

        public FilterItem(int id, String name, String value, boolean isChecked) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.id = id;
            this.name = name;
            this.value = value;
            this.isChecked = isChecked;
        }

        /**
         * Value equality over all four fields, where name and value are compared null-safely.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FilterItem)) {
                return false;
            }
            FilterItem filterItem = (FilterItem) obj;
            return this.id == filterItem.id && Intrinsics.areEqual(this.name, filterItem.name) && Intrinsics.areEqual(this.value, filterItem.value) && this.isChecked == filterItem.isChecked;
        }

        public final int getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * Combines the fields with the usual multiplier 31, counting a null value as 0 and
         * isChecked as 1 or 0, which stays consistent with equals.
         */
        @Override
        public int hashCode() {
            int hashCode = ((this.id * 31) + this.name.hashCode()) * 31;
            String str = this.value;
            return ((hashCode + (str == null ? 0 : str.hashCode())) * 31) + (this.isChecked ? 1 : 0);
        }

        public final boolean isChecked() {
            return this.isChecked;
        }

        @Override
        public String toString() {
            return "FilterItem(id=" + this.id + ", name=" + this.name + ", value=" + this.value + ", isCheck=" + this.isChecked + ")";
        }
    }

    /**
     * Adapter used by every menu. It keeps the given row list and one click function, and every
     * view holder it creates gets that same function.
     */
    private static final class FilterAdapter extends RecyclerView.Adapter {
        private final List items;
        private final Function1 onClick;

        public FilterAdapter(List list, Function1 onClick) {
            super();
            Intrinsics.checkNotNullParameter(list, "list");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.items = list;
            this.onClick = onClick;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Holds one row view and forwards clicks on it to the adapter's click function.
         */
        public static final class FilterViewHolder extends RecyclerView.ViewHolder {
            private final Function1 onClick;

            public FilterViewHolder(View itemView, Function1 onClick) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                Intrinsics.checkNotNullParameter(onClick, "onClick");
                this.onClick = onClick;
            }

            /**
             * Passes the clicked row's FilterItem to the menu-specific handler. The handler casts
             * it back and acts on its id.
             */
            private static final void onItemClick(FilterViewHolder this$0, FilterItem item, View view) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                this$0.onClick.invoke(item);
            }

            /**
             * Focus recolors the title, the value and the check mark together, using the theme
             * text color when focused and the fixed value -1 otherwise.
             */
            private static final void setFocusColors(TextView title, TextView textView, ImageView imageView, View view, boolean hasFocus) {
                int textColor;
                if (hasFocus) {
                    textColor = ThemeConfig.getTextColor();
                } else {
                    textColor = -1;
                }
                title.setTextColor(textColor);
                textView.setTextColor(textColor);
                imageView.setColorFilter(textColor);
            }

            /**
             * Holders are recycled across positions and across menus, so the click and focus
             * listeners and the visibility of the value and check views are set again on every
             * bind.
             */
            public final void bind(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                View view = this.itemView;
                final TextView textView = (TextView) view.findViewById(R.id.title);
                View view2 = this.itemView;
                final TextView textView2 = (TextView) view2.findViewById(R.id.value);
                View view3 = this.itemView;
                final ImageView imageView = (ImageView) view3.findViewById(R.id.check);
                textView.setText(item.getName());
                // The listener captures this bind's item, so a recycled holder always reports the
                // row it currently shows.
                this.itemView.setOnClickListener((View.OnClickListener) view4 -> FilterViewHolder.onItemClick(FilterViewHolder.this, item, view4));
                this.itemView.setOnFocusChangeListener((View.OnFocusChangeListener) (v, hasFocus) -> FilterViewHolder.setFocusColors(textView, textView2, imageView, v, hasFocus));
                // Main rows pass a string, possibly empty, and keep the value view visible.
                // Submenu rows pass null and hide it.
                if (item.getValue() != null) {
                    Intrinsics.checkNotNullExpressionValue(textView2, "value");
                    ViewExtensionsKt.showView(textView2);
                    textView2.setText(item.getValue());
                } else {
                    Intrinsics.checkNotNullExpressionValue(textView2, "value");
                    ViewExtensionsKt.hideGone(textView2);
                }
                if (item.isChecked()) {
                    Intrinsics.checkNotNullExpressionValue(imageView, "check");
                    ViewExtensionsKt.showView(imageView);
                } else {
                    Intrinsics.checkNotNullExpressionValue(imageView, "check");
                    ViewExtensionsKt.hideGone(imageView);
                }
                View view5 = this.itemView;
                DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
                int primaryColor = ThemeConfig.getPrimaryColor();
                Context context = this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                // The background selector is rebuilt from the theme's primary color on every bind.
                view5.setBackground(drawableFactory.createLayeredFillSelectorThird(primaryColor, context));
            }
        }

        /**
         * Every holder comes from onCreateViewHolder and every item is a FilterItem, which is what
         * the casts depend on.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            ((FilterViewHolder) holder).bind((FilterItem) this.items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // filter row layout
            View inflate = LayoutInflater.from(parent.getContext()).inflate(2131624166, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new FilterViewHolder(inflate, this.onClick);
        }
    }

    /**
     * Sort submenu. The -1 row here means no sorting rather than "all", and the rows after it list
     * the sort options by index.
     */
    private final void showSortMenu() {
        this.binding.titleText.setText(R.string.vod_sort);
        ArrayList list = new ArrayList();
        String string = getContext().getString(R.string.vod_sort_without);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.vod_sort_without)");
        list.add(new FilterItem(-1, string, null, this.sortIndex == -1));
        FilterSorting sorting = this.category.getAvailable().getSorting();
        List<FilterValue> sort = sorting != null ? sorting.getSort() : null;
        int size = sort != null ? sort.size() : 0;
        for (int i = 0; i < size; i++) {
            // Inside the loop both the sorting object and its sort list are asserted non-null. The
            // loop only runs when size is above zero, which already required both.
            FilterSorting sorting2 = this.category.getAvailable().getSorting();
            Intrinsics.checkNotNull(sorting2);
            List<FilterValue> sort2 = sorting2.getSort();
            Intrinsics.checkNotNull(sort2);
            String title = sort2.get(i).getTitle();
            list.add(new FilterItem(i, title, null, this.sortIndex == i));
        }
        RecyclerView recyclerView = this.binding.verticalGrid;
        final class SortItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                handleSelection((FilterItem) obj);
                return Unit.INSTANCE;
            }

            SortItemClick() {
                super(1);
            }

            public final void handleSelection(FilterItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                FilterDialog.this.sortIndex = item.getId();
                FilterDialog.this.applyFilters();
            }
        }
        recyclerView.setAdapter(new FilterAdapter(list, new SortItemClick()));
    }

    private static final void openSort(FilterDialog this$0) {
        this$0.showSortMenu();
    }

}
