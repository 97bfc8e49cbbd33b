/*
 * Binds a poster layout rooted at a FrameLayout to its image, overlay and title views. inflate
 * creates the tree and calls bind. bind looks up each view in turn and throws with the resource
 * name of the first missing ID. image is a second name for imageView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class PosterBinding {
   private final FrameLayout rootView;

   public final ImageView imageView;

   public final ImageView image;

   public final View overlayView;

   public final TextView titleView;

   private PosterBinding(FrameLayout rootView, ImageView imageView, View overlayView, TextView titleView) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.image = imageView;
      this.overlayView = overlayView;
      this.titleView = titleView;
   }

   public static PosterBinding bind(View view) {
      // i records the ID under lookup, so a null result at any step leaves that step's ID in i for
      // the message.
      int i = 2131428055;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131428055);
      if (imageView != null) {
         i = 2131428587;
         // Looked up without a cast, so any View type under this ID is accepted.
         View overlayView = ViewBindings.findChildViewById(view, 2131428587);
         if (overlayView != null) {
            i = 2131428737;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, 2131428737);
            if (textView != null)
               return new PosterBinding((FrameLayout)view, imageView, overlayView, textView);
         }
      }
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static PosterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates unattached and attaches only when the flag is true. A null parent with a true
      // flag fails at addView.
      View view = inflater.inflate(2131623992, parent, false);
      if (attachToParent)
         parent.addView(view);
      return bind(view);
   }
}
