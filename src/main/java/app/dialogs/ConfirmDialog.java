/*
 * Shows a yes/no confirmation inflated from a layout resource and calls the ConfirmListener only
 * when yes is clicked. Both buttons take the ThemeConfig primary color, and the no button only
 * dismisses. show focuses the yes button and repeats that request 500 ms later from the main
 * looper.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class ConfirmDialog extends Dialog {
   /**
    * Kept as a field because both show and the delayed focus step need it.
    */
   private final WidgetButton yesButton;

   public ConfirmDialog(Context context, ConfirmListener interaction) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(interaction, "interaction");
      View view = LayoutInflater.from(context).inflate(2131624035, null, false);
      this.setContentView(view);
      View yesView = view.findViewById(2131427564);
      Intrinsics.checkNotNullExpressionValue(yesView, "view.findViewById(R.id.btn_yes)");
      this.yesButton = (WidgetButton)yesView;
      this.yesButton.setOnClickListener(v -> onYesClicked(this, interaction, v));
      this.yesButton.setBrandColor(ThemeConfig.getPrimaryColor());
      WidgetButton noButton = (WidgetButton)view.findViewById(2131427554);
      noButton.setBrandColor(ThemeConfig.getPrimaryColor());
      noButton.setOnClickListener(v -> onCancelClicked(this, v));
   }

   /**
    * Dismiss comes before onConfirm, so the listener runs with the dialog already closed.
    */
   private static final void onYesClicked(ConfirmDialog this$0, ConfirmListener $interaction, View view) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter($interaction, "$interaction");
      this$0.dismiss();
      $interaction.onConfirm();
   }

   private static final void focusYesButton(ConfirmDialog this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.yesButton.requestFocus();
   }

   public void show() {
      super.show();
      this.yesButton.requestFocus();
      // Focus again once the window has settled.
      (new Handler(Looper.getMainLooper())).postDelayed(() -> focusYesButton(this), 500L);
   }

   public static void onCancelClicked(ConfirmDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
   }

   /**
    * Invoked only from the yes button's click handler, once per click.
    */
   public interface ConfirmListener {
      void onConfirm();
   }
}
