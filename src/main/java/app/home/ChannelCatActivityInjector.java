/*
 * Declares a single hook that takes a ChannelCatActivity to inject, shaped like ComponentInjector
 * and FragmentInjector.
 */
package app.home;

import ua.lormelor.androidtv.modules.ChannelCatActivity;

public interface ChannelCatActivityInjector {
    void inject(ChannelCatActivity channelCatActivity);
}
