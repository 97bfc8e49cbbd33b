package app.promotions;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies creation extras for the lazily built view model.
 */
public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
	final Function0 initializer;
	final Fragment fragment;

	public CreationExtrasProvider(Function0 initializer, Fragment fragment) {
		super(0);
		this.initializer = initializer;
		this.fragment = fragment;
	}

	@Override
	public final CreationExtras invoke() {
		CreationExtras defaultCreationExtras;
		Function0 function0 = this.initializer;
		// A non-null initializer that returns non-null extras takes precedence. Otherwise the
		// activity's defaults are used, so PromotionsRowFragment, which passes null, always gets the
		// activity's extras.
		if (function0 != null && (defaultCreationExtras = (CreationExtras) function0.invoke()) != null) {
			return defaultCreationExtras;
		}
		defaultCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
		Intrinsics.checkNotNullExpressionValue(defaultCreationExtras, "requireActivity().defaultViewModelCreationExtras");
		return defaultCreationExtras;
	}
}
