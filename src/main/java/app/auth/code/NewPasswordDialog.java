/*
 * Runs the set-new-password step as a fragment dialog on the shared login layout. newInstance
 * stores the reset token in the arguments. onViewCreated reads it back, relabels the layout and
 * wires the buttons, and a primary click checks the length before calling setNewPassword on the
 * LoginViewModel. Results come back through getLoginState as one-shot DownloadProgress values
 * holding a Resource.
 */
package app.auth.code;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import api.result.DownloadProgress;
import api.result.Resource;

import app.binding.LoginBinding2;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import logging.Logger2;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;
import ua.lormelor.common.models.TokenResponse;
import ua.lormelor.common.viewmodels.LoginViewModel;

/**
 * Last step of the password reset: the code check gave a token, the user types the new password,
 * and the token that comes back signs the user in.
 */
public final class NewPasswordDialog extends DialogFragment {
   public static final Companion Companion = new Companion();
   /**
    * Argument key shared by newInstance, which writes the token, and onViewCreated, which reads
    * it; changing one side alone loses the token.
    */
   private static final String TOKEN_KEY = "reset_token";
   /**
    * Checked before any request: "abc12" (5 characters) gets the short-password error, while
    * "abc123" is sent.
    */
   private static final int MIN_LENGTH = 6;

   private LoginBinding2 binding;
   /**
    * Built on the first getViewModel call, with the store, extras and factory supplied by the
    * three provider objects bound to this fragment.
    */
   private final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
           this, Reflection.getOrCreateKotlinClass(LoginViewModel.class), new LoginStoreProvider(this),
           new LoginExtrasProvider(null, this), new LoginFactoryProvider(this));

   private LoginViewModel getViewModel() {
      return (LoginViewModel) viewModel$delegate.getValue();
   }

   @Override
   public int getTheme() {
      return R.style.AppTheme_Dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      binding = LoginBinding2.inflate(inflater);
      return binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // requireArguments throws when the dialog has no arguments bundle; a bundle without the key
      // yields an empty token.
      String token = requireArguments().getString(TOKEN_KEY, "");
      binding.inputLayout.setHint(getString(R.string.set_new_password_button));
      ViewExtensionsKt.hideGone(binding.submitButton);
      binding.primaryButton.setText(R.string.set_new_password_button);
      binding.inputField.requestFocus();
      binding.backButton.setOnClickListener(v -> dismiss());
      // The keyboard action reuses the primary button's click handler.
      binding.inputField.setOnEditorActionListener((v, actionId, event) -> binding.primaryButton.performClick());
      binding.primaryButton.setOnClickListener(v -> {
         ViewExtensionsKt.hideKeyboard(binding.inputField);
         String password = String.valueOf(binding.inputField.getText());
         if (password.length() < MIN_LENGTH) {
            binding.inputField.setError(getString(R.string.new_password_short));
            return;
         }
         getViewModel().setNewPassword(token, password);
      });
      // Bound to the view lifecycle. takeContent gives each result only once, so when the view is
      // recreated and the last value is delivered again, resource is null and no branch runs.
      getViewModel().getLoginState().observe(getViewLifecycleOwner(), event -> {
         Object resource = ((DownloadProgress) event).takeContent();
         if (resource instanceof Resource.HomeStateReady) {
            Logger2.log("new password set");
            getViewModel().saveToken(((TokenResponse) ((Resource.HomeStateReady) resource).getData()).getToken());
            Toast.makeText(requireContext(), R.string.new_password_set_dialog, Toast.LENGTH_SHORT).show();
            dismiss();
            // Only a ProfileLoginActivity host is finished; any other host stays open after the
            // dialog goes.
            if (requireActivity() instanceof ProfileLoginActivity) {
               requireActivity().finish();
            }
         } else if (resource instanceof Resource.Loading) {
            // Loading turns the spinner on whatever its isLoading flag says; only the Error branch
            // turns it off.
            binding.loadingIndicator.setLoading(true);
         } else if (resource instanceof Resource.Error) {
            binding.loadingIndicator.setLoading(false);
            ViewExtensionsKt.showErrorDialog(this, ((Resource.Error) resource).getError());
         }
      });
   }

   public static final class Companion {
      private Companion() {
      }

      public NewPasswordDialog newInstance(String token) {
         NewPasswordDialog dialog = new NewPasswordDialog();
         Bundle args = new Bundle();
         args.putString(TOKEN_KEY, token);
         dialog.setArguments(args);
         return dialog;
      }
   }
}
