package ua.lormelor.androidtv.modules.profile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import collections.m_2;

/**
 * Supplies the activity's ViewModelStore, so the login view model lives as long as that store.
 */
public final class ViewModelStoreProvider extends m_2 implements t3.a_2 {
   final ComponentActivity activity;

   @Override
   public final ViewModelStore invoke() {
      ViewModelStore viewModelStore = this.activity.getViewModelStore();
      return viewModelStore;
   }

   public ViewModelStoreProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }
}
