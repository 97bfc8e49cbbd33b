package app.base;

import app.flags.FragmentContextFix;

import injection.InjectionComponent;

/**
 * Also carries AppInjector, so App injection goes through this type.
 */
public abstract class ServiceComponent implements
        FragmentContextFix.FlagEntryPoint,
        dagger.hilt.android.internal.managers.b_2.b_3,
        InjectionComponent,
        AppInjector {
}
