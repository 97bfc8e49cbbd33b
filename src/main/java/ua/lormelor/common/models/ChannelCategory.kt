package ua.lormelor.common.models

/**
 * A group of channels in the channel lists. Built on the device from a category reply or a playlist
 * collection (fixed ids 9000x for the synthetic ones); channels is filled in afterwards.
 */
data class ChannelCategory(
    val id: Long,
    val order: Int,
    val name: String
) {
    var channels: List<Channel> = emptyList()
}
