/*
 * Binds the views of the browse_screen layout into one object of typed final fields, so callers
 * can reach each child without their own findViewById calls. inflate builds the layout from
 * R.layout.browse_screen, adds it to a parent only when asked, and passes the new root to bind.
 * bind can also be called on a view that was inflated elsewhere. It looks up each required child
 * by id in a fixed order, casts the root itself to BrowseFrameLayout, and throws a
 * NullPointerException naming the first id it cannot find. After construction no field changes,
 * and the object holds no state beyond these views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;

public final class BrowseScreenBinding {
  /**
   * The inflated root. bind passes this same object in as browseFrame, so getRoot() and the
   * browseFrame field return one view.
   */
  private final BrowseFrameLayout rootView;

  public final LinearLayout radioChannels;

  public final LinearLayout freeChannels;

  public final View iconBg;

  public final ImageView allChannelsArrow;

  public final LinearLayout allChannels;

  public final LinearLayout container;

  public final LinearLayout headerLayout;
  public final ImageView logoView;
  public final TextView titleText;
  public final LinearLayout sideLayout;
  public final BrowseFrameLayout browseFrame;
  public final LinearLayout contentLayout;
  public final TextView subtitleText;
  public final LinearLayout footerLayout;
  public final TextView emptyText;
  public final VerticalGridView gridView;
  public final ImageView backgroundImage;
  public final ImageView bannerImage;
  public final ImageView iconImage;
  public final ImageView avatarImage;
  public final View dividerView;
  public final LinearLayout buttonsLayout;
  public final TextView hintText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. Arguments are stored exactly as given, with no further checks.
   */
  private BrowseScreenBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView logoView, @NonNull TextView titleText,
      @NonNull LinearLayout sideLayout, @NonNull BrowseFrameLayout browseFrame,
      @NonNull LinearLayout contentLayout, @NonNull TextView subtitleText,
      @NonNull LinearLayout footerLayout, @NonNull TextView emptyText,
      @NonNull VerticalGridView gridView, @NonNull ImageView backgroundImage,
      @NonNull ImageView bannerImage, @NonNull ImageView iconImage, @NonNull ImageView avatarImage,
      @NonNull View dividerView, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView hintText, @NonNull LinearLayout container,
      @NonNull LinearLayout allChannels, @NonNull ImageView allChannelsArrow, @NonNull View iconBg,
      @NonNull LinearLayout freeChannels, @NonNull LinearLayout radioChannels) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.logoView = logoView;
    this.titleText = titleText;
    this.sideLayout = sideLayout;
    this.browseFrame = browseFrame;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.emptyText = emptyText;
    this.gridView = gridView;
    this.backgroundImage = backgroundImage;
    this.bannerImage = bannerImage;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.dividerView = dividerView;
    this.buttonsLayout = buttonsLayout;
    this.hintText = hintText;
    this.container = container;
    this.allChannels = allChannels;
    this.allChannelsArrow = allChannelsArrow;
    this.iconBg = iconBg;
    this.freeChannels = freeChannels;
    this.radioChannels = radioChannels;
  }

  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters for the
    // root. It also makes inflate return the layout's own root rather than the parent, and that
    // root is what bind needs.
    View root = inflater.inflate(R.layout.browse_screen, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseScreenBinding bind(@NonNull View rootView) {
    // id always holds the last id that was looked up, so after a failed lookup breaks out of the
    // labeled block, the code below can report exactly that id. Java's definite-assignment rule is
    // met because every break follows an assignment to id.
    int id;
    // Each lookup either succeeds and falls through to the next or breaks out of the block. Only a
    // run in which all lookups succeed reaches the return inside the block, and every break lands
    // on the throw after it.
    missingId: {
      id = R.id.headerLayout;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has this id but a different class raises ClassCastException rather than the
      // missing-view exception.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // The id is browseTitleText while the field is titleText; field names do not follow the ids.
      // Renaming an id in the layout therefore means changing the constant here, not the field.
      id = R.id.browseTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sideLayout;
      LinearLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id is not changed. If the root is not a
      // BrowseFrameLayout this throws ClassCastException, but only after the four lookups above
      // have passed.
      BrowseFrameLayout browseFrame = (BrowseFrameLayout) rootView;

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.gridView;
      VerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.all_channels;
      LinearLayout allChannels = ViewBindings.findChildViewById(rootView, id);
      if (allChannels == null) {
        break missingId;
      }

      id = R.id.all_channels_arrow;
      ImageView allChannelsArrow = ViewBindings.findChildViewById(rootView, id);
      if (allChannelsArrow == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      View iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.free_channels;
      LinearLayout freeChannels = ViewBindings.findChildViewById(rootView, id);
      if (freeChannels == null) {
        break missingId;
      }

      id = R.id.radio_channels;
      LinearLayout radioChannels = ViewBindings.findChildViewById(rootView, id);
      if (radioChannels == null) {
        break missingId;
      }

      // browseFrame fills two parameters, the private rootView and the public browseFrame field,
      // so both refer to the same object.
      return new BrowseScreenBinding(browseFrame, headerLayout, logoView, titleText, sideLayout,
          browseFrame, contentLayout, subtitleText, footerLayout, emptyText, gridView, backgroundImage,
          bannerImage, iconImage, avatarImage, dividerView, buttonsLayout, hintText, container,
          allChannels, allChannelsArrow, iconBg, freeChannels, radioChannels);
    }
    // Example: if the layout has no view with id icon_bg, every lookup up to all_channels_arrow
    // succeeds and id is set to R.id.icon_bg. That lookup returns null, and the message becomes
    // "Missing required view with ID: " followed by the name getResourceName gives for that id, in
    // the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
