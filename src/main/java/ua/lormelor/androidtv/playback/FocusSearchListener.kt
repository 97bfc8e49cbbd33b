/*
 * Replaces default focus movement in the playback screen's browse layout. It starts from
 * FocusFinder's pick within browseBg and overrides it in a few cases. In GRID state, up goes to
 * menu2 and then to the progress view's default target. Down from menu2 goes to menu. Left and
 * right on a channel card scroll the list to one end while focus stays put. A visible splash
 * screen keeps focus where it is.
 */
package ua.lormelor.androidtv.playback

import android.view.FocusFinder
import android.view.View

import app.banner.ChannelCardView
import app.ui.drawable.isVisible

import ua.lormelor.androidtv.widget.BrowseConstraingLayout

/**
 * Custom focus search between the playback controls, the horizontal list and the vertical list
 */
class FocusSearchListener(
    private val finder: FocusFinder,
    private val activity: TvPlaybackActivity,
) : BrowseConstraingLayout.OnFocusSearch {
    override fun onFocusSearch(focused: View?, direction: Int): View? {
            val binding = activity.getBinding()
            var nextFocus =
                finder.findNextFocus(binding.browseBg, focused, direction)
            if (direction == View.FOCUS_UP
                && activity.getControlsState() == TvPlaybackActivity.OverlayState.GRID
                && !binding.menu2.hasFocus()
            ) {
                nextFocus = binding.menu2
            } else if (direction == View.FOCUS_UP
                && activity.getControlsState() == TvPlaybackActivity.OverlayState.GRID
                && binding.menu2.hasFocus()
            ) {
                nextFocus = binding.progress.focusDefView
            } else if (direction == View.FOCUS_DOWN
                && binding.menu2.hasFocus()
            ) {
                nextFocus = binding.menu
            } else if (direction == View.FOCUS_RIGHT
                && focused is ChannelCardView
            ) {
                // Right on a card scrolls to position 0 and keeps focus on the same card.
                activity.getController()?.scrollTo(0)
                return focused
            } else if (direction == View.FOCUS_LEFT
                && focused is ChannelCardView
            ) {
                // Left scrolls to the last index; when channels is null the size falls back to 1,
                // so the target is 0.
                activity.getController()?.scrollTo((activity.getChannels()?.size ?: 1) - 1)
                return focused
            }
            // Applied after the direction rules, so it also cancels their moves.
            if (binding.splashScreen.isVisible) {
                nextFocus = focused
            }

            // If no view was found, focus stays put, or goes to the progress default view when
            // nothing was focused.
            return nextFocus ?: if (focused == null) {
                binding.progress.focusDefView
            } else {
                focused
            }
        }

}
