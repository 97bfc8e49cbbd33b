/*
 * Supplies the CreationExtras for a fragment's view-model lazy. A non-null result from the given
 * producer comes first; otherwise the host activity's default extras are used. LoginDialog passes
 * a null producer, so it always receives the activity's defaults.
 */
package app.auth.code;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
   /**
    * May be null, which leaves only the activity fallback.
    */
   final Function0 extrasProducer;
   final Fragment fragment;

   public LoginExtrasProvider(Function0 $extrasProducer, Fragment $fragment) {
      super(0);
      this.extrasProducer = $extrasProducer;
      this.fragment = $fragment;
   }

   @Override
   public final CreationExtras invoke() {
      Function0 producer = this.extrasProducer;
      CreationExtras extras;
      if(producer != null) {
         extras = (CreationExtras)producer.invoke();
         if(extras != null) {
            return extras;
         }
      }

      // requireActivity throws IllegalStateException if the fragment is not attached when the view
      // model is first requested.
      extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
      Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
      return extras;
   }
}
