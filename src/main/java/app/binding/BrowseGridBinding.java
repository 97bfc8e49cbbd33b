/*
 * Wraps an inflated grid-screen layout, rooted at a BrowseFrameLayout, in an object whose final
 * fields point at its child views. inflate builds the view tree and hands it to bind. bind looks
 * up each required child by ID in a fixed order, and either builds the binding or throws, naming
 * the first ID it could not find. Several public fields are second names for one view:
 * contentFrame is the root, allButton is backButton, error is headerView, groupUi is emptyGroup
 * and loading is progressBar. A change made through one name shows through the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class BrowseGridBinding {
   private final BrowseFrameLayout rootView;

   public final BrowseFrameLayout contentFrame;

   public final MyVerticalbGridView gridView;

   public final WidgetButton backButton;

   public final WidgetButton allButton;

   public final Group emptyGroup;

   public final Group groupUi;

   public final TextView headerView;

   public final TextView error;

   public final ProgressBar progressBar;

   public final ProgressBar loading;

   /**
    * Seven views fill eleven public fields. Each alias gets the same reference as its partner, so
    * no separate widget stands behind it.
    */
   private BrowseGridBinding(BrowseFrameLayout rootView, WidgetButton backButton, BrowseFrameLayout contentFrame, TextView headerView, MyVerticalbGridView gridView, Group emptyGroup, ProgressBar progressBar) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.allButton = backButton;
      this.contentFrame = contentFrame;
      this.headerView = headerView;
      this.error = headerView;
      this.gridView = gridView;
      this.emptyGroup = emptyGroup;
      this.groupUi = emptyGroup;
      this.progressBar = progressBar;
      this.loading = progressBar;
   }

   public static BrowseGridBinding bind(View view) {
      // i always holds the ID being looked up. When a lookup returns null, the nested ifs fall
      // through and the message below names exactly that ID.
      int i = 2131427452;
      WidgetButton widgetButton = (WidgetButton)ViewBindings.findChildViewById(view, 2131427452);
      if (widgetButton != null) {
         // The root is cast only after the first child is found. A root of another type then fails
         // with ClassCastException, not with the missing-view message.
         BrowseFrameLayout browseFrameLayout = (BrowseFrameLayout)view;
         i = 2131427804;
         TextView textView = (TextView)ViewBindings.findChildViewById(view, 2131427804);
         if (textView != null) {
            i = 2131427958;
            MyVerticalbGridView myVerticalbGridView = (MyVerticalbGridView)ViewBindings.findChildViewById(view, 2131427958);
            if (myVerticalbGridView != null) {
               i = 2131427970;
               Group group = (Group)ViewBindings.findChildViewById(view, 2131427970);
               if (group != null) {
                  i = 2131428168;
                  ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, 2131428168);
                  if (progressBar != null)
                     return new BrowseGridBinding(browseFrameLayout, widgetButton, browseFrameLayout, textView, myVerticalbGridView, group, progressBar);
               }
            }
         }
      }
      // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
      // resource name for the message.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static BrowseGridBinding inflate(LayoutInflater inflater) {
      // Same as inflating with no parent and no attaching, so the caller must add getRoot() to a
      // hierarchy itself.
      return inflate(inflater, null, false);
   }

   public static BrowseGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching, while a non-null parent can still supply
      // layout params. Attaching is done by addView below. With attachToParent true and a null
      // parent, that addView throws NullPointerException.
      View view = inflater.inflate(2131624112, parent, false);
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
