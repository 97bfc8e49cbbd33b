package app.repository2;

import java.util.List;

import ua.lormelor.common.models.Channel;

/**
 * Callback for channel selection and for updates to the channel list.
 */
public interface ChannelListener {
    void onChannelSelected(Channel channel);

    void onChannelsUpdated(List list, Channel channel);
}
