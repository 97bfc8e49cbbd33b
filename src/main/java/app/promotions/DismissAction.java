/*
 * Zero-argument callback that the link dialog receives as its first action. It closes the
 * confirmation dialog, switches the fragment to open payment links in a browser on this device,
 * and places an order for the captured price with no second argument.
 */
package app.promotions;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.common.models.promotions.PromoBonusPrice;

final class DismissAction extends Lambda implements Function0 {
    final PromotionsFragment4 fragment;
    final PromoBonusPrice price;

    DismissAction(PromotionsFragment4 fragment, PromoBonusPrice price) {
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
     * Order matters here. urlMode must be THIS before purchaseOrder runs, because the order
     * observer later calls openLinkById, which reads urlMode to choose between the browser and the
     * QR dialog.
     */
    public final void runAction() {
        Dialog dialog = PromotionsFragment4.getConfirmDialog(fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
        PromotionsFragment4.setUrlMode(fragment, PromotionsFragment4.UrlOpenMode.THIS);
        PromotionsViewModel viewModel = PromotionsFragment4.getViewModelOf(fragment);
        viewModel.purchaseOrder(price.getId(), null);
    }
}
