package app.api;

import app.coroutines.SuspendCallback;

import java.util.List;

public interface ChannelApi {
    Object getCategories(SuspendCallback continuation);

    Object getChannel(int channelId, SuspendCallback continuation);

    /**
     * The schedule date is a plain String, and nothing here checks its format.
     */
    Object getChannelSchedule(int channelId, String date, SuspendCallback continuation);

    Object getChannelStreams(int channelId, SuspendCallback continuation);

    Object getChannels(SuspendCallback continuation);

    Object getFavoriteChannels(SuspendCallback continuation);

    Object getPlaylist(String name, SuspendCallback continuation);

    Object getPlaylistCollections(SuspendCallback continuation);

    /**
     * channelIds is a raw List, so its element type is not checked at compile time.
     */
    Object getTopChannels(List channelIds, SuspendCallback continuation);
}
