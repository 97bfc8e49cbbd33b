/*
 * Gathers top-level helpers for views, fragments, activities and images, all compiled into one
 * Java class whose name the annotation fixes. Visibility and fade helpers change View.visibility
 * directly, and the plain-call wrappers at the end pass straight through to those extensions.
 * handleDeepLink forwards its callbacks by position to handleAction, which splits a link with
 * DeepLinkParser and calls at most one callback. The image loaders go through Glide, and two of
 * them first check whether the host activity is destroyed. No state is shared between the helpers
 * except what Android and Glide hold.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui.drawable

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.dialogs.ActionDialog2
import app.network.ApiErrorHandler

import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.modules.profile.promotions.PromotionsActivity
import ua.lormelor.androidtv.modules.vod.tvod.BuyTvodActivity
import ua.lormelor.androidtv.plans.SubscriptionsActivity
import ua.lormelor.common.DeepLinkParser
import ua.lormelor.common.models.ApiError

fun View.hideInvisible() {
    visibility = View.INVISIBLE
}

fun View.hideGone() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

@JvmOverloads
fun View.fadeIn(duration: Long = 250) {
    // Returning early on an already visible view keeps a repeated call from replaying the 0-to-1
    // alpha animation.
    if (isVisible) return
    val fadeIn: Animation = AlphaAnimation(0f, 1f)
    fadeIn.duration = duration
    this.startAnimation(fadeIn)
    // Visibility is set right after the animation starts, so the view is laid out as visible for
    // the whole fade.
    this.visibility = View.VISIBLE
}

@JvmOverloads
fun View.fadeOut(duration: Long = 250, onEnd: (() -> Unit)? = null) {
    // A view that is not visible returns here, so onEnd is never called in that case.
    if (!isVisible) return
    val fadeOut: Animation = AlphaAnimation(1f, 0f)
    fadeOut.duration = duration
    // onEnd is tied to the animation's end, not to the visibility change, which happens at once
    // two lines below.
    fadeOut.setOnAnimationEnd(onEnd)
    this.startAnimation(fadeOut)
    this.visibility = View.GONE
}

fun View.scaleTo(scale: Float) {
    // ViewPropertyAnimator scales around the view's pivot, by default its centre, over a fixed 250
    // ms.
    animate().scaleX(scale).scaleY(scale).setDuration(250L).start()
}

fun View.resetScale() {
    animate().scaleX(1.0f).scaleY(1.0f).setDuration(250L).start()
}

/**
 * Replaces any listener already set on the animation, because Animation holds only one.
 */
fun Animation.setOnAnimationEnd(onEnd: (() -> Unit)?) {
    this.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    })
}

fun AnimationSet.setOnAnimationSetEnd(onEnd: (() -> Unit)?) {
    this.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    })
}

/**
 * Walks the ContextWrapper chain through baseContext until it reaches an Activity; a context that
 * is neither an Activity nor a wrapper yields null.
 */
fun Context.getActivity(): Activity? {
    if (this is Activity) {
        return this
    }
    if (this is ContextWrapper) {
        return baseContext.getActivity()
    }
    return null
}

/**
 * These casts throw if the fragment is detached (activity is null) or hosted by another activity
 * type; buyTvodActivity throws IllegalStateException first via requireActivity when detached.
 */
val Fragment.mainActivity: MainActivity
    get() = activity as MainActivity

val Fragment.promotionsActivity: PromotionsActivity
    get() = activity as PromotionsActivity

val Fragment.subscriptionsActivity: SubscriptionsActivity
    get() = activity as SubscriptionsActivity

val Fragment.buyTvodActivity: BuyTvodActivity
    get() = requireActivity() as BuyTvodActivity

/**
 * Any state other than DESTROYED counts as alive, including INITIALIZED before the fragment is
 * created.
 */
fun Fragment.isAlive(): Boolean = lifecycle.currentState != Lifecycle.State.DESTROYED

val Fragment.sizeFactor: Float
    get() = getFloatResource(R.dimen.common_size_factor)

val Fragment.sharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(requireContext())

/**
 * A null tag gives "null" and a tag of any non-String type gives "!string", so the result is never
 * null.
 */
val View.tagString: String
    get() = when(tag) {
        null -> "null"
        is String -> tag as String
        else -> "!string"
    }

fun Fragment.getFloatResource(res: Int): Float {
    val outValue = TypedValue()
    // resolveRefs is true, so a dimen that refers to another resource is followed to its final
    // float value.
    requireContext().resources.getValue(res, outValue, true)
    return outValue.float
}

/**
 * Searches depth first: for each child, matches inside it are added before the child itself, and
 * the receiver itself is never included.
 */
fun <T> ViewGroup.findChildrenOfType(tClass: Class<T>): List<T> {
    val result = mutableListOf<T>()

    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            result.addAll(child.findChildrenOfType(tClass))
        }
        if (tClass.isInstance(child)) {
            result.add(tClass.cast(child))
        }
    }

    // toList returns a copy, so callers cannot add to the list built here.
    return result.toList()
}

fun TextView.isEllipsized(): Boolean {
    // Checks only the last line's ellipsis count, since a truncated text shows its ellipsis there.
    val lines = layout.lineCount
    return lines > 0 && layout.getEllipsisCount(lines - 1) > 0
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (imm != null) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; a missing
        // InputMethodManager makes this a no-op.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun Activity.showSystemBars() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        // On API 30 and above the insets controller is used; if the decor view has none, nothing
        // happens.
        val controller = ViewCompat.getWindowInsetsController(window.decorView)
        controller?.let { ctrl ->
            ctrl.show(WindowInsetsCompat.Type.systemBars())
        }
    } else {
        // Below API 30, writing only LAYOUT_STABLE clears the hide and immersive flags that
        // hideSystemBars sets.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Drawing edge to edge means content may lie under the bars once they show again.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}

fun Activity.hideSystemBars() {
    // Hide system bars (status and navigation bars)
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
        val controller = ViewCompat.getWindowInsetsController(window.decorView)
        controller?.let { ctrl ->
            ctrl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            ctrl.hide(WindowInsetsCompat.Type.systemBars())
        }
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
        )
    }
}

fun Fragment.hideFragmentKeyboard() {
    // Does nothing when the fragment has no view, as before onCreateView or after onDestroyView.
    view?.let { v ->
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

fun Fragment.showErrorDialog(error: ApiError?) {
    val errorMessage = error?.getErrorMessage()
    // A null error, a null message and an empty message all fall back to the string resource
    // passed by raw id.
    val message = if (errorMessage.isNullOrEmpty()) getString(2131887036) else errorMessage
    val dialog = ActionDialog2(requireContext())
    dialog.setPrimaryText(message)
    dialog.setPrimaryButton(2131886173, null)
    dialog.show()
}

/**
 * ItemBridgeAdapter wraps the leanback ObjectAdapter in the RecyclerView adapter that
 * VerticalGridView needs.
 */
fun VerticalGridView.setObjectAdapter(adapter: androidx.leanback.widget.ArrayObjectAdapter) {
    val bridgeAdapter = ItemBridgeAdapter()
    bridgeAdapter.setAdapter(adapter)
    this.adapter = bridgeAdapter
}

fun Context.openPlayStore() {
    val context = this
    try {
        // Only ActivityNotFoundException from the market link is caught; the web link is tried
        // next, and if that fails too, the toast is shown.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
    }  catch (e: ActivityNotFoundException) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, R.string.about_error_playstore, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Routes a deep link action to the matching callback.
 * Links starting with "http" are passed to [openQr] as they are.
 */
fun Activity.handleAction(
    action: String,
    playChannelFromSlug: (String, Long) -> Unit,
    openVideoDetail: (Long, String) -> Unit,
    openCollection: (String) -> Unit,
    openPlans: (Int) -> Unit,
    openAuth: () -> Unit,
    openPromocode: (String) -> Unit,
    openPromotions: (Int) -> Unit,
    openOffers: (Int) -> Unit,
    openBonusPlan: (Int) -> Unit,
    openInvite: () -> Unit,
    openQr: (String) -> Unit
) {
    // The http check comes before parsing, so web links never reach DeepLinkParser.
    if (action.startsWith("http")) {
        openQr(action)
        return
    }
    val parsedAction = DeepLinkParser.parseAction(action)
    // An empty parse result means no callback runs.
    if (parsedAction.isEmpty()) return
    val type = parsedAction[0]
    when {
        // A two-part play link starts at 0; a three-part one passes its third part as a Long. A
        // link whose number part is not numeric is ignored.
        type == "play" && parsedAction.size == 2 ->
            playChannelFromSlug(parsedAction[1], 0L)
        type == "play" && parsedAction.size == 3 ->
            parsedAction[2].toLongOrNull()?.let { playChannelFromSlug(parsedAction[1], it) }
        type == "vod" && parsedAction.size == 2 ->
            parsedAction[1].toLongOrNull()?.let { openVideoDetail(it, "vod") }
        // For example, parts vod, program and ep-42 keep only the digits, giving 42, and open it
        // as catchup; a part with no digits gives null and is ignored.
        type == "vod" && parsedAction.size == 3 && parsedAction[1] == "collection" ->
            openCollection(parsedAction[2])
        type == "vod" && parsedAction.size == 3 && parsedAction[1] == "program" ->
            parsedAction[2].filter { it.isDigit() }.toLongOrNull()?.let { openVideoDetail(it, "catchup") }
        type == "catchup" && parsedAction.size > 1 ->
            parsedAction[1].toLongOrNull()?.let { openVideoDetail(it, "catchup") }
        type == "collection" && parsedAction.size > 1 ->
            openCollection(parsedAction[1])
        type == "plans" && parsedAction.size == 1 ->
            openPlans(0)
        // Any plans link with two or more parts reads its second part as the index, and a
        // non-numeric index opens nothing.
        type == "plans" ->
            parsedAction[1].toIntOrNull()?.let { openPlans(it) }
        type == "auth" ->
            openAuth()
        // A promocode link of any length other than two passes an empty code.
        type == "promocode" ->
            if (parsedAction.size == 2) openPromocode(parsedAction[1]) else openPromocode("")
        type == "promotions" ->
            if (parsedAction.size == 2) openPromotions(parsedAction[1].toIntOrNull() ?: -1) else openPromotions(-1)
        type == "offers" ->
            if (parsedAction.size == 2) openOffers(parsedAction[1].toIntOrNull() ?: -1) else openOffers(-1)
        // A two-part bonus link passes -1, and a three-part one passes its third part; other
        // lengths call nothing.
        type == "bonus" ->
            when (parsedAction.size) {
                2 -> openBonusPlan(-1)
                3 -> openBonusPlan(parsedAction[2].toIntOrNull() ?: -1)
            }
        type == "invite" ->
            openInvite()
    }
}

/**
 * The home screen's entry to [handleAction]: the same links, with the callbacks in the same order
 * named for what the home screen does with them.
 */
fun handleDeepLink(activity: Activity, url: String, playChannelWithPin: (String, Long) -> Unit, openVideoDetail: (Long, String) -> Unit,
    openMovieCategory: (String) -> Unit, openPlans: (Int) -> Unit, openProfile: () -> Unit, openErrorDialog: (String) -> Unit,
    openPromotionDetail: (Int) -> Unit, openGiveawayDetail: (Int) -> Unit, openPromocodeDetail: (Int) -> Unit, openDeposit: () -> Unit,
    openImagePreview: (String) -> Unit
) = activity.handleAction(url, playChannelWithPin, openVideoDetail, openMovieCategory, openPlans, openProfile, openErrorDialog,
    openPromotionDetail, openGiveawayDetail, openPromocodeDetail, openDeposit, openImagePreview)

/**
 * The result is truncated toward zero: with a density of 1.5, 3.dpToPx() gives 4, from 4.5.
 */
fun Int.dpToPx(): Int = (this * AnimationSettings.density).toInt()

/**
 * Returns true when either load state is an error whose message is a code
 * accepted by [ApiErrorHandler.isApiError].
 */
fun androidx.paging.CombinedLoadStates.hasApiError(): Boolean {
    // append is checked before refresh, and the first match returns true.
    val first = append
    val second = refresh
    if (first is androidx.paging.LoadState.Error) {
        // A null or non-numeric message becomes 0, which is then passed to
        // ApiErrorHandler.isApiError.
        val code = first.error.message?.toIntOrNull() ?: 0
        if (ApiErrorHandler.isApiError(code)) {
            return true
        }
    }
    if (second is androidx.paging.LoadState.Error) {
        val code = second.error.message?.toIntOrNull() ?: 0
        if (ApiErrorHandler.isApiError(code)) {
            return true
        }
    }
    return false
}

fun ImageView.loadCircleImage(url: String) {
    val imageView = this
    Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The new ARGB_8888 bitmap starts transparent, so everything outside the drawn circle
            // stays clear.
            val bitmap = Bitmap.createBitmap(resource.width, resource.height, Bitmap.Config.ARGB_8888)
            val shader = BitmapShader(resource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val paint = Paint()
            paint.shader = shader
            paint.isAntiAlias = true
            val canvas = Canvas(bitmap)
            val half = 2f
            // The circle is centred in the image, with a radius of half its width: for a 200×100
            // image it has centre (100, 50) and radius 100.
            canvas.drawCircle(resource.width / half, resource.height / half, resource.width / half, paint)
            imageView.setImageBitmap(bitmap)
        }

        // Nothing is cleared here, so the rounded bitmap stays on the view after Glide releases
        // the source.
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

fun ImageView.loadImage(url: String, placeholder: Drawable? = null, onLoaded: (() -> Unit)? = null) {
    // Glide.with throws for a destroyed activity, so the load is skipped; the check only applies
    // when the context is itself an AppCompatActivity, not a wrapper around one.
    if (context is AppCompatActivity) {
        if ((context as AppCompatActivity).lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
    }
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transition(DrawableTransitionOptions.withCrossFade(250))
        .placeholder(placeholder)
        .error(placeholder)
        .fallback(placeholder)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide still show the error drawable on the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // onLoaded runs only on success; a failed load never calls it.
                onLoaded?.invoke()
                return false
            }
        })
        .into(this)
}

fun ImageView.loadImageSimple(url: String?) {
    // This has no destroyed-activity check, unlike loadImage and loadImageCrossFade.
    Glide.with(context).load(url).into(this)
}

fun ImageView.loadImageCrossFade(url: String) {
    if (context is AppCompatActivity) {
        if ((context as AppCompatActivity).lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
    }
    Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(250)).into(this)
}

/**
 * Launches a coroutine in the lifecycleScope that waits [delayMs] and then
 * runs [block] on the given dispatcher. Defaults to Dispatchers.Main.
 */
fun FragmentActivity.launchWithDispatcher(
    delayMs: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job = lifecycleScope.launch {
    // The delay runs inside withContext, so both the wait and block happen on the given
    // dispatcher; the job is cancelled if the lifecycle is destroyed first.
    withContext(dispatcher) {
        delay(delayMs)
        block()
    }
}

/**
 * Screen size class by width in pixels: 0 up to 1280, 1 up to 1920, 2 up to 2560, 3 up to 3840,
 * 4 above.
 */
fun getScreenBucket(context: Context): Int {
    val width = context.resources.displayMetrics.widthPixels
    // The bounds are inclusive: a width of exactly 1920 gives 1, and 1921 gives 2.
    return when {
        width <= 1280 -> 0
        width <= 1920 -> 1
        width <= 2560 -> 2
        width <= 3840 -> 3
        else -> 4
    }
}

// Plain-call forms of the helpers above, for callers that pass the view as the first argument.
@JvmName("hideGoneOf") fun hideGone(view: View) = view.hideGone()
@JvmName("showViewOf") fun showView(view: View) = view.showView()
@JvmName("hideInvisibleOf") fun hideInvisible(view: View) = view.hideInvisible()
@JvmName("isVisibleOf") fun isVisible(view: View): Boolean = view.isVisible
@JvmName("fadeInOf") fun fadeIn(view: View, duration: Long = 250) = view.fadeIn(duration)
@JvmName("fadeOutOf") fun fadeOut(view: View, duration: Long = 250, onEnd: (() -> Unit)? = null) = view.fadeOut(duration, onEnd)
/**
 * The receiver here is the dp value, so dpToPx(3) behaves the same as 3.dpToPx().
 */
@JvmName("dpToPxOf") fun dpToPx(dp: Int): Int = dp.dpToPx()
