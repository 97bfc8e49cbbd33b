/*
 * Binds a layout under a BrowseFrameLayout root that holds two buttons, a title, an icon, an info
 * container and a footer. inflate builds the tree first and then defers to bind. bind checks for
 * each child in turn and stops at the first missing one, throwing an exception that carries its
 * resource name. contentFrame is the root itself, and head and image are aliases of titleView and
 * iconView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.WidgetButton;

public final class ControlsBinding {
   private final BrowseFrameLayout rootView;

   public final BrowseFrameLayout contentFrame;

   public final ImageView iconView;

   public final ImageView image;

   public final LinearLayout infoContainer;

   public final WidgetButton primaryButton;

   public final WidgetButton secondaryButton;

   public final TextView footerView;

   public final TextView titleView;

   public final TextView head;

   /**
    * Eight parameters set ten public fields. The two aliases receive the title and icon
    * references, so they are never distinct views.
    */
   private ControlsBinding(BrowseFrameLayout rootView, WidgetButton primaryButton, WidgetButton secondaryButton, BrowseFrameLayout contentFrame, TextView titleView, ImageView iconView, LinearLayout infoContainer, TextView footerView) {
      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.contentFrame = contentFrame;
      this.titleView = titleView;
      this.head = titleView;
      this.iconView = iconView;
      this.image = iconView;
      this.infoContainer = infoContainer;
      this.footerView = footerView;
   }

   public static ControlsBinding bind(View view) {
      // i is updated before every lookup, so after a null result it identifies the view that was
      // absent.
      int i = 2131427556;
      WidgetButton widgetButton1 = (WidgetButton)ViewBindings.findChildViewById(view, 2131427556);
      if (widgetButton1 != null) {
         i = 2131427561;
         WidgetButton widgetButton2 = (WidgetButton)ViewBindings.findChildViewById(view, 2131427561);
         if (widgetButton2 != null) {
            // The cast runs only once both buttons are found. A non-BrowseFrameLayout root then
            // fails with ClassCastException.
            BrowseFrameLayout browseFrameLayout = (BrowseFrameLayout)view;
            i = 2131428019;
            TextView textView1 = (TextView)ViewBindings.findChildViewById(view, 2131428019);
            if (textView1 != null) {
               i = 2131428055;
               ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131428055);
               if (imageView != null) {
                  i = 2131428107;
                  LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131428107);
                  if (linearLayout != null) {
                     i = 2131428776;
                     TextView textView2 = (TextView)ViewBindings.findChildViewById(view, 2131428776);
                     if (textView2 != null)
                        return new ControlsBinding(browseFrameLayout, widgetButton1, widgetButton2, browseFrameLayout, textView1, imageView, linearLayout, textView2);
                  }
               }
            }
         }
      }
      // The throw is shared by every failed branch. Only the value left in i tells which view was
      // missing.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates unattached so that attaching is controlled by the flag. A true flag with a null
      // parent fails at addView.
      View view = inflater.inflate(2131624114, parent, false);
      if (attachToParent)
         parent.addView(view);
      return bind(view);
   }

   /**
    * Returns the same reference as contentFrame.
    */
   public BrowseFrameLayout getRoot() {
      return this.rootView;
   }
}
