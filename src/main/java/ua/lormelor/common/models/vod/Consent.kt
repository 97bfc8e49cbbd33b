/*
 * Holds consent flags for one module; ageRestriction is the only nullable field, so readers must
 * handle null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Consent(
    @SerializedName("is_main") val isMain: Boolean,
    @SerializedName("is_module") val isModule: Boolean,
    @SerializedName("module_id") val moduleId: Int,
    @SerializedName("show_consent") val showConsent: Boolean,
    @SerializedName("age_restriction") val ageRestriction: Int?,
)
