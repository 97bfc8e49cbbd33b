/*
 * Declares suspend-style live-channel calls: category and channel lists, favourites, playlists by
 * name and playlist collections, and lookups for a single channel by int id. Each takes a
 * Continuation that receives an ApiResult, which mostly wraps a DataResponse. getTopChannels sends
 * a list of Integer ids and receives a list of Integer values back.
 */
package app.api;

import kotlin.coroutines.Continuation;

import java.util.List;
import api.result.ApiResult;
import ua.lormelor.common.models.CategoryResponse;
import ua.lormelor.common.models.DataResponse;
import ua.lormelor.common.models.channel.FavoriteChannel;
import ua.lormelor.common.models.channel.PlaylistChannel;
import ua.lormelor.common.models.PlaylistCollection;
import ua.lormelor.common.models.channel.RemoteChannel;
import kotlin.Unit;

public interface ChannelApi {
    Object getCategories(Continuation<? super ApiResult<DataResponse<List<CategoryResponse>>>> continuation);

    /**
     * This call and the next two deliver ApiResult<Unit>, so a success carries no data for the
     * caller to read.
     */
    Object getChannel(int channelId, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * The date goes over as a plain string; its format is not checked here.
     */
    Object getChannelSchedule(int channelId, String date, Continuation<? super ApiResult<Unit>> continuation);

    Object getChannelStreams(int channelId, Continuation<? super ApiResult<Unit>> continuation);

    Object getChannels(Continuation<? super ApiResult<DataResponse<List<RemoteChannel>>>> continuation);

    Object getFavoriteChannels(Continuation<? super ApiResult<DataResponse<List<FavoriteChannel>>>> continuation);

    Object getPlaylist(String name, Continuation<? super ApiResult<DataResponse<List<PlaylistChannel>>>> continuation);

    Object getPlaylistCollections(Continuation<? super ApiResult<DataResponse<List<PlaylistCollection>>>> continuation);

    /**
     * The channel ids are sent as the JSON body of the request.
     */
    Object getTopChannels(List<Integer> channelIds, Continuation<? super ApiResult<DataResponse<List<Integer>>>> continuation);
}
