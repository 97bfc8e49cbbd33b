package app.repository2;

import java.util.List;

import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.Program;

/**
 * Callback for channel selection and for updates to the channel list.
 */
public interface ChannelListener {
    default void onChannelSelected(Channel channel) {
    }

    void onChannelsUpdated(List<Program> list, Channel channel);

    /**
     * The programmes of the channel could not be loaded.
     */
    default void onProgramFailed(Channel channel) {
    }
}
