/*
 * Lazily creates a Hilt ViewComponentManager for this layout and uses its component, cast to
 * EpgInfoInjector, to inject the EpgInfo subclass. The constructor calls inject(), which reaches
 * the component through generatedComponent() and then componentManager().
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import di.EpgInfoInjector;

// Injects EpgInfo's dependencies once, when the view is constructed.
public abstract class Hilt_EpgInfo extends ConstraintLayout implements GeneratedComponentManager {
	/**
	 * Null until the first componentManager() call creates it; the same instance is reused after
	 * that.
	 */
	private ViewComponentManager componentManager;
	private boolean injected;

	Hilt_EpgInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		inject();
	}

	public final ViewComponentManager componentManager() {
		if (componentManager == null) {
			componentManager = createComponentManager();
		}
		return componentManager;
	}

	protected ViewComponentManager createComponentManager() {
		return new ViewComponentManager(this, false);
	}

	protected void inject() {
		if (!injected) {
			// The flag is set before the inject call, so a repeated or re-entrant inject() returns
			// without injecting again.
			injected = true;
			((EpgInfoInjector) generatedComponent()).inject((EpgInfo) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
}
