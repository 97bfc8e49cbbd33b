package ua.lormelor.common.models.promotions

/**
 * What can be bought with bonuses: plans and offers.
 */
data class PromoBonuses(
    val plans: List<PromoBonusPlan>,
    val offers: List<PromoOffer>
)
