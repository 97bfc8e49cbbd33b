/*
 * Declares the channel catalogue. Suspending calls load the channel list and fetch channels by
 * category. Synchronous getters and mutators work on favourites, history, hidden channels and
 * categories. The same category and channel model types flow between the getters and the
 * withCategory/moveToCategory operations.
 */
package app.repository2;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.ChannelCategory;
import ua.lormelor.common.models.InternetServiceProvider;
import ua.lormelor.common.models.PlaylistCollection;
import ua.lormelor.common.models.TopBanner;
import ua.lormelor.common.models.plans.Plan;

public interface ChannelRepository {
    /**
     * Favourites are added and removed as Channel objects, yet getFavorites returns a list of
     * TopBanner.
     */
    void addFavorite(Channel channel);

    void clearFavorites();

    /**
     * Element types are those ChannelListRepository returns.
     */
    List<Channel> getChannels();

    ChannelCategory getDefaultCategory();

    List<TopBanner> getFavorites();

    List<Channel> getHistory();

    List<Channel> getHidden();

    List<ChannelCategory> getPinned();

    List<PlaylistCollection> getRecommended();

    List<ChannelCategory> getSorted();

    void refreshChannels();

    /**
     * Drops the loaded categories, so a screen built before the next load reads none of another
     * profile's.
     */
    void reset();

    /**
     * Suspending load that takes the context, the user's plans, a force flag and the internet
     * service provider. The Object return is the result or the suspension marker.
     */
    Object loadChannelList(Context context, List<Plan> list, boolean force, InternetServiceProvider internetServiceProvider, Continuation continuation);

    void removeFavorite(Channel channel);

    ChannelCategory getAllCategory();

    ChannelCategory getCategory(long id);

    ChannelCategory getSelectedCategory();

    Object getChannelsByCategory(int id, String name, Continuation continuation);

    /**
     * Takes a channel and a category and returns a Channel. How the two are combined is left to
     * the implementation.
     */
    Channel withCategory(Channel channel, ChannelCategory channelCategory);

    /**
     * Has the same shape as withCategory: a channel and a target category in, a Channel out.
     */
    Channel moveToCategory(Channel channel, ChannelCategory channelCategory);
}
