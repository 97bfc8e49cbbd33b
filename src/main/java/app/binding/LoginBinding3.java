/*
 * Binds a single-input form layout rooted at a BrowseFrameLayout: a TextInputLayout, an EditText,
 * a loading widget, a submit button and a message text. inflate creates the tree and hands it to
 * bind. bind casts the root before any lookup, then resolves the children in order and throws with
 * the name of the first absent ID. contentFrame is the root, and inputPromo is the same EditText
 * as inputField.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;

public final class LoginBinding3 {
   private final BrowseFrameLayout rootView;

   public final EditText inputField;

   public final EditText inputPromo;

   public final TextInputLayout inputLayout;

   public final WidgetLoading loadingIndicator;

   public final BrowseFrameLayout contentFrame;

   public final TextView messageView;

   public final WidgetButton submitButton;

   /**
    * inputLayout and inputField come from separate lookups. bind only needs both IDs somewhere
    * under the root and does not check that the EditText sits inside the TextInputLayout.
    */
   private LoginBinding3(BrowseFrameLayout rootView, BrowseFrameLayout contentFrame, TextInputLayout inputLayout, EditText inputField, WidgetLoading loadingIndicator, WidgetButton submitButton, TextView messageView) {
      this.rootView = rootView;
      this.contentFrame = contentFrame;
      this.inputLayout = inputLayout;
      this.inputField = inputField;
      this.inputPromo = inputField;
      this.loadingIndicator = loadingIndicator;
      this.submitButton = submitButton;
      this.messageView = messageView;
   }

   public static LoginBinding3 bind(View view) {
      // Unlike the other lookups, this cast comes first. A root of the wrong type fails with
      // ClassCastException even when every child is present.
      BrowseFrameLayout browseFrameLayout = (BrowseFrameLayout)view;
      // i is updated before each lookup, so the throw below reports whichever ID returned null
      // first.
      int i = 2131428083;
      TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, 2131428083);
      if (textInputLayout != null) {
         i = 2131428087;
         EditText editText = (EditText)ViewBindings.findChildViewById(view, 2131428087);
         if (editText != null) {
            i = 2131428168;
            WidgetLoading widgetLoading = (WidgetLoading)ViewBindings.findChildViewById(view, 2131428168);
            if (widgetLoading != null) {
               i = 2131428340;
               WidgetButton widgetButton = (WidgetButton)ViewBindings.findChildViewById(view, 2131428340);
               if (widgetButton != null) {
                  i = 2131428737;
                  TextView textView = (TextView)ViewBindings.findChildViewById(view, 2131428737);
                  if (textView != null)
                     return new LoginBinding3(browseFrameLayout, browseFrameLayout, textInputLayout, editText, widgetLoading, widgetButton, textView);
               }
            }
         }
      }
      // Converts the failing ID to its resource name for the NullPointerException message.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static LoginBinding3 inflate(LayoutInflater inflater) {
      // No parent is given, so the returned root stays detached until the caller adds it.
      return inflate(inflater, null, false);
   }

   public static LoginBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attaching is done by addView, not by the inflater. A true flag with a null parent throws
      // there.
      View view = inflater.inflate(2131624111, parent, false);
      if (attachToParent)
         parent.addView(view);
      return bind(view);
   }

   public BrowseFrameLayout getRoot() {
      // Returns the same reference as contentFrame.
      return this.rootView;
   }
}
