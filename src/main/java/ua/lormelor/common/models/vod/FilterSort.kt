/*
 * Holds seven sort entries as nullable strings, one per JSON key. Gson leaves a field null when
 * its key is absent from the JSON.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class FilterSort(
    @SerializedName("date") val date: String?,
    @SerializedName("year") val year: String?,
    @SerializedName("like") val like: String?,
    @SerializedName("view") val view: String?,
    @SerializedName("title")  val title: String?,
    @SerializedName("imdb") val imdb: String?,
    @SerializedName("kinopoisk") val kinopoisk: String?
)
