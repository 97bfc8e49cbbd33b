/*
 * A plain Dialog that accepts a phone number or an e-mail address and reports the accepted value
 * through onResult, then dismisses itself. Empty input, input matching neither pattern, and phone
 * input that does not reduce to exactly 12 digits each set an error on the field and keep it
 * focused. Phone input is reduced to its digits before the check and the callback, while an e-mail
 * address is passed on unchanged.
 */
package app.auth.code;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;

import app.binding.AuthBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class PhoneInputDialog extends Dialog {
   /**
    * Invoked once per accepted submit, with either a digits-only phone string or the e-mail text
    * as typed.
    */
   private final Function1 onResult;
   /**
    * Cleared in onDetachedFromWindow; getBinding throws after that.
    */
   private AuthBinding binding;

   public PhoneInputDialog(Context context, Function1 onResult) {
      super(context, 2131951981);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(onResult, "onResult");
      this.onResult = onResult;
      this.binding = AuthBinding.inflate(LayoutInflater.from(context));
      this.setContentView(this.getBinding().getRoot());
      this.getBinding().back.setOnClickListener(v -> this.dismiss());
      // Any editor action submits by clicking the button, so both paths share the same validation.
      this.getBinding().input.setOnEditorActionListener((v, actionId, event) -> this.getBinding().button.performClick());
      this.getBinding().button.setOnClickListener(v -> submit());
   }

   // Accepts either an e-mail address or a 12-digit phone number
   private final void submit() {
      Editable text = this.getBinding().input.getText();
      // A null Editable is treated as empty input.
      String end = text != null ? text.toString() : "";
      if(!(end.length() == 0)) {
         // Both patterns are evaluated; if a string matched both, the phone branch would win.
         boolean isPhone = Patterns.PHONE.matcher((CharSequence) end).matches();
         boolean isEmail = Patterns.EMAIL_ADDRESS.matcher((CharSequence) end).matches();
         if(!isPhone && !isEmail) {
            this.getBinding().input.setError((CharSequence) (String) this.getContext().getString(2131886354));
            this.getBinding().input.requestFocus();
         } else {
            String phone;
            if(isPhone) {
               StringBuilder sb = new StringBuilder();
               // Strips the formatting, for example "+123 (45) 678-90-12" becomes "123456789012",
               // which is 12 digits and is accepted.
               for(char c : end.toCharArray())
                  if(Character.isDigit(c))
                     sb.append(c);

               phone = sb.toString();
               if(phone.length() == 12) {
                  this.getBinding().input.setError((CharSequence) null);
                  this.onResult.invoke(phone);
                  this.dismiss();
               } else {
                  // The input is phone-like, but its digit count is not 12.
                  this.getBinding().input.setError((CharSequence) (String) this.getContext().getString(2131886441));
                  this.getBinding().input.requestFocus();
               }
            } else {
               this.onResult.invoke(end);
               this.dismiss();
            }
         }
      } else {
         this.getBinding().input.setError((CharSequence) (String) this.getContext().getString(2131886353));
         this.getBinding().input.requestFocus();
      }
   }

   private final AuthBinding getBinding() {
      AuthBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Releases the view references once the dialog leaves the window.
      this.binding = null;
   }
}
