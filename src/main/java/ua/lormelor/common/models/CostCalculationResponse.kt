/*
 * Gson model of a cost calculation reply.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class CostCalculationResponse(
    @SerializedName("data") val data: Map<String, String>
) {

    /**
     * Parses the "cost" entry; a missing or non-numeric value gives 0, e.g. "12.5" gives 12.5f.
     */
    val cost: Float
        get() = data["cost"]?.toFloatOrNull() ?: 0f

}
