/*
 * Binds a program-card layout rooted at a LinearLayout, gathering a CardView, two FrameLayouts,
 * several text and image views, a SeekBar widget and a ShimmerFrameLayout into final fields. bind
 * resolves the children one after another through nested null checks. The first missing ID ends
 * the search and is reported by resource name in a NullPointerException. inflate builds the tree
 * without attaching it, adds it to parent when asked, and then calls bind. No field in this class
 * aliases another.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ua.lormelor.androidtv.widget.SeekBar;

public final class ProgramBinding {
   private final LinearLayout rootView;

   public final TextView actionView;

   public final CardView cardView;

   public final TextView descriptionView;

   public final ImageView iconView;

   public final ImageView imageView;

   public final ImageView logoView;

   public final SeekBar seekBar;

   public final ShimmerFrameLayout shimmerView;

   public final TextView subtitleView;

   public final TextView timeView;

   public final TextView titleView;

   public final TextView badgeView;

   public final FrameLayout frameView;

   public final FrameLayout overlayFrame;

   /**
    * Parameters follow bind's lookup order, with the root first. For example, the second lookup,
    * frameLayout2, becomes frameView, and the ninth, frameLayout1, becomes overlayFrame.
    */
   private ProgramBinding(LinearLayout rootView, CardView cardView, FrameLayout frameView, TextView titleView, TextView subtitleView, ImageView imageView, ImageView logoView, TextView badgeView, ImageView iconView, FrameLayout overlayFrame, SeekBar seekBar, ShimmerFrameLayout shimmerView, TextView timeView, TextView descriptionView, TextView actionView) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.frameView = frameView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.imageView = imageView;
      this.logoView = logoView;
      this.badgeView = badgeView;
      this.iconView = iconView;
      this.overlayFrame = overlayFrame;
      this.seekBar = seekBar;
      this.shimmerView = shimmerView;
      this.timeView = timeView;
      this.descriptionView = descriptionView;
      this.actionView = actionView;
   }

   public static ProgramBinding bind(View view) {
      // i always holds the ID of the current lookup. For example, if the SeekBar lookup returns
      // null, i still holds 2131428581 and the message names that resource.
      int i = 2131427587;
      CardView cardView = (CardView)ViewBindings.findChildViewById(view, 2131427587);
      if (cardView != null) {
         i = 2131427672;
         FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, 2131427672);
         if (frameLayout2 != null) {
            i = 2131427717;
            TextView textView1 = (TextView)ViewBindings.findChildViewById(view, 2131427717);
            if (textView1 != null) {
               i = 2131427937;
               TextView textView2 = (TextView)ViewBindings.findChildViewById(view, 2131427937);
               if (textView2 != null) {
                  i = 2131428051;
                  // Local names do not match field names. The local imageView becomes the
                  // imageView field, imageView1 becomes logoView and imageView2 becomes iconView.
                  ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131428051);
                  if (imageView != null) {
                     i = 2131428055;
                     ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(view, 2131428055);
                     if (imageView1 != null) {
                        i = 2131428070;
                        TextView textView3 = (TextView)ViewBindings.findChildViewById(view, 2131428070);
                        if (textView3 != null) {
                           i = 2131428178;
                           ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, 2131428178);
                           if (imageView2 != null) {
                              i = 2131428402;
                              FrameLayout frameLayout1 = (FrameLayout)ViewBindings.findChildViewById(view, 2131428402);
                              if (frameLayout1 != null) {
                                 i = 2131428581;
                                 // This is the app's own SeekBar from its widget package, not
                                 // android.widget.SeekBar, so the cast targets that class.
                                 SeekBar seekBar = (SeekBar)ViewBindings.findChildViewById(view, 2131428581);
                                 if (seekBar != null) {
                                    i = 2131428597;
                                    // Only located here. Nothing in this class starts or stops the
                                    // shimmer animation.
                                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout)ViewBindings.findChildViewById(view, 2131428597);
                                    if (shimmerFrameLayout != null) {
                                       i = 2131428657;
                                       TextView textView4 = (TextView)ViewBindings.findChildViewById(view, 2131428657);
                                       if (textView4 != null) {
                                          i = 2131428737;
                                          TextView textView5 = (TextView)ViewBindings.findChildViewById(view, 2131428737);
                                          if (textView5 != null) {
                                             i = 2131428765;
                                             TextView textView6 = (TextView)ViewBindings.findChildViewById(view, 2131428765);
                                             if (textView6 != null)
                                                return new ProgramBinding((LinearLayout)view, cardView, frameLayout2, textView1, textView2, imageView, imageView1, textView3, imageView2, frameLayout1, seekBar, shimmerFrameLayout, textView4, textView5, textView6);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Shared failure path for all fourteen lookups. The resource name of the ID left in i makes
      // the message.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false lets parent supply layout params. Attaching is then done by addView, which
      // throws if parent is null while attachToParent is true.
      View view = inflater.inflate(2131623996, parent, false);
      if (attachToParent)
         parent.addView(view);
      return bind(view);
   }

   /**
    * Returns the LinearLayout the binding was built from.
    */
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
