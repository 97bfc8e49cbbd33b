/*
 * Shows a non-cancelable password dialog that logs in with a phone number held in a LoginViewModel
 * shared with the host activity. The view model is resolved lazily from the activity's store,
 * extras and factory by the three Login*Provider lambdas. The phone arrives through the
 * phoneSession LiveData, and the buttons call login on the view model. The loginState LiveData
 * then drives the outcome: success saves the token and closes the dialog, while loading and error
 * toggle the indicator, and an error also opens an error dialog.
 */
package app.auth.code;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import api.result.DownloadProgress;
import api.result.Resource;

import app.binding.LoginBinding2;
import logging.Logger2;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.Unit;

import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;
import ua.lormelor.common.models.TokenResponse;
import ua.lormelor.common.viewmodels.LoginViewModel;

public final class LoginDialog extends DialogFragment {
   /**
    * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
    */
   private LoginBinding2 binding;
   /**
    * Sent with every login call; it is overwritten with the first element of each pair emitted by
    * phoneSession.
    */
   private String phone;
   /**
    * Resolved on the first getValue; because the store comes from requireActivity, this dialog
    * shares one LoginViewModel with any other fragment that resolves it from the same activity.
    */
   private final Lazy viewModel$delegate;

   public LoginDialog() {
      this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
         this, Reflection.getOrCreateKotlinClass(LoginViewModel.class), new LoginStoreProvider(this),
         new LoginExtrasProvider(null, this), new LoginFactoryProvider(this)
      );
      // Stays empty until phoneSession emits, so a login before that sends an empty phone.
      this.phone = "";
   }

   /**
    * Handles the primary button: hides the keyboard, then calls login exactly once per click; a
    * null Editable falls through to an empty password instead of skipping the call.
    */
   private static final void onLoginClick$lambda$3(LoginDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      EditText passInput = this$0.getBinding().inputField;
      Intrinsics.checkNotNullExpressionValue(passInput, "binding.passInput");
      ViewExtensionsKt.hideKeyboard(passInput);
      LoginViewModel model = this$0.getViewModel();
      String phone = this$0.phone;
      Editable text = this$0.getBinding().inputField.getText();
      String password;
      if (text != null) {
         password = text.toString();
         if (password != null) {
            model.login(phone, password);
            return;
         }
      }

      // Reached only when the field has no Editable.
      password = "";
      model.login(phone, password);
   }

   /**
    * Sends null as the password, which sets this call apart from the primary path, where the
    * password is at worst an empty string.
    */
   private static final void onResetClick$lambda$4(LoginDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      EditText passInput = this$0.getBinding().inputField;
      Intrinsics.checkNotNullExpressionValue(passInput, "binding.passInput");
      ViewExtensionsKt.hideKeyboard(passInput);
      this$0.getViewModel().login(this$0.phone, null);
   }

   /**
    * Handles the back button: it does not close the dialog but clicks submitButton, so it runs the
    * same null-password login as onResetClick.
    */
   private static final void onCodeClick$lambda$5(LoginDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      EditText passInput = this$0.getBinding().inputField;
      Intrinsics.checkNotNullExpressionValue(passInput, "binding.passInput");
      ViewExtensionsKt.hideKeyboard(passInput);
      this$0.getBinding().submitButton.performClick();
   }

   /**
    * Called from the LiveData observers as well; those are tied to getViewLifecycleOwner, so they
    * stop with the view before the binding is cleared.
    */
   private final LoginBinding2 getBinding() {
      LoginBinding2 current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   private final LoginViewModel getViewModel() {
      return (LoginViewModel)this.viewModel$delegate.getValue();
   }

   /**
    * Adapts the Function1 observer to the LiveData Observer callback; onViewCreated$lambda$2 does
    * the same for loginState.
    */
   private static final void onViewCreated$lambda$0(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(p0);
   }

   /**
    * Any editor action, whatever its actionId, clicks the primary button; the performClick result
    * tells the TextView whether the action was handled.
    */
   private static final boolean onViewCreated$lambda$1(LoginDialog this$0, TextView view, int actionId, KeyEvent event) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      return this$0.getBinding().primaryButton.performClick();
   }

   private static final void onViewCreated$lambda$2(Function1 $tmp0, Object p0) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(p0);
   }

   @Override
   public int getTheme() {
      // The same theme resource as PhoneDialog and PhoneInputDialog.
      return 2131951981;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
      // Back presses and outside touches don't dismiss it; within this class, only the success
      // branch of loginState closes it.
      dialog.setCancelable(false);
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = LoginBinding2.inflate(inflater);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops view references once the view is gone, while the fragment instance may live on.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Logger2.log("onViewCreated");
      // Puts initial focus on the password field, so keyboard and D-pad input land there.
      this.getBinding().inputField.requestFocus();
      // DialogFragment keeps its own cancelable flag and applies it to the dialog, so the
      // dialog-level call in onCreateDialog alone is not relied on.
      this.setCancelable(false);
      LiveData phoneData = this.getViewModel().getPhoneSession();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      // Copies only the first element of each emitted pair, cast to String; the second element is
      // not used here.
      final Function1 phoneObserver = new Function1() {
         @Override
         public Object invoke(Object value) {
            this.invoke((kotlin.Pair)value);
            return Unit.INSTANCE;
         }

         public final void invoke(kotlin.Pair it) {
            LoginDialog.setPhoneOf(LoginDialog.this, (String)it.getFirst());
         }
      };
      phoneData.observe(owner, o -> onViewCreated$lambda$0(phoneObserver, o));
      LiveData data = this.getViewModel().getLoginState();
      LifecycleOwner ref = this.getViewLifecycleOwner();
      final Function1 state = new Function1() {
         @Override
         public Object invoke(Object value) {
            this.invoke((DownloadProgress)value);
            return Unit.INSTANCE;
         }

         public final void invoke(DownloadProgress event) {
            // If takeContent returns null, nothing is handled for that emission.
            Resource resource = (Resource)event.takeContent();
            if(resource != null) {
               LoginDialog me = LoginDialog.this;
               // Resource subtypes other than HomeStateReady, Loading and Error are ignored.
               if(resource instanceof Resource.HomeStateReady) {
                  Logger2.log("state success");
                  LoginDialog.getViewModelOf(me)
                          .saveToken(((TokenResponse)((Resource.HomeStateReady)resource).getData()).getToken());
                  me.dismiss();
                  // When the host is ProfileLoginActivity, the whole activity closes too; any
                  // other host keeps running.
                  if(me.requireActivity() instanceof ProfileLoginActivity) {
                     me.requireActivity().finish();
                  }
               } else if(resource instanceof Resource.Loading) {
                  Logger2.log("state loading");
                  // While loading, the indicator is shown and focus is kept on the input; the
                  // error branch hides the indicator again.
                  LoginDialog.getBindingOf(me).loadingIndicator.setLoading(true);
                  LoginDialog.getBindingOf(me).inputField.requestFocus();
               } else if(resource instanceof Resource.Error) {
                  Logger2.log("state error");
                  LoginDialog.getBindingOf(me).loadingIndicator.setLoading(false);
                  LoginDialog.getBindingOf(me).inputField.requestFocus();
                  // The error dialog opens on top while this dialog stays up for another attempt.
                  ViewExtensionsKt.showErrorDialog(me, ((Resource.Error)resource).getError());
               }
            }

         }
      };
      data.observe(ref, o -> onViewCreated$lambda$2(state, o));
      LoginDialog dialog = this;
      // Wiring: an editor action and the primary button send the typed password, the submit button
      // sends null, and the back button forwards to submit.
      getBinding().inputField.setOnEditorActionListener((v, actionId, event) -> onViewCreated$lambda$1(dialog, v, actionId, event));
      getBinding().primaryButton.setOnClickListener(v -> onLoginClick$lambda$3(dialog, v));
      getBinding().submitButton.setOnClickListener(v -> onResetClick$lambda$4(dialog, v));
      getBinding().backButton.setOnClickListener(v -> onCodeClick$lambda$5(dialog, v));
   }

   /**
    * These static accessors let the anonymous observers reach private members.
    */
   public static final LoginBinding2 getBindingOf(LoginDialog $this) {
      return $this.getBinding();
   }

   public static final LoginViewModel getViewModelOf(LoginDialog $this) {
      return $this.getViewModel();
   }

   public static final void setPhoneOf(LoginDialog $this, String s) {
      $this.phone = s;
   }
}
