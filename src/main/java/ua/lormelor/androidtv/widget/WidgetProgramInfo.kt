/*
 * Fills an info panel with either the channel being watched or a top banner, reading program data
 * from a TvViewModel taken from the host activity. setChannel and setBanner write the same binding
 * views and switch the same groups on or off, so each call overwrites what the other showed. Only
 * setBanner sets the width of the time container, so after setChannel that width stays at whatever
 * the last banner left. The binding is inflated once, at construction.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.binding.InfoPanelBinding
import datetime.RelativeTimeFormatter
import app.ui.drawable.dpToPx
import app.ui.drawable.getActivity
import app.ui.drawable.hideGone
import app.ui.drawable.showView
import logging.Logger2 as Logger
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.ChannelCatActivity
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.viewmodels.TvViewModel

class WidgetProgramInfo(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflates the panel layout straight into this ConstraintLayout, so the binding's views are
     * children of the widget itself.
     */
    private val binding = InfoPanelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The time format follows the device's locale and its 12- or 24-hour setting, and is used for
     * every start-stop range below.
     */
    private val timeFormat = android.text.format.DateFormat.getTimeFormat(context)

    private val tvViewModel: TvViewModel
        get() {
            // Resolved on every access rather than cached. Only MainActivity and
            // ChannelCatActivity supply a view model here, and any other host is cast to
            // MainActivity.
            val activity = context.getActivity()
            return when (activity) {
                is MainActivity -> activity.tvViewModel
                is ChannelCatActivity -> activity.viewModel
                else -> (activity as MainActivity).tvViewModel
            }
        }

    fun setChannel(channel: Channel) {
        Logger.log("updateChannel")
        // The live marker, time container and time line are always shown for a channel, even when
        // the current-program group below ends up hidden.
        binding.valueTwo.text = resources.getString(R.string.now)
        binding.piImageRedDot.showView()
        binding.piTimeContainer.showView()
        binding.piCurrentTimeLine.showView()

        // A missing program and one with an empty title are treated alike: the group is hidden and
        // its old text stays in the views.
        tvViewModel.getCurrentProgram(channel)?.let { p ->
            if (p.title.isNotEmpty()) {
                binding.piGroupCurrent.showView()
                // For example, channel News airing Morning Show from 08:00 to 09:00 gives "News:
                // Morning Show" and, in a 24-hour locale, "08:00 - 09:00".
                binding.piTitle.text = channel.name + ": " + p.title

                val startTime = p.start
                val endTime = p.stop
                val start = timeFormat.format(startTime)
                val stop = timeFormat.format(endTime)

                binding.piCurrentTimeLine.text = start + " - " + stop
            } else {
                binding.piGroupCurrent.hideGone()
            }
        } ?: binding.piGroupCurrent.hideGone()

        // The next-program group follows the same rule, with its title in labelOne and its range
        // in valueOne.
        tvViewModel.getNextProgram(channel)?.let { p ->
            if (p.title.isNotEmpty()) {
                binding.piGroupNext.showView()
                binding.labelOne.text = p.title

                val startTime = p.start
                val endTime = p.stop
                val start = timeFormat.format(startTime)
                val stop = timeFormat.format(endTime)

                binding.valueOne.text = "$start - $stop"
            } else {
                binding.piGroupNext.hideGone()
            }
        } ?: binding.piGroupNext.hideGone()
    }


    fun setBanner(topBanner: TopBanner) {
        // banners of type 2 point at a scheduled broadcast on a channel
        if (topBanner.type == 2) {
            // The channel may not be found, and its name then falls back to empty, so the title
            // starts with ": " and then the banner title.
            val channel = tvViewModel.getChannelById(topBanner.channelId)
            binding.piTitle.text = (channel?.name ?: "") + ": " + topBanner.title

            binding.piCurrentTimeLine.text =
                timeFormat.format(topBanner.start) + " - " + timeFormat.format(topBanner.stop)

            val relativeTimeFormatter = RelativeTimeFormatter()
            val currentTime = System.currentTimeMillis()

            binding.piGroupCurrent.showView()
            binding.piTimeContainer.showView()
            binding.piCurrentTimeLine.showView()
            // The comparisons are strict: a banner running from 20:00 to 21:00 counts as live at
            // 20:30, but not at exactly 20:00, when it gets the relative-time label instead.
            if (topBanner.start.time < currentTime && topBanner.stop.time > currentTime) {
                binding.piImageRedDot.showView()
                binding.valueTwo.text = resources.getString(R.string.now)
                // The live layout pins the time container to 86 dp, and the upcoming branch puts
                // it back to wrap content.
                binding.piTimeContainer.updateLayoutParams { width = dpToPx(86) }

                val next = tvViewModel.getNextProgram(channel)
                if (next != null && next.title.isNotEmpty()) {
                    binding.piGroupNext.showView()
                    binding.labelOne.text = next.title
                    binding.valueOne.text =
                        timeFormat.format(next.start) + " - " + timeFormat.format(next.stop)
                } else {
                    binding.piGroupNext.hideGone()
                }
            } else {
                binding.piImageRedDot.hideGone()
                binding.piGroupNext.hideGone()

                // A banner that is not live shows its start relative to now in place of the now
                // label, and shows no next program.
                binding.valueTwo.text = relativeTimeFormatter.formatRelative(topBanner.start)
                binding.piTimeContainer.updateLayoutParams { width = (ViewGroup.LayoutParams.WRAP_CONTENT) }
            }
        } else {
            // Banners of any other type show only a title. The time rows and next program are
            // hidden, and an empty title hides the whole current group.
            binding.piTimeContainer.hideGone()
            binding.piCurrentTimeLine.hideGone()
            binding.piGroupNext.hideGone()

            if (topBanner.title.isNotEmpty()) {
                binding.piGroupCurrent.showView()
                binding.piTitle.showView()
                binding.piTitle.text = topBanner.title
            } else {
                binding.piGroupCurrent.hideGone()
            }
        }
    }
}
