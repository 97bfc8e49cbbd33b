package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.cards.CardTabs;

/**
 * Typed references to the views of tabbed_cards. The root BrowseFrameLayout is stored both as the
 * root and as contentFrame.
 */
public final class TabbedCardsBinding {
  private final BrowseFrameLayout rootView;

  public final View separatorView;
  public final HorizontalGridView itemsGrid;
  public final CardTabs tabsFirst;
  public final CardTabs tabsSecond;
  public final CardTabs tabsThird;
  public final CardTabs tabsFourth;
  public final BrowseFrameLayout contentFrame;

  private TabbedCardsBinding(@NonNull BrowseFrameLayout rootView, @NonNull View separatorView,
      @NonNull HorizontalGridView itemsGrid, @NonNull CardTabs tabsFirst,
      @NonNull CardTabs tabsSecond, @NonNull CardTabs tabsThird, @NonNull CardTabs tabsFourth,
      @NonNull BrowseFrameLayout contentFrame) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.itemsGrid = itemsGrid;
    this.tabsFirst = tabsFirst;
    this.tabsSecond = tabsSecond;
    this.tabsThird = tabsThird;
    this.tabsFourth = tabsFourth;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.tabbed_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // R.id.gridView is also used by other layouts. Each bind searches only its own root, so the
      // shared id does not pick up views from those layouts.
      id = R.id.gridView;
      HorizontalGridView itemsGrid = ViewBindings.findChildViewById(rootView, id);
      if (itemsGrid == null) {
        break missingId;
      }

      id = R.id.tabsFirst;
      CardTabs tabsFirst = ViewBindings.findChildViewById(rootView, id);
      if (tabsFirst == null) {
        break missingId;
      }

      id = R.id.tabsSecond;
      CardTabs tabsSecond = ViewBindings.findChildViewById(rootView, id);
      if (tabsSecond == null) {
        break missingId;
      }

      id = R.id.tabsThird;
      CardTabs tabsThird = ViewBindings.findChildViewById(rootView, id);
      if (tabsThird == null) {
        break missingId;
      }

      id = R.id.settingsAction;
      CardTabs tabsFourth = ViewBindings.findChildViewById(rootView, id);
      if (tabsFourth == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById skips the view itself. A
      // different root type fails with ClassCastException, not the missing-id error.
      BrowseFrameLayout contentFrame = (BrowseFrameLayout) rootView;

      return new TabbedCardsBinding((BrowseFrameLayout) rootView, separatorView, itemsGrid,
          tabsFirst, tabsSecond, tabsThird, tabsFourth, contentFrame);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
