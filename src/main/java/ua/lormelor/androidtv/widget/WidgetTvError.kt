/*
 * Shows a full-screen black error overlay for a CasError, choosing the title, message, button
 * label and button action by the error's type. Every user action is handed to an ErrorInteraction
 * that the host sets. The host calls setError to fill the views, show to fade the overlay in and
 * focus the button, and hideError to fade it out. showActions and hideActions toggle the button
 * and the support view on their own. Both view models are read from the host TvPlaybackActivity on
 * each access. setError rewrites only the views its branch touches, so any view a branch leaves
 * alone keeps what an earlier call put there.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.setPadding
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.getActivity
import app.ui.drawable.hideGone
import app.ui.drawable.isVisible
import app.ui.drawable.loadImageSimple
import app.ui.drawable.showView
import logging.Logger2 as Logger
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.playback.TvPlaybackActivity
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.CasError
import ua.lormelor.common.models.Channel
import ua.lormelor.common.viewmodels.TvViewModel

class WidgetTvError @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val errorButton: WidgetButton
    private val supportView: WidgetSupport

    /**
     * Receives every key and click action. While it is null those actions do nothing, though the
     * handled keys are still consumed.
     */
    var errorInteraction: ErrorInteraction? = null

    private val mainViewModel: MainViewModel get() = (context.getActivity() as TvPlaybackActivity).mainViewModel
    /**
     * Each access casts the host activity to TvPlaybackActivity, so the widget has to live in that
     * activity.
     */
    private val tvViewModel: TvViewModel get() = (context.getActivity() as TvPlaybackActivity).tvViewModel

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_tv_error, this, true)
        setBackgroundColor(Color.BLACK)
        setPadding(dpToPx(24))

        errorButton = findViewById(R.id.error_button)
        supportView = findViewById(R.id.support)

        // On key down, D-pad left and right and the digit keys are forwarded. Digit key codes are
        // contiguous, so KEYCODE_7 minus KEYCODE_0 gives 7.
        errorButton.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> errorInteraction?.onLeftPressed()
                    KeyEvent.KEYCODE_DPAD_RIGHT -> errorInteraction?.onRightPressed()
                    in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> errorInteraction?.onDigitPressed(keyCode - KeyEvent.KEYCODE_0)
                    else -> return@setOnKeyListener false
                }
                // Returning true consumes the handled keys. Other keys and every key-up event
                // return false, so the button's default handling, such as a center press firing
                // the click listener, still runs.
                true
            } else {
                false
            }
        }

        errorButton.setBrandColor(ThemeConfig.getPrimaryColor())
    }

    fun hideError() {
        Logger.log("hide")
        // Focus is dropped before the fade, so it does not stay on a button that is being hidden.
        errorButton.clearFocus()
        this.fadeOut()
    }

    fun hideActions() {
        // The button fades out, but the support view is removed at once; showActions reverses
        // both.
        errorButton.fadeOut()
        supportView.hideGone()
    }

    fun setError(channel: Channel?, casError: CasError) {

        findViewById<ImageView>(R.id.logo_image).apply {
            // With no channel the logo is left untouched and keeps any earlier image.
            channel?.let { loadImageSimple(it.image) }
        }
        val titleText = findViewById<TextView>(R.id.title_text)
        val messageText = findViewById<TextView>(R.id.message_text)
        val plansText = findViewById<TextView>(R.id.plans_text)
        // The plans line is hidden up front, and only the subscription branch can show it again.
        plansText.hideGone()

        // Without a title the message serves as the headline in white, 20 sp and bold. With a
        // title it becomes a dimmer 16 sp normal line below it.
        if (casError.title.isNullOrEmpty()) {
            Logger.log("title empty")
            messageText.setTextColor(Color.WHITE)
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            messageText.setTypeface(null, Typeface.BOLD)
        } else {
            Logger.log("title ${casError.title}")
            messageText.setTextColor(messageText.context.resources.getColor(R.color.white50))
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            messageText.setTypeface(null, Typeface.NORMAL)
        }

        when (casError.type) {
            CasError.ErrorType.SIMPLE_TEXT -> {
                titleText.text = casError.title ?: ""

                if (casError.message.isNullOrEmpty()) {
                    messageText.hideGone()
                } else {
                    messageText.showView()
                    messageText.text = casError.message
                }

                errorButton.setText(R.string.action_update)

                // Each branch replaces the click listener, so the button fires only the action for
                // the last error set.
                errorButton.setOnClickListener {
                    errorInteraction?.onSimpleTextAction()
                }
            }

            CasError.ErrorType.AUTH_FOR_TRIAL, CasError.ErrorType.AUTH_TO_SUBSCRIBE -> {
                // A signed-in user who gets an auth error sees the expired-token title and the
                // update action. Only a user with no account sees the server's text and the
                // sign-in button.
                if (tvViewModel.getUser() != null) {
                    titleText.setText(R.string.error_token_expired)
                    messageText.setText("")

                    messageText.hideGone()

                    errorButton.setText(R.string.action_update)

                    errorButton.setOnClickListener {
                        errorInteraction?.onAuthAction()
                    }
                } else {
                    titleText.text = casError.title ?: ""
                    messageText.text = casError.message

                    if (casError.message.isNullOrEmpty()) {
                        messageText.hideGone()
                    } else {
                        messageText.showView()
                    }

                    errorButton.setText(R.string.action_auth_to_interact)

                    errorButton.setOnClickListener {
                        errorInteraction?.onTrialAction()
                    }
                }
            }

            CasError.ErrorType.TRIAL_ENDED, CasError.ErrorType.SUBSCRIBE_TO_WATCH -> {
                titleText.text = casError.title
                messageText.text = casError.message

                if (casError.message.isNullOrEmpty()) {
                    messageText.hideGone()
                } else {
                    messageText.showView()
                }

                errorButton.setText(R.string.action_offer)

                errorButton.setOnClickListener {
                    errorInteraction?.onPlansAction()
                }

                // Plan names are joined with a comma and a space, so plans Basic and Sport give
                // "Basic, Sport". With no plans the line stays hidden.
                var plans = ""
                val packages = tvViewModel.getPlansForChannel(channel)
                packages.forEach { plan ->
                    if (plans.isEmpty()) {
                        plans = plan.name
                    } else {
                        plans += ", " + plan.name
                    }
                }
                if (plans.isNotEmpty()) {
                    plansText.showView()
                    plansText.text = String.format(
                        context.getString(R.string.plans_include_channel),
                        channel?.name,
                        plans
                    )
                } else {
                    plansText.hideGone()
                }
            }

            CasError.ErrorType.TOO_MANY_DEVICES -> {
                // This type and TOKEN_EXPIRED hand off to the host without changing any text,
                // visibility or button listener. Those keep their earlier state, apart from the
                // message style and logo set above.
                errorInteraction?.onSecondaryAction()
                return
            }

            CasError.ErrorType.TOKEN_EXPIRED -> errorInteraction?.onTokenExpired()

            else -> {
                // Any other type gets the default title, an empty message and the update action.
                // The message's visibility is left as it was.
                titleText.setText(R.string.error_default)
                messageText.setText("")
                errorButton.setText(R.string.action_update)

                errorButton.setOnClickListener {
                    errorInteraction?.onSimpleTextAction()
                }
            }
        }
    }

    fun show() {
        Logger.log("show")
        this.fadeIn()
        // Focus is requested at once only if the button is visible. A second request runs 300 ms
        // later on the main thread without that check, so a button that became visible during the
        // fade still gets focus.
        if (errorButton.isVisible)
            errorButton.requestFocus()

        Handler(Looper.getMainLooper()).postDelayed({
            errorButton.requestFocus()
        }, 300)
    }

    fun showActions() {
        errorButton.fadeIn()
        supportView.showView()
    }

    /**
     * Callbacks the host implements. Each is called through a nullable reference, so an unset
     * listener skips it.
     */
    interface ErrorInteraction {
        fun onRightPressed()
        fun onLeftPressed()
        fun onSecondaryAction()
        fun onSimpleTextAction()
        fun onAuthAction()
        fun onTrialAction()
        fun onPlansAction()
        fun onDigitPressed(digit: Int)
        fun onTokenExpired()
    }
}
