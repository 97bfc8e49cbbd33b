/*
 * Binds the views of a screen built around banners, category strips and content rows, whose root
 * must be a BrowseConstraingLayout, and exposes them as final typed fields. inflate creates the
 * tree and passes its root to bind. bind looks up each required child by ID in a fixed order,
 * casts the root partway through and builds the holder, or throws naming the first absent child.
 * Many public fields are second names for one view, filled from a single constructor argument, so
 * there are more fields than distinct views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class HomeBannerBinding {
  @NonNull
  private final BrowseConstraingLayout rootView;

  /**
   * browse, browseLayout and the private rootView all point at the root, since bind passes the
   * same cast root for two constructor parameters and the constructor copies rootView into browse.
   */
  @NonNull
  public final BrowseConstraingLayout browse;

  /**
   * dots names the same WidgetBannersDots as bannerDots, so indicator updates through either field
   * reach one widget.
   */
  @NonNull
  public final WidgetBannersDots bannerDots;

  @NonNull
  public final WidgetBannersDots dots;

  @NonNull
  public final BrowseConstraingLayout browseLayout;

  @NonNull
  public final WidgetContentInfo contentInfo;

  @NonNull
  public final ImageView firstImage;

  /**
   * arrowCatLeft is the same ImageView as firstImage; a second name does not mean a second view.
   */
  @NonNull
  public final ImageView arrowCatLeft;

  @NonNull
  public final View firstView;

  /**
   * bannerClickArea is the same view as firstView, so a listener set through either name replaces
   * one set through the other.
   */
  @NonNull
  public final View bannerClickArea;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * error is the same FrameLayout as frameContainer, just as loading is frameLeft and message is
   * frameRight below; showing one of the pair shows the other.
   */
  @NonNull
  public final FrameLayout error;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final FrameLayout frameRight;

  @NonNull
  public final FrameLayout message;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageLeft;

  /**
   * channelArrowLeft aliases imageLeft, and channelArrowRight below aliases imageRight.
   */
  @NonNull
  public final ImageView channelArrowLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView channelArrowRight;

  @NonNull
  public final ImageView fourthImage;

  /**
   * arrowRigth keeps its spelling as declared and refers to the same ImageView as fourthImage.
   */
  @NonNull
  public final ImageView arrowRigth;

  @NonNull
  public final HorizontalGridView gridHorizontal;

  /**
   * categories is the same HorizontalGridView as gridHorizontal, so an adapter set on either
   * serves both names.
   */
  @NonNull
  public final HorizontalGridView categories;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * contentContainer aliases linearContainer.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final VerticalGridView rowsGrid;

  /**
   * gridContent is the same VerticalGridView as rowsGrid.
   */
  @NonNull
  public final VerticalGridView gridContent;

  @NonNull
  public final ImageView secondImage;

  /**
   * arrowCatRigth is the same ImageView as secondImage.
   */
  @NonNull
  public final ImageView arrowCatRigth;

  @NonNull
  public final View secondView;

  /**
   * banners is the same view as secondView.
   */
  @NonNull
  public final View banners;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * errorText is the same TextView as titleText, so setting error text replaces the title text and
   * the reverse.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView thirdImage;

  /**
   * arrowLeft is the same ImageView as thirdImage.
   */
  @NonNull
  public final ImageView arrowLeft;

  /**
   * Stores each argument once and copies several of them into a second field, which keeps every
   * alias pair pointing at one object. The parameter order differs from the field order, so bind's
   * call must follow the parameter list exactly.
   */
  private HomeBannerBinding(@NonNull BrowseConstraingLayout rootView,
      @NonNull WidgetBannersDots bannerDots, @NonNull BrowseConstraingLayout browseLayout,
      @NonNull WidgetContentInfo contentInfo, @NonNull ImageView firstImage,
      @NonNull View firstView, @NonNull FrameLayout frame, @NonNull FrameLayout frameContainer,
      @NonNull FrameLayout frameLeft, @NonNull FrameLayout frameRight,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineMiddle,
      @NonNull Guideline guidelineTop, @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull ImageView fourthImage, @NonNull HorizontalGridView gridHorizontal,
      @NonNull LinearLayout linearContainer, @NonNull VerticalGridView rowsGrid,
      @NonNull ImageView secondImage, @NonNull View secondView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.browse = rootView;
    this.bannerDots = bannerDots;
    this.dots = bannerDots;
    this.browseLayout = browseLayout;
    this.contentInfo = contentInfo;
    this.firstImage = firstImage;
    this.arrowCatLeft = firstImage;
    this.firstView = firstView;
    this.bannerClickArea = firstView;
    this.frame = frame;
    this.frameContainer = frameContainer;
    this.error = frameContainer;
    this.frameLeft = frameLeft;
    this.loading = frameLeft;
    this.frameRight = frameRight;
    this.message = frameRight;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineTop = guidelineTop;
    this.imageLeft = imageLeft;
    this.channelArrowLeft = imageLeft;
    this.imageRight = imageRight;
    this.channelArrowRight = imageRight;
    this.fourthImage = fourthImage;
    this.arrowRigth = fourthImage;
    this.gridHorizontal = gridHorizontal;
    this.categories = gridHorizontal;
    this.linearContainer = linearContainer;
    this.contentContainer = linearContainer;
    this.rowsGrid = rowsGrid;
    this.gridContent = rowsGrid;
    this.secondImage = secondImage;
    this.arrowCatRigth = secondImage;
    this.secondView = secondView;
    this.banners = secondView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.errorText = titleText;
    this.thirdImage = thirdImage;
    this.arrowLeft = thirdImage;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked. With attachToParent true, a
    // null parent fails at addView, and the layout root must be a BrowseConstraingLayout or bind
    // fails at its cast.
    View root = inflater.inflate(2131624090, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // A failed lookup exits with id set to the ID just tried, and all later lookups are skipped.
    // For example, if the four images and firstView are found but secondView is not, id holds the
    // sixth ID and the message names that resource.
    missingId: {
      id = 2131427470;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131427471;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131427474;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131427476;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131427498;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131427499;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = 2131427601;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131427611;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131427612;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131427676;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131427679;
      WidgetContentInfo contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      // The cast sits between lookups. A wrong root type therefore throws a ClassCastException
      // only when every child looked up before it was found. If an earlier child is missing, the
      // NullPointerException naming that child comes first.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427761;
      WidgetBannersDots bannerDots = ViewBindings.findChildViewById(rootView, id);
      if (bannerDots == null) {
        break missingId;
      }

      id = 2131427804;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131427809;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427954;
      VerticalGridView rowsGrid = ViewBindings.findChildViewById(rootView, id);
      if (rowsGrid == null) {
        break missingId;
      }

      id = 2131428000;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = 2131428001;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = 2131428003;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = 2131428168;
      FrameLayout frameLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameLeft == null) {
        break missingId;
      }

      id = 2131428244;
      FrameLayout frameRight = ViewBindings.findChildViewById(rootView, id);
      if (frameRight == null) {
        break missingId;
      }

      id = 2131428252;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428648;
      HorizontalGridView gridHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (gridHorizontal == null) {
        break missingId;
      }

      // browseLayout is passed twice, once as the private root and once for the public
      // browseLayout field, so both hold the same object.
      return new HomeBannerBinding(browseLayout, bannerDots, browseLayout,
          contentInfo, firstImage, firstView, frame, frameContainer, frameLeft, frameRight,
          guidelineBottom, guidelineMiddle, guidelineTop, imageLeft, imageRight, fourthImage,
          gridHorizontal, linearContainer, rowsGrid, secondImage, secondView, subtitleText,
          titleText, thirdImage);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for a readable
    // message; for an ID unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
