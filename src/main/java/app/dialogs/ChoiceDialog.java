/*
 * Asks a two-way question through a ButtonPanelBinding3 layout and reports the answer to one
 * optional callback. closeButton reports true and playButton reports false, each after dismissing;
 * a click on the container dismisses without reporting anything. Both buttons get a layered fill
 * selector built from the ThemeConfig primary color, and show puts focus on closeButton.
 */
package app.dialogs;

import app.ui.drawable.DrawableFactory;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.ButtonPanelBinding3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;

public final class ChoiceDialog extends Dialog {
   /**
    * Set by setResultCallback; while it is null, answers are dropped. Replacing it before a click
    * changes who receives the answer.
    */
   private Function1 resultCallback;
   private final ButtonPanelBinding3 binding;
   public static final ChoiceDialog.Companion Companion = new ChoiceDialog.Companion((DefaultConstructorMarker)null);

   public ChoiceDialog(Context context) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      ButtonPanelBinding3 inflated = ButtonPanelBinding3.inflate(LayoutInflater.from(context));
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.from(context))");
      this.binding = inflated;
      // A container click closes the dialog with no result, so the callback is not guaranteed to
      // run.
      this.binding.container.setOnClickListener(v -> onDismissClicked(this, v));
      this.binding.closeButton.setOnClickListener(v -> onConfirmClicked(this, v));
      this.binding.playButton.setOnClickListener(v -> onCancelClicked(this, v));
      this.setContentView(this.binding.getRoot());
      this.binding.closeButton.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), context));
      this.binding.playButton.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), context));
   }

   private static final void onDismissClicked(ChoiceDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
   }

   /**
    * Dismisses before invoking, so the callback runs on a dialog that is already closed.
    */
   private static final void onConfirmClicked(ChoiceDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
      Function1 func = this$0.resultCallback;
      if (func != null) {
         func.invoke(true);
      }

   }

   private static final void onCancelClicked(ChoiceDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
      Function1 func = this$0.resultCallback;
      if (func != null) {
         func.invoke(false);
      }

   }

   public final void setResultCallback(Function1<? super Boolean, ?> callback) {
      this.resultCallback = callback;
   }

   public void show() {
      super.show();
      // Focus goes to the button that reports true.
      this.binding.closeButton.requestFocus();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
