/*
 * Gives typed access to the fourteen views of the loading layout, ranging from a progress bar and
 * label to logo, splash, brand and error containers. The layout is inflated straight into a
 * caller-supplied parent, and that parent then becomes the root passed to bind. bind resolves
 * every view by ID in a fixed order. It either returns an instance whose public fields are all
 * non-null or throws, naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class LoadingBinding {
  /**
   * Stores whatever view bind was given, which after inflate is the parent container rather than a
   * view from the layout. It is kept as a plain View with no cast, so any container type is
   * accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout splashLog;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout brandUi;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final WidgetButton actionButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Parameters arrive in bind's lookup order, which differs from the field declaration order.
   * Arguments are matched by position, and several share a type, so reordering either list must
   * keep the call in bind in step.
   */
  private LoadingBinding(@NonNull View rootView, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView iconImage, @NonNull ImageView badgeImage, @NonNull TextView labelText,
      @NonNull WidgetButton actionButton, @NonNull ImageView closeImage,
      @NonNull LinearLayout footerLayout, @NonNull ImageView logo, @NonNull ImageView splashImage,
      @NonNull LinearLayout brandUi, @NonNull LinearLayout errorContainer,
      @NonNull LinearLayout splashLog) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
    this.footerLayout = footerLayout;
    this.logo = logo;
    this.splashImage = splashImage;
    this.brandUi = brandUi;
    this.errorContainer = errorContainer;
    this.splashLog = splashLog;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException with the message parent before any
    // inflation happens. The @NonNull annotation alone does not enforce this at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent immediately. There is no
    // separate attach step, and bind finds the views by searching parent.
    inflater.inflate(R.layout.loading, parent);
    return bind(parent);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a null result, which breaks out of this block,
    // leaves id holding the missing view's ID. The lookups run in the same order as the
    // constructor arguments.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.action_button;
      WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.brand_ui;
      LinearLayout brandUi = ViewBindings.findChildViewById(rootView, id);
      if (brandUi == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.splash_log;
      LinearLayout splashLog = ViewBindings.findChildViewById(rootView, id);
      if (splashLog == null) {
        break missingId;
      }

      return new LoadingBinding(rootView, frameContainer, contentLayout, progressBar, iconImage,
          badgeImage, labelText, actionButton, closeImage, footerLayout, logo, splashImage,
          brandUi, errorContainer, splashLog);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message. For example, a missing progress bar is reported with a name ending in
    // id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
