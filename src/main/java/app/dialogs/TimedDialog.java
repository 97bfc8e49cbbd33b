/*
 * Shows a single-button dialog that closes on a click or by itself after a fixed delay. The
 * constructor starts the timer on a main-looper Handler, and onDetachedFromWindow clears every
 * callback on that handler, so neither the timeout nor the delayed focus fires once the window is
 * gone. The visible flag can hide the button, and in that case show does not try to focus it.
 */
package app.dialogs;

import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class TimedDialog extends Dialog {
   private final WidgetButton button;
   private final Handler handler;

   public TimedDialog(Context context, boolean visible) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      this.handler = new Handler(Looper.getMainLooper());
      View view = LayoutInflater.from(context).inflate(2131624062, null, false);
      this.setContentView(view);
      View buttonView = view.findViewById(2131427566);
      Intrinsics.checkNotNullExpressionValue(buttonView, "view.findViewById(R.id.button)");
      this.button = (WidgetButton)buttonView;
      // 0 is VISIBLE and 8 is GONE.
      this.button.setVisibility(visible ? 0 : 8);
      this.button.setBrandColor(ThemeConfig.getPrimaryColor());
      this.button.setOnClickListener(v -> onButtonClicked(this, v));
      // Closes the dialog on its own after the timeout.
      this.handler.postDelayed(() -> onTimeout(this), 200000L);
   }

   private static final void onButtonClicked(TimedDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
   }

   /**
    * Fires 200000 ms, that is 200 s, after construction rather than after show.
    */
   private static final void onTimeout(TimedDialog this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
   }

   private static final void focusButton(TimedDialog this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.button.requestFocus();
   }

   public void onDetachedFromWindow() {
      // A null token removes every pending runnable on this handler, covering both the timeout and
      // the focus retry.
      this.handler.removeCallbacksAndMessages((Object)null);
      super.onDetachedFromWindow();
   }

   public void show() {
      super.show();
      // Focus is requested now and again after 300 ms, but only when the button is shown.
      if (ViewExtensionsKt.isVisible((View)this.button)) {
         this.button.requestFocus();
         this.handler.postDelayed(() -> focusButton(this), 300L);
      }

   }
}
