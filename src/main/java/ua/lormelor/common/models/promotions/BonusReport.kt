/*
 * Bonus balance report that Gson fills from JSON fields, including a raw date-keyed table.
 * getTable turns that table into display rows of date, body and count. Each row's date is
 * reformatted from the yyyy-MM-dd key, and each count is truncated to a whole number.
 */
package ua.lormelor.common.models.promotions

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import logging.Logger2 as Logger
import ua.lormelor.common.AppHelper

data class BonusReport(
    @SerializedName("userID") val userId: Long,
    @SerializedName("reportDate") val reportDate: String,
    @SerializedName("balance") val balance: Float,
    @SerializedName("received") val received: Float,
    @SerializedName("spent") val spent: Int,
    @SerializedName("burned") val burned: Int,
    @SerializedName("bought") val bought: Int,
    @SerializedName("table") val table: JsonObject,
) {
    companion object {
        /**
         * A getter, so each access builds a fresh instance with zero totals and an empty table.
         */
        val empty: BonusReport
            get() = BonusReport(0, "", 0f, 0f, 0, 0, 0, JsonObject())

        /**
         * Fixed sample report with an empty table, so getTable on it returns no rows.
         */
        fun getMock(): BonusReport {
            return BonusReport(
                100,
                "",
                100f,
                1f,
                10,
                5,
                3,
                JsonObject()
            )
        }
    }

    // Flattens the date-keyed table into one row per entry; on failure returns a single row with the error message.
    fun getTable(): List<BonusReportTableItem> {
        val list = ArrayList<BonusReportTableItem>().apply {
            try {
                Logger.log("table $table")
                // The outer keys are dates, and each holds an object mapping body text to a
                // numeric count.
                for (dateStr in table.keySet()) {
                    val dayInfoObject = table.getAsJsonObject(dateStr)

                    for (body in dayInfoObject.keySet()) {
                        // Truncates instead of rounding, so 2.7 becomes "2". A non-numeric value
                        // throws and falls through to the catch.
                        val count = dayInfoObject.get(body).asDouble.toInt().toString()
                        // The date key is parsed with this exact pattern, so a key in another
                        // format throws.
                        val date = AppHelper.formatDateSpaced(AppHelper.toDate(dateStr, "yyyy-MM-dd"))
                        Logger.log("dateString $date")
                        add(
                            BonusReportTableItem(
                                date = date,
                                body = body,
                                count = count
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Rows added before the failure stay in the list, and the error text is appended
                // in the date column.
                add(BonusReportTableItem(e.message ?: "", "", ""))
            }
        }

        return list
    }


}
