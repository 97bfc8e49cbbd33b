/*
 * Zero-argument callback that the link dialog receives as its second action. It mirrors the first
 * action but sets MOBILE mode, then places an order for the captured price with a null second
 * argument.
 */
package app.promotions;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.common.models.promotions.PromoBonusPrice;

final class MobileAction extends Lambda implements Function0 {
    final PromotionsFragment4 fragment;
    final PromoBonusPrice price;

    MobileAction(PromotionsFragment4 fragment, PromoBonusPrice price) {
        super(0);
        this.fragment = fragment;
        this.price = price;
    }


    @Override
    public Object invoke() {
        runAction();
        return Unit.INSTANCE;
    }

    /**
     * With MOBILE set before the order, the order result reaches openLinkById, which shows the
     * payment URL in a PayQrDialog instead of starting a browser intent.
     */
    public final void runAction() {
        Dialog dialog = PromotionsFragment4.getConfirmDialog(fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
        PromotionsFragment4.setUrlMode(fragment, PromotionsFragment4.UrlOpenMode.MOBILE);
        PromotionsViewModel viewModel = PromotionsFragment4.getViewModelOf(fragment);
        viewModel.purchaseOrder(price.getId(), null);
    }
}
