/*
 * Describes one purchasable offer parsed by Gson, including its type, texts, quality, bitrate, a
 * store SKU read from "google_id" and the order ids. A separate store price string is attached
 * later through setGooglePrice.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String,
    @SerializedName("descr") val descr: String,
    @SerializedName("period") val period: Int?,
    @SerializedName("price") val price: String,
    @SerializedName("special") val special: String?,
    @SerializedName("currency") var currency: String,
    @SerializedName("quality") val quality: String,
    @SerializedName("bitrate") val bitrate: Int,
    @SerializedName("google_id") val sku: String?,
    @SerializedName("order") val order: PriceOrder,
    @SerializedName("can_buy") val canBuy: Boolean?
) {
    /**
     * Stays null until setGooglePrice runs; outside code can read it but never assign it.
     */
    var priceGoogle: String? = null
        private set

    // Converts a price in micros to a two-decimal string, always using '.' as the separator
    fun setGooglePrice(priceMicros: Long) {
        // Integer division drops anything below a cent, so 1234567 micros becomes 123, then 1.23,
        // then "1.23". The replace covers locales whose default decimal separator is a comma.
        priceGoogle = String.format("%.02f", ((priceMicros / 10000).toInt().toFloat() / 100)).replace(",", ".")
    }

    companion object {
        const val TYPE_TVOD = "tvod"
        const val TYPE_DTO = "dto"

        /**
         * Builds a fixed TVOD offer: HD, bitrate 1080, price 69 with special 63 UAH, and no SKU.
         */
        fun getMock(): Price {
            return Price(
                TYPE_TVOD, "HD",
                "Висока якість зображення, ідеально для перегляду на великих екранах.\r\nПісля початку перегляду фільм буде доступний 2 дні.\r\nПочати перегляд ви зможете протягом 30 днів після оплати.",
                2, "69", "63", "UAH", "HD", 1080, null, PriceOrder(10, 10), true)
        }
    }

}
