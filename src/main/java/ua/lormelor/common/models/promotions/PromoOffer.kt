package ua.lormelor.common.models.promotions

import com.google.gson.annotations.SerializedName

/**
 * An offer (a partner code) bought with bonuses. price is the full price; priceBonus and priceUah
 * are its split against the user's balance, set on the device.
 */
data class PromoOffer(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("image") val image: String?,
    @SerializedName("condition") val condition: String?,
    @SerializedName("price") val price: Int
) {
    @Transient
    var priceBonus: Int = 0

    @Transient
    var priceUah: Int = 0

    val fullPrice: Int
        get() = priceBonus + priceUah
}
