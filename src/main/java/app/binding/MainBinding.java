/*
 * Binds the main browse layout, whose BrowseConstraingLayout root holds a poster image, a frame, a
 * text view, a scroll view, a grid, three guidelines, a loading widget, title and subtitle views,
 * an icon, an info view and a video description. Both inflate overloads create the root and call
 * bind. bind casts the root, then looks up each child in a fixed order and throws a
 * NullPointerException naming the first missing one. The constructor stores many views under two
 * field names, so for example name and titleView, or story and infoView, reach the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.WidgetLoading;
import ua.lormelor.androidtv.widget.WidgetVideoDescription;

public final class MainBinding {
  /**
   * Same object as browseLayout; getRoot returns it.
   */
  private final BrowseConstraingLayout rootView;

  public final BrowseConstraingLayout browseLayout;

  public final Guideline bottomGuideline;

  public final WidgetVideoDescription description;

  /**
   * Shares its view with description; the constructor assigns one argument to both.
   */
  public final WidgetVideoDescription videoDescription;

  public final VerticalGridView grid;

  public final ImageView iconImage;

  /**
   * photo shares iconImage's view, and story below shares infoView's.
   */
  public final ImageView photo;

  public final TextView infoView;

  public final TextView story;

  public final WidgetLoading loadingView;

  public final Guideline middleGuideline;

  public final FrameLayout frame;

  /**
   * fullPhotoContainer shares frame's view, and fullPhoto below shares posterImage's.
   */
  public final FrameLayout fullPhotoContainer;

  public final ImageView posterImage;

  public final ImageView fullPhoto;

  public final ScrollView scrollView;

  /**
   * fullStoryContainer shares scrollView's view.
   */
  public final ScrollView fullStoryContainer;

  public final TextView subtitleView;

  /**
   * originalName shares subtitleView's view, and name below shares titleView's. text has no second
   * name.
   */
  public final TextView originalName;

  public final TextView text;

  public final TextView titleView;

  public final TextView name;

  public final Guideline topGuideline;

  private MainBinding(final BrowseConstraingLayout rootView,
      final BrowseConstraingLayout browseLayout, final ImageView posterImage,
      final FrameLayout frame, final TextView text, final ScrollView scrollView,
      final VerticalGridView grid, final Guideline topGuideline, final Guideline middleGuideline,
      final Guideline bottomGuideline, final WidgetLoading loadingView, final TextView titleView,
      final TextView subtitleView, final ImageView iconImage, final TextView infoView,
      final WidgetVideoDescription description) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.posterImage = posterImage;
    this.fullPhoto = posterImage;
    this.frame = frame;
    this.fullPhotoContainer = frame;
    this.text = text;
    this.scrollView = scrollView;
    this.fullStoryContainer = scrollView;
    this.grid = grid;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.loadingView = loadingView;
    this.titleView = titleView;
    this.name = titleView;
    this.subtitleView = subtitleView;
    this.originalName = subtitleView;
    this.iconImage = iconImage;
    this.photo = iconImage;
    this.infoView = infoView;
    this.story = infoView;
    this.description = description;
    this.videoDescription = description;
  }

  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the root is inflated without container layout params.
   */
  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. The root is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(2131623968, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // A root that is not a BrowseConstraingLayout throws ClassCastException here, before any
      // child is looked up.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      // Lookups run in ascending id order, each setting id first. With two views absent, only the
      // earlier one in this sequence is reported.
      id = 2131427932;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = 2131427933;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131427934;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131427935;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131427951;
      VerticalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = 2131428006;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = 2131428010;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = 2131428012;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = 2131428168;
      // The loading widget must be present like every other child, so a layout lacking it cannot
      // be bound at all.
      WidgetLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131428293;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131428346;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131428384;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131428646;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = 2131428782;
      WidgetVideoDescription description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new MainBinding((BrowseConstraingLayout) rootView, browseLayout, posterImage, frame,
          text, scrollView, grid, topGuideline, middleGuideline, bottomGuideline, loadingView,
          titleView, subtitleView, iconImage, infoView, description);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
