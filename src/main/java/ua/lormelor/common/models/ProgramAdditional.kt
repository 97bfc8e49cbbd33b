package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * Extra details of a programme; each part may be missing.
 */
data class ProgramAdditional(
    @SerializedName("backdrop") val backdrop: String?,
    @SerializedName("year") val year: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("vote_average") val voteAverage: Float?
)
