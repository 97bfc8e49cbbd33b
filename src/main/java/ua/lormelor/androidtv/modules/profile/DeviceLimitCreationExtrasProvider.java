/*
 * Zero-argument function that supplies CreationExtras to the DeviceLimitViewModel lazy. It returns
 * the producer's result when a producer exists and gives non-null extras. Otherwise it returns the
 * activity's default creation extras. ProfileLoginActivity passes a null producer.
 */
package ua.lormelor.androidtv.modules.profile;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Lambda;

public final class DeviceLimitCreationExtrasProvider extends Lambda implements kotlin.jvm.functions.Function0 {
   final kotlin.jvm.functions.Function0 extrasProducer;
   final ComponentActivity activity;

   @Override
   public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
      kotlin.jvm.functions.Function0 producer = this.extrasProducer;
      // A null producer, or a producer that returns null, falls through to the activity's
      // defaults.
      if (producer != null) {
         androidx.lifecycle.viewmodel.CreationExtras extras = (androidx.lifecycle.viewmodel.CreationExtras)producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      androidx.lifecycle.viewmodel.CreationExtras defaultExtras = this.activity.getDefaultViewModelCreationExtras();
      return defaultExtras;
   }

   public DeviceLimitCreationExtrasProvider(kotlin.jvm.functions.Function0 extrasProducer, ComponentActivity activity) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.activity = activity;
   }
}
