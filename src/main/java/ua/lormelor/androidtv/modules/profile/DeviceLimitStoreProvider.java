/*
 * Zero-argument function that returns the activity's ViewModelStore; ProfileLoginActivity gives it
 * to ViewModelLazy for DeviceLimitViewModel, so the model lives in that activity's store.
 */
package ua.lormelor.androidtv.modules.profile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;

public final class DeviceLimitStoreProvider extends Lambda implements kotlin.jvm.functions.Function0 {
   final ComponentActivity activity;

   @Override
   public final ViewModelStore invoke() {
      ViewModelStore viewModelStore = this.activity.getViewModelStore();
      return viewModelStore;
   }

   public DeviceLimitStoreProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }
}
