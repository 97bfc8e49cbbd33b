/*
 * Zero-argument function that returns the activity's default ViewModel factory each time it is
 * invoked; ProfileLoginActivity gives it to ViewModelLazy for LoginViewModel.
 */
package ua.lormelor.androidtv.modules.profile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements kotlin.jvm.functions.Function0 {
   final ComponentActivity activity;

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
      return factory;
   }

   public DefaultViewModelFactoryProvider(ComponentActivity activity) {
      // Arity 0 marks it as a Function0.
      super(0);
      this.activity = activity;
   }
}
