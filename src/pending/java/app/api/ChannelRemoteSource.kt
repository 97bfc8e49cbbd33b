package app.api

import api.result.ApiResult
import ua.lormelor.common.remote.Api

/**
 * Every method forwards its arguments unchanged to the Api call of the same name, wrapped in
 * ApiResult.call, so callers always receive an ApiResult.
 */
class ChannelRemoteSource(private val api : Api ) : ChannelApi {
    override suspend fun getPlaylist(playId: String): ApiResult<PlaylistContent> {
        return ApiResult.call { api.getPlaylist(playId) }
    }


    override suspend fun getFavoriteChannels(): ApiResult<List<Channel>> {
        return ApiResult.call { api.getFavoriteChannels() }
    }

    /**
     * Sending a channels dump returns a list of schedule items, not a status.
     */
    override suspend fun postChannelsDump(
        id: Int,
        dump: String
    ): ApiResult<List<ScheduleResponseItem>> {
        return ApiResult.call { api.postChannelsDump(id, dump) }
    }

    override suspend fun putChannelToFavorites(id: Int): ApiResult<FavoriteChannelResponse> {
        return ApiResult.call { api.putChannelToFavorites(id) }
    }

    override suspend fun deleteChannelFromFavorites(id: Int): ApiResult<FavoriteChannelResponse> {
        return ApiResult.call { api.deleteChannelFromFavorites(id) }
    }

    override suspend fun getCategories(): ApiResult<CategoryList> {
        return ApiResult.call { api.getCategories() }
    }

    override suspend fun getChannels(): ApiResult<List<Channel>> {
        return ApiResult.call { api.getChannels() }
    }

    /**
     * The body list is passed as given. An empty list is forwarded too, with no local check.
     */
    override suspend fun getTopChannels(body: List<String>): ApiResult<List<Channel>> {
        return ApiResult.call { api.getTopChannels(body) }
    }

    override suspend fun getPlaylistCollections(): ApiResult<List<PlaylistCollection>> {
        return ApiResult.call { api.getPlaylistCollections() }
    }
}
