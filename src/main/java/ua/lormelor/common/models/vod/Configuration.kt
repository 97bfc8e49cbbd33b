/*
 * Gson-mapped configuration holding category, module, age, consent and person-type lists plus
 * cache, ttl and stats numbers; the JSON key peoples binds to personTypes. Only user is declared
 * nullable.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Configuration(
    @SerializedName("categories") val categories: List<Category>,
    @SerializedName("modules") val modules: List<Module>,
    @SerializedName("user") val user: User?,
    @SerializedName("cache") val cache: Long,
    @SerializedName("ttl") val ttl: Long,
    @SerializedName("peoples") val personTypes: List<PersonType>,
    @SerializedName("stats") val stats: Int,
    @SerializedName("ages") val ages: List<VodAge>,
    @SerializedName("consents") val consents: List<Consent>,
)
