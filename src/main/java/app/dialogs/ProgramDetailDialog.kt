/*
 * Shows details for one program on one channel in a dialog fragment. The caller sets program and
 * channel before the view is created. onCreateView inflates the binding, and onViewCreated wires
 * the back button, themes the IMDb badge and starts a coroutine that fetches extra program data on
 * the IO dispatcher. On success the loading indicator hides and bindAdditional fills the text and
 * images. On error a toast is shown and the dialog dismisses.
 */
package app.dialogs

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import api.result.ApiResult
import app.binding.ChannelDetailBinding
import app.repository2.ProgramRepository
import app.ui.drawable.hideGone
import app.ui.drawable.loadImage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.lormelor.androidtv.R
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.Program
import ua.lormelor.common.models.ProgramAdditional

class ProgramDetailDialog : Hilt_ProgramDetailDialog() {
    /**
     * Set in onCreateView, and requireBinding throws if it is called earlier.
     */
    private var binding : ChannelDetailBinding? = null
    
    @Inject
    lateinit var programsRepo: ProgramRepository

    /**
     * Both must be non-null by onViewCreated, because the fetch and bindAdditional dereference
     * them with !!.
     */
    var program : Program? = null
    var channel : Channel? = null

    override fun getTheme(): Int {
        return R.style.TransparentThemeNoTitle
    }

    private fun requireBinding(): ChannelDetailBinding {
        return binding!!
    }

    private fun bindAdditional(program_add: ProgramAdditional) {
        requireBinding().backdrop.loadImage(program_add.backdrop ?: "")
        requireBinding().descriptionText.text = this.program!!.title
        requireBinding().infoText.text = this.program!!.description
        requireBinding().durationText.text = String.format(
            getString(R.string.program_detail_period),
            AppHelper.formatDate(this.program!!.start),
            AppHelper.formatTime(this.program!!.start),
            AppHelper.formatTime(this.program!!.stop)
        )

        requireBinding().channelIcon.loadImage(channel!!.image)

        // Duration is read as milliseconds. For example, 5,400,000 becomes 5400 seconds, which is
        // 1 hour and 30 minutes. Under one hour only the minutes plural is used.
        val seconds = program!!.duration / 1000
        val hours = (seconds / 3600).toInt()
        val minutes = ((seconds % 3600) / 60).toInt()
        var time = ""
        if (hours > 0) {
            val hours_str = resources.getQuantityString(R.plurals.duration_hour, hours, hours)
            val minutes_str = resources.getQuantityString(R.plurals.duration_minute, minutes, minutes)
            time = "$hours_str $minutes_str"
        } else {
            val minutes_str = resources.getQuantityString(R.plurals.duration_minute, minutes, minutes)
            time = minutes_str
        }

        // Builds "year, country, duration" from whichever parts are present
        var start = program_add.year ?: ""

        // With year "2010" and country "UA" the result is "2010, UA, " plus the duration. With no
        // year it is "UA, " plus the duration. With neither it is the duration alone.
        if(start.isNotEmpty() && !program_add.country.isNullOrEmpty()) {
            start = "$start, ${program_add.country}"
        }
        else if(!program_add.country.isNullOrEmpty()) {
            start = program_add.country ?: ""
        }

        if(start.isNotEmpty()) {
            start += ", $time"
        } else {
            start = time
        }

        requireBinding().timeText.text = start

        // A missing rating counts as 0, so the badge is removed for missing or zero ratings.
        if ((program_add.voteAverage ?: 0.0f) > 0.0f) {
            requireBinding().imdb.text          = "IMDb ${program_add.voteAverage}"
        } else {
            requireBinding().imdb.hideGone()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = ChannelDetailBinding.inflate(inflater)
        return this.requireBinding().root
    }

    private fun onCloseClick(view: View?) {
        this.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().backButton.setOnClickListener(this::onCloseClick)
        // Tied to the fragment's lifecycleScope, so the fetch is cancelled when that lifecycle is
        // destroyed.
        this.lifecycleScope.launch {
            val program_add = withContext(Dispatchers.IO) {
                programsRepo.getProgramAdd(this@ProgramDetailDialog.channel!!.id, this@ProgramDetailDialog.program!!.id)
            }

            // A result that is neither Success nor Error changes nothing and leaves the indicator
            // visible.
            if (program_add is ApiResult.Success<*>) {
                requireBinding().loadingIndicator.hide()
                bindAdditional(program_add.data as ProgramAdditional)
            }
            else if(program_add is ApiResult.Error) {
                Toast.makeText(requireContext(), R.string.cant_load_channels, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }

        // Runs right after the launch, before the fetch completes, so the badge is themed even
        // while loading.
        requireBinding().imdb.backgroundTintList = ColorStateList.valueOf(ThemeConfig.getPrimaryColor())
        requireBinding().imdb.setTextColor(ThemeConfig.getTextColor())
    }
}
