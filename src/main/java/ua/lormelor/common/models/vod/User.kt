package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * The catalogue's view of the user: paid access and the plan it comes from, when any.
 */
data class User(
    @SerializedName("paid")
    val paid: Paid?,
    @SerializedName("plan")
    val plan: PlanVod?
)
