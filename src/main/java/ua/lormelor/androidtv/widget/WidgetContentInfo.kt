/*
 * Shows details for the selected item: bindContent hides the whole view for null and otherwise
 * dispatches on the item's type to a banner, channel, video or collection layout. Each layout
 * shows either the program-info panel or the video-description panel and decides which of the two
 * watch buttons is visible. Banners and watched videos also set button and label texts from the
 * main view model's user and banner access. isMainModule, set by the host, chooses between the
 * watch buttons for banners, and setFocused restyles ciWatch.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProgramDetailBinding
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.models.vod.CollectionCollection
import ua.lormelor.common.models.vod.Video
import app.ui.drawable.DrawableFactory
import app.ui.drawable.getActivity
import app.ui.drawable.hideGone
import app.ui.drawable.showView

class WidgetContentInfo(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
    private val binding = ProgramDetailBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Defaults to true, so banners show ciWatch until setIsMainModule(false) is called.
     */
    private var isMainModule = true


    /**
     * Types are checked in the order TopBanner, Channel, Video, CollectionCollection. A value of
     * any other type makes the view visible but leaves its panels as the last bind set them.
     */
    fun bindContent(value: Any?, vodWatch: Boolean = false) {
        value ?: run {
            hideGone(this)
            return
        }
        showView(this)
        if (value is TopBanner) {
            showBanner(value)
            return
        }
        if (value is Channel) {
            showChannel(value)
            return
        }
        if (value is Video) {
            showVideo(value, vodWatch)
            return
        }
        if (value is CollectionCollection) {
            showCollection(value)
            return
        }
    }


    /**
     * The watched variant shows the VOD watch button and refreshes the banner texts with no
     * banner; otherwise both watch buttons stay hidden.
     */
    private fun showVideo(video: Video, vodWatch: Boolean) {
        val title = video.title
        val imdbRating = video.imdbRating
        val categoryName = video.genreLine
        val age = video.age
        binding.ciVideoDescription.setDescription(
            title,
            imdbRating,
            categoryName,
            age,
            AppHelper.getDeliveryText(context, video)
        )
        hideGone(binding.ciProgramInfo)
        showView(binding.ciVideoDescription)
        if (vodWatch) {
            showView(binding.ciVodWatch)
            setBannerTexts(null)
        } else {
            hideGone(binding.ciVodWatch)
        }
        hideGone(binding.ciWatch)
    }

    private fun showCollection(collection: CollectionCollection) {
        // Collections reuse the video description, passing the item count in the category slot and
        // no rating, age or delivery text.
        binding.ciVideoDescription.setDescription(collection.title, null, collection.count, null, null)
        hideGone(binding.ciProgramInfo)
        showView(binding.ciVideoDescription)
        hideGone(binding.ciWatch)
        hideGone(binding.ciVodWatch)
    }


    private fun showChannel(channel: Channel) {
        hideGone(binding.ciVideoDescription)
        binding.ciProgramInfo.setChannel(channel)
        showView(binding.ciProgramInfo)
        hideGone(binding.ciVideoDescription)
        hideGone(binding.ciWatch)
        hideGone(binding.ciVodWatch)
    }

    private fun showBanner(banner: TopBanner) {
        hideGone(binding.ciVideoDescription)
        showView(binding.ciProgramInfo)
        binding.ciProgramInfo.setBanner(banner)
        setBannerTexts(banner)
        if (isMainModule) {
            // In the main module only ciWatch is shown; elsewhere only ciVodWatch is shown.
            showView(binding.ciWatch)
            hideGone(binding.ciVodWatch)
        } else {
            hideGone(binding.ciWatch)
            showView(binding.ciVodWatch)
        }
    }


    /**
     * getBannerButton returns a text resource id and a flag. The same id fills both the
     * description and the title, and the flag shows or hides the preview and logo images together.
     * The watched-video path calls this with null.
     */
    private fun setBannerTexts(currentBanner: TopBanner?) {
        val buttonInfo: Pair<Int, Boolean> = AppHelper.getBannerButton(
            getMainViewModel().getUser(),
            getMainViewModel().isBannerAccessible(),
            currentBanner,
        )
        binding.descriptionText.setText(buttonInfo.first)
        binding.titleText.setText(buttonInfo.first)
        val visibility = if (buttonInfo.second) VISIBLE else GONE
        binding.previewImage.visibility = visibility
        binding.logoImage.visibility = visibility
    }


    /**
     * Works only while hosted in MainActivity, since the cast fails otherwise; the view model is
     * fetched again on every call.
     */
    private fun getMainViewModel(): MainViewModel = (context.getActivity() as MainActivity).getMainViewModel()

    /**
     * Both panels get the same left margin: the given offset plus the left menu width. For
     * example, 40 plus a 200 px menu gives 240. Both panels' layout params must be
     * MarginLayoutParams.
     */
    fun setMargin(margin: Int) {
        val leftMargin = context.resources.getDimension(R.dimen.left_menu_width).toInt()
        val layoutParams = binding.ciProgramInfo.layoutParams as MarginLayoutParams
        layoutParams.leftMargin = margin + leftMargin
        binding.ciProgramInfo.layoutParams = layoutParams
        val layoutParams2 = binding.ciVideoDescription.layoutParams as MarginLayoutParams
        layoutParams2.leftMargin = margin + leftMargin
        binding.ciVideoDescription.layoutParams = layoutParams2
    }

    fun setIsMainModule(isMainModule: Boolean) {
        this.isMainModule = isMainModule
    }

    /**
     * Both watch buttons share one listener and are made unfocusable, so key focus does not move
     * onto them.
     */
    fun setOnClick(onClick: OnClickListener) {
        binding.ciWatch.setOnClickListener(onClick)
        binding.ciVodWatch.setOnClickListener(onClick)
        binding.ciWatch.isFocusable = false
        binding.ciVodWatch.isFocusable = false
    }

    /**
     * Only ciWatch gets the stroke when focused. The poster image is visible only while focused,
     * and it is tinted with the primary color in both cases.
     */
    fun setFocused(focused: Boolean) {
        val primaryColor = ThemeConfig.getPrimaryColor()
        if (focused) {
            binding.ciWatch.background = DrawableFactory.createLayerStrokeDrawable(primaryColor, context)
        } else {
            binding.ciWatch.setBackgroundResource(R.drawable.layer_button_transparent)
        }
        binding.posterImage.visibility = if (focused) VISIBLE else GONE
        binding.posterImage.setColorFilter(primaryColor)
    }
}
