package app.dialogs;

import android.app.Dialog;
import android.content.Context;

import collections.l_2;

/**
 * Shows one fixed layout in the shared dialog theme. No listeners are attached.
 */
public final class SimpleDialog extends Dialog {
   public SimpleDialog(Context context) {
      super(context, 2131951981);
      l_2.g(context, "context");
      this.setContentView(2131624040);
   }
}
