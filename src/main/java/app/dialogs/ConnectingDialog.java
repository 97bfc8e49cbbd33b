/*
 * Presents a non-cancellable dialog with a single action button. Pressing it runs the onConnect
 * function and switches the dialog into a waiting state: the message and button are hidden, and a
 * self-reposting Runnable on a main-thread Handler animates dots in the title. Callers end the
 * waiting state with stopProgress, which cancels the animation, sets a different text and shows
 * the message and button again, so the user can press once more. Back presses are ignored, and
 * pending animation callbacks are removed when the window detaches.
 */
package app.dialogs;

import app.binding.SupportRowBinding;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class ConnectingDialog extends Dialog {
   /**
    * Called on every press of the action button, before the waiting state starts. It can run
    * several times if stopProgress shows the button again.
    */
   private final kotlin.jvm.functions.Function0 onConnect;
   private final SupportRowBinding binding;
   /**
    * Bound to the main looper, so the dot animation runs on the UI thread. showProgress,
    * stopProgress and onDetachedFromWindow all use it, and the last two clear every callback on
    * it.
    */
   private final Handler handler;

   public ConnectingDialog(Context context, kotlin.jvm.functions.Function0 onConnect) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(onConnect, "onConnect");
      this.onConnect = onConnect;
      SupportRowBinding inflated = SupportRowBinding.inflate(LayoutInflater.from(context));
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.from(context))");
      this.binding = inflated;
      this.handler = new Handler(Looper.getMainLooper());
      this.setContentView(this.binding.getRoot());
      this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onConnectClick(ConnectingDialog.this, clicked);
         }
      });
      this.binding.actionButton.requestFocus();
      this.binding.actionButton.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), context));
      // Together with the empty onBackPressed override, this stops the back key from closing the
      // dialog.
      this.setCancelable(false);
   }

   private static void onConnectClick(ConnectingDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      // The callback runs before the UI switches to the waiting state.
      dialog.onConnect.invoke();
      dialog.showProgress();
   }

   /**
    * These static accessors let the anonymous Runnable in showProgress reach the private binding
    * and handler.
    */
   public static final SupportRowBinding getBinding(ConnectingDialog dialog) {
      return dialog.binding;
   }

   public static final Handler getHandler(ConnectingDialog dialog) {
      return dialog.handler;
   }

   private final void showProgress() {
      this.binding.extraText.setText(2131886225);
      TextView message = this.binding.infoText;
      Intrinsics.checkNotNullExpressionValue(message, "binding.message");
      ViewExtensionsKt.hideInvisible(message);
      WidgetButton retryButton = this.binding.actionButton;
      Intrinsics.checkNotNullExpressionValue(retryButton, "binding.btnRetry");
      ViewExtensionsKt.hideInvisible(retryButton);
      // counter.element cycles 0, 1, 2, 3, 0. For example, the fourth tick shows "..." and then resets
      // to zero.
      final Ref.IntRef counter = new Ref.IntRef();
      // Animates zero to three dots, advancing every 400 ms.
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            String str = "";
            int count = counter.element;

            // Builds a string of counter.element dots, so a count of zero gives an empty title.
            for(int i = 0; i < count; ++i) {
               str = str + ".";
            }

            String dots = String.valueOf(str);
            ConnectingDialog.getBinding(ConnectingDialog.this).titleText.setText((CharSequence)dots);
            if (++counter.element > 3) {
               counter.element = 0;
            }

            // Reposts itself, so the loop continues until removeCallbacksAndMessages(null) clears
            // the handler.
            ConnectingDialog.getHandler(ConnectingDialog.this).postDelayed(this, 400L);
         }
      });
   }

   public final void stopProgress() {
      // Passing null removes every pending callback on this handler. The loop is stopped before
      // the title is cleared; otherwise the next tick would overwrite the empty title.
      this.handler.removeCallbacksAndMessages((Object)null);
      this.binding.extraText.setText(2131886555);
      this.binding.titleText.setText((CharSequence)"");
      TextView message = this.binding.infoText;
      Intrinsics.checkNotNullExpressionValue(message, "binding.message");
      ViewExtensionsKt.showView(message);
      WidgetButton retryButton = this.binding.actionButton;
      Intrinsics.checkNotNullExpressionValue(retryButton, "binding.btnRetry");
      ViewExtensionsKt.showView(retryButton);
   }

   @Override
   public void onBackPressed() {
   }

   @Override
   public void onDetachedFromWindow() {
      // Removes the self-reposting Runnable so it stops updating the dialog's views once the
      // window has detached.
      this.handler.removeCallbacksAndMessages((Object)null);
      super.onDetachedFromWindow();
   }
}
