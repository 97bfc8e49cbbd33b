/*
 * Binds the guided_browse layout, whose BrowseConstraingLayout root holds a header, three vertical
 * grids, two guidelines, a title, a progress bar and two hint texts. inflate creates the layout
 * and passes its root to bind, which casts the root first and then finds the ten children by id in
 * order. The first missing child ends binding with an exception naming its id; otherwise the
 * private constructor stores everything. The root is reachable both through getRoot and through
 * containerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;

public final class GuidedBrowseBinding {
  @NonNull
  private final BrowseConstraingLayout rootView;

  /**
   * The last view bind looks up, found under no_program_hint.
   */
  @NonNull
  public final TextView noProgramHint;

  @NonNull
  public final TextView emptyFav;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final BrowseConstraingLayout containerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final VerticalGridView primaryGrid;

  @NonNull
  public final VerticalGridView gridChannels;

  @NonNull
  public final VerticalGridView gridPrograms;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The parameter order differs from the field order above; emptyFav and noProgramHint come last
   * and are both TextView, so they must stay in this order at the call in bind.
   */
  private GuidedBrowseBinding(@NonNull BrowseConstraingLayout rootView,
      @NonNull BrowseConstraingLayout containerLayout, @NonNull LinearLayout headerLayout,
      @NonNull VerticalGridView primaryGrid, @NonNull VerticalGridView gridChannels,
      @NonNull VerticalGridView gridPrograms, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextView emptyFav,
      @NonNull TextView noProgramHint) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.headerLayout = headerLayout;
    this.primaryGrid = primaryGrid;
    this.gridChannels = gridChannels;
    this.gridPrograms = gridPrograms;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.emptyFav = emptyFav;
    this.noProgramHint = noProgramHint;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidedBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guided_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedBrowseBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup and outside the labeled block, so a root of the wrong type
    // throws ClassCastException at once, never the missing-view message.
    BrowseConstraingLayout containerLayout = (BrowseConstraingLayout) rootView;

    int id;
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.primary_grid;
      VerticalGridView primaryGrid = ViewBindings.findChildViewById(rootView, id);
      if (primaryGrid == null) {
        break missingId;
      }

      id = R.id.grid_channels;
      VerticalGridView gridChannels = ViewBindings.findChildViewById(rootView, id);
      if (gridChannels == null) {
        break missingId;
      }

      id = R.id.grid_programs;
      VerticalGridView gridPrograms = ViewBindings.findChildViewById(rootView, id);
      if (gridPrograms == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // The title is found under browse_title, not under the generic title id.
      id = R.id.browse_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.empty_fav;
      TextView emptyFav = ViewBindings.findChildViewById(rootView, id);
      if (emptyFav == null) {
        break missingId;
      }

      id = R.id.no_program_hint;
      TextView noProgramHint = ViewBindings.findChildViewById(rootView, id);
      if (noProgramHint == null) {
        break missingId;
      }

      // The first and second arguments are both the root view, so rootView and containerLayout
      // refer to one object.
      return new GuidedBrowseBinding((BrowseConstraingLayout) rootView, containerLayout,
          headerLayout, primaryGrid, gridChannels, gridPrograms, startGuideline, endGuideline,
          titleText, progressBar, emptyFav, noProgramHint);
    }
    // Reached only by a break; id names the first of the ten children not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
