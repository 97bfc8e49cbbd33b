/*
 * Tab callback for the single payment-gateway tab. Both hooks only check that their arguments are
 * non-null, so posting or clicking the tab has no further effect.
 */
package app.promotions;

import kotlin.jvm.internal.Intrinsics;

import app.base.MainTabsFragment;
import ua.lormelor.androidtv.cards.CardTabs;

public final class CardTabsCallback implements MainTabsFragment.TabInteraction {

    CardTabsCallback() {
    }

    @Override
    public void onTabPosted(CardTabs cardTabs, MainTabsFragment.TabItem item) {
        Intrinsics.checkNotNullParameter(cardTabs, "cardTabs");
        Intrinsics.checkNotNullParameter(item, "item");
    }


    /**
     * The isClicked flag is never read, and a click leads to no purchase or navigation step.
     */
    @Override
    public void onTabClicked(CardTabs cardTabs, MainTabsFragment.TabItem item, boolean isClicked) {

        Intrinsics.checkNotNullParameter(cardTabs, "cardTabs");
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
