/*
 * Binds a details-style screen layout rooted at a BrowseFrameLayout. inflate builds the view tree,
 * and bind checks that each required child exists before wrapping it, with the root, in final
 * fields. The lookups run in a fixed sequence. The first ID that cannot be found aborts binding
 * with an exception naming it, so either every field is non-null or no object is made. Some fields
 * alias others: innerFrame is the root itself, btnExit is playButton, icProfile is posterView,
 * phone is timeView and userPhone is statusView.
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

public final class ChannelListBinding {
   private final BrowseFrameLayout rootView;

   public final TextView descriptionView;

   public final TextView directorView;

   public final BrowseFrameLayout innerFrame;

   public final TextView castView;

   public final ImageView posterView;

   public final ImageView icProfile;

   public final WidgetButton playButton;

   public final WidgetButton btnExit;

   public final TextView genreView;

   public final WidgetButton menuButton;

   public final TextView ratingView;

   public final LinearLayout rowContainer;

   public final TextView statusView;

   public final TextView userPhone;

   public final TextView timeView;

   public final TextView phone;

   public final TextView titleView;

   public final TextView yearView;

   /**
    * Parameters arrive in the same order bind looks the views up. textView2 through textView9 map
    * in turn to descriptionView, timeView, genreView, ratingView, yearView, castView, directorView
    * and statusView.
    */
   private ChannelListBinding(BrowseFrameLayout rootView, WidgetButton playButton, WidgetButton menuButton, LinearLayout rowContainer, BrowseFrameLayout innerFrame, TextView titleView, ImageView posterView, TextView descriptionView, TextView timeView, TextView genreView, TextView ratingView, TextView yearView, TextView castView, TextView directorView, TextView statusView) {
      this.rootView = rootView;
      this.playButton = playButton;
      this.btnExit = playButton;
      this.menuButton = menuButton;
      this.rowContainer = rowContainer;
      this.innerFrame = innerFrame;
      this.titleView = titleView;
      this.posterView = posterView;
      this.icProfile = posterView;
      this.descriptionView = descriptionView;
      this.timeView = timeView;
      this.phone = timeView;
      this.genreView = genreView;
      this.ratingView = ratingView;
      this.yearView = yearView;
      this.castView = castView;
      this.directorView = directorView;
      this.statusView = statusView;
      this.userPhone = statusView;
   }

   public static ChannelListBinding bind(View view) {
      // One i tracks the pending ID through every nested check. For example, if both buttons and
      // the row container resolve but the title lookup returns null, i still holds the title's ID
      // when control drops to the throw.
      int i = 2131427550;
      WidgetButton widgetButton1 = (WidgetButton)ViewBindings.findChildViewById(view, 2131427550);
      if (widgetButton1 != null) {
         i = 2131427557;
         WidgetButton widgetButton2 = (WidgetButton)ViewBindings.findChildViewById(view, 2131427557);
         if (widgetButton2 != null) {
            i = 2131427563;
            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131427563);
            if (linearLayout != null) {
               // The root is cast inside the nesting, after three children are found. The one
               // reference is then used for both rootView and innerFrame.
               BrowseFrameLayout browseFrameLayout = (BrowseFrameLayout)view;
               i = 2131427784;
               TextView textView1 = (TextView)ViewBindings.findChildViewById(view, 2131427784);
               if (textView1 != null) {
                  i = 2131428043;
                  ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131428043);
                  if (imageView != null) {
                     i = 2131428293;
                     TextView textView2 = (TextView)ViewBindings.findChildViewById(view, 2131428293);
                     if (textView2 != null) {
                        i = 2131428382;
                        TextView textView3 = (TextView)ViewBindings.findChildViewById(view, 2131428382);
                        if (textView3 != null) {
                           i = 2131428450;
                           TextView textView4 = (TextView)ViewBindings.findChildViewById(view, 2131428450);
                           if (textView4 != null) {
                              i = 2131428719;
                              TextView textView5 = (TextView)ViewBindings.findChildViewById(view, 2131428719);
                              if (textView5 != null) {
                                 i = 2131428772;
                                 TextView textView6 = (TextView)ViewBindings.findChildViewById(view, 2131428772);
                                 if (textView6 != null) {
                                    i = 2131428773;
                                    TextView textView7 = (TextView)ViewBindings.findChildViewById(view, 2131428773);
                                    if (textView7 != null) {
                                       i = 2131428776;
                                       TextView textView8 = (TextView)ViewBindings.findChildViewById(view, 2131428776);
                                       if (textView8 != null) {
                                          i = 2131428777;
                                          TextView textView9 = (TextView)ViewBindings.findChildViewById(view, 2131428777);
                                          // Only this innermost branch returns, so every earlier
                                          // lookup must have succeeded to get here.
                                          if (textView9 != null)
                                             return new ChannelListBinding(browseFrameLayout, widgetButton1, widgetButton2, linearLayout, browseFrameLayout, textView1, imageView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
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
      // Any null lookup lands here. The resource name of the failing ID is built into a
      // NullPointerException message.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * No parent and no attaching, so the returned root is detached until the caller adds it
    * somewhere.
    */
   public static ChannelListBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ChannelListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attaching is always done by hand after inflation. A true attachToParent with a null parent
      // throws at addView.
      View view = inflater.inflate(2131624110, parent, false);
      if (attachToParent)
         parent.addView(view);
      return bind(view);
   }

   /**
    * Same object as innerFrame.
    */
   public BrowseFrameLayout getRoot() {
      return this.rootView;
   }
}
