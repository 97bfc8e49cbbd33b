/*
 * Runnable that retries playback according to the activity's current playback mode; `from` is only
 * written to the log.
 */
package ua.lormelor.androidtv.playback

import logging.Logger2

import ua.lormelor.common.viewmodels.TvViewModel

class RetryPlaybackRunnable(
    private val from: Int,
    private val activity: TvPlaybackActivity,
) : Runnable {

    override fun run() {
            Logger2.log("retryPlaback from $from")
            // Air and recorded modes select the current channel again, TIMESHIFT calls
            // playTimeshiftFromAction, ARCHIVE and FUTURE restart playback, and any other mode
            // does nothing.
            when (activity.getPlaybackMode()) {
                TvViewModel.PlaybackMode.AIR,
                TvViewModel.PlaybackMode.AIR_REC,
                TvViewModel.PlaybackMode.TIMESHIFT_REC,
                 -> activity.selectChannel(activity.getChannel2())
                TvViewModel.PlaybackMode.TIMESHIFT -> activity.playTimeshiftFromAction()
                TvViewModel.PlaybackMode.ARCHIVE -> activity.restartPlayback()
                TvViewModel.PlaybackMode.FUTURE -> activity.restartPlayback()
                else -> {}
            }
        }
}
