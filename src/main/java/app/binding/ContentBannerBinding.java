/*
 * Binds a layout with banner images, arrows, grids, guidelines and custom widgets under a
 * BrowseConstraingLayout root. inflate builds the tree and calls bind, which resolves eighteen
 * child views in a fixed order, casts the root, and throws naming the first ID not found. The
 * constructor stores thirteen of its arguments under two field names each. Pairs such as banner
 * and catsLeft, or list and gridChannels, are therefore one view object, and a change made through
 * either name shows in both.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.WidgetBannersDots;
import ua.lormelor.androidtv.widget.WidgetContentInfo;

public final class ContentBannerBinding {
  /**
   * Same object as browseLayout; getRoot returns it.
   */
  @NonNull
  private final BrowseConstraingLayout rootView;

  @NonNull
  public final ImageView banner;

  /**
   * Same view object as banner; both fields come from one constructor argument.
   */
  @NonNull
  public final ImageView catsLeft;

  @NonNull
  public final ImageView banner2;

  /**
   * Same view object as banner2.
   */
  @NonNull
  public final ImageView catsRight;

  @NonNull
  public final ImageView banner3;

  /**
   * Same view object as banner3.
   */
  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView banner4;

  /**
   * Same view object as banner4.
   */
  @NonNull
  public final ImageView arrowRigth;

  @NonNull
  public final View shadow;

  /**
   * Same view object as shadow, looked up as a plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View bannerClickArea;

  @NonNull
  public final View overlay2;

  /**
   * Same view object as overlay2.
   */
  @NonNull
  public final View bannerView;

  @NonNull
  public final BrowseConstraingLayout browseLayout;

  @NonNull
  public final FrameLayout frame;

  /**
   * Same view object as frame.
   */
  @NonNull
  public final FrameLayout catsContainer;

  @NonNull
  public final ImageView left;

  /**
   * Same view object as left.
   */
  @NonNull
  public final ImageView channelArrowLeft;

  @NonNull
  public final ImageView right;

  /**
   * Same view object as right.
   */
  @NonNull
  public final ImageView channelArrowRight;

  @NonNull
  public final FrameLayout infoFrame;

  /**
   * Same view object as infoFrame.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final WidgetContentInfo contentInfo;

  @NonNull
  public final WidgetBannersDots dots;

  @NonNull
  public final VerticalGridView list;

  /**
   * Same view object as list, a VerticalGridView.
   */
  @NonNull
  public final VerticalGridView gridChannels;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final TextView info;

  /**
   * Same view object as info, so text set through either field replaces the other's.
   */
  @NonNull
  public final TextView inputChannelNumber;

  @NonNull
  public final HorizontalGridView list2;

  /**
   * Same view object as list2, a HorizontalGridView.
   */
  @NonNull
  public final HorizontalGridView catsList;

  /**
   * Takes nineteen views besides the root and fills thirty-two public fields, because every second
   * assignment in several pairs reuses the argument just stored.
   */
  private ContentBannerBinding(@NonNull BrowseConstraingLayout rootView,
      @NonNull ImageView banner, @NonNull ImageView banner2, @NonNull ImageView banner3,
      @NonNull ImageView banner4, @NonNull View shadow, @NonNull View overlay2,
      @NonNull BrowseConstraingLayout browseLayout, @NonNull FrameLayout frame,
      @NonNull ImageView left, @NonNull ImageView right, @NonNull FrameLayout infoFrame,
      @NonNull WidgetContentInfo contentInfo, @NonNull WidgetBannersDots dots,
      @NonNull VerticalGridView list, @NonNull Guideline guideline1,
      @NonNull Guideline guideline10, @NonNull Guideline guideline11, @NonNull TextView info,
      @NonNull HorizontalGridView list2) {
    this.rootView = rootView;
    this.banner = banner;
    // Aliasing by assignment means the pair can never point at different views; giving catsLeft
    // its own view would need its own argument and lookup in bind.
    this.catsLeft = banner;
    this.banner2 = banner2;
    this.catsRight = banner2;
    this.banner3 = banner3;
    this.arrowLeft = banner3;
    this.banner4 = banner4;
    this.arrowRigth = banner4;
    this.shadow = shadow;
    this.bannerClickArea = shadow;
    this.overlay2 = overlay2;
    this.bannerView = overlay2;
    this.browseLayout = browseLayout;
    this.frame = frame;
    this.catsContainer = frame;
    this.left = left;
    this.channelArrowLeft = left;
    this.right = right;
    this.channelArrowRight = right;
    this.infoFrame = infoFrame;
    this.contentContainer = infoFrame;
    this.contentInfo = contentInfo;
    this.dots = dots;
    this.list = list;
    this.gridChannels = list;
    this.guideline1 = guideline1;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.info = info;
    this.inputChannelNumber = info;
    this.list2 = list2;
    this.catsList = list2;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater resolve the root's layout params against it;
    // adding the view waits for attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(2131624102, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131427470;
      // findChildViewById searches the root's children, and the assignment casts the result, so a
      // view of another class under this ID throws ClassCastException here rather than the
      // missing-view error.
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131427471;
      ImageView banner2 = ViewBindings.findChildViewById(rootView, id);
      if (banner2 == null) {
        break missingId;
      }

      id = 2131427474;
      ImageView banner3 = ViewBindings.findChildViewById(rootView, id);
      if (banner3 == null) {
        break missingId;
      }

      id = 2131427476;
      ImageView banner4 = ViewBindings.findChildViewById(rootView, id);
      if (banner4 == null) {
        break missingId;
      }

      id = 2131427498;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = 2131427499;
      View overlay2 = ViewBindings.findChildViewById(rootView, id);
      if (overlay2 == null) {
        break missingId;
      }

      // The root is cast only after six lookups succeed, so a missing banner view is reported by
      // name before a root of the wrong type could raise ClassCastException.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427601;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131427611;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = 2131427612;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = 2131427676;
      FrameLayout infoFrame = ViewBindings.findChildViewById(rootView, id);
      if (infoFrame == null) {
        break missingId;
      }

      id = 2131427679;
      WidgetContentInfo contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      id = 2131427761;
      WidgetBannersDots dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = 2131427953;
      VerticalGridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131428000;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = 2131428001;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = 2131428003;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = 2131428080;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = 2131428648;
      HorizontalGridView list2 = ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as browseLayout, so both fields hold the same
      // layout.
      return new ContentBannerBinding((BrowseConstraingLayout) rootView, banner, banner2, banner3,
          banner4, shadow, overlay2, browseLayout, frame, left, right, infoFrame, contentInfo, dots,
          list, guideline1, guideline10, guideline11, info, list2);
    }
    // Only a break reaches this point, so id holds the value of the lookup that returned null; if
    // banner3 is missing, banner4 and later are never searched and banner3's ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
