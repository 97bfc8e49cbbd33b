/*
 * Builds a full-screen alert in code, with no layout file. A dark FrameLayout holds a centered
 * vertical column made of a title, an optional message and a row of buttons, plus a WidgetSupport
 * view pinned near the bottom. The setters and addButton return the dialog so calls can be chained
 * and finished with display. Each button runs its listener and then dismisses. addButton rewires
 * the focus links across the whole row after every insertion, and show puts focus on the first
 * button added.
 */
package app.dialogs;

import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetSupport;

public final class AlertDialogBuilder extends Dialog {
   private final FrameLayout root;
   private final TextView titleText;
   private final TextView messageText;
   private final LinearLayout buttonContainer;

   public AlertDialogBuilder(Context context) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      FrameLayout rootLayout = new FrameLayout(context);
      rootLayout.setBackgroundColor(Color.parseColor("#F2000000"));
      this.root = rootLayout;
      TextView title = new TextView(context);
      // Style 1 is bold; size unit 2 is scaled pixels, so 16 follows the user's font scale;
      // gravity 17 centers the text.
      title.setTypeface(null, 1);
      title.setTextSize(2, 16.0F);
      title.setTextColor(-1);
      title.setGravity(17);
      this.titleText = title;
      TextView message = new TextView(context);
      message.setTextSize(2, 16.0F);
      message.setTextColor(-1);
      message.setGravity(17);
      // Visibility 8 is gone, and only setMessage makes it visible, so an alert without a message
      // leaves no gap between title and buttons.
      message.setVisibility(8);
      this.messageText = message;
      LinearLayout buttons = new LinearLayout(context);
      // Orientation 0 lays buttons out horizontally; the content column below uses 1 for vertical.
      buttons.setOrientation(0);
      buttons.setGravity(17);
      this.buttonContainer = buttons;
      this.setContentView((View)this.root);
      LinearLayout content = new LinearLayout(context);
      content.setOrientation(1);
      content.setGravity(17);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the column spans the full width, is only as
      // tall as its children, and is centered by gravity 17.
      android.widget.FrameLayout.LayoutParams contentParams = new android.widget.FrameLayout.LayoutParams(-1, -2);
      contentParams.gravity = 17;
      Unit unit = Unit.INSTANCE;
      this.root.addView((View)content, (android.view.ViewGroup.LayoutParams)contentParams);
      // Title and message are capped at 500 dp wide, so long text wraps instead of running from
      // edge to edge.
      content.addView((View)this.titleText, (android.view.ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(ViewExtensionsKt.dpToPx(500), -2)));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewExtensionsKt.dpToPx(500), -2);
      params.topMargin = ViewExtensionsKt.dpToPx(24);
      content.addView((View)this.messageText, (android.view.ViewGroup.LayoutParams)params);
      params = new LinearLayout.LayoutParams(-1, -2);
      // 64 dp separates the button row from the text above it.
      params.topMargin = ViewExtensionsKt.dpToPx(64);
      content.addView((View)this.buttonContainer, (android.view.ViewGroup.LayoutParams)params);
      WidgetSupport support = new WidgetSupport(context, null, 2, null);
      android.widget.FrameLayout.LayoutParams supportParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
      // Gravity 81 combines bottom with horizontal center, keeping this view centered 24 dp above
      // the bottom edge.
      supportParams.gravity = 81;
      supportParams.bottomMargin = ViewExtensionsKt.dpToPx(24);
      this.root.addView((View)support, (android.view.ViewGroup.LayoutParams)supportParams);
   }

   /**
    * Listener first, then dismiss: the reverse of ActionDialog2, so the listener runs while the
    * dialog is still showing. A null listener just dismisses.
    */
   private static final void onButtonClicked(android.view.View.OnClickListener $onClick, AlertDialogBuilder this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      if ($onClick != null) {
         $onClick.onClick(it);
      }

      this$0.dismiss();
   }

   /**
    * Resolves the string resource and delegates to the String overload.
    */
   public final AlertDialogBuilder addButton(int res, android.view.View.OnClickListener onClick) {
      String text = this.getContext().getString(res);
      Intrinsics.checkNotNullExpressionValue(text, "context.getString(res)");
      return this.addButton(text, onClick);
   }

   // Applies the default click listener when its bit is set in the mask.
   public static AlertDialogBuilder addButton$default(AlertDialogBuilder dialog, int res, android.view.View.OnClickListener onClick, int mask, Object marker) {
      // Mask 2 flags the listener as omitted, so it becomes null and the button only dismisses.
      if ((mask & 2) != 0) {
         onClick = null;
      }

      return dialog.addButton(res, onClick);
   }

   public final AlertDialogBuilder addButton(String text, android.view.View.OnClickListener onClick) {
      Intrinsics.checkNotNullParameter(text, "text");
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      WidgetButton button = new WidgetButton(context, null);
      button.setText((CharSequence)text);
      button.setOnClickListener(v -> onButtonClicked(onClick, this, v));
      LinearLayout container = this.buttonContainer;
      // Dimension values are float pixels; the int cast truncates them, so 187.5 becomes 187.
      int width = (int)this.getContext().getResources().getDimension(2131165358);
      int height = (int)this.getContext().getResources().getDimension(2131165357);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
      // Only buttons after the first get a 24 dp left margin, so the row has no leading space
      // before the first button.
      if (this.buttonContainer.getChildCount() > 0) {
         params.leftMargin = ViewExtensionsKt.dpToPx(24);
      }

      Unit unit = Unit.INSTANCE;
      container.addView((View)button, (android.view.ViewGroup.LayoutParams)params);
      // Keep focus inside the row and link each button to its neighbours.
      int childCount = this.buttonContainer.getChildCount();
      // The loop reruns over every child on each add so that the previous last button, which
      // pointed right at itself, now points to the new one. With three buttons, index 0 goes left
      // to itself and right to 1, index 1 links 0 and 2, and index 2 goes right to itself.
      for (int index = 0; index < childCount; index++) {
         View child = this.buttonContainer.getChildAt(index);
         child.setNextFocusUpId(child.getId());
         child.setNextFocusDownId(child.getId());
         child.setNextFocusLeftId(index > 0 ? this.buttonContainer.getChildAt(index - 1).getId() : child.getId());
         child.setNextFocusRightId(index < this.buttonContainer.getChildCount() - 1 ? this.buttonContainer.getChildAt(index + 1).getId() : child.getId());
      }

      return this;
   }

   public final AlertDialogBuilder setTitleText(int res) {
      String text = this.getContext().getString(res);
      Intrinsics.checkNotNullExpressionValue(text, "context.getString(res)");
      return this.setTitleText(text);
   }

   /**
    * Text must be non-null; the title view is always in the layout, even when no title is set.
    */
   public final AlertDialogBuilder setTitleText(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.titleText.setText((CharSequence)text);
      return this;
   }

   public final AlertDialogBuilder setMessage(int res) {
      String text = this.getContext().getString(res);
      Intrinsics.checkNotNullExpressionValue(text, "context.getString(res)");
      return this.setMessage(text);
   }

   public final AlertDialogBuilder setMessage(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.messageText.setText((CharSequence)text);
      // 0 is VISIBLE, which undoes the gone state set in the constructor.
      this.messageText.setVisibility(0);
      return this;
   }

   /**
    * Wraps show so that it returns this and can end a chain.
    */
   public final AlertDialogBuilder display() {
      this.show();
      return this;
   }

   public void show() {
      super.show();
      // Focus is requested after super.show, once the window exists; with no buttons nothing is
      // focused.
      if (this.buttonContainer.getChildCount() > 0) {
         this.buttonContainer.getChildAt(0).requestFocus();
      }

   }
}
