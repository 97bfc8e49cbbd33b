/*
 * Shows a full-screen splash that starts with a default logo and then changes to one of two views
 * once a UserInterface arrives through setUi: a branded layout or a downloaded splash image. It
 * can instead show an error panel with an action button, through setMessage or setError. The
 * userInterface field is the shared state: refreshView reads it to pick what to show, and the
 * delayed check started in init reads it to decide whether to fade the logo. Five quick taps
 * reveal a panel listing the lines last passed to showLog. In debug builds refreshView returns at
 * once, so the debug image set in init stays.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.binding.LoadingBinding
import logging.Logger2
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.models.ApiError
import ua.lormelor.common.models.UserInterface
import app.ui.drawable.fadeOut
import app.ui.drawable.getActivity
import app.ui.drawable.getScreenBucket
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.openPlayStore
import app.ui.drawable.showView

class SplashScreenNew(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflating with this as the parent attaches the layout's views directly to this FrameLayout.
     */
    private val binding = LoadingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until setUi delivers a value; refreshView, resetError and the delayed check in
     * init all treat null as still loading.
     */
    private var userInterface: UserInterface? = null
    /**
     * Stored even while the log panel is hidden, so a later five-tap reveal can draw the latest
     * lines.
     */
    private var logList = listOf<String>()
    /**
     * Together with clickCount, this counts taps that follow each other closely; see the listener
     * set when the view becomes visible.
     */
    private var lastClickTime: Long = 0
    private var clickCount = 0


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        val isVisible = visibility == View.VISIBLE
        Logger2.d("onVisibilityChanged: $isVisible")
        if (isVisible) {
            isFocusable = true
            requestFocus()
            // A tap more than 800 ms after the previous one restarts the count, so the log opens
            // only after five taps each under 800 ms apart. For example, taps at 0, 300, 600, 900
            // and 1200 ms reach 5, while a 1000 ms gap before the fourth tap resets the count to
            // 1. Each change to visible sets this listener again, but the counters keep their
            // values.
            setOnClickListener {
                if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime > 800) {
                    clickCount = 0
                }
                lastClickTime = System.currentTimeMillis()
                clickCount++
                Logger2.d("splashClick $clickCount")
                if (clickCount >= 5) {
                    clickCount = 0
                    showView(binding.splashLog)
                    showLog(logList)
                }
            }
        } else {
            // Hiding the view also hides the log panel, so it has to be reopened with five taps
            // next time.
            hideGone(binding.splashLog)
        }
    }

    init {
        setBackgroundColor(Color.parseColor("#020202"))
        // An empty listener makes the view clickable from the start, before the listener for the
        // visible state is set.
        setOnClickListener {  }
        // By default the action button asks MainActivity to retry, which needs the hosting
        // activity to be MainActivity; setError may replace this listener.
        binding.actionButton.setOnClickListener {
            (context.getActivity() as MainActivity).resetAfterNoConnection()
        }
        // Two seconds after creation, the logo fades out only if no UserInterface has arrived and
        // no error panel is showing.
        Handler(Looper.getMainLooper()).postDelayed({
            if (userInterface == null) {
                if (!isVisible(binding.errorContainer)) {
                    fadeOut(binding.logo)
                }
            }
        }, 2000)
        if (BuildFlags.DEBUG) {
            binding.splashImage.setImageResource(R.drawable.ic_baseline_close_24)
            showView(binding.splashImage)
        }
    }


    /**
     * A null message leaves the error panel hidden but still hides the logo and moves focus to the
     * action button. An empty message shows the built-in cannot-connect text instead.
     */
    fun setMessage(message: String?) {
        hideGone(binding.logo)
        var mMessage: String? = message
        if (mMessage != null) {
            if (mMessage.isEmpty()) {
                mMessage = context.getString(R.string.error_cant_connect_to_server)
            }
            hideGone(binding.splashImage)
            hideGone(binding.brandUi)
            binding.labelText.text = mMessage
            showView(binding.errorContainer)
            hideGone(binding.logo)
        }
        binding.actionButton.requestFocus()
        hideGone(binding.logo)
    }


    /**
     * Only status 513 relabels the action button and points it at the Play Store. Nothing in this
     * class restores the retry listener afterwards, including resetError.
     */
    fun setError(error: ApiError?) {
        setMessage(error?.message)
        if ((error?.status ?: 0) == 513) {
            binding.actionButton.setText(R.string.load_error_check_update)
            binding.actionButton.setOnClickListener { context.openPlayStore() }
        }
    }

    /**
     * Equal values return early, so delivering the same interface again doesn't reload any images.
     */
    fun setUi(ui: UserInterface?) {
        if (userInterface == ui) {
            return
        }
        userInterface = ui
        refreshView()
    }

    /**
     * With no interface yet, refreshView shows the logo and the next line immediately starts
     * fading it.
     */
    fun resetError() {
        binding.labelText.text = ""
        hideGone(binding.errorContainer)
        refreshView()
        if (userInterface == null) {
            fadeOut(binding.logo)
        }
    }

    /**
     * Picks one of three states: no interface shows only the logo, a logo of DEFAULT_LOGO shows a
     * full-screen splash image, and any other logo shows the branded layout.
     */
    private fun refreshView() {
        if (BuildFlags.DEBUG) {
            return
        }
        val mUi = userInterface
        if (mUi == null) {
            Logger2.d("draw empty")
            hideGone(binding.brandUi)
            hideGone(binding.splashImage)
            showView(binding.logo)
            return
        }
        // equals on a nullable receiver gives false for a null logo, so such an interface goes to
        // applyUi.
        if (mUi?.logo.equals("DEFAULT_LOGO")) {
            loadSplashImage()
            return
        }
        applyUi()

    }


    private fun applyUi() {
        val mUi = userInterface ?: return
        hideGone(binding.splashImage)
        Glide.with(context)
            .load(mUi.logo)
            .into(binding.iconImage)
        // parseColor throws IllegalArgumentException for an unrecognised color string, so the
        // interface must carry a valid primaryColor.
        val primaryColor = Color.parseColor(mUi.primaryColor)
        setBackgroundColor(primaryColor)
        binding.badgeImage.visibility = if (mUi.isShowPoweredBy) VISIBLE else GONE
        showView(binding.brandUi)
        hideGone(binding.splashImage)
        hideGone(binding.logo)
    }


    private fun loadSplashImage() {
        // draw image for DEFAULT_LOGO
        val imageUrl = userInterface?.colorScheme?.splash
        Logger2.d("splash $imageUrl")
        // A missing or empty splash in the color scheme falls back to the URL built from the
        // language and screen size.
        val splashUrl = if (imageUrl.isNullOrEmpty()) getImageUrl() else imageUrl
        showView(binding.splashImage)
        // Caching both source and decoded data on disk lets later loads of the same URL reuse the
        // downloaded image.
        Glide.with(context)
            .load(splashUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    Logger2.d("Splash load success")
                    // Returning false lets Glide put the image into the target as usual.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    binding.splashImage.setImageResource(R.drawable.splash_fallback)
                    Logger2.e(e, "Splash load error")
                    // Returning true marks the failure as handled, so Glide leaves alone the local
                    // fallback image set above.
                    return true
                }
            })
            .into(binding.splashImage)
        hideGone(binding.brandUi)
        hideGone(binding.logo)
    }


    /**
     * Always stores the list, but rebuilds the panel only while it is visible. Each rebuild
     * replaces all rows with one white TextView per entry, so an empty list leaves the panel
     * empty.
     */
    fun showLog(logList: List<String>) {
        this.logList = logList
        if (!isVisible(binding.splashLog)) return
        binding.splashLog.removeAllViews()
        logList.forEach {
            val textView = TextView(context)
            textView.setTextColor(Color.WHITE)
            textView.text = it
            val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            binding.splashLog.addView(textView, params)
        }
    }


    /**
     * Maps screen buckets 0 to 4 onto file numbers 1 to 5, so bucket 2 gives splash_screen_3 and
     * an unknown bucket such as 7 gives splash_screen_1.
     */
    private fun getImageUrl(): String {
        val language = LanguageManager.getLanguage(context)
        // Splash images are numbered from 1 by screen bucket
        val screenIndex = when (getScreenBucket(context)) {
            0 -> "1"
            1 -> "2"
            2 -> "3"
            3 -> "4"
            4 -> "5"
            else -> "1"
        }
        return "https://static.media-cdn.example/images/splash/$language/splash_screen_$screenIndex.jpg"
    }

}
