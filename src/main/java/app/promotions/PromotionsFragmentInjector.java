package app.promotions;

/**
 * Injection entry point for BonusReportDialog, reached from InjectableFragment.injectOnce.
 */
public interface PromotionsFragmentInjector {
    void inject(BonusReportDialog bonusReportDialog);
}
