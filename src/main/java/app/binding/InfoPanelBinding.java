/*
 * Binds the views of an information panel whose layout is inflated straight into a caller-supplied
 * parent, so that parent becomes the root. inflate attaches the layout's content to the parent,
 * then calls bind on the parent itself. bind looks up each required child by ID and either builds
 * the holder or throws, naming the first absent one. Several public fields are second names for
 * one view, set from a single constructor argument.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding {
  /**
   * Holds whatever view was given to bind; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  /**
   * piTitle is the same TextView as footerText; both are filled from one constructor argument.
   */
  @NonNull
  public final TextView piTitle;

  @NonNull
  public final TextView headerText;

  /**
   * piCurrentTimeLine is the same TextView as headerText.
   */
  @NonNull
  public final TextView piCurrentTimeLine;

  @NonNull
  public final Group groupOne;

  /**
   * piGroupCurrent aliases groupOne, so visibility set through either affects the same Group.
   */
  @NonNull
  public final Group piGroupCurrent;

  @NonNull
  public final Group groupTwo;

  /**
   * piGroupNext aliases groupTwo.
   */
  @NonNull
  public final Group piGroupNext;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final ImageView logoImage;

  /**
   * piImageRedDot is the same ImageView as logoImage.
   */
  @NonNull
  public final ImageView piImageRedDot;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  /**
   * piTimeContainer is the same LinearLayout as rowTwo.
   */
  @NonNull
  public final LinearLayout piTimeContainer;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  private InfoPanelBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull TextView footerText, @NonNull TextView headerText, @NonNull Group groupOne,
      @NonNull Group groupTwo, @NonNull TextView labelOne, @NonNull ImageView logoImage,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo, @NonNull TextView valueOne,
      @NonNull TextView valueTwo) {
    this.rootView = rootView;
    this.divider = divider;
    this.footerText = footerText;
    this.piTitle = footerText;
    this.headerText = headerText;
    this.piCurrentTimeLine = headerText;
    this.groupOne = groupOne;
    this.piGroupCurrent = groupOne;
    this.groupTwo = groupTwo;
    this.piGroupNext = groupTwo;
    this.labelOne = labelOne;
    this.logoImage = logoImage;
    this.piImageRedDot = logoImage;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.piTimeContainer = rowTwo;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming the argument, before the inflater is used, because both
    // the attaching inflate call and bind need a real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to a non-null parent. Its return
    // value is ignored and bind runs on parent, so the lookups search everything under parent,
    // including any children it already had.
    inflater.inflate(2131624380, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // A failed lookup leaves with id holding the ID just tried. For example, if headerText and
    // both groups are found but logoImage is not, id holds the fourth ID and the message names it.
    missingId: {
      id = 2131428385;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131428386;
      Group groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = 2131428387;
      Group groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = 2131428388;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131428389;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428390;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131428391;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131428392;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = 2131428393;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = 2131428394;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131428395;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so any View can serve as the root here.
      return new InfoPanelBinding(rootView, divider, footerText, headerText, groupOne, groupTwo,
          labelOne, logoImage, rowOne, rowTwo, valueOne, valueTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
