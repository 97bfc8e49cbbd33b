/*
 * Inflates a layout whose root must be a BrowseConstraingLayout and binds twelve children by
 * resource id: one button, a MySwitch, two LinearLayouts, six TextViews, an ImageView and an
 * EditText. bind looks them up in ascending id order and throws at the first one absent, so every
 * field is non-null after success. Several fields are second names for the same view: browseLayout
 * for the root, invalidPin for linearLayout2, num1 to num4 for textView1 to textView4, and
 * pinInput for editText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.MySwitch;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class SwitchSettingsBinding {
  /**
   * Same object as browseLayout, and the value getRoot returns.
   */
  private final BrowseConstraingLayout rootView;

  public final WidgetButton button;

  public final LinearLayout linearLayout1;

  public final BrowseConstraingLayout browseLayout;

  public final MySwitch switchView;

  public final LinearLayout linearLayout2;

  public final LinearLayout invalidPin;

  public final TextView textView1;

  public final TextView num1;

  public final TextView textView2;

  public final TextView num2;

  public final TextView textView3;

  public final TextView num3;

  public final TextView textView4;

  public final TextView num4;

  public final TextView textView5;

  public final ImageView imageView;

  public final EditText editText;

  public final EditText pinInput;

  public final TextView textView6;

  /**
   * Fourteen views fill nineteen fields, because the five aliases are assigned from parameters
   * already received. Changing one assignment without its twin leaves the two names pointing at
   * different views.
   */
  private SwitchSettingsBinding(BrowseConstraingLayout rootView, WidgetButton button,
      LinearLayout linearLayout1, BrowseConstraingLayout browseLayout, MySwitch switchView,
      LinearLayout linearLayout2, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, ImageView imageView, EditText editText,
      TextView textView6) {
    this.rootView = rootView;
    this.button = button;
    this.linearLayout1 = linearLayout1;
    this.browseLayout = browseLayout;
    this.switchView = switchView;
    this.linearLayout2 = linearLayout2;
    this.invalidPin = linearLayout2;
    this.textView1 = textView1;
    this.num1 = textView1;
    this.textView2 = textView2;
    this.num2 = textView2;
    this.textView3 = textView3;
    this.num3 = textView3;
    this.textView4 = textView4;
    this.num4 = textView4;
    this.textView5 = textView5;
    this.imageView = imageView;
    this.editText = editText;
    this.pinInput = editText;
    this.textView6 = textView6;
  }

  public BrowseConstraingLayout getRoot() {
    return rootView;
  }

  public static SwitchSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so parent only lends layout parameters. addView runs before
    // bind, so if a child is missing, root is still attached to parent when the exception is
    // thrown.
    View root = inflater.inflate(2131624108, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwitchSettingsBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131427566;
      WidgetButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427672;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The root cast comes after the button and linearLayout1 lookups, so a wrong root type is
      // reported only when both of those exist.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131428025;
      // The inferred target class MySwitch is checked at assignment, so a different switch class
      // at this id throws ClassCastException.
      MySwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = 2131428089;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131428334;
      // textView1 to textView4 sit on consecutive ids and are also reachable as num1 to num4; each
      // is still found by its own search.
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131428335;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131428336;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131428337;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131428398;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131428399;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131428400;
      // The same EditText is exposed as both editText and pinInput, and only one lookup is made
      // for it.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131428401;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new SwitchSettingsBinding((BrowseConstraingLayout) rootView, button, linearLayout1,
          browseLayout, switchView, linearLayout2, textView1, textView2, textView3, textView4,
          textView5, imageView, editText, textView6);
    }
    // The message uses getResourceName, so it shows the entry name of the first id that failed
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
