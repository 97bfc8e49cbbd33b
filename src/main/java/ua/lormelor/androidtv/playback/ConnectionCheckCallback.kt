/*
 * Handles the result of a network check made after a PlaybackException. With no connection it only
 * logs. With a connection, a zero retry count hands off to handleIndexChange(4). Otherwise AIR
 * mode reports a CasError built from the exception and the first channel-list entries, with
 * RetryAction as its retry, and every other mode shows a dialog offering ConnectionRetryAction or
 * RefreshChannelAction.
 */
package ua.lormelor.androidtv.playback

import androidx.media3.common.PlaybackException

import app.dialogs.ActionDialog2
import logging.Logger2

import ua.lormelor.androidtv.R
import ua.lormelor.common.models.CasError
import ua.lormelor.common.viewmodels.TvViewModel

internal class ConnectionCheckCallback(
    private val activity: TvPlaybackActivity,
    private val error: PlaybackException,
) : (Boolean) -> Unit {

    override fun invoke(hasConnection: Boolean) {
        onConnectionChecked(hasConnection)
    }

    fun onConnectionChecked(isConnected: Boolean) {
            Logger2.log("hasConnection $isConnected")
            if (isConnected) {
                Logger2.log("retryPlaybackRetries ${activity.getRetryCount()}, playbackType ${activity.getPlaybackMode()}")
                // Checked before the mode, so a zero count skips both the error report and the
                // dialog.
                if (activity.getRetryCount() == 0) {
                    activity.handleIndexChange(4)
                    return
                }
                if (activity.getPlaybackMode() == TvViewModel.PlaybackMode.AIR) {
                    // The subtitle comes from a string resource referenced by its raw id.
                    val subtitle: String = activity.getString(2131886197)
                    var message = String.format("%s %s", error.errorCode, error.errorCodeName)
                    try {
                        if (activity.getChannelList().isNotEmpty()) {
                            // Only the first two entries are added; inside the loop `error` names
                            // the entry, not the exception.
                            val loadErrors = activity.getChannelList().take(2)
                            for (error in loadErrors) {
                                var info: String = error.message
                                // Long causes are cut to 70 characters plus "...", so a
                                // 100-character cause becomes 73 characters.
                                if (info.length > 70) {
                                    info = info.subSequence(0, 70).toString() + "..."
                                }
                                // Codes 1 and 4 get names; any other code is printed as its
                                // number, e.g. 2 becomes "2".
                                val dataType = when (error.dataType) {
                                    1 -> "Media"
                                    4 -> "Manifest"
                                    else -> error.dataType.toString()
                                }
                                message += "\n taskID ${error.taskId}; dataType $dataType; cause $info"
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while reading the list is only printed, and the message built
                        // so far is still reported.
                        e.printStackTrace()
                    }
                    val error = CasError(CasError.ErrorType.SIMPLE_TEXT, message, subtitle)
                    activity.onCasFailure(error, RetryAction(activity))
                } else {
                    val dialog = ActionDialog2(activity)
                    dialog.setPrimaryText(R.string.message_error_playback_header)
                    dialog.setSecondaryText(R.string.message_error_playback_network)
                    dialog.setPrimaryButton(R.string.btn_try_again, ConnectionRetryAction(activity))
                    dialog.setSecondaryButton(R.string.btn_refresh_page, RefreshChannelAction(activity))
                    dialog.show()
                }
            }
        }
}
