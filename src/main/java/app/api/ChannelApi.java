package app.api;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ChannelApi {
    Object getCategories(Continuation continuation);

    Object getChannel(int channelId, Continuation continuation);

    /**
     * The schedule date is a plain String, and nothing here checks its format.
     */
    Object getChannelSchedule(int channelId, String date, Continuation continuation);

    Object getChannelStreams(int channelId, Continuation continuation);

    Object getChannels(Continuation continuation);

    Object getFavoriteChannels(Continuation continuation);

    Object getPlaylist(String name, Continuation continuation);

    Object getPlaylistCollections(Continuation continuation);

    /**
     * The channel ids are sent as the JSON body of the request.
     */
    Object getTopChannels(List<Integer> channelIds, Continuation continuation);
}
