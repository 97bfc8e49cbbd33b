package ua.lormelor.androidtv.modules.profile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import collections.m_2;

/**
 * Supplies the activity's default view model factory for the device limit view model. It is read
 * on each invoke.
 */
public final class DeviceLimitFactoryProvider extends m_2 implements t3.a_2 {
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
