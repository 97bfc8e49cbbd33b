/*
 * Gson model of a category with titles in three languages, a sort order and channel ids; the title
 * property selects one of these titles.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("ru") val ru: String,
    @SerializedName("en") val en: String,
    @SerializedName("uk") val uk: String,
    @SerializedName("order") val order: Int,
    @SerializedName("channels") val channels: List<Int>
) {

    // Takes a language code and stores the title in that language
    var title: String = uk
        set(language) = run {
            // The value assigned is a language code, not a title: "uk" stores uk, "ru" stores ru,
            // and any other code (for example "de") stores en.
            field = if (language == "uk") uk
            else if (language == "ru") ru
            else en
        }

}
