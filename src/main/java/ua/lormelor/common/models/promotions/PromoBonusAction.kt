/*
 * Promotion bonus action mapped from JSON by Gson, with mock builders for samples. Its value
 * string is read as a number by getVal and as a percentage flag by isPlan.
 */
package ua.lormelor.common.models.promotions

import com.google.gson.annotations.SerializedName

data class PromoBonusAction(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("note") val note: String?,
        @SerializedName("value") val value: String,
        @SerializedName("order") val order: Int,
        @SerializedName("alias") val alias: String,
        @SerializedName("area") val area: String,
        @SerializedName("is_referral") val isReferral: Int
) {

    companion object {
        fun getMock(actionVal: String = "20"): PromoBonusAction {
            return PromoBonusAction(
                    8, "Пакет Максимальний+", "від вартості", actionVal, 1, "buy_subscription_max_p", "any", 0
            )
        }

        fun getMockList(): List<PromoBonusAction> {
            return buildList {
                // Gives five equal copies, all with the default value "20".
                repeat(5) {
                    add(getMock())
                }
            }
        }


    }

    fun getVal(): Int {
        // Keeps every digit and drops everything else, so "20%" gives 20 but "12.5%" gives 125. A
        // value with no digits throws NumberFormatException.
        return value.filter { it.isDigit() }.toInt()
    }

    fun isPlan(): Boolean {
        // True only when the value text includes a percent sign.
        return value.contains("%")
    }
}
