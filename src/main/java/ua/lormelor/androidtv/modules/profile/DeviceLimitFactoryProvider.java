/*
 * Zero-argument function that returns the activity's default ViewModel factory;
 * ProfileLoginActivity uses it as the factory producer for DeviceLimitViewModel.
 */
package ua.lormelor.androidtv.modules.profile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Lambda;

public final class DeviceLimitFactoryProvider extends Lambda implements kotlin.jvm.functions.Function0 {
   final ComponentActivity activity;

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
      return factory;
   }

   public DeviceLimitFactoryProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }
}
