/*
 * Shows a dialog whose content is a fixed layout resource, with no listeners or state.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleDialog extends Dialog {
   public SimpleDialog(Context context) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      this.setContentView(2131624040);
   }
}
