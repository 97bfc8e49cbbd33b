/*
 * Shows a one-field dialog whose confirm button passes the entered text to the onCode callback, or
 * shows a toast when the field is empty. The keyboard action and the cancel button route through
 * the same handlers as the buttons, and show places focus on the field.
 */
package app.dialogs;

import views.FocusableButton;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CodeInputDialog extends Dialog {
   private final EditText codeInput;

   public CodeInputDialog(Context context, final Function1<? super String, Unit> onCode) {
      super(context, 2131951981);
      View view = LayoutInflater.from(context).inflate(2131624031, null, false);
      this.setContentView(view);
      View input = view.findViewById(2131428081);
      this.codeInput = (EditText)input;
      final FocusableButton confirmButton = (FocusableButton)view.findViewById(2131428340);
      // The keyboard action clicks the confirm button, so the same empty check applies; returning
      // false leaves the editor event unconsumed.
      this.codeInput.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(confirmButton, textView, actionId, event));
      final CodeInputDialog dialog = this;
      ((FocusableButton)view.findViewById(2131427586)).setOnClickListener(clicked -> onCancelClick(dialog, clicked));
      confirmButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View clicked) {
            CodeInputDialog.onConfirmClick(dialog, context, onCode, clicked);
         }
      });
   }

   private static final boolean onEditorAction(FocusableButton confirmButton, TextView view, int actionId, KeyEvent event) {
      confirmButton.performClick();
      return false;
   }

   private static final void onCancelClick(CodeInputDialog dialog, View view) {
      dialog.dismiss();
   }

   private static final void onConfirmClick(CodeInputDialog dialog, Context context, Function1 onCode, View view) {
      String code = dialog.codeInput.getText().toString();
      if (code.length() == 0) {
         Toast.makeText(context, 2131886885, 0).show();
      } else {
         // The dialog is dismissed first, and only then is the callback invoked with the non-empty
         // text.
         dialog.dismiss();
         onCode.invoke(code);
      }
   }

   private static final void focusInput(CodeInputDialog dialog) {
      dialog.codeInput.requestFocus();
   }

   @Override
   public void show() {
      super.show();
      // Focus is requested right after showing and again after 300 ms through a main-thread
      // Handler, so the field ends up focused even if something takes focus in between.
      this.codeInput.requestFocus();
      CodeInputDialog dialog = this;
      (new Handler(Looper.getMainLooper())).postDelayed(() -> focusInput(dialog), 300L);
   }
}
