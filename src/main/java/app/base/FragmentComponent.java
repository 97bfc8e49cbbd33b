package app.base;

import components.FragmentGeneratedComponent;

import injection.InjectionComponent;

/**
 * Only combines interfaces; a concrete subclass must satisfy all of them.
 */
public abstract class FragmentComponent implements
        FragmentGeneratedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2,
        InjectionComponent {
}
