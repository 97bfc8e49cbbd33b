/*
 * Asks for a four-digit PIN in a dialog fragment. If no PIN is stored in shared preferences, the
 * entry becomes the new PIN; otherwise it is checked against the stored one. onViewCreated loads
 * the stored PIN into the pin field, picks the texts for setup or check mode and wires the
 * listeners. setupPinInput then shows each typed digit as an asterisk in four label boxes and
 * moves the highlight through updateDigitMarks. submitPin decides the outcome: a new PIN is saved
 * with the flag set to true, a matching PIN sets the flag to false, and anything else shows a
 * toast.
 */
package app.dialogs;

import app.binding.DialogFormBinding;

import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import ua.lormelor.androidtv.widget.MySwitch;
import ua.lormelor.common.EventBus;
import ua.lormelor.common.LanguageManager;
import ua.lormelor.common.ThemeConfig;

public final class AdultPinDialog extends DialogFragment {
   /**
    * Single shared instance of the nested Companion, which has only a private constructor.
    */
   public static final AdultPinDialog.Companion companion = new AdultPinDialog.Companion();
   private DialogFormBinding binding;
   /**
    * The digit box that is currently enlarged and tinted, or null when none is; updateDigitMarks
    * resets it before it marks the next box.
    */
   private TextView selectedDigitView;
   /**
    * Stored PIN loaded in onViewCreated; empty means setup mode, where the entered digits become
    * the new PIN.
    */
   private String pin = "";

   // Highlights the box of the next digit to enter; any other count clears the highlight
   private final void updateDigitMarks(int digitCount) {
      // Maps the count of entered digits to the box for the next digit, e.g. two digits entered
      // selects labelFour.
      TextView digitView;
      switch (digitCount) {
         case 0:
            digitView = this.getBinding().labelTwo;
            break;
         case 1:
            digitView = this.getBinding().labelThree;
            break;
         case 2:
            digitView = this.getBinding().labelFour;
            break;
         case 3:
            digitView = this.getBinding().labelFive;
            break;
         default:
            digitView = null;
      }

      // The old box loses its tint first, so at most one box is tinted at a time.
      View previous = this.selectedDigitView;
      if (previous != null) {
         previous.setBackgroundTintList(null);
      }

      previous = this.selectedDigitView;
      // With no previous box the scale counts as 1.0, so the shrink animation below is skipped.
      float scale = previous != null ? previous.getScaleX() : 1.0F;

      // Only a box that is still enlarged past 1.0 is animated back to normal size over 200 ms.
      if (scale > 1.0F) {
         previous = this.selectedDigitView;
         Objects.requireNonNull(previous);
         previous.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
      }

      // The new box grows to 1.2 times its size over 200 ms and takes the theme primary color as
      // its tint.
      if (digitView != null) {
         digitView.animate().scaleX(1.2F).scaleY(1.2F).setDuration(200L).start();
         digitView.setBackgroundTintList(ColorStateList.valueOf(ThemeConfig.getPrimaryColor()));
      }

      this.selectedDigitView = digitView;
   }

   private static final void onCancelClick(AdultPinDialog dialog, View view) {
      // With no PIN stored, the cancel button still saves the flag as true before closing,
      // matching what onCancel does for back or outside-tap cancellation.
      if (dialog.pin.length() == 0) {
         dialog.saveAdultPinState(true);
      }

      dialog.dismiss();
   }

   private static final void onConfirmClick(AdultPinDialog dialog, View view) {
      dialog.submitPin();
   }

   private static final void onDoNotRemindChanged(AdultPinDialog dialog, CompoundButton button, boolean checked) {
      // Stores the inverse of the switch, so checking it writes false under the show key;
      // onViewCreated reads the value back inverted, so the switch reopens in the saved state.
      ViewExtensionsKt.getSharedPreferences(dialog).edit().putBoolean("lormelor.show_subprofile_input_pin", !checked).apply();
   }

   private static final void onForgotPinClick(AdultPinDialog dialog, View view) {
      // Shows an alert with a title and one button; nothing here clears the stored PIN.
      Context context = dialog.requireContext();
      // button with its default click action
      AlertDialogBuilder.addButton$default((new AlertDialogBuilder(context)).setTitleText(2131887065), 2131886173, null, 2, null).show();
   }

   /**
    * Saves the flag through LanguageManager with the fragment's context, then posts a recreate
    * event; requireContext throws if the fragment is no longer attached.
    */
   private final void saveAdultPinState(boolean enabled) {
      LanguageManager.saveFlag(this.requireContext(), enabled);
      EventBus.postRecreate();
   }

   private final void setupPinInput() {
      final AdultPinDialog dialog = this;
      // The keyboard action submits whatever has been typed, so a short entry ends in the error
      // toast from submitPin.
      this.getBinding().pinInput.setOnEditorActionListener((view, actionId, event) -> onPinEditorAction(dialog, view, actionId, event));
      TextView pinInput = this.getBinding().pinInput;
      pinInput.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable editable) {
            if (editable != null) {
               // Boxes fill from left to right: with length 2, labelTwo and labelThree show an
               // asterisk while labelFour and labelFive are blank.
               AdultPinDialog.this.getBinding().labelFive.setText(editable.length() == 4 ? "*" : "");
               AdultPinDialog.this.getBinding().labelFour.setText(editable.length() >= 3 ? "*" : "");
               AdultPinDialog.this.getBinding().labelThree.setText(editable.length() >= 2 ? "*" : "");
               AdultPinDialog.this.getBinding().labelTwo.setText(editable.length() >= 1 ? "*" : "");
               AdultPinDialog.this.updateDigitMarks(editable.length());
               // At four digits the keyboard is hidden and focus moves to the confirm button. Only
               // in check mode is the PIN submitted at once; a new PIN waits for the confirm
               // press.
               if (editable.length() == 4) {
                  EditText input = AdultPinDialog.this.getBinding().pinInput;
                  ViewExtensionsKt.hideKeyboard(input);
                  AdultPinDialog.this.getBinding().positiveButton.requestFocus();
                  if (AdultPinDialog.this.pin.length() > 0) {
                     AdultPinDialog.this.submitPin();
                  }
               }

            }
         }

         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }
      });
      this.getBinding().pinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         public final void onFocusChange(View view, boolean hasFocus) {
            AdultPinDialog.onPinFocusChange(dialog, view, hasFocus);
         }
      });
   }

   private static final boolean onPinEditorAction(AdultPinDialog dialog, TextView view, int actionId, KeyEvent event) {
      dialog.submitPin();
      // Returning true marks the editor action as handled.
      return true;
   }

   private static final void onPinFocusChange(AdultPinDialog dialog, View view, boolean hasFocus) {
      // Regaining focus restores the highlight for the current length; losing focus passes 4,
      // which maps to no box and clears the highlight.
      if (hasFocus) {
         int length = dialog.getBinding().pinInput.getText().length();
         dialog.updateDigitMarks(length);
      } else {
         dialog.updateDigitMarks(4);
      }

   }

   private final void submitPin() {
      // Accepted only with exactly four characters and either no stored PIN or an exact string
      // match. For example, with 1234 stored, the input 1234 passes, while 123 or 1235 fails.
      if (this.getBinding().pinInput.getText().length() == 4 && (this.pin.length() <= 0 || this.getBinding().pinInput.getText().toString().equals(this.pin))) {
         // Setup mode writes the entered digits to shared preferences as the new PIN and saves the
         // flag as true.
         if (this.pin.length() == 0) {
            SharedPreferences preferences = ViewExtensionsKt.getSharedPreferences(this);
            String newPin = this.getBinding().pinInput.getText().toString();
            preferences.edit().putString("ua.lormelor.androidtv.settings.adult_pin", newPin).apply();
            this.saveAdultPinState(true);
            this.dismiss();
         } else {
            // Check mode with a matching PIN saves the flag as false.
            this.saveAdultPinState(false);
            this.dismiss();
         }
      } else {
         // On rejection the dialog stays open and the input regains focus; the typed digits are
         // not cleared here.
         Toast.makeText(this.getContext(), 2131886675, 0).show();
         this.getBinding().pinInput.requestFocus();
      }

   }

   private final DialogFormBinding getBinding() {
      // Throws NullPointerException when called before onCreateView has inflated the binding.
      DialogFormBinding current = this.binding;
      Objects.requireNonNull(current);
      return current;
   }

   @Override
   public int getTheme() {
      return 2131951981;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // Back or outside-tap cancellation with no stored PIN saves the flag as true, like the
      // cancel button does.
      if (this.pin.length() == 0) {
         this.saveAdultPinState(true);
      }

      super.onCancel(dialog);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = DialogFormBinding.inflate(inflater);
      ConstraintLayout root = this.getBinding().getRoot();
      return root;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // A missing key yields the empty default, and the null check below also maps null to empty,
      // so pin is never null.
      String storedPin = ViewExtensionsKt.getSharedPreferences(this).getString("ua.lormelor.androidtv.settings.adult_pin", "");
      String value;
      if (storedPin == null) {
         value = "";
      } else {
         value = storedPin;
      }

      this.pin = value;
      // Setup mode hides the forgot-PIN link. Check mode hides the do-not-remind switch and sends
      // down-navigation from both buttons to the forgot-PIN link.
      if (value.length() == 0) {
         this.getBinding().footerText.setText(2131887055);
         this.getBinding().labelOne.setText(2131887054);
         this.getBinding().positiveButton.setText(2131887051);
         TextView forgotPin = this.getBinding().forgotPin;
         ViewExtensionsKt.hideGone(forgotPin);
      } else {
         this.getBinding().footerText.setText(2131887042);
         this.getBinding().labelOne.setText(2131887041);
         this.getBinding().positiveButton.setText(2131886159);
         MySwitch switchDoNotRemind = this.getBinding().switchDoNotRemind;
         ViewExtensionsKt.hideGone(switchDoNotRemind);
         this.getBinding().negativeButton.setNextFocusDownId(this.getBinding().forgotPin.getId());
         this.getBinding().positiveButton.setNextFocusDownId(this.getBinding().forgotPin.getId());
      }

      this.getBinding().pinInput.requestFocus();
      EditText pinInput = this.getBinding().pinInput;
      ViewExtensionsKt.showKeyboard(pinInput);
      // Highlights the first box before the text listeners exist; setupPinInput then keeps the
      // highlight in step with each edit.
      this.updateDigitMarks(0);
      this.setupPinInput();
      final AdultPinDialog dialog = this;
      this.getBinding().negativeButton.setOnClickListener(clicked -> onCancelClick(dialog, clicked));
      this.getBinding().positiveButton.setOnClickListener(clicked -> onConfirmClick(dialog, clicked));
      // The show key defaults to true, so the switch starts unchecked until the user checks it.
      this.getBinding().switchDoNotRemind.setChecked(!ViewExtensionsKt.getSharedPreferences(this).getBoolean("lormelor.show_subprofile_input_pin", true));
      this.getBinding().switchDoNotRemind.setOnCheckedChangeListener((button, checked) -> onDoNotRemindChanged(dialog, button, checked));
      this.getBinding().forgotPin.setOnClickListener(clicked -> onForgotPinClick(dialog, clicked));
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
