/*
 * Collects a phone number in a masked field prefilled with 380. A valid number goes to the
 * LoginViewModel shared with the host activity, and the view model's current mode picks the call:
 * registerBySms, registerByPassword or resetPassword. Submitting needs a raw text of exactly 12
 * characters; anything else shows a toast and the dialog stays open. After a valid submit the
 * chosen call runs and the dialog dismisses without waiting for a result. The view model is
 * resolved through the Phone*Provider lambdas from the activity's store.
 */
package app.auth.code;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.binding.CodeEntryBinding;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

import ua.lormelor.common.viewmodels.LoginViewModel;
import ua.lormelor.common.widgets.MaskedEditText;

public final class PhoneDialog extends DialogFragment {
   /**
    * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that span.
    */
   private CodeEntryBinding binding;
   private final Lazy viewModel$delegate;

   public PhoneDialog() {
      this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
              this, Reflection.getOrCreateKotlinClass(LoginViewModel.class), new PhoneStoreProvider(this),
              new PhoneExtrasProvider(null, this), new PhoneFactoryProvider(this)
      );
   }

   private final CodeEntryBinding getBinding() {
      CodeEntryBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   private final LoginViewModel getViewModel() {
      return (LoginViewModel)this.viewModel$delegate.getValue();
   }

   // D-pad up/down moves focus from the phone field to the buttons
   private static final boolean onViewCreated$lambda$0(PhoneDialog this$0, View view, int keyCode, KeyEvent e) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      if(e.getAction() == KeyEvent.ACTION_DOWN) {
         switch (e.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
               this$0.getBinding().backButton.requestFocus();
               return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
               this$0.getBinding().submitButton.requestFocus();
               return false;
            default:
               return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Any editor action submits through submitButton, so the same length check applies.
    */
   private static final boolean onViewCreated$lambda$1(PhoneDialog this$0, TextView view, int actionId, KeyEvent event) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      return this$0.getBinding().submitButton.performClick();
   }

   private static final void onViewCreated$lambda$2(PhoneDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      MaskedEditText phoneInput = this$0.getBinding().codeField;
      Intrinsics.checkNotNullExpressionValue(phoneInput, "binding.phoneInput");
      ViewExtensionsKt.hideKeyboard(phoneInput);
      // getRawText gives the unmasked input; for example, the prefilled 380 plus nine more digits
      // gives the 12 characters the check expects.
      String phone = this$0.getBinding().codeField.getRawText();
      // a complete number including the country code has 12 digits
      if(phone.length() == 12) {
         // A mode with no case here makes no view-model call but still dismisses.
         switch (this$0.getViewModel().getMode()) {
            case SMS_REG:
               LoginViewModel smsModel = this$0.getViewModel();
               Intrinsics.checkNotNullExpressionValue(phone, "phone");
               // Besides the raw number, SMS registration also receives the field's full text from
               // getText.
               smsModel.registerBySms(phone, String.valueOf(this$0.getBinding().codeField.getText()));
               break;
            case PASS_REG:
               LoginViewModel regModel = this$0.getViewModel();
               Intrinsics.checkNotNullExpressionValue(phone, "phone");
               regModel.registerByPassword(phone);
               break;
            case PASS_RESET:
               LoginViewModel resetModel = this$0.getViewModel();
               Intrinsics.checkNotNullExpressionValue(phone, "phone");
               resetModel.resetPassword(phone);
         }

         // Runs after any of the three calls, without waiting for their outcome.
         this$0.dismiss();
      } else {
         // Too short or too long: the dialog stays open and no view-model call is made.
         Toast.makeText(this$0.requireContext(), 2131886441, Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Handles the back button: hides the keyboard and closes the dialog without calling the view
    * model.
    */
   private static final void onViewCreated$lambda$3(PhoneDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      MaskedEditText phoneInput = this$0.getBinding().codeField;
      Intrinsics.checkNotNullExpressionValue(phoneInput, "binding.phoneInput");
      ViewExtensionsKt.hideKeyboard(phoneInput);
      this$0.dismiss();
   }

   @Override
   public int getTheme() {
      return 2131951981;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = CodeEntryBinding.inflate(inflater);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return (View)root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.getBinding().codeField.requestFocus();
      // This prefill counts toward the 12 characters that submit requires.
      this.getBinding().codeField.setText((CharSequence)"380");
      PhoneDialog dialog = this;
      // Wiring: the key listener moves focus, an editor action submits, and the two buttons submit
      // or close.
      getBinding().codeField.setOnKeyListener((v, keyCode, event) -> onViewCreated$lambda$0(dialog, v, keyCode, event));
      getBinding().codeField.setOnEditorActionListener((v, actionId, event) -> onViewCreated$lambda$1(dialog, v, actionId, event));
      getBinding().submitButton.setOnClickListener(v -> onViewCreated$lambda$2(dialog, v));
      getBinding().backButton.setOnClickListener(v -> onViewCreated$lambda$3(dialog, v));
   }
}
