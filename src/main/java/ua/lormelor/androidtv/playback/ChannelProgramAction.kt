/*
 * Zero-argument callback that, when invoked, first reports the channel change to the activity and
 * then plays the given program.
 */
package ua.lormelor.androidtv.playback

import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.Program

internal class ChannelProgramAction(
    private val activity: TvPlaybackActivity,
    private val channel: Channel,
    private val program: Program
) : () -> Unit {
    override fun invoke() {
        activity.onChannelChanged(channel)
        activity.playProgramFromAction(program)
    }
}
