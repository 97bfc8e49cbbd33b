/*
 * Wraps the settings layout inflated from resource 2131624115, rooted at a BrowseConstraingLayout,
 * in a holder of its switches, radio groups, radio buttons, card, scroll view and labels. inflate
 * builds the tree, and bind finds each child by id in ascending order, throwing a
 * NullPointerException with the resource name of the first one absent. The constructor stores
 * several views under two field names each. bind also passes the radio groups and switches to it
 * in a different order than their local names suggest, so a field's name and the local that fed it
 * do not always match.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.MySwitch;

public final class SettingsBinding {
  /**
   * Private root behind getRoot; contentLayout holds the same view, since bind passes rootView for
   * both.
   */
  @NonNull
  private final BrowseConstraingLayout rootLayout;

  @NonNull
  public final CardView card;

  /**
   * Alias of card: both fields receive the one CardView constructor argument.
   */
  @NonNull
  public final CardView previewCard;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioGroup groupFour;

  @NonNull
  public final RadioGroup groupOne;

  @NonNull
  public final RadioGroup groupThree;

  @NonNull
  public final RadioGroup groupTwo;

  @NonNull
  public final RadioGroup rgTheme;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView themeTitle;

  @NonNull
  public final BrowseConstraingLayout contentLayout;

  @NonNull
  public final RadioButton radioA;

  @NonNull
  public final RadioButton radioB;

  @NonNull
  public final RadioButton radioC;

  @NonNull
  public final RadioButton radioD;

  @NonNull
  public final RadioButton radioE;

  @NonNull
  public final RadioButton radioF;

  @NonNull
  public final RadioButton radioG;

  @NonNull
  public final RadioButton radioH;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MySwitch switchFour;

  @NonNull
  public final MySwitch switchOne;

  @NonNull
  public final MySwitch switchThree;

  @NonNull
  public final MySwitch switchTwo;

  /**
   * Takes 23 views yet fills more fields, because previewCard, rgTheme and themeTitle copy card,
   * groupFour and captionText. Any new field must be added both here and in the call from bind.
   */
  private SettingsBinding(@NonNull BrowseConstraingLayout rootLayout, @NonNull CardView card,
      @NonNull View divider, @NonNull RadioGroup groupFour, @NonNull RadioGroup groupOne,
      @NonNull RadioGroup groupThree, @NonNull RadioGroup groupTwo, @NonNull ImageView icon,
      @NonNull TextView captionText, @NonNull BrowseConstraingLayout contentLayout,
      @NonNull RadioButton radioA, @NonNull RadioButton radioB, @NonNull RadioButton radioC,
      @NonNull RadioButton radioD, @NonNull RadioButton radioE, @NonNull RadioButton radioF,
      @NonNull RadioButton radioG, @NonNull RadioButton radioH, @NonNull ScrollView scrollView,
      @NonNull MySwitch switchFour, @NonNull MySwitch switchOne, @NonNull MySwitch switchThree,
      @NonNull MySwitch switchTwo) {
    this.rootLayout = rootLayout;
    this.card = card;
    this.previewCard = card;
    this.divider = divider;
    // Tracing the call in bind: the groupFour parameter receives local groupTwo (id 2131428518),
    // groupOne receives local groupFour (2131428515), groupThree stays 2131428517, and groupTwo
    // receives local groupOne (2131428516).
    this.groupFour = groupFour;
    this.groupOne = groupOne;
    this.groupThree = groupThree;
    this.groupTwo = groupTwo;
    // Because the groupFour parameter holds the view found under local groupTwo, rgTheme ends up
    // as the RadioGroup at id 2131428518.
    this.rgTheme = groupFour;
    this.icon = icon;
    this.captionText = captionText;
    this.themeTitle = captionText;
    this.contentLayout = contentLayout;
    this.radioA = radioA;
    this.radioB = radioB;
    this.radioC = radioC;
    this.radioD = radioD;
    this.radioE = radioE;
    this.radioF = radioF;
    this.radioG = radioG;
    this.radioH = radioH;
    this.scrollView = scrollView;
    // Same positional shuffle as the groups: switchFour gets the view at 2131428675, switchOne the
    // one at 2131427496, switchThree the one at 2131428654, and switchTwo the one at 2131427801.
    this.switchFour = switchFour;
    this.switchOne = switchOne;
    this.switchThree = switchThree;
    this.switchTwo = switchTwo;
  }

  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root picks up that parent's layout
    // params; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(2131624115, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves the failing value in id. For
    // example, a layout without radioE stops at 2131428486 and the message names that resource,
    // leaving later ids such as the groups unchecked.
    missingId: {
      id = 2131427496;
      MySwitch switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      id = 2131427801;
      MySwitch switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = 2131428428;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131428429;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428430;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The eight RadioButtons are bound as independent fields at consecutive ids; nothing here
      // records which RadioGroup contains which button.
      id = 2131428482;
      RadioButton radioA = ViewBindings.findChildViewById(rootView, id);
      if (radioA == null) {
        break missingId;
      }

      id = 2131428483;
      RadioButton radioB = ViewBindings.findChildViewById(rootView, id);
      if (radioB == null) {
        break missingId;
      }

      id = 2131428484;
      RadioButton radioC = ViewBindings.findChildViewById(rootView, id);
      if (radioC == null) {
        break missingId;
      }

      id = 2131428485;
      RadioButton radioD = ViewBindings.findChildViewById(rootView, id);
      if (radioD == null) {
        break missingId;
      }

      id = 2131428486;
      RadioButton radioE = ViewBindings.findChildViewById(rootView, id);
      if (radioE == null) {
        break missingId;
      }

      id = 2131428487;
      RadioButton radioF = ViewBindings.findChildViewById(rootView, id);
      if (radioF == null) {
        break missingId;
      }

      id = 2131428488;
      RadioButton radioG = ViewBindings.findChildViewById(rootView, id);
      if (radioG == null) {
        break missingId;
      }

      id = 2131428489;
      RadioButton radioH = ViewBindings.findChildViewById(rootView, id);
      if (radioH == null) {
        break missingId;
      }

      id = 2131428515;
      RadioGroup groupFour = ViewBindings.findChildViewById(rootView, id);
      if (groupFour == null) {
        break missingId;
      }

      id = 2131428516;
      RadioGroup groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = 2131428517;
      RadioGroup groupThree = ViewBindings.findChildViewById(rootView, id);
      if (groupThree == null) {
        break missingId;
      }

      id = 2131428518;
      RadioGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = 2131428552;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only after the scrollView lookup, so a wrong root class surfaces only
      // once the first eighteen ids have been found.
      BrowseConstraingLayout contentLayout = (BrowseConstraingLayout) rootView;

      id = 2131428654;
      MySwitch switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = 2131428675;
      MySwitch switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = 2131428730;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The locals above are named in id order; the fragment reads groupOne..groupFour as the
      // language, player, start-screen and theme groups and switchOne..switchFour as background
      // video, next episode, subprofile and animations.
      return new SettingsBinding((BrowseConstraingLayout) rootView, card, divider, groupTwo,
          groupFour, groupThree, groupOne, icon, captionText, contentLayout, radioA, radioB, radioC,
          radioD, radioE, radioF, radioG, radioH, scrollView, switchTwo, switchFour, switchThree,
          switchOne);
    }
    // Reached only by a break; getResourceName throws Resources.NotFoundException instead if the
    // id is unknown to the current resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
