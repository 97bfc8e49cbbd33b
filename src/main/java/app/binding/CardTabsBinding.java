/*
 * Holds typed references to the views of one layout whose root is a BrowseConstraingLayout.
 * inflate builds the view tree from a fixed layout resource and passes it to bind, which looks up
 * four required children in order and stops at the first one absent. Only bind calls the private
 * constructor, so each instance it returns has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.cards.CardTabs;
import ua.lormelor.androidtv.widget.BrowseConstraingLayout;

public final class CardTabsBinding {
  /**
   * Same object as browseLayout, since bind passes the root view for both.
   */
  @NonNull
  private final BrowseConstraingLayout rootView;

  @NonNull
  public final BrowseConstraingLayout browseLayout;

  @NonNull
  public final CardTabs tabs;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Guideline flashGuideline;

  @NonNull
  public final CardTabs secondary;

  private CardTabsBinding(@NonNull BrowseConstraingLayout rootView,
      @NonNull BrowseConstraingLayout browseLayout, @NonNull CardTabs tabs,
      @NonNull FrameLayout container, @NonNull Guideline flashGuideline,
      @NonNull CardTabs secondary) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.tabs = tabs;
    this.container = container;
    this.flashGuideline = flashGuideline;
    this.secondary = secondary;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater builds layout params from the parent without
    // adding the view; the view is added on the next line only when asked. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(2131624101, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // rather than a missing-view error.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427885;
      CardTabs tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131427923;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131428012;
      Guideline flashGuideline = ViewBindings.findChildViewById(rootView, id);
      if (flashGuideline == null) {
        break missingId;
      }

      id = 2131428554;
      CardTabs secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      return new CardTabsBinding((BrowseConstraingLayout) rootView, browseLayout, tabs, container,
          flashGuideline, secondary);
    }
    // Reached only by a break, so id still holds the value of the failed lookup: if tabs is found
    // but container is not, the message names container's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
