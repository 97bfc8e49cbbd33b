/*
 * Offers three choices: this device, mobile, and sending a link. Each forwards its click to its
 * own function without closing the dialog, and a close button dismisses it. The send-link button
 * is visible only when showSendLink is true and the DEBUG build flag is false. The binding exists
 * from construction until the window detaches, and every access goes through a null-checked
 * getter. setEnabledState lets callers drive a toggle from outside.
 */
package app.dialogs;

import app.binding.LinkDialogBinding;

import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.BuildFlags;

public final class LinkDialog extends Dialog {
   private final boolean showSendLink;
   private final kotlin.jvm.functions.Function0 onThis;
   private final kotlin.jvm.functions.Function0 onMobile;
   private final kotlin.jvm.functions.Function0 onLink;
   /**
    * Not final, because onDetachedFromWindow sets it to null.
    */
   private LinkDialogBinding binding;

   public LinkDialog(Context context, boolean showSendLink, kotlin.jvm.functions.Function0 onThis, kotlin.jvm.functions.Function0 onMobile, kotlin.jvm.functions.Function0 onLink) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(onThis, "onThis");
      Intrinsics.checkNotNullParameter(onMobile, "onMobile");
      Intrinsics.checkNotNullParameter(onLink, "onLink");
      this.showSendLink = showSendLink;
      this.onThis = onThis;
      this.onMobile = onMobile;
      this.onLink = onLink;
      this.binding = LinkDialogBinding.inflate(LayoutInflater.from(context));
      this.setContentView(this.getBinding().getRoot());
      // This visibility can be overridden later, when the DEBUG flag is set.
      if (showSendLink) {
         WidgetButton sendLinkButton = this.getBinding().sendLinkButton;
         Intrinsics.checkNotNullExpressionValue(sendLinkButton, "binding.sendLinkButton");
         ViewExtensionsKt.showView(sendLinkButton);
      } else {
         WidgetButton sendLinkButton = this.getBinding().sendLinkButton;
         Intrinsics.checkNotNullExpressionValue(sendLinkButton, "binding.sendLinkButton");
         ViewExtensionsKt.hideGone(sendLinkButton);
      }

      this.getBinding().thisDeviceButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onThisDeviceClick(LinkDialog.this, clicked);
         }
      });
      this.getBinding().mobileButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onMobileClick(LinkDialog.this, clicked);
         }
      });
      this.getBinding().sendLinkButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onSendLinkClick(LinkDialog.this, clicked);
         }
      });
      this.getBinding().closeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onCloseClick(LinkDialog.this, clicked);
         }
      });
      // Runs after the showSendLink branch, so in debug builds the button is hidden even when
      // showSendLink is true.
      if (BuildFlags.DEBUG) {
         WidgetButton sendLinkButton = this.getBinding().sendLinkButton;
         Intrinsics.checkNotNullExpressionValue(sendLinkButton, "binding.sendLinkButton");
         ViewExtensionsKt.hideGone(sendLinkButton);
      }

   }

   private final LinkDialogBinding getBinding() {
      LinkDialogBinding current = this.binding;
      // Throws NullPointerException once onDetachedFromWindow has cleared the binding.
      Intrinsics.checkNotNull(current);
      return current;
   }

   public final void setEnabledState(boolean enabled) {
      // Works only between construction and window detach, because it reads through getBinding.
      this.getBinding().linkToggle.setToggled(enabled);
   }

   @Override
   public void show() {
      super.show();
      // Each time the dialog is shown, focus starts on the this-device button.
      this.getBinding().thisDeviceButton.requestFocus();
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Cleared after super.onDetachedFromWindow(). After this, show and setEnabledState throw, so
      // an instance cannot be reused once its window has detached.
      this.binding = null;
   }

   /**
    * None of the three choice handlers dismisses the dialog; the caller decides when to close it.
    */
   private static void onThisDeviceClick(LinkDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.onThis.invoke();
   }

   private static void onMobileClick(LinkDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.onMobile.invoke();
   }

   private static void onSendLinkClick(LinkDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.onLink.invoke();
   }

   private static void onCloseClick(LinkDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.dismiss();
   }
}
