/*
 * Binds the player screen's layout: a SurfaceView, text fields, images, two menu grids, a progress
 * bar and several custom widgets for channel info, switching, seeking, playback control, splash
 * and errors, all under a BrowseConstraingLayout root. Either inflate overload builds the tree and
 * passes it to bind, which looks up twenty-eight child views one after another and stops at the
 * first absent ID with a NullPointerException naming it. Each field holds a distinct lookup,
 * except that browseBg and the private root are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.SplashScreenNew;
import ua.lormelor.androidtv.widget.WidgetChannelInfo;
import ua.lormelor.androidtv.widget.WidgetChannelSwitching;
import ua.lormelor.androidtv.widget.WidgetFastSeek;
import ua.lormelor.androidtv.widget.WidgetTvError;
import ua.lormelor.androidtv.widget.WidgetTvPlaybackControl;

public final class PlayerBinding3 {
  /**
   * Same object as browseBg; getRoot returns it.
   */
  @NonNull
  private final BrowseConstraingLayout rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final FrameLayout dial;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final WidgetChannelSwitching channelSwitching;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout notifications;

  @NonNull
  public final WidgetTvPlaybackControl progress;

  @NonNull
  public final View gradientLeft;

  /**
   * Root of the layout, not a child; bind assigns it by casting the root view.
   */
  @NonNull
  public final BrowseConstraingLayout browseBg;

  @NonNull
  public final WidgetFastSeek fastSeek;

  @NonNull
  public final View gradientRight;

  @NonNull
  public final VerticalGridView menu;

  @NonNull
  public final HorizontalGridView menu2;

  @NonNull
  public final Guideline controlsTitleGuideline;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final WidgetChannelInfo channelInfo;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout menuFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final SplashScreenNew splashScreen;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final WidgetTvError errorDialog;

  /**
   * Takes twenty-nine views besides the root and stores each in the field of the same name, with
   * no aliasing.
   */
  private PlayerBinding3(@NonNull BrowseConstraingLayout rootView,
      @NonNull TextView channelName, @NonNull ImageView backgroundImage,
      @NonNull ImageView closeImage, @NonNull ImageView iconImage, @NonNull ImageView previewImage,
      @NonNull FrameLayout dial, @NonNull TextView durationText,
      @NonNull WidgetChannelSwitching channelSwitching, @NonNull TextView info,
      @NonNull LinearLayout notifications, @NonNull WidgetTvPlaybackControl progress,
      @NonNull View gradientLeft, @NonNull BrowseConstraingLayout browseBg,
      @NonNull WidgetFastSeek fastSeek, @NonNull View gradientRight,
      @NonNull VerticalGridView menu, @NonNull HorizontalGridView menu2,
      @NonNull Guideline controlsTitleGuideline, @NonNull ImageView overlay,
      @NonNull WidgetChannelInfo channelInfo, @NonNull TextView statusText,
      @NonNull FrameLayout menuFrame, @NonNull ImageView logoImage, @NonNull TextView timeText,
      @NonNull TextView title, @NonNull ProgressBar loader, @NonNull SplashScreenNew splashScreen,
      @NonNull SurfaceView surfaceView, @NonNull WidgetTvError errorDialog) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.backgroundImage = backgroundImage;
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.previewImage = previewImage;
    this.dial = dial;
    this.durationText = durationText;
    this.channelSwitching = channelSwitching;
    this.info = info;
    this.notifications = notifications;
    this.progress = progress;
    this.gradientLeft = gradientLeft;
    this.browseBg = browseBg;
    this.fastSeek = fastSeek;
    this.gradientRight = gradientRight;
    this.menu = menu;
    this.menu2 = menu2;
    this.controlsTitleGuideline = controlsTitleGuideline;
    this.overlay = overlay;
    this.channelInfo = channelInfo;
    this.statusText = statusText;
    this.menuFrame = menuFrame;
    this.logoImage = logoImage;
    this.timeText = timeText;
    this.title = title;
    this.loader = loader;
    this.splashScreen = splashScreen;
    this.surfaceView = surfaceView;
    this.errorDialog = errorDialog;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are not turned into layout
    // params and the view stays detached; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent with false lets the inflater build layout params from the parent while
    // attaching is left to the next step. When attachToParent is true the parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(2131623973, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding3 bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131427407;
      // The assignment casts the found view to TextView, so a view of another class under this ID
      // throws ClassCastException here instead of the missing-view error.
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = 2131427470;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131427471;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131427472;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131427473;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = 2131427601;
      FrameLayout dial = ViewBindings.findChildViewById(rootView, id);
      if (dial == null) {
        break missingId;
      }

      id = 2131427621;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131427622;
      // The layout must declare WidgetChannelSwitching or a subclass for this ID; any other class
      // fails at this cast.
      WidgetChannelSwitching channelSwitching = ViewBindings.findChildViewById(rootView, id);
      if (channelSwitching == null) {
        break missingId;
      }

      id = 2131427669;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = 2131427670;
      LinearLayout notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = 2131427688;
      // Held in the field named progress; the widget type is WidgetTvPlaybackControl, not a
      // ProgressBar, which is the type of loader further down.
      WidgetTvPlaybackControl progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131427698;
      View gradientLeft = ViewBindings.findChildViewById(rootView, id);
      if (gradientLeft == null) {
        break missingId;
      }

      // The root is cast only after twelve lookups succeed, so a missing earlier view is reported
      // by name before a root of the wrong type would raise ClassCastException.
      BrowseConstraingLayout browseBg = (BrowseConstraingLayout) rootView;

      id = 2131427871;
      WidgetFastSeek fastSeek = ViewBindings.findChildViewById(rootView, id);
      if (fastSeek == null) {
        break missingId;
      }

      id = 2131427946;
      View gradientRight = ViewBindings.findChildViewById(rootView, id);
      if (gradientRight == null) {
        break missingId;
      }

      id = 2131427951;
      // The two menu lookups use different grid types, VerticalGridView here and
      // HorizontalGridView next, so swapping the views in the layout breaks the casts.
      VerticalGridView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = 2131427952;
      HorizontalGridView menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = 2131428000;
      // A Guideline is a view in the hierarchy, so it is found and checked like any other child;
      // its absence fails bind as well.
      Guideline controlsTitleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (controlsTitleGuideline == null) {
        break missingId;
      }

      id = 2131428064;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131428072;
      WidgetChannelInfo channelInfo = ViewBindings.findChildViewById(rootView, id);
      if (channelInfo == null) {
        break missingId;
      }

      id = 2131428080;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131428168;
      FrameLayout menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = 2131428190;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131428338;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131428412;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131428461;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = 2131428622;
      SplashScreenNew splashScreen = ViewBindings.findChildViewById(rootView, id);
      if (splashScreen == null) {
        break missingId;
      }

      id = 2131428671;
      // The SurfaceView must be present for bind to succeed; a layout without it makes every
      // inflate call throw.
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = 2131428763;
      // Last lookup; if it succeeds all twenty-eight children were found and the constructor below
      // runs.
      WidgetTvError errorDialog = ViewBindings.findChildViewById(rootView, id);
      if (errorDialog == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as browseBg.
      return new PlayerBinding3((BrowseConstraingLayout) rootView, channelName, backgroundImage,
          closeImage, iconImage, previewImage, dial, durationText, channelSwitching, info,
          notifications, progress, gradientLeft, browseBg, fastSeek, gradientRight, menu, menu2,
          controlsTitleGuideline, overlay, channelInfo, statusText, menuFrame, logoImage, timeText,
          title, loader, splashScreen, surfaceView, errorDialog);
    }
    // Reached only by a break, so id holds the value of the first null lookup; later IDs are never
    // searched, and only one missing view is named even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
