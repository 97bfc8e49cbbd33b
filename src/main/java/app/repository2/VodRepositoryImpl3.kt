/*
 * Keeps a local favorites list in step with a remote endpoint, and also fetches paged
 * recommendations. Each change saves the local list first and only then calls the remote, so the
 * local copy is already updated when the remote call runs.
 */
package app.repository2

import api.result.ApiResult
import app.api.VodEndpoints
import app.repository.LocalVodDataSource
import ua.lormelor.common.models.vod.Video

class VodRepositoryImpl3(
    private val remoteProvider: VodEndpoints,
    private val localProvider: LocalVodDataSource
) : VideoDownloadRepository {

    override suspend fun enqueueDownload(video: Video) {
        val favorites = localProvider.getFavorites().toMutableList().apply {
            // Index 0 puts the newest video at the front of the saved list.
            add(0, video)
        }
        localProvider.saveFavorites(favorites)
        remoteProvider.addFavorite(video)
    }

    override suspend fun setDownloadOverWifi(overWifi: Boolean): ApiResult<List<Video>> {
        // With true, a non-empty local list is returned without a network call; with false or an
        // empty cache, the remote list is fetched instead.
        if (overWifi) {
            val cached = localProvider.getFavorites()
            if (cached.isNotEmpty()) {
                return ApiResult.success(cached)
            }
        }
        return when (val response = remoteProvider.getFavorites()) {
            is ApiResult.Success -> {
                val items = response.data.data.list
                // Every fetched item is tagged "vod" before the list replaces the local cache.
                items.forEach { it.mType = "vod" }
                localProvider.saveFavorites(items)
                ApiResult.success(items)
            }
            is ApiResult.Error -> response
        }
    }

    override suspend fun cancelDownload(video: Video) {
        val favorites = localProvider.getFavorites().toMutableList()
        // Matching is by id, and only the first match is removed; with no match the unchanged list
        // is still saved and the remote is still called.
        favorites.firstOrNull { it.id == video.id }?.let { favorites.remove(it) }
        localProvider.saveFavorites(favorites)
        remoteProvider.removeFavorite(video)
    }

    override suspend fun removeDownload(page: Int): ApiResult<List<Video>> {
        // Pages are 1-based, 20 items each
        return when (val response = remoteProvider.getRecommendations((page - 1) * 20, 20)) {
            is ApiResult.Success -> {
                // Example: page 3 requests offset 40 with count 20. A null videos field yields an
                // empty success list, and these items are never cached.
                val items = response.data.data.videos?.list ?: emptyList()
                items.forEach { it.mType = "vod" }
                ApiResult.success(items)
            }
            is ApiResult.Error -> response
        }
    }
}
