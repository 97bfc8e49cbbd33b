/*
 * Two reassignable, nullable lists of Video, one for history and one for favorites.
 */
package ua.lormelor.common.models.vod

data class History(
    var history: List<Video>?,
    var favorites: List<Video>?
)
