package ua.lormelor.androidtv.modules.profile;

import androidx.activity.ComponentActivity;

import collections.m_2;

/**
 * Supplies creation extras for the device limit view model: the producer's result if it gives one,
 * otherwise the activity's defaults.
 */
public final class DeviceLimitCreationExtrasProvider extends m_2 implements t3.a_2 {
   final t3.a_2 extrasProducer;
   final ComponentActivity activity;

   @Override
   public final F.a_2 invoke() {
      t3.a_2 producer = this.extrasProducer;
      // A null producer, as ProfileLoginActivity passes, or a null result falls back to the
      // defaults.
      if (producer != null) {
         F.a_2 extras = (F.a_2)producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      F.a_2 defaultExtras = this.activity.getDefaultViewModelCreationExtras();
      return defaultExtras;
   }

   public DeviceLimitCreationExtrasProvider(t3.a_2 extrasProducer, ComponentActivity activity) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.activity = activity;
   }
}
