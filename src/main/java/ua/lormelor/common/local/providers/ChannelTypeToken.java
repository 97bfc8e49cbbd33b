/*
 * Gson type token capturing Channel for deserializing a single channel.
 */
package ua.lormelor.common.local.providers;

import com.google.gson.reflect.TypeToken;

import ua.lormelor.common.models.Channel;

public final class ChannelTypeToken extends TypeToken<Channel> {

}
