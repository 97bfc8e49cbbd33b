package ua.lormelor.common.models.promotions

import com.google.gson.annotations.SerializedName

/**
 * A promotion card; action is the link its button opens.
 */
data class Promotion(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("short_title") val shortTitle: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("condition") val condition: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("action_button") val actionButton: String?,
    @SerializedName("button_name") val buttonName: String?
)
