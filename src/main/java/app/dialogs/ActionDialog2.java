/*
 * Shows a panel dialog whose three text lines, three buttons and icon start hidden and appear only
 * when a setter fills them. The constructor inflates ButtonPanelBinding2, hides every text and
 * button view and gives all three buttons the ThemeConfig primary color; callers then set text,
 * icon and buttons before calling show. Each button click dismisses first and then runs its
 * optional callback. The binding is cleared when the window detaches, so getBinding and every
 * setter fail after that, while the delayed focus step in show checks for null instead.
 */
package app.dialogs;

import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.ButtonPanelBinding2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class ActionDialog2 extends Dialog {
   /**
    * Null once the dialog has left its window; all setters read it through getBinding, which turns
    * that state into a failure rather than a silent no-op.
    */
   private ButtonPanelBinding2 binding;

   public ActionDialog2(Context context) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      this.binding = ButtonPanelBinding2.inflate(LayoutInflater.from(context));
      this.setContentView(this.getBinding().getRoot());
      TextView text = this.getBinding().primaryText;
      Intrinsics.checkNotNullExpressionValue(text, "binding.primaryText");
      // Everything starts gone, so a line or button that no setter touches takes no layout space
      // instead of showing empty.
      ViewExtensionsKt.hideGone((View)text);
      text = this.getBinding().secondaryText;
      Intrinsics.checkNotNullExpressionValue(text, "binding.secondaryText");
      ViewExtensionsKt.hideGone((View)text);
      text = this.getBinding().addText;
      Intrinsics.checkNotNullExpressionValue(text, "binding.addText");
      ViewExtensionsKt.hideGone((View)text);
      WidgetButton button = this.getBinding().primaryButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.primaryButton");
      ViewExtensionsKt.hideGone((View)button);
      button = this.getBinding().secondaryButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.secondaryButton");
      ViewExtensionsKt.hideGone((View)button);
      button = this.getBinding().addButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.addButton");
      ViewExtensionsKt.hideGone((View)button);
      // One color read serves all three buttons.
      int primaryColor = ThemeConfig.getPrimaryColor();
      this.getBinding().primaryButton.setBrandColor(primaryColor);
      this.getBinding().secondaryButton.setBrandColor(primaryColor);
      this.getBinding().addButton.setBrandColor(primaryColor);
   }

   /**
    * Non-null accessor for binding: Intrinsics.checkNotNull throws if this runs after
    * onDetachedFromWindow has cleared the field.
    */
   private final ButtonPanelBinding2 getBinding() {
      ButtonPanelBinding2 current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   /**
    * The resource-id variant always shows the line; unlike the String overload it has no way to
    * hide it again.
    */
   public final void setPrimaryText(int res) {
      TextView text = this.getBinding().primaryText;
      Intrinsics.checkNotNullExpressionValue(text, "binding.primaryText");
      ViewExtensionsKt.showView((View)text);
      this.getBinding().primaryText.setText(res);
   }

   public final void setPrimaryText(String text) {
      TextView view;
      // Null hides the line with hideGone, so a caller can clear text it set earlier; any other
      // value, even an empty string, shows it.
      if (text == null) {
         view = this.getBinding().primaryText;
         Intrinsics.checkNotNullExpressionValue(view, "binding.primaryText");
         ViewExtensionsKt.hideGone((View)view);
      } else {
         view = this.getBinding().primaryText;
         Intrinsics.checkNotNullExpressionValue(view, "binding.primaryText");
         ViewExtensionsKt.showView((View)view);
         this.getBinding().primaryText.setText((CharSequence)text);
      }

   }

   public final void setSecondaryGravity(int gravity) {
      this.getBinding().secondaryText.setGravity(gravity);
   }

   public final void setSecondaryText(int res) {
      TextView text = this.getBinding().secondaryText;
      Intrinsics.checkNotNullExpressionValue(text, "binding.secondaryText");
      ViewExtensionsKt.showView((View)text);
      this.getBinding().secondaryText.setText(res);
   }

   public final void setSecondaryText(String text) {
      TextView view;
      if (text == null) {
         view = this.getBinding().secondaryText;
         Intrinsics.checkNotNullExpressionValue(view, "binding.secondaryText");
         ViewExtensionsKt.hideGone((View)view);
      } else {
         view = this.getBinding().secondaryText;
         Intrinsics.checkNotNullExpressionValue(view, "binding.secondaryText");
         ViewExtensionsKt.showView((View)view);
         this.getBinding().secondaryText.setText((CharSequence)text);
      }

   }

   /**
    * Only a String overload exists for this line; null hides it, as in setPrimaryText(String).
    */
   public final void setAddText(String text) {
      TextView view;
      if (text == null) {
         view = this.getBinding().addText;
         Intrinsics.checkNotNullExpressionValue(view, "binding.addText");
         ViewExtensionsKt.hideGone((View)view);
      } else {
         view = this.getBinding().addText;
         Intrinsics.checkNotNullExpressionValue(view, "binding.addText");
         ViewExtensionsKt.showView((View)view);
         this.getBinding().addText.setText((CharSequence)text);
      }

   }

   /**
    * A null res hides the image; a non-null res only changes the drawable and leaves visibility as
    * it is. The color filter is applied in both cases.
    */
   public final void setIcon(Integer res, Integer tint) {
      ImageView image = this.getBinding().image;
      if (res == null) {
         Intrinsics.checkNotNullExpressionValue(image, "setIcon$lambda$1");
         ViewExtensionsKt.hideGone((View)image);
      } else {
         image.setImageResource(res.intValue());
      }

      // A null tint falls back to -1, the same value the one-argument overload passes, so the
      // filter is always set.
      image.setColorFilter(tint != null ? tint.intValue() : -1);
   }

   /** Kotlin callers' default tint: white. */
   public final void setIcon(Integer res) {
      this.setIcon(res, -1);
   }

   // Applies the default tint when its bit is set in the mask.
   public static void setIcon$default(ActionDialog2 dialog, Integer res, Integer tint, int mask, Object marker) {
      // Bit 2 marks the second parameter, tint, as omitted: with mask 2 the passed tint is ignored
      // and -1 is used; with mask 0 the caller's tint stands.
      if ((mask & 2) != 0) {
         tint = -1;
      }

      dialog.setIcon(res, tint);
   }

   /**
    * Dismisses before running the callback, so the callback sees a closed dialog and may open
    * another one; a null callback means the click only dismisses.
    */
   private static final void onSecondaryButtonClicked(ActionDialog2 this$0, Function0 $onClick, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
      if ($onClick != null) {
         $onClick.invoke();
      }

   }

   public final void setSecondaryButton(int res, Function0 onClick) {
      WidgetButton button = this.getBinding().secondaryButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.secondaryButton");
      ViewExtensionsKt.showView((View)button);
      this.getBinding().secondaryButton.setText(res);
      // Each call replaces the listener, so if the button is set twice the latest onClick wins.
      this.getBinding().secondaryButton.setOnClickListener(v -> onSecondaryButtonClicked(this, onClick, v));
   }

   /** Kotlin callers' default: the button only dismisses. */
   public final void setSecondaryButton(int res) {
      this.setSecondaryButton(res, null);
   }

   // Applies the default click action when its bit is set in the mask.
   public static void setSecondaryButton$default(ActionDialog2 dialog, int res, Function0 onClick, int mask, Object marker) {
      // With mask 2 the onClick argument is dropped and null is used, which gives a button that
      // only dismisses.
      if ((mask & 2) != 0) {
         onClick = null;
      }

      dialog.setSecondaryButton(res, onClick);
   }

   /**
    * Same order as the secondary handler: dismiss first, then the optional callback.
    */
   private static final void onPrimaryButtonClicked(ActionDialog2 this$0, Function0 $onClick, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
      if ($onClick != null) {
         $onClick.invoke();
      }

   }

   public final void setPrimaryButton(int res, Function0 onClick) {
      WidgetButton button = this.getBinding().primaryButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.primaryButton");
      ViewExtensionsKt.showView((View)button);
      this.getBinding().primaryButton.setText(res);
      this.getBinding().primaryButton.setOnClickListener(v -> onPrimaryButtonClicked(this, onClick, v));
   }

   /** Kotlin callers' default: the button only dismisses. */
   public final void setPrimaryButton(int res) {
      this.setPrimaryButton(res, null);
   }

   // Applies the default click action when its bit is set in the mask.
   public static void setPrimaryButton$default(ActionDialog2 dialog, int res, Function0 onClick, int mask, Object marker) {
      if ((mask & 2) != 0) {
         onClick = null;
      }

      dialog.setPrimaryButton(res, onClick);
   }

   /**
    * Runs from the delayed post in show. It reads the field directly and checks for null, because
    * the dialog may have detached in the 200 ms before it runs, and getBinding would throw there.
    */
   private static final void focusPrimaryButton(ActionDialog2 this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ButtonPanelBinding2 current = this$0.binding;
      if (current != null) {
         WidgetButton button = current.primaryButton;
         if (button != null) {
            button.requestFocus();
         }
      }

   }

   public void show() {
      // Focus is requested once before super.show and once more 200 ms later from the main looper;
      // the retry goes through focusPrimaryButton, so it does nothing after detach.
      this.getBinding().primaryButton.requestFocus();
      (new Handler(Looper.getMainLooper())).postDelayed(() -> focusPrimaryButton(this), 200L);
      super.show();
   }

   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Dropping the binding releases the views; any setter or show called later fails in
      // getBinding.
      this.binding = null;
   }
}
