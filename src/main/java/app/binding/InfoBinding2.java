/*
 * Binds a list-row layout whose root is a LinearLayout holding a ConstraintLayout, four text views
 * and a divider view. inflate creates the tree and calls bind. bind looks up each child in a fixed
 * order and throws with the resource name of the first one that is absent. Only after that does it
 * cast the root and build the binding. selector is a second name for dividerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class InfoBinding2 {
   private final LinearLayout rootView;

   public final ConstraintLayout constraintRoot;

   public final View dividerView;

   public final View selector;

   public final TextView durationView;

   public final TextView subtitleView;

   public final TextView timeView;

   public final TextView titleView;

   /**
    * The last parameter fills both dividerView and selector with the same reference.
    */
   private InfoBinding2(LinearLayout rootView, ConstraintLayout constraintRoot, TextView titleView, TextView subtitleView, TextView timeView, TextView durationView, View dividerView) {
      this.rootView = rootView;
      this.constraintRoot = constraintRoot;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.timeView = timeView;
      this.durationView = durationView;
      this.dividerView = dividerView;
      this.selector = dividerView;
   }

   public static InfoBinding2 bind(View view) {
      // i follows each lookup. If, say, the third text view is absent, i holds that view's ID when
      // the nested checks fall through to the throw.
      int i = 2131427672;
      ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131427672);
      if (constraintLayout != null) {
         i = 2131428435;
         TextView textView1 = (TextView)ViewBindings.findChildViewById(view, 2131428435);
         if (textView1 != null) {
            i = 2131428436;
            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, 2131428436);
            if (textView2 != null) {
               i = 2131428440;
               TextView textView3 = (TextView)ViewBindings.findChildViewById(view, 2131428440);
               if (textView3 != null) {
                  i = 2131428441;
                  TextView textView4 = (TextView)ViewBindings.findChildViewById(view, 2131428441);
                  if (textView4 != null) {
                     i = 2131428587;
                     // Looked up as a plain View, so any widget type under this ID is accepted.
                     View dividerView = ViewBindings.findChildViewById(view, 2131428587);
                     if (dividerView != null) {
                        // The root cast happens only after every child is found. A root that is
                        // not a LinearLayout fails here with ClassCastException.
                        return new InfoBinding2((LinearLayout)view, constraintLayout, textView1, textView2, textView3, textView4, dividerView);
                     }
                  }
               }
            }
         }
      }
      // Names the first missing view by resource name, so a broken layout is reported by ID, not
      // by a later null dereference.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static InfoBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false lets parent supply layout params without attaching. Attaching is then done
      // explicitly, and a null parent with a true flag throws.
      View view = inflater.inflate(2131623993, parent, false);
      if (attachToParent)
         parent.addView(view);
      return bind(view);
   }
}
