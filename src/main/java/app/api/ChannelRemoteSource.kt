/*
 * Exposes Api's channel, category, playlist and favourite endpoints behind the ChannelApi
 * interface, with one suspend method per Api call. The only state is the injected Api, so calls
 * need no particular order. Each call returns whatever ApiResult.call builds from its single
 * request.
 */
package app.api

import api.result.ApiResult
import ua.lormelor.common.models.CategoryResponse
import ua.lormelor.common.models.DataResponse
import ua.lormelor.common.models.PlaylistCollection
import ua.lormelor.common.models.channel.FavoriteChannel
import ua.lormelor.common.models.channel.PlaylistChannel
import ua.lormelor.common.models.channel.RemoteChannel
import ua.lormelor.common.remote.Api

/**
 * Every method forwards its arguments unchanged to its Api call, wrapped in
 * ApiResult.call, so callers always receive an ApiResult.
 */
class ChannelRemoteSource(private val api : Api ) : ChannelApi {
    override suspend fun getPlaylist(playId: String): ApiResult<DataResponse<List<PlaylistChannel>>> {
        return ApiResult.call { api.getPlaylist(playId) }
    }


    override suspend fun getFavoriteChannels(): ApiResult<DataResponse<List<FavoriteChannel>>> {
        return ApiResult.call { api.getFavoriteChannels() }
    }

    /**
     * Sends id and dump to postChannelsDump; the result carries Unit, so only success or failure
     * reaches the caller.
     */
    override suspend fun getChannelSchedule(
        id: Int,
        dump: String
    ): ApiResult<Unit> {
        return ApiResult.call { api.postChannelsDump(id, dump) }
    }

    /**
     * Calls putChannelToFavorites with id; no channel data comes back, only a Unit result.
     */
    override suspend fun getChannel(id: Int): ApiResult<Unit> {
        return ApiResult.call { api.putChannelToFavorites(id) }
    }

    /**
     * Calls deleteChannelFromFavorites with id and returns a Unit result.
     */
    override suspend fun getChannelStreams(id: Int): ApiResult<Unit> {
        return ApiResult.call { api.deleteChannelFromFavorites(id) }
    }

    override suspend fun getCategories(): ApiResult<DataResponse<List<CategoryResponse>>> {
        return ApiResult.call { api.getCategories() }
    }

    override suspend fun getChannels(): ApiResult<DataResponse<List<RemoteChannel>>> {
        return ApiResult.call { api.getChannels() }
    }

    /**
     * The id list goes out as the request body, and a list of ints comes back inside DataResponse.
     */
    override suspend fun getTopChannels(body: List<Int>): ApiResult<DataResponse<List<Int>>> {
        return ApiResult.call { api.getTopChannels(body) }
    }

    override suspend fun getPlaylistCollections(): ApiResult<DataResponse<List<PlaylistCollection>>> {
        return ApiResult.call { api.getPlaylistCollections() }
    }
}
