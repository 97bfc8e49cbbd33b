/*
 * Shows a long text with an optional subtext in a layout-based dialog; the text is required and
 * always set, and a WidgetBack control closes the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetBack;

public final class FullTextDialog extends Dialog {
   public FullTextDialog(Context context, String text, String subtext) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(text, "text");
      View view = LayoutInflater.from(context).inflate(2131624023, null, false);
      this.setContentView(view);
      // A null subtext leaves that view with whatever text the layout gives it.
      if (subtext != null) {
         ((TextView)view.findViewById(2131428737)).setText(subtext);
      }

      ((TextView)view.findViewById(2131428703)).setText(text);
      ((WidgetBack)view.findViewById(2131427568)).setOnClickListener(v -> onCloseClicked(this, v));
   }

   private static final void onCloseClicked(FullTextDialog this$0, View v) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismiss();
   }

   // Uses the default subtext when its bit is set in the mask.
   public FullTextDialog(Context context, String text, String subtext, int mask, DefaultConstructorMarker marker) {
      // Bit 4 is the third parameter: mask 4 turns any passed subtext into null, while mask 0
      // keeps it.
      this(context, text, (mask & 4) != 0 ? null : subtext);
   }
}
