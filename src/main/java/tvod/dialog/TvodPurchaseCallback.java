/*
 * Contract that passes the purchasing BuyTvodActivity to an implementer.
 */
package tvod.dialog;

import ua.lormelor.androidtv.modules.vod.tvod.BuyTvodActivity;

public interface TvodPurchaseCallback {

    void onPurchase(BuyTvodActivity activity);
}
