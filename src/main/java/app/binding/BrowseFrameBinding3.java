/*
 * Wraps one inflated layout whose root is a BrowseFrameLayout and holds typed references to its
 * views, so callers reach each view through a field instead of repeated lookups. The inflate
 * overloads create the tree and hand its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind resolves thirteen descendants by id in a fixed order and stops at the
 * first one absent, throwing with that view's resource name, so an instance exists only when every
 * view was found. All fields are final and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;

import ua.lormelor.androidtv.widget.WidgetLoading;

import androidx.viewbinding.ViewBindings;

public final class BrowseFrameBinding3 {
  private final BrowseFrameLayout rootView;

  public final ImageView backgroundImage;

  public final ImageView logoImage;

  /**
   * Not looked up as a child: bind casts the root itself into this field, so contentFrame and
   * getRoot() return the same object.
   */
  public final BrowseFrameLayout contentFrame;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ScrollView scrollView;

  public final VerticalGridView gridView;

  public final WidgetLoading loadingView;

  public final TextView ageText;

  public final TextView genreText;

  public final TextView durationText;

  public final TextView descriptionText;

  public final TextView yearText;

  public final ImageView badgeImage;

  private BrowseFrameBinding3(@NonNull BrowseFrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView logoImage,
      @NonNull BrowseFrameLayout contentFrame, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ScrollView scrollView,
      @NonNull VerticalGridView gridView, @NonNull WidgetLoading loadingView,
      @NonNull TextView ageText, @NonNull TextView genreText, @NonNull TextView durationText,
      @NonNull TextView descriptionText, @NonNull TextView yearText,
      @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.logoImage = logoImage;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.gridView = gridView;
    this.loadingView = loadingView;
    this.ageText = ageText;
    this.genreText = genreText;
    this.durationText = durationText;
    this.descriptionText = descriptionText;
    this.yearText = yearText;
    this.badgeImage = badgeImage;
  }

  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseFrameBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and comes back
    // detached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseFrameBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because with true LayoutInflater returns
    // parent rather than the new root and bind would look up and cast the wrong view; parent is
    // still passed so layout params are generated for the root.
    View root = inflater.inflate(2131623975, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFrameBinding3 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this block, skipping the remaining lookups and the
    // constructor and landing on the throw; the block never falls through because it ends in a
    // return.
    missingId: {
      id = 2131427491;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131427681;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the first two lookups have
      // already succeeded.
      BrowseFrameLayout contentFrame = (BrowseFrameLayout) rootView;

      id = 2131427892;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427922;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131427931;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131427951;
      VerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = 2131428168;
      WidgetLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131428347;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = 2131428571;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = 2131428646;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131428731;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131428737;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = 2131428748;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new BrowseFrameBinding3((BrowseFrameLayout) rootView, backgroundImage, logoImage,
          contentFrame, titleText, subtitleText, scrollView, gridView, loadingView, ageText,
          genreText, durationText, descriptionText, yearText, badgeImage);
    }
    // Example: if the lookup for 2131427892 returns null, id is still 2131427892 here and the
    // message carries that id's resource name; an id the resources do not know makes
    // getResourceName throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
