/*
 * One display row built from the bonus report's date-keyed table.
 */
package ua.lormelor.common.models.promotions

data class BonusReportTableItem(
    val date: String,
    val body: String,
    val count: String
)
