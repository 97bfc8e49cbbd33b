package app.ui;

/**
 * Injection entry point for PromoCodeFragment, reached from BaseFragment.injectIfNeeded.
 */
public interface OptionsInjector {
    void injectPromoCodeFragment(PromoCodeFragment promoCodeFragment);
}
