/*
 * Static helper that assigns a BonusRepository to a dialog's promotionsRepo field.
 */
package app.promotions;

import app.repository2.BonusRepository;

public abstract class BonusReportDialogMembersInjector {
	public static void injectProvider(BonusReportDialog instance, BonusRepository promotionsRepo) {
		instance.promotionsRepo = promotionsRepo;
	}
}
