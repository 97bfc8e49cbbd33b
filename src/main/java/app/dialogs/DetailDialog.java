/*
 * Shows an informational dialog with an OK button that just closes it and a detail button that
 * closes it and then runs the onDetail callback. The constructor tints the OK button and five
 * image views with the ThemeConfig primary color, and it hides the phone section when
 * ThemeConfig.isShowBanner is false. show focuses OK and requests focus again 500 ms later.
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

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class DetailDialog extends Dialog {
   /**
    * Kept as a field for show and for the delayed focus step.
    */
   private WidgetButton okButton;

   public DetailDialog(Context context, Function0 onDetail) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(onDetail, "onDetail");
      View view = LayoutInflater.from(context).inflate(2131624037, null, false);
      this.setContentView(view);
      View okView = view.findViewById(2131427576);
      Intrinsics.checkNotNullExpressionValue(okView, "view.findViewById(R.id.button_ok)");
      this.okButton = (WidgetButton)okView;
      this.okButton.setOnClickListener(v -> onOkClicked(this, v));
      this.okButton.setBrandColor(ThemeConfig.getPrimaryColor());
      // Unlike OK, this button gets no brand color.
      WidgetButton detailButton = (WidgetButton)view.findViewById(2131427572);
      detailButton.setOnClickListener(v -> onDetailClicked(this, onDetail, v));
      // The section is only ever hidden here, never shown, so when the flag is true the layout's
      // own visibility applies.
      if (!ThemeConfig.isShowBanner()) {
         View phoneView = view.findViewById(2131428382);
         Intrinsics.checkNotNullExpressionValue(phoneView, "view.findViewById<LinearLayout>(R.id.phone)");
         ViewExtensionsKt.hideGone(phoneView);
      }

      ((ImageView)view.findViewById(2131428528)).setColorFilter(ThemeConfig.getPrimaryColor());
      ((ImageView)view.findViewById(2131428529)).setColorFilter(ThemeConfig.getPrimaryColor());
      ((ImageView)view.findViewById(2131428530)).setColorFilter(ThemeConfig.getPrimaryColor());
      ((ImageView)view.findViewById(2131428531)).setColorFilter(ThemeConfig.getPrimaryColor());
      ((ImageView)view.findViewById(2131428532)).setColorFilter(ThemeConfig.getPrimaryColor());
   }

   private static final void onOkClicked(DetailDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
   }

   /**
    * onDetail must be non-null and runs after dismiss.
    */
   private static final void onDetailClicked(DetailDialog this$0, Function0 $onDetail, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter($onDetail, "$onDetail");
      this$0.dismiss();
      $onDetail.invoke();
   }

   private static final void focusOkButton(DetailDialog this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.okButton.requestFocus();
   }

   public void show() {
      super.show();
      this.okButton.requestFocus();
      // Focus again once the window has settled.
      (new Handler(Looper.getMainLooper())).postDelayed(() -> focusOkButton(this), 500L);
   }
}
