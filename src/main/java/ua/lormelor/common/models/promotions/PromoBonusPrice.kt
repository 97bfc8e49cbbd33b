package ua.lormelor.common.models.promotions

/**
 * A plan price split into the part paid with bonuses and the part paid in money, worked out on the
 * device from the user's bonus balance.
 */
data class PromoBonusPrice(
    val id: Int,
    val priceBonus: Int,
    val priceUah: Int,
    val period: String,
    val periodInMonth: Int
) {
    fun fullPrice(): Int = priceBonus + priceUah
}
