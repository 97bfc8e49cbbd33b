/*
 * Shows a dialog built from an inflated row binding with three clickable views: one forwards to
 * the callback's reject method, one to its accept method, and one dismisses the dialog. The
 * callback is optional and can be set at any time. Clicks on the accept and reject views do
 * nothing while it is null. When the dialog is shown, focus moves to the accept button.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.ItemRowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDialog extends Dialog {
   private final ItemRowBinding binding;
   /**
    * Null until setListener is called. It is read at click time, so a listener set after show
    * still receives later clicks.
    */
   private ActionDialog.Callback listener;

   public ActionDialog(Context context) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      ItemRowBinding inflated = ItemRowBinding.inflate(LayoutInflater.from(context));
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.from(context))");
      this.binding = inflated;
      this.setContentView(this.binding.getRoot());
      ItemRowBinding views = this.binding;
      views.titleText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onRejectClick(ActionDialog.this, clicked);
         }
      });
      views.actionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onAcceptClick(ActionDialog.this, clicked);
         }
      });
      views.subtitleText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onCloseClick(ActionDialog.this, clicked);
         }
      });
   }

   /**
    * Replaces any earlier callback. Passing null silences the accept and reject views.
    */
   public final void setListener(ActionDialog.Callback callback) {
      this.listener = callback;
   }

   @Override
   public void show() {
      super.show();
      // Runs after super.show(), so the window is already showing when focus moves to the accept
      // button.
      this.binding.actionButton.requestFocus();
   }

   /**
    * Neither the accept handler nor the reject handler dismisses the dialog; closing is left to
    * the callback or to the close view.
    */
   private static void onRejectClick(ActionDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      ActionDialog.Callback callback = dialog.listener;
      if (callback != null) {
         callback.onReject();
      }

   }

   private static void onAcceptClick(ActionDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      ActionDialog.Callback callback = dialog.listener;
      if (callback != null) {
         callback.onAccept();
      }

   }

   /**
    * Dismisses without notifying the callback.
    */
   private static void onCloseClick(ActionDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.dismiss();
   }

   public interface Callback {
      void onAccept();

      void onReject();
   }
}
