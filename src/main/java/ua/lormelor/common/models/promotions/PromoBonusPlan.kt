package ua.lormelor.common.models.promotions

import ua.lormelor.common.models.plans.Plan
import ua.lormelor.common.models.plans.Subscription

/**
 * A plan that can be bought with bonuses. priceBonus and priceUah are those of its first price;
 * onePrice is true when it has exactly one price. subscription is the user's current one for this
 * plan, if any.
 */
data class PromoBonusPlan(
    val id: Int,
    val name: String,
    val splash: String?,
    val priceBonus: Int,
    val priceUah: Int,
    val onePrice: Boolean,
    val plan: Plan,
    val prices: List<PromoBonusPrice>,
    val subscription: Subscription?,
    val canBuy: Boolean,
    val channelsCount: String,
    val videoCount: String
) {
    val fullPrice: Int
        get() = priceBonus + priceUah
}
