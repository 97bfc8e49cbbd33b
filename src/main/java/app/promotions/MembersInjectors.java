package app.promotions;

import app.repository2.BonusRepository;

/**
 * Members injector for BonusReportDialog.
 */
public abstract class MembersInjectors {
    /**
     * Assigns the dialog's promotionsRepo field and replaces any earlier value.
     */
    public static void injectProvider(BonusReportDialog bonusReportDialog, BonusRepository promotionsRepo) {
        bonusReportDialog.promotionsRepo = promotionsRepo;
    }
}
