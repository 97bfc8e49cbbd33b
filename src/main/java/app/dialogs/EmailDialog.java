/*
 * Collects an email address in a dialog that is prefilled with a given value and shows a given
 * title and an optional note. The send button and the keyboard's editor action run the same check.
 * A non-empty string that matches Android's email pattern is passed to onEmail and the dialog is
 * dismissed. Otherwise a short toast appears and the dialog stays open. An indicator view, tinted
 * with the theme's primary color, is shown only while the text field has focus.
 */
package app.dialogs;

import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.functions.Function1;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class EmailDialog extends Dialog {
   /**
    * note may be null, which hides the note view as gone. title, email and onEmail are checked to
    * be non-null.
    */
   public EmailDialog(Context context, String title, String note, String email, Function1 onEmail) {
      super(context, 2131951981);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onEmail, "onEmail");
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(2131624030, null, false);
      this.setContentView(view);
      EditText etEmail = (EditText)view.findViewById(2131427785);
      WidgetButton btnSend = (WidgetButton)view.findViewById(2131427576);
      View indicator = view.findViewById(2131428767);
      ((TextView)view.findViewById(2131428737)).setText((CharSequence)title);
      etEmail.setText((CharSequence)email);
      indicator.setBackgroundColor(ThemeConfig.getPrimaryColor());
      etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View focused, boolean hasFocus) {
            onEmailFocusChange(indicator, focused, hasFocus);
         }
      });
      etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            return onEmailEditorAction(EmailDialog.this, etEmail, onEmail, textView, actionId, event);
         }
      });
      btnSend.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onSendClick(EmailDialog.this, etEmail, onEmail, clicked);
         }
      });
      // The send button also takes the theme's primary color, so it matches the indicator tint.
      btnSend.setBrandColor(ThemeConfig.getPrimaryColor());
      TextView tvNote = (TextView)view.findViewById(2131427916);
      if (note != null) {
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvNote, "_init_$lambda$3");
         ViewExtensionsKt.showView(tvNote);
         tvNote.setText((CharSequence)note);
      } else {
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvNote, "_init_$lambda$3");
         ViewExtensionsKt.hideGone(tvNote);
      }

   }

   private final boolean isValidEmail(String email) {
      return email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
   }

   private final void showInvalidEmailToast() {
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.getContext(), 2131886438, 0).show();
   }

   private static void onEmailFocusChange(View indicator, View focused, boolean hasFocus) {
      // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the indicator keeps its layout space while
      // hidden.
      indicator.setVisibility(hasFocus ? 0 : 4);
   }

   /**
    * The action id and the key event, which may be null, are not inspected, so any editor action
    * triggers a send attempt. Returning true for every case keeps the editor from running its
    * default action handling.
    */
   private static boolean onEmailEditorAction(EmailDialog dialog, EditText etEmail, Function1 onEmail, TextView textView, int actionId, KeyEvent event) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onEmail, "$onEmail");
      // The text is read twice, once for validation and once for the callback; both reads see the
      // same content because nothing runs in between.
      if (dialog.isValidEmail(etEmail.getText().toString())) {
         onEmail.invoke(etEmail.getText().toString());
         dialog.dismiss();
      } else {
         dialog.showInvalidEmailToast();
      }

      return true;
   }

   private static void onSendClick(EmailDialog dialog, EditText etEmail, Function1 onEmail, View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onEmail, "$onEmail");
      // Follows the same rule as the editor action: the callback runs before dismiss, and invalid
      // input keeps the dialog open.
      if (dialog.isValidEmail(etEmail.getText().toString())) {
         onEmail.invoke(etEmail.getText().toString());
         dialog.dismiss();
      } else {
         dialog.showInvalidEmailToast();
      }
   }
}
