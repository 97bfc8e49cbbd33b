package ua.lormelor.common.models.promotions

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * A referral programme: after friendsCount friends join before endTime, the referrer gets
 * referrerPlan for referrerPlanDaysCount days; each friend gets referralPlan for
 * referralPlanDaysCount days.
 */
data class PromoUserReferrerProgram(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("title") val title: String,
    @SerializedName("condition") val condition: String,
    @SerializedName("end_time") val endTime: Date,
    @SerializedName("friends_count") val friendsCount: Int,
    @SerializedName("referrer_plan") val referrerPlan: String,
    @SerializedName("referrer_plan_days_count") val referrerPlanDaysCount: Int,
    @SerializedName("referral_plan") val referralPlan: String,
    @SerializedName("referral_plan_days_count") val referralPlanDaysCount: Int
) : java.io.Serializable
