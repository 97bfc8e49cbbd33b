/*
 * Binds a card item layout rooted at a LinearLayout: two text views, an action button, a CardView,
 * an image, a duration text and an overlay view. inflate builds the tree and passes it to bind.
 * bind resolves the children one by one, and the first missing ID stops it with an exception.
 * bonusPriceBottomText, button, image and selector are aliases of titleView, actionButton,
 * imageView and overlayView. contentContainer is the root itself, so several views can be reached
 * under two names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.WidgetButton;

public final class ItemCardBinding {
   private final LinearLayout rootView;

   public final LinearLayout contentContainer;

   public final TextView durationView;

   public final ImageView imageView;

   public final ImageView image;

   public final View overlayView;

   public final View selector;

   public final CardView cardView;

   public final WidgetButton actionButton;

   public final WidgetButton button;

   public final TextView subtitleView;

   public final TextView titleView;

   public final TextView bonusPriceBottomText;

   /**
    * titleView and subtitleView come from the first two lookups in bind. Each alias receives its
    * partner's reference, not a view of its own.
    */
   private ItemCardBinding(LinearLayout rootView, TextView titleView, TextView subtitleView, WidgetButton actionButton, CardView cardView, ImageView imageView, TextView durationView, LinearLayout contentContainer, View overlayView) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.bonusPriceBottomText = titleView;
      this.subtitleView = subtitleView;
      this.actionButton = actionButton;
      this.button = actionButton;
      this.cardView = cardView;
      this.imageView = imageView;
      this.image = imageView;
      this.durationView = durationView;
      this.contentContainer = contentContainer;
      this.overlayView = overlayView;
      this.selector = overlayView;
   }

   public static ItemCardBinding bind(View view) {
      // i is set before each lookup, so after a failed lookup it still names the missing ID. For
      // example, a missing CardView leaves the CardView's ID in i.
      int i = 2131427517;
      TextView textView1 = (TextView)ViewBindings.findChildViewById(view, 2131427517);
      if (textView1 != null) {
         i = 2131427518;
         TextView textView2 = (TextView)ViewBindings.findChildViewById(view, 2131427518);
         if (textView2 != null) {
            i = 2131427566;
            WidgetButton widgetButton = (WidgetButton)ViewBindings.findChildViewById(view, 2131427566);
            if (widgetButton != null) {
               i = 2131427594;
               CardView cardView = (CardView)ViewBindings.findChildViewById(view, 2131427594);
               if (cardView != null) {
                  i = 2131428055;
                  ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131428055);
                  if (imageView != null) {
                     i = 2131428294;
                     TextView textView3 = (TextView)ViewBindings.findChildViewById(view, 2131428294);
                     if (textView3 != null) {
                        // The root is cast only after six children resolve. It is passed twice, as
                        // rootView and as contentContainer.
                        LinearLayout linearLayout = (LinearLayout)view;
                        i = 2131428587;
                        // Fetched as a plain View, so no cast is applied and any widget under this
                        // ID satisfies the check.
                        View overlayView = ViewBindings.findChildViewById(view, 2131428587);
                        if (overlayView != null)
                           return new ItemCardBinding(linearLayout, textView1, textView2, widgetButton, cardView, imageView, textView3, linearLayout, overlayView);
                     }
                  }
               }
            }
         }
      }
      // Every failed branch falls through to this single throw, and the value in i selects the
      // message.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates unattached and attaches only when asked. attachToParent true with a null parent
      // throws NullPointerException at addView.
      View view = inflater.inflate(2131623989, parent, false);
      if (attachToParent)
         parent.addView(view);
      return bind(view);
   }
}
