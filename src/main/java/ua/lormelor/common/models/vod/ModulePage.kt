/*
 * Groups a Module with its watched and digest Video lists and optional banners.
 */
package ua.lormelor.common.models.vod

import ua.lormelor.common.models.TopBanner

data class ModulePage(
    val module: Module,
    var watched: List<Video>,
    val digest: List<Video>?,
    val banner: List<TopBanner>?
)
