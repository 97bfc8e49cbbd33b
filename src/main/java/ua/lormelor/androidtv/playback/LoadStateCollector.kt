/*
 * Maps a loading state to splash-screen visibility: faded out when ready, faded in while loading
 * or on error, unchanged otherwise.
 */
package ua.lormelor.androidtv.playback

import api.result.Resource
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import ua.lormelor.common.EventBus

internal class LoadStateCollector(
    private val activity: TvPlaybackActivity
) {
    operator fun invoke(state: Resource<*>) {
        when (state) {
            is Resource.HomeStateReady -> fadeOut(activity.getBinding().splashScreen)
            is Resource.Loading -> {
                // The settings may be null, so the ui passed on can be null.
                activity.getBinding().splashScreen.setUi(activity.getMainViewModel().getUserSettings()?.ui)
                fadeIn(activity.getBinding().splashScreen)
            }
            is Resource.Error -> {
                // The message comes from the shared event bus, not from the error state itself.
                activity.getBinding().splashScreen.setMessage(EventBus.INSTANCE.apiError?.message)
                fadeIn(activity.getBinding().splashScreen)
            }
            else -> {}
        }
    }
}
