/*
 * Contract for supplying a BonusReportDialog's dependencies from outside.
 */
package app.promotions;

public interface BonusReportDialogInjector {
	void inject(BonusReportDialog dialog);
}
