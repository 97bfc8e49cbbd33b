/*
 * Implemented by the component from generatedComponent; Hilt_MiniPlayerFragment calls it once to
 * inject a MiniPlayerFragment.
 */
package app.dialogs;

public interface FragmentInjector {
   void inject(MiniPlayerFragment miniPlayerFragment);
}
