/*
 * Callback contract for handing a PromotionsActivity to an implementer.
 */
package app.promotions;

import ua.lormelor.androidtv.modules.profile.promotions.PromotionsActivity;

public interface PromotionsActivityCallback {
    void attachActivity(PromotionsActivity activity);
}
