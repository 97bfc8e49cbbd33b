/*
 * Inflates a form layout whose root must be a leanback BrowseFrameLayout and resolves forty-two
 * required descendants by resource id. It exposes them, plus the root again as browseLayout,
 * through final public fields. Instances come only from inflate or bind, and bind returns a fully
 * populated object or throws, so every public field is non-null once construction succeeds. The
 * root is also kept privately and handed out by getRoot. The class only holds references and adds
 * no behaviour to the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;
import ua.lormelor.common.widgets.MaskedEditText;

public final class PaymentFormBinding {
  /**
   * Same object as browseLayout: bind casts the one root view and passes it for both parameters.
   */
  private final BrowseFrameLayout rootView;

  /**
   * The eight WidgetButton fields, button1 to button8, are each bound to their own id, and their
   * numbers follow the order in which bind looks them up.
   */
  public final WidgetButton button1;

  public final WidgetButton button2;

  public final WidgetButton button3;

  public final WidgetButton button4;

  public final FrameLayout frameContainer;

  public final WidgetButton button5;

  public final LinearLayout linearContainer;

  /**
   * cardView is a descendant found by id, unlike in CardItemBinding, where the card is the root
   * itself.
   */
  public final CardView cardView;

  public final TextView titleView;

  public final BrowseFrameLayout browseLayout;

  public final WidgetButton button6;

  public final LinearLayout linearLayout1;

  public final LinearLayout linearLayout2;

  public final LinearLayout linearLayout3;

  public final LinearLayout linearLayout4;

  public final TextView textView1;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final ImageView imageView3;

  /**
   * Typed as MaskedEditText rather than EditText, so binding fails with ClassCastException if the
   * view at that id is a plain EditText.
   */
  public final MaskedEditText maskedInput;

  /**
   * The three TextInputLayout containers are bound separately from the EditText fields, and bind
   * does not link any layout to the field it wraps.
   */
  public final TextInputLayout inputLayout1;

  public final TextInputLayout inputLayout2;

  public final TextInputLayout inputLayout3;

  public final WidgetLoading loadingView;

  public final WidgetButton button7;

  public final FrameLayout frameLayout2;

  /**
   * The five EditText fields are typed as the base class, so any EditText subclass at those ids
   * binds without error.
   */
  public final EditText editText1;

  public final EditText editText2;

  public final TextView textView2;

  public final ImageView imageView4;

  /**
   * Found by id beneath the root, so this is a nested ConstraintLayout, not the form's root.
   */
  public final ConstraintLayout constraintRoot;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView textView6;

  public final WidgetButton button8;

  public final EditText editText3;

  public final LinearLayout linearLayout5;

  public final FrameLayout frameLayout3;

  public final EditText editText4;

  public final EditText editText5;

  public final TextView textView7;

  public final TextView textView8;

  /**
   * All forty-four parameters are positional and several share a type. Swapping two WidgetButton,
   * TextView or EditText arguments, here or in the call in bind, still compiles but binds the
   * wrong view to a field.
   */
  private PaymentFormBinding(BrowseFrameLayout rootView, WidgetButton button1,
      WidgetButton button2, WidgetButton button3, WidgetButton button4,
      FrameLayout frameContainer, WidgetButton button5, LinearLayout linearContainer,
      CardView cardView, TextView titleView, BrowseFrameLayout browseLayout, WidgetButton button6,
      LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3,
      LinearLayout linearLayout4, TextView textView1, ImageView imageView1, ImageView imageView2,
      ImageView imageView3, MaskedEditText maskedInput, TextInputLayout inputLayout1,
      TextInputLayout inputLayout2, TextInputLayout inputLayout3, WidgetLoading loadingView,
      WidgetButton button7, FrameLayout frameLayout2, EditText editText1, EditText editText2,
      TextView textView2, ImageView imageView4, ConstraintLayout constraintRoot, TextView textView3,
      TextView textView4, TextView textView5, TextView textView6, WidgetButton button8,
      EditText editText3, LinearLayout linearLayout5, FrameLayout frameLayout3, EditText editText4,
      EditText editText5, TextView textView7, TextView textView8) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.frameContainer = frameContainer;
    this.button5 = button5;
    this.linearContainer = linearContainer;
    this.cardView = cardView;
    this.titleView = titleView;
    this.browseLayout = browseLayout;
    this.button6 = button6;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.textView1 = textView1;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.maskedInput = maskedInput;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.loadingView = loadingView;
    this.button7 = button7;
    this.frameLayout2 = frameLayout2;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.textView2 = textView2;
    this.imageView4 = imageView4;
    this.constraintRoot = constraintRoot;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.button8 = button8;
    this.editText3 = editText3;
    this.linearLayout5 = linearLayout5;
    this.frameLayout3 = frameLayout3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  /**
   * Returns the view that inflate created or bind received, typed as BrowseFrameLayout; it is the
   * same object as browseLayout.
   */
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  public static PaymentFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters, with attach false. Adding
    // to parent is done below, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(2131624107, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required view is missing, and addView has already run, so with
    // attachToParent true the root is still attached to parent when that exception escapes.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate, as long as the root is a
   * BrowseFrameLayout and all forty-two ids resolve beneath it with matching classes. Ids are
   * tried in ascending numeric order, and the first absent one ends the search.
   */
  public static PaymentFormBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131427549;
      // The lookup's return type is inferred from the variable, so a view of another class at this
      // id raises ClassCastException here instead of the missing-view exception.
      WidgetButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131427551;
      WidgetButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131427552;
      WidgetButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131427553;
      WidgetButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131427556;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131427558;
      WidgetButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = 2131427595;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131427596;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131427659;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of the wrong type is detected only after the
      // first nine children have been found. If one of those is absent, the missing-view exception
      // is thrown instead.
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) rootView;

      id = 2131427920;
      WidgetButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = 2131427964;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131427965;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131427967;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131427968;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131428019;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131428062;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131428066;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131428067;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131428086;
      MaskedEditText maskedInput = ViewBindings.findChildViewById(rootView, id);
      if (maskedInput == null) {
        break missingId;
      }

      id = 2131428111;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = 2131428112;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = 2131428113;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      // The same numeric id is looked up as a ProgressBar in VerticalGridBinding2, so the class
      // expected here holds only within this layout.
      id = 2131428168;
      WidgetLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131428171;
      WidgetButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = 2131428173;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = 2131428174;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = 2131428175;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = 2131428352;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131428469;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // Each lookup searches from rootView, not from constraintRoot, so views inside this
      // container are still found below by their own ids.
      id = 2131428470;
      ConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = 2131428472;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131428473;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131428474;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131428475;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Each of the forty-two lookups repeats a search under rootView, so binding cost grows with
      // both the number of fields and the size of the tree.
      id = 2131428499;
      WidgetButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = 2131428500;
      EditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = 2131428501;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131428502;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = 2131428503;
      EditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = 2131428504;
      EditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = 2131428721;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131428722;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list exactly. The root appears twice,
      // first as rootView after the cast and again as browseLayout.
      return new PaymentFormBinding((BrowseFrameLayout) rootView, button1, button2, button3,
          button4, frameContainer, button5, linearContainer, cardView, titleView, browseLayout,
          button6, linearLayout1, linearLayout2, linearLayout3, linearLayout4, textView1,
          imageView1, imageView2, imageView3, maskedInput, inputLayout1, inputLayout2, inputLayout3,
          loadingView, button7, frameLayout2, editText1, editText2, textView2, imageView4,
          constraintRoot, textView3, textView4, textView5, textView6, button8, editText3,
          linearLayout5, frameLayout3, editText4, editText5, textView7, textView8);
    }
    // getResourceName formats the failed id as "package:type/entry"; an id unknown to the
    // resources would raise Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with that name appended, not as null
    // fields, so callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
