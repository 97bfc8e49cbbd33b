/*
 * Shows one person's profile on a TV screen: a photo, names, a story and a filmography grid,
 * loaded by an id from the intent through the view model. Everything is bound from the
 * person-state observer in onCreate, and until that state arrives people stays null. The
 * infoVisible flag and the full-story and full-photo overlays decide which views show.
 * onFocusSearch swaps between the info block and the grid as the D-pad moves up or down, and back
 * closes an open overlay before it leaves the screen. A result carrying the plans extra makes this
 * screen finish and pass that extra on.
 */
package ua.lormelor.androidtv.modules.vod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerBaseView
import app.binding.MainBinding
import app.dialogs.MessageDialog
import logging.Logger2
import app.tv.rows.PaddedRowPresenter
import app.tv.rows.VideoPresenter
import app.ui.drawable.AnimationSettings
import app.ui.drawable.scaleTo
import app.ui.drawable.fadeIn
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.loadCircleImage
import app.ui.drawable.loadImage
import app.ui.drawable.resetScale
import app.ui.drawable.showView
import api.result.Resource
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.common.AppHelper
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.models.vod.People
import ua.lormelor.common.models.vod.Video
import ua.lormelor.common.viewmodels.VideoViewModel
import kotlin.math.ceil

class PersonDetailActivity : PersonDetailBaseActivity() {
    private lateinit var binding: MainBinding
    private val viewModel: VideoViewModel by viewModels()

    /**
     * Stays null until the person state arrives; loadPhotos, showInfo and bindPerson use it with
     * !!, so they expect it to be set.
     */
    private var people: People? = null
    /**
     * True while photo, names and story show and videoDescription is hidden; false is the reverse,
     * used while the grid holds focus.
     */
    private var infoVisible = true

    private fun setLoadingVisible(show: Boolean) {
        // Showing goes through showLoadingDelayed with 1000L and hiding through
        // hideWithMinimumDelay, so the indicator's timing is left to the loading view.
        if (show) binding.loadingView.showLoadingDelayed(1000L) else binding.loadingView.hideWithMinimumDelay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra reads as 0, and that id is still passed to loadPerson.
        intent.getLongExtra("people_id", 0).also { peopleId ->
            Logger2.log("peopleId $peopleId")
            viewModel.loadPerson(peopleId)
        }
        // The three bind calls in the ready branch must follow the assignment to people, because
        // each one reads it.
        viewModel.getPersonState().observe(this) { state ->
            when (state) {
                is Resource.Loading -> setLoadingVisible(state.isLoading)

                is Resource.Error -> {
                    setLoadingVisible(false)
                    showErrorDialog()
                }

                is Resource.HomeStateReady<*> -> {
                    setLoadingVisible(false)
                    people = state.data as People
                    loadPhotos()
                    bindPerson()
                    setupGrid()
                }
            }
        }

        // The layout asks onFocusSearch where D-pad focus should move next.
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            onFocusSearch(focused, direction)
        }

        // The launcher is created by the property initializer at construction, before onCreate
        // runs, and is handed to the base activity here.
        setResultLauncher(activityLauncher)
    }

    companion object {}

    /**
     * Back closes the full story first, then the full photo, and only leaves the screen when
     * neither is visible.
     */
    override fun onBackPressed() {
        if (isVisible(binding.fullStoryContainer))
            hideFullStory()
        else if (isVisible(binding.fullPhotoContainer))
            hideFullPhoto()
        else
            super.onBackPressed()
    }

    private val itemClickListener = OnItemViewClickedListener { _, item, _, _ ->
        playVideo(item as Video)
    }
    /**
     * Fills videoDescription with the selected card's title, rating, genres, age and delivery
     * text; a null child or a view without a video leaves it unchanged.
     */
    private val itemSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            child ?: return
            val view = (child.itemView as BannerBaseView)
            val video = view.video ?: return
            binding.videoDescription.setDescription(
                video.title,
                video.imdbRating,
                video.genreLine,
                video.age,
                AppHelper.getDeliveryText(this@PersonDetailActivity, video)
            )
        }
    }

    /**
     * Restores the normal layout after an overlay closes, following infoVisible. The grid is
     * always faded back in because hideAllContent hid it.
     */
    private fun resetViews() {
        if (infoVisible) {
            fadeIn(binding.photo)
            fadeIn(binding.originalName)
            fadeIn(binding.name)
            if (!people?.story.isNullOrEmpty())
                fadeIn(binding.story)
            hideGone(binding.videoDescription)
        }
        else {
            hideGone(binding.photo)
            hideGone(binding.originalName)
            hideGone(binding.name)
            hideGone(binding.story)
            fadeIn(binding.videoDescription)
        }
        fadeIn(binding.grid)
    }

    /**
     * The guard makes repeated calls no-ops, so moving down the grid does not replay the
     * animations.
     */
    private fun hideInfo() {
        if (!infoVisible) return
        infoVisible = false
        hideGone(binding.photo)
        hideGone(binding.originalName)
        hideGone(binding.name)
        hideGone(binding.story)
        fadeIn(binding.videoDescription)
    }

    /**
     * Also sends focus to fullStoryContainer once the info views are back.
     */
    private fun showInfo() {
        if (infoVisible) return
        infoVisible = true
        fadeIn(binding.photo)
        fadeIn(binding.originalName)
        fadeIn(binding.name)
        if (!people!!.story.isNullOrEmpty())
            fadeIn(binding.story)
        hideGone(binding.videoDescription)
        binding.fullStoryContainer.requestFocus()
    }

    private fun setupGrid()
    {
        // With no person or an empty filmography, the grid is left without an adapter.
        val filmography = people?.filmography ?: return
        if (people == null || filmography.isEmpty())
            return

        // Disables percentage alignment and zeroes both offsets, so rows and items align at offset
        // 0.
        binding.grid.apply {
            windowAlignment = VerticalGridView.WINDOW_ALIGN_NO_EDGE
            windowAlignmentOffsetPercent = VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
            windowAlignmentOffset = 0
            itemAlignmentOffsetPercent = VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
            itemAlignmentOffset = 0
        }

        val presenterSelector = ClassPresenterSelector()
        val rowPresenter = PaddedRowPresenter(this, AnimationSettings.enabled, itemClickListener, itemSelectedListener)
        presenterSelector.addClassPresenter(ListRow::class.java, rowPresenter)
        val gridRowAdapter = ArrayObjectAdapter(presenterSelector)

        // Split the filmography into rows of six cards each
        val cardsPerRow = 6
        // For example, 13 films give ceil(13 / 6.0) = 3 rows, holding 6, 6 and 1 cards; index
        // carries on across rows.
        val rowsCount = ceil(filmography.size / cardsPerRow.toDouble()).toInt()
        var index = 0
        for (rowIndex in 0 until rowsCount) {
            val rowAdapter = ArrayObjectAdapter(VideoPresenter(true))
            (0 until cardsPerRow).forEach { _ ->
                if (index < filmography.size) {
                    rowAdapter.add(filmography[index])
                    index++
                }
            }
            // Rows have no header item.
            gridRowAdapter.add(ListRow(null, rowAdapter))
        }
        val mAdapter = ItemBridgeAdapter()
        mAdapter.setAdapter(gridRowAdapter)
        binding.grid.adapter = mAdapter
    }

    private fun loadPhotos() {
        // The small circle photo prefers the small image and the full-screen photo prefers the big
        // one, each falling back to the other sizes and then to an empty string.
        val photoUrl = people!!.photo.small ?: people!!.photo.big ?: people!!.photo.original ?: ""
        binding.photo.loadCircleImage(photoUrl)

        val posterUrl = people!!.photo.big ?: people!!.photo.original ?: people!!.photo.small ?: ""
        binding.fullPhoto.loadImage(posterUrl)

        binding.photo.apply {
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                onPhotoFocusChanged(this, v, hasFocus)
            }
            setOnClickListener { onPhotoClicked(it) }
            // Starts in the focused look (scale 1.1 and foreground) because focus is requested
            // just below; onPhotoFocusChanged keeps this in step afterwards.
            scaleX = 1.1F
            scaleY = 1.1F
            foreground = ResourcesCompat.getDrawable(this.resources, R.drawable.background_foreground, null)
            requestFocus()
        }
    }

    private fun onPhotoFocusChanged(imageView: ImageView, v: View?, hasFocus: Boolean) {
        if (hasFocus) imageView.scaleTo(1.1F)
        else imageView.resetScale()
        // The foreground highlight is set only while focused and cleared otherwise.
        imageView.foreground =
            if (hasFocus) ResourcesCompat.getDrawable(
                imageView.resources,
                R.drawable.background_foreground,
                null
            ) else null
    }

    private fun onPhotoClicked(v: View?) {
        showFullPhoto()
    }

    private fun bindPerson() {
        if (people == null) return
        binding.originalName.text = people!!.original
        binding.name.text = people!!.name
        // An empty story hides its view, which is why showInfo, resetViews and onFocusSearch check
        // the story before using it.
        if (people!!.story.isNullOrEmpty())
            hideGone(binding.story)
        else
        {
            showView(binding.story)
            binding.story.text = people!!.story
            // With no filmography there is no grid below, so the story may run to 1000 lines.
            if (people!!.filmography.isEmpty())
                binding.story.maxLines = 1000
        }
        binding.story.setOnClickListener { onStoryClicked(it) }

        // binding.text is the text shown in the full-story overlay.
        binding.text.text = people!!.story
    }

    private fun onStoryClicked(view: View) {
        showFullStory()
    }

    /**
     * Hides the page and shows the larger poster image, moving focus onto it.
     */
    private fun showFullPhoto() {
        hideAllContent()
        fadeIn(binding.fullPhotoContainer)
        binding.fullPhoto.requestFocus()
    }

    /**
     * Focus goes back to the small photo that opened the overlay.
     */
    private fun hideFullPhoto() {
        resetViews()
        hideGone(binding.fullPhotoContainer)
        binding.photo.requestFocus()
    }

    /**
     * Clears every page view, the grid included, before an overlay is shown; resetViews undoes
     * this.
     */
    private fun hideAllContent() {
        hideGone(binding.photo)
        hideGone(binding.originalName)
        hideGone(binding.name)
        hideGone(binding.story)
        fadeIn(binding.videoDescription)
        hideGone(binding.videoDescription)
        hideGone(binding.grid)
    }

    private fun showFullStory() {
        hideAllContent()
        fadeIn(binding.fullStoryContainer)
        binding.text.requestFocus()
    }

    /**
     * Focus returns to the story view that opened the overlay.
     */
    private fun hideFullStory() {
        resetViews()
        hideGone(binding.fullStoryContainer)
        binding.story.requestFocus()
    }

    private fun showErrorDialog()
    {
        // Closing the dialog finishes the activity, so a failed load leaves the screen.
        val dialog = MessageDialog(this)
        dialog.setCloseListener { finish() }
        dialog.show()
    }

    // Routes D-pad focus between the person info and the filmography grid
    private fun onFocusSearch(focused: View, direction: Int): View? {
        // While either overlay is open, focus handling is left alone and the focused view is
        // returned.
        val scrolling  = isVisible(binding.fullStoryContainer) || isVisible(binding.fullPhotoContainer)
        var result: View = focused

        if (!scrolling) {
            // Up always brings the info back and lands on the story, or on the photo when there is
            // no story.
            if (direction == View.FOCUS_UP) {
                showInfo()
                result = if (!people?.story.isNullOrEmpty())
                    binding.story
                else binding.photo
            } else if (direction == View.FOCUS_DOWN) {
                // Down moves to the grid only when there is a filmography to show.
                val castList = people?.filmography
                if (!castList.isNullOrEmpty()) {
                    hideInfo()
                    result = binding.grid
                }
            } else if (direction == View.FOCUS_RIGHT) {
                // Right and left move between photo and story only; other views keep focus.
                if (focused.id == R.id.photo) result = binding.story
            } else if (direction == View.FOCUS_LEFT) {
                if (focused.id == R.id.story) result = binding.photo
            }
        }
        return result
    }

    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(result)
        }

    /**
     * Acts only on RESULT_OK with data whose plans extra is true; any other result is ignored.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val plans = data.getBooleanExtra(MainActivity.OPEN_PLANS_EXTRA, false)
                if (plans)
                    finishWithResult()
            }
        }
    }

    /**
     * Passes the plans request up to the activity that started this one, with RESULT_OK.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra(MainActivity.OPEN_PLANS_EXTRA, true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context through LanguageManager before it is attached, so resources
        // resolve in the chosen language.
        val context = LanguageManager.createLocalizedContext(base)
        super.attachBaseContext(context)
    }
}
