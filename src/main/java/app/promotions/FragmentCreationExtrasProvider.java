/*
 * Supplies the CreationExtras for a view model scoped to the fragment's hosting activity. The
 * optional producer is tried first, and its result is used unless the producer or its result is
 * null. Otherwise the activity's default extras are used.
 */
package app.promotions;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 $extrasProducer;
    final Fragment $this_activityViewModels;

    public FragmentCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 extrasProducer = this.$extrasProducer;
        // With a null producer, as PromoPlanDialogFragment passes, the activity defaults are
        // always used; requireActivity throws IllegalStateException if the fragment is not
        // attached.
        if (extrasProducer != null) {
            CreationExtras extras = (CreationExtras) extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        return this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
    }
}
