/*
 * Presents a DialogFragment with two selectable rows and a switch, where what each row does
 * depends on ClientInfo.isFirstLaunch. On first launch the primary row only runs the onSelected
 * function. The secondary row opens an AdultPinDialog when a PIN is saved, or else saves the
 * non-adult flag and posts a recreate event. On later launches the roles swap: the primary row
 * asks for a PIN only when none is saved and a preference calls for one, otherwise it applies the
 * adult flag, and the secondary row only runs onSelected. Every row click ends by dismissing the
 * fragment.
 */
package app.dialogs;

import app.binding.SwitchRowBinding;

import app.network.ClientInfo;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.viewmodels.MainViewModel;
import ua.lormelor.common.EventBus;
import ua.lormelor.common.LanguageManager;
import ua.lormelor.common.ThemeConfig;

public final class SettingsFragment extends DialogFragment {
   /**
    * Set in onCreateView. getBinding throws NullPointerException if it is called before then.
    */
   private SwitchRowBinding binding;
   /**
    * The MainViewModel is created on first access to the Lazy, in the activity's ViewModelStore,
    * so it is shared with the host activity instead of being scoped to this fragment.
    */
   private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MainViewModel.class), new SettingsFragment.ViewModelStoreProducer(this), new SettingsFragment.CreationExtrasProducer(null, this), new SettingsFragment.ViewModelFactoryProducer(this));
   /**
    * Optional. It is invoked on cancel, and by whichever row makes no flag change in the current
    * launch state.
    */
   private kotlin.jvm.functions.Function0 onSelected;
   /**
    * Optional. It is notified after the fragment's own dismiss handling.
    */
   private DialogInterface.OnDismissListener dismissListener;

   private final SwitchRowBinding getBinding() {
      SwitchRowBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   public final void setOnSelected(kotlin.jvm.functions.Function0 onSelected) {
      this.onSelected = onSelected;
   }

   public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
      this.dismissListener = listener;
   }

   @Override
   public int getTheme() {
      // Sets the theme the DialogFragment applies to its dialog.
      return 2131951981;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = SwitchRowBinding.inflate(inflater);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Each row gets a background selector built from the theme's primary color, with one factory
      // call per row.
      View row = this.getBinding().secondaryRow;
      DrawableFactory factory = DrawableFactory.INSTANCE;
      int color = ThemeConfig.getPrimaryColor();
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      row.setBackground(factory.createLayeredFillSelector(color, context));
      row = this.getBinding().primaryRow;
      color = ThemeConfig.getPrimaryColor();
      context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      row.setBackground(factory.createLayeredFillSelector(color, context));
      this.getBinding().secondaryRow.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onSecondaryClick(SettingsFragment.this, clicked);
         }
      });
      this.getBinding().secondaryRow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View focused, boolean hasFocus) {
            onSecondaryFocusChange(SettingsFragment.this, focused, hasFocus);
         }
      });
      this.getBinding().primaryRow.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            onPrimaryClick(SettingsFragment.this, clicked);
         }
      });
      this.getBinding().primaryRow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View focused, boolean hasFocus) {
            onPrimaryFocusChange(SettingsFragment.this, focused, hasFocus);
         }
      });
      // Initial focus goes to the row whose click only runs onSelected in the current launch
      // state: the primary row on first launch, the secondary row otherwise.
      if (ClientInfo.isFirstLaunch()) {
         this.getBinding().primaryRow.requestFocus();
      } else {
         this.getBinding().secondaryRow.requestFocus();
      }

      // The switch shows the inverse of the stored preference, which defaults to true, so a
      // missing key leaves the switch unchecked. onToggleChanged writes the inverse back, which
      // keeps the two consistent.
      this.getBinding().toggleSwitch.setChecked(!ViewExtensionsKt.getSharedPreferences(this).getBoolean("ua.lormelor.androidtv.settings.show_subprofile_selection", true));
      // Registered after setChecked, so restoring the initial state does not write the preference
      // back.
      this.getBinding().toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onToggleChanged(SettingsFragment.this, buttonView, isChecked);
         }
      });
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      // The base class handles the dismiss before the external listener is notified.
      super.onDismiss(dialog);
      DialogInterface.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss(dialog);
      }

   }

   @Override
   public void onCancel(DialogInterface dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      // Cancelling runs onSelected, the same function the no-change row calls, before the base
      // cancel handling.
      kotlin.jvm.functions.Function0 callback = this.onSelected;
      if (callback != null) {
         callback.invoke();
      }

      super.onCancel(dialog);
   }

   private static void onSecondaryClick(SettingsFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // On first launch, a saved PIN of non-zero length sends the user through AdultPinDialog.
      // With no saved PIN, the non-adult flag is applied directly, as applyChoice(false).
      if (ClientInfo.isFirstLaunch()) {
         CharSequence pin = ViewExtensionsKt.getSharedPreferences(fragment).getString("ua.lormelor.androidtv.settings.adult_pin", "");
         // A null stored value is treated like an empty one.
         if ((pin != null ? pin : "").length() > 0) {
            (new AdultPinDialog()).show(fragment.requireActivity().getSupportFragmentManager(), (String)null);
         } else {
            fragment.applyChoice(false);
         }
      } else {
         kotlin.jvm.functions.Function0 callback = fragment.onSelected;
         if (callback != null) {
            callback.invoke();
         }
      }

      // Dismissal follows whichever branch ran. AdultPinDialog is shown through the activity's
      // fragment manager, so dismissing this fragment does not close it.
      fragment.dismiss();
   }

   private static void onSecondaryFocusChange(SettingsFragment fragment, View view, boolean hasFocus) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      int color;
      if (hasFocus) {
         color = ThemeConfig.getTextColor();
      } else {
         // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for an unfocused row's label text and
         // icon tint.
         color = -1;
      }

      fragment.getBinding().secondaryLabel.setTextColor(color);
      fragment.getBinding().secondaryImage.setColorFilter(color);
   }

   private static void onPrimaryClick(SettingsFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // On later launches, the PIN dialog opens only when no PIN is saved and the ask-PIN
      // preference, which defaults to true, is on. For example, when a PIN is already saved,
      // applyChoice(true) runs without asking.
      if (!ClientInfo.isFirstLaunch()) {
         CharSequence pin = ViewExtensionsKt.getSharedPreferences(fragment).getString("ua.lormelor.androidtv.settings.adult_pin", "");
         CharSequence savedPin = pin != null ? pin : "";
         boolean askPin = ViewExtensionsKt.getSharedPreferences(fragment).getBoolean("lormelor.show_subprofile_input_pin", true);
         if (savedPin.length() == 0 && askPin) {
            (new AdultPinDialog()).show(fragment.requireActivity().getSupportFragmentManager(), (String)null);
         } else {
            fragment.applyChoice(true);
         }
      } else {
         kotlin.jvm.functions.Function0 callback = fragment.onSelected;
         if (callback != null) {
            callback.invoke();
         }
      }

      fragment.dismiss();
   }

   private static void onPrimaryFocusChange(SettingsFragment fragment, View view, boolean hasFocus) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      int color;
      if (hasFocus) {
         color = ThemeConfig.getTextColor();
      } else {
         color = -1;
      }

      fragment.getBinding().primaryLabel.setTextColor(color);
      fragment.getBinding().primaryImage.setColorFilter(color);
   }

   private static void onToggleChanged(SettingsFragment fragment, CompoundButton buttonView, boolean isChecked) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // Stores the inverse of the switch state. apply() writes asynchronously.
      ViewExtensionsKt.getSharedPreferences(fragment).edit().putBoolean("ua.lormelor.androidtv.settings.show_subprofile_selection", !isChecked).apply();
   }

   private final void applyChoice(boolean isAdult) {
      // The flag is saved before the recreate event is posted.
      LanguageManager.saveFlag(this.requireContext(), isAdult);
      EventBus.postRecreate();
   }

   // Supplies the activity's view model store to the view model lazy.
   public static final class ViewModelStoreProducer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      final Fragment fragment;

      public ViewModelStoreProducer(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final ViewModelStore invoke() {
         ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
         return viewModelStore;
      }
   }

   // Supplies creation extras, falling back to the activity's defaults.
   public static final class CreationExtrasProducer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      final kotlin.jvm.functions.Function0 extrasProducer;
      final Fragment fragment;

      /**
       * This fragment passes null for extrasProducer, so invoke falls through to the activity's
       * default extras.
       */
      public CreationExtrasProducer(kotlin.jvm.functions.Function0 extrasProducer, Fragment fragment) {
         super(0);
         this.extrasProducer = extrasProducer;
         this.fragment = fragment;
      }

      @Override
      public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
         kotlin.jvm.functions.Function0 producer = this.extrasProducer;
         // A producer that returns null also falls back to the activity's defaults.
         if (producer != null) {
            androidx.lifecycle.viewmodel.CreationExtras extras = (androidx.lifecycle.viewmodel.CreationExtras)producer.invoke();
            if (extras != null) {
               return extras;
            }
         }

         androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
         Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
         return defaultViewModelCreationExtras;
      }
   }

   // Supplies the activity's default view model factory.
   public static final class ViewModelFactoryProducer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      final Fragment fragment;

      public ViewModelFactoryProducer(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final ViewModelProvider.Factory invoke() {
         ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
         return defaultViewModelProviderFactory;
      }
   }
}
