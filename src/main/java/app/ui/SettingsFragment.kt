/*
 * Builds a settings screen that reads each option from the default SharedPreferences into a switch
 * or radio group, and writes any change back as soon as the user makes it. onCreate must run
 * before the setup methods because they all use sPref. onCreateView creates the binding and
 * colours it. onViewCreated then wires the focus rules and the start-screen, player, language and
 * toggle controls, and asks the view model for colour schemes. When schemes arrive,
 * buildThemeOptions inflates one radio button per scheme and chains D-pad focus between those
 * buttons and the fixed ones. It also shows a Glide-loaded preview while a scheme button has
 * focus; the shared handler holds at most one pending hide of that preview.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import app.binding.SettingsBinding
import logging.Logger2
import app.network.ClientInfo
import app.ui.drawable.AnimationSettings
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import app.ui.drawable.fadeIn
import app.ui.drawable.fadeOut
import app.ui.drawable.hideGone
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.viewmodels.MainViewModel
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.ColorScheme
import api.result.Resource

class SettingsFragment : ThemeColors() {

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can fire later, such as
     * handler posts and Glide targets, read this nullable field instead of binding.
     */
    private var _binding: SettingsBinding? = null

    /**
     * Assigned in onCreate. Every setup method called from onViewCreated reads it, so they rely on
     * onCreate having run first.
     */
    private lateinit var sPref: SharedPreferences

    private var shouldFocusFirst: Boolean = false

    /**
     * Scoped to the host activity, so loaded schemes and user settings outlive this fragment's
     * view.
     */
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Main-thread handler used only for the delayed preview hide. Every caller clears all its
     * callbacks before anything is posted, so at most one hide is ever pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Current Glide target for the preview, kept so the next load can clear it before starting.
     */
    private var previewTarget: CustomTarget<Bitmap>? = null

    /**
     * checkNotNull throws IllegalStateException if this is read outside the view lifecycle.
     */
    private val binding: SettingsBinding get() = checkNotNull(_binding)

    /**
     * Hides the preview card 200 ms after a theme button loses focus or a preview target is
     * cleared. Clearing the queue first means repeated calls restart the delay instead of stacking
     * hides. loadPreviewImage cancels the pending hide if another theme button gains focus within
     * that window.
     */
    private fun scheduleCardShow() {
        handler.removeCallbacksAndMessages(null)

        handler.postDelayed({
            // The safe call makes this a no-op if the binding is gone when the post runs.
            _binding?.previewCard?.fadeOut()
        }, 200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = SettingsBinding.inflate(inflater, container, false)
        // Colours the fixed buttons, switches and divider from ThemeConfig's current primary
        // colour before the view is returned.
        applyThemeColors()
        return binding.root
    }

    override fun onDestroyView() {
        // The pending hide is cancelled before the binding is dropped.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // фокус не виходить вліво/вправо за межі контейнера
        binding.contentLayout.setOnFocusSearchListener { focused, direction ->
            when(direction) {
                // Returning null for left or right keeps focus where it is. Other directions are
                // searched only within contentLayout.
                View.FOCUS_RIGHT, View.FOCUS_LEFT -> {
                    null
                }
                else -> {
                    FocusFinder.getInstance().findNextFocus(binding.contentLayout, focused, direction)
                }
            }
        }


        binding.contentLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            override fun onRequestChildFocus(
                oldView: View,
                newView: View
            ) {
            }

            // oldView and newView are passed to View.requestFocus as its direction and previously
            // focused rectangle, so focus entering the layout lands on radioF. The Boolean reports
            // whether radioF took focus.
            override fun onRequestFocusInDescendants(
                oldView: Int,
                newView: Rect
            ): Boolean {
                val result = binding.radioF.requestFocus(oldView, newView)
                return result
            }
        })

        // Each setup restores its saved value before attaching its change listener. Restoring the
        // UI therefore triggers no preference write, language switch or activity recreate.
        setupStartScreen()

        setupPlayerChoice()

        setupLanguage()

        setupSubprofileToggle()

        setupBackgroundVideoToggle()

        setupPlaceholder()

        setupAutoPlayToggle()

        setupAnimationsToggle()

        if(shouldFocusFirst) {
            binding.radioC.requestFocus()
        }


        // The load is requested on every view creation. The observer below is bound to
        // viewLifecycleOwner, so it stops with this view.
        viewModel.loadColorSchemes()

        // HomeStateReady carries the scheme list. Loading does nothing, and Error only shows a
        // short toast, leaving the theme group as it was.
        viewModel.getColorSchemes().observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> {

                }

                is Resource.HomeStateReady -> {
                    Logger2.log("observe Schemes")
                    buildThemeOptions(resource.data)

                }

                is Resource.Error -> {
                    Toast.makeText(requireContext(), "Schmes error: ${resource.error.message}", Toast.LENGTH_SHORT).show()
                }
            }

        }
        // When contentLayout itself takes focus, focus is handed on to radioF.
        binding.contentLayout.setOnFocusChangeListener { v, hasFocus ->
            Logger2.log("dock focused $hasFocus")
            if(hasFocus) requestDockFocus()
        }

        // When ClientInfo.isFirstLaunch is true, radioF gets a different label. The same flag also
        // switches several preference keys in the companion object.
        if (ClientInfo.isFirstLaunch) {
            binding.radioF.setText(R.string.fulscreen_kids)
        }
    }
    private fun setupPlaceholder() {

    }
    /**
     * Public way to move focus to radioF; does nothing once the view is destroyed.
     */
    fun requestDockFocus() {
        _binding?.radioF?.requestFocus()
    }

    /**
     * Besides persisting the value, the listener writes it into AnimationSettings.enabled straight
     * away. The stored default depends on the API level.
     */
    private fun setupAnimationsToggle() {
        binding.switchFour.isChecked = sPref.getBoolean(SYSTEM_ANIMATIONS_KEY, defaultSystemAnimations)
        binding.switchFour.setOnCheckedChangeListener { _, isChecked ->
            sPref.edit().putBoolean(SYSTEM_ANIMATIONS_KEY, isChecked).apply()
            AnimationSettings.enabled = isChecked
        }
    }

    /**
     * The key depends on ClientInfo.isFirstLaunch, so each mode keeps its own value. The default
     * is on above API 28.
     */
    private fun setupBackgroundVideoToggle() {
        binding.switchOne.isChecked = sPref.getBoolean(getBackgroundVideoKey(), isSdkAbove28)
        binding.switchOne.setOnCheckedChangeListener { _, isChecked ->
            sPref.edit().putBoolean(getBackgroundVideoKey(), isChecked).apply()
        }
    }

    private fun setupAutoPlayToggle() {
        // Defaults to on. Like the background-video key, this key is split by
        // ClientInfo.isFirstLaunch.
        binding.switchTwo.isChecked = sPref.getBoolean(getAutoPlayNextKey(), true)
        binding.switchTwo.setOnCheckedChangeListener { _, isChecked ->
            sPref.edit().putBoolean(getAutoPlayNextKey(), isChecked).apply()
        }
    }

    /**
     * Maps the stored language code to a button. Any code other than ru, uk or en, including sys,
     * selects radioC.
     */
    private fun setupLanguage() {
        val currentLang = LanguageManager.getLanguage(requireContext())
        
        val checkedId = when (currentLang) {
            "ru" -> binding.radioB.id
            "uk" -> binding.radioD.id
            "en" -> binding.radioA.id
            else -> binding.radioC.id
        }
        
        binding.groupOne.check(checkedId)

        // Any change notifies the view model, stores the code and recreates the activity.
        // Recreating rebuilds this view, which runs setupLanguage again with the new language
        // checked.
        binding.groupOne.setOnCheckedChangeListener { _, checkedId ->


            val selectedLang = when (checkedId) {
                    binding.radioA.id -> "en"
                    binding.radioC.id -> "sys"
                    binding.radioB.id -> "ru"
                    binding.radioD.id -> "uk"
                    else -> "sys"
                }
            
            // The activity is recreated last because that tears down this fragment's view.
            viewModel.onLanguageChanged()
            LanguageManager.INSTANCE.setLanguage(requireContext(), selectedLang)
            requireActivity().recreate()
        }
    }

    /**
     * Stored ints 0 and 1 map to radioG and radioH. Any other value shows radioH but is not
     * rewritten until the user picks one.
     */
    private fun setupPlayerChoice() {
        // Defaults to 1 above API 28, otherwise 0.
        val saved = sPref.getInt(PLAYER_PREF_KEY, defaultPlayerPref)
        val checkedId = when (saved) {
            0 -> binding.radioG.id
            1 -> binding.radioH.id
            else -> binding.radioH.id
        }
        binding.groupTwo.check(checkedId)
        binding.groupTwo.setOnCheckedChangeListener { _, id ->
            val player = if (id == binding.radioG.id) 0 else 1
            sPref.edit().putInt(PLAYER_PREF_KEY, player).apply()
        }
    }

    /**
     * Only 5001 and 5002 are recognised. Anything else shows radioF, and a missing key reads as
     * 5001, which also shows radioF.
     */
    private fun setupStartScreen() {
        val savedScreen = sPref.getInt(getStartScreenKey(), 5001)
        val checkedId = when (savedScreen) {
            5001 -> binding.radioF.id
            5002 -> binding.radioE.id
            else -> binding.radioF.id
        }
        binding.groupThree.check(checkedId)
        binding.groupThree.setOnCheckedChangeListener { _, id ->
            val screen = when (id) {
                binding.radioE.id -> 5002
                else -> 5001
            }
            sPref.edit().putInt(getStartScreenKey(), screen).apply()
        }
        // Focusing radioF scrolls the scroll view back to its origin.
        binding.radioF.setOnFocusChangeListener { v, hasFocus ->
            Logger2.log("myHoutv hasFocus $hasFocus")
            if(hasFocus) {


                binding.scrollView.scrollTo(0, 0)
            }
        }
    }

    private fun setupSubprofileToggle() {
        // Defaults to on. Unlike several other keys, this one is not split by
        // ClientInfo.isFirstLaunch.
        binding.switchThree.isChecked = sPref.getBoolean(SHOW_SUBPROFILE_KEY, true)
        binding.switchThree.setOnCheckedChangeListener { _, isChecked ->
            sPref.edit().putBoolean(SHOW_SUBPROFILE_KEY, isChecked).apply()
        }
    }

    /**
     * Each button takes its scheme's id as its view id, so RadioGroup.check and the listener can
     * map straight back to a scheme. Scheme ids must therefore be distinct from each other and
     * from the fixed buttons' ids.
     */
    private fun buildThemeOptions(colorSchemes: List<ColorScheme>) {
        Logger2.log("setupTheme ${viewModel.getUserSettings()?.ui?.colorScheme}")
        // If user settings have a ui section whose logo is not the string DEFAULT_LOGO, the whole
        // theme section is hidden and nothing is built. With no ui section, the options are built.
        if(viewModel.getUserSettings()?.ui != null && viewModel.getUserSettings()?.ui?.logo != "DEFAULT_LOGO") {
            binding.themeTitle.hideGone()
            binding.rgTheme.hideGone()
            return
        }
        // Clearing first lets this run again on each emission without duplicating buttons.
        binding.rgTheme.removeAllViews()

        var checkedId: Int? = null
        val radioButtons = mutableListOf<RadioButton>()

        // A var because the checked-change listener replaces it after a scheme is applied.
        var textColor: ColorStateList? = DrawableFactory.createTextColorList(ThemeConfig.getPrimaryColor())

        colorSchemes.forEachIndexed { index, colorScheme ->
            val button = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_setting_radio_bttn,
                binding.rgTheme,
                false
            ) as RadioButton
            button.id = colorScheme.id
            button.text = colorScheme.title

            button.buttonTintList = textColor
            button.background = DrawableFactory.createStrokeSelectorFifth(ThemeConfig.getPrimaryColor(), requireContext())


            radioButtons.add(button)
            // Only remembers the match here. The actual check happens after the loop, before the
            // listener exists.
            if (viewModel.getUserSettings()?.ui?.colorScheme?.id == colorScheme.id) {
                checkedId = button.id
                Logger2.log("checked ${colorScheme.id}, ${colorScheme.title}")
                }
            binding.rgTheme.addView(button, ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }

        // Gaining focus shows that scheme's preview. Losing focus queues the delayed hide, which
        // the next button's focus gain cancels.
        radioButtons.forEachIndexed { index, button ->
            button.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    loadPreviewImage(colorSchemes[index])
                } else {
                    scheduleCardShow()
                }
            }
            // Builds an explicit up/down chain: radioH above the first scheme button, radioC below
            // the last, and neighbours in between. For example, with schemes A, B and C the links
            // are H↔A, A↔B, B↔C and C↔radioC. With a single scheme only this first branch runs, so
            // that button's down link and radioC's up link stay unset.
            if (index == 0) {
                button.nextFocusUpId = binding.radioH.id
                if (radioButtons.size > 1) {
                    button.nextFocusDownId = radioButtons[index + 1].id
                }
                binding.radioH.nextFocusDownId = button.id
            } else if (index == radioButtons.size - 1) {
                button.nextFocusDownId = binding.radioC.id
                if (radioButtons.size > 1) {
                    button.nextFocusUpId = radioButtons[index - 1].id
                }
                binding.radioC.nextFocusUpId = button.id
            } else {
                button.nextFocusUpId = radioButtons[index - 1].id
                button.nextFocusDownId = radioButtons[index + 1].id
            }
        }

        // Checked before the listener is attached, so restoring the saved scheme does not call
        // setColorScheme.
        checkedId?.let { binding.rgTheme.check(it) }

        binding.rgTheme.setOnCheckedChangeListener { _, checkedId ->
            val selected = colorSchemes.find { it.id == checkedId } ?: return@setOnCheckedChangeListener
            viewModel.setColorScheme(selected)

            // Rebuilt after setColorScheme, so buttons use ThemeConfig.getPrimaryColor() as it is then.
            textColor = DrawableFactory.createTextColorList(ThemeConfig.getPrimaryColor())

            // Recolours every scheme button, then the fixed controls, then returns focus to the
            // checked button.
            for (i in radioButtons) {
                i.buttonTintList = textColor

                i.background = DrawableFactory.createStrokeSelectorFifth(ThemeConfig.getPrimaryColor(), requireContext())
            }
            applyThemeColors()
            radioButtons.forEach { if (it.isChecked) it.requestFocus()}


        }

    }

    /**
     * Reads one primary colour and applies it to the eight fixed radio buttons, the four switches
     * and the divider border. It runs at view creation and after each scheme change. Each button
     * gets its own drawable because a Drawable instance keeps per-view state.
     */
    private fun applyThemeColors() {
        val primary = ThemeConfig.getPrimaryColor()

        // тінт RadioButton
        val tint = DrawableFactory.createTextColorList(primary)

        binding.radioF.buttonTintList = tint
        binding.radioE.buttonTintList = tint
        binding.radioC.buttonTintList = tint
        binding.radioA.buttonTintList = tint
        binding.radioB.buttonTintList = tint

        binding.radioD.buttonTintList = tint

        binding.radioG.buttonTintList = tint
        binding.radioH.buttonTintList = tint

        // фон RadioButton
        binding.radioF.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())
        binding.radioE.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())
        binding.radioC.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())
        binding.radioA.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())
        binding.radioB.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())

        binding.radioD.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())

        binding.radioG.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())
        binding.radioH.background = DrawableFactory.createStrokeSelectorFifth(primary, requireContext())

        // switch-и
        binding.switchThree.setBrandSolor(primary)
        binding.switchOne.setBrandSolor(primary)
        binding.switchTwo.setBrandSolor(primary)
        binding.switchFour.setBrandSolor(primary)

        // The divider gets a rounded 2 dp outline in the primary colour, with no fill set.
        val background = binding.divider

        val border = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            // ширина обводки
            setStroke(dpToPx(2), ThemeConfig.getPrimaryColor()) // колір тільки обводки

            cornerRadius = resources.getDimension(R.dimen.large_corners)  // задаємо радіус
        }

        background.background = border
    }

    /**
     * Cancels the previous Glide request and any pending hide, fades the card in, then loads the
     * scheme's preview as a bitmap.
     */
    private fun loadPreviewImage(colorScheme: ColorScheme) {
        previewTarget?.let { Glide.with(requireContext()).clear(it) }
        handler.removeCallbacksAndMessages(null)
        binding.previewCard.fadeIn()
        previewTarget = Glide.with(requireContext())
            .asBitmap()
            .load(colorScheme.preview)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Aspect ratio from the bitmap: for example, 1920 by 1080 gives 1.7777778.
                    // ConstraintLayout accepts that string as a width-to-height ratio, so the card
                    // takes the image's shape.
                    val ratio = resource.width.toFloat() / resource.height
                    // Stops if the view was destroyed before the bitmap arrived.
                    val b = _binding ?: return
                    val layoutParams = b.previewCard.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.dimensionRatio = ratio.toString()
                    b.previewCard.layoutParams = layoutParams

                    _binding?.icon?.setImageBitmap(resource)

                    _binding?.divider?.fadeIn()
                }

                // Runs when the target is cleared, including by the next loadPreviewImage. That
                // queues a hide, but loadPreviewImage clears the handler right afterwards, so the
                // card stays visible while moving between schemes.
                override fun onLoadCleared(placeholder: Drawable?) {
                    scheduleCardShow()
                }
            })
    }

    /**
     * The getter functions return keys that vary with ClientInfo.isFirstLaunch: kids mode appends
     * a .kids suffix, so the two modes store separate values. The plain constants used directly
     * are shared by both modes.
     */
    companion object {

        private const val AUTO_PLAY_NEXT_EPISODE_KEY = "ua.lormelor.androidtv.settings.auto_play_next_episode"
        private const val PLAY_BACKGROUND_VIDEO_KEY = "ua.lormelor.androidtv.settings.play_background_video_key"
        private const val START_SCREEN_PREF_KEY = "ua.lormelor.androidtv.settings.start_screen_pref_key"
        private const val THEME_KEY = "ua.lormelor.androidtv.settings.theme"
        private const val SHOW_ACTION_NAME_KEY = "ua.lormelor.androidtv.settings.show_action_name"
        private const val PLAYER_PREF_KEY = "ua.lormelor.androidtv.settings.player_pref_key"

        fun getAutoPlayNextKey() = if(ClientInfo.isFirstLaunch) "$AUTO_PLAY_NEXT_EPISODE_KEY.kids" else AUTO_PLAY_NEXT_EPISODE_KEY

        fun getBackgroundVideoKey() = if(ClientInfo.isFirstLaunch) "$PLAY_BACKGROUND_VIDEO_KEY.nexon.kids" else "$PLAY_BACKGROUND_VIDEO_KEY.nexon"

        private const val SHOW_SUBPROFILE_KEY = "ua.lormelor.androidtv.settings.show_subprofile_selection"
        private const val SYSTEM_ANIMATIONS_KEY = "ua.lormelor.androidtv.settings.system_animations"

        fun getStartScreenKey() = if(ClientInfo.isFirstLaunch) "$START_SCREEN_PREF_KEY.kids" else START_SCREEN_PREF_KEY

        fun getThemeKey() = if(ClientInfo.isFirstLaunch) "$THEME_KEY.nexon.kids" else "$THEME_KEY.nexon"

        fun getShowActionNameKey() = if(ClientInfo.isFirstLaunch) "$SHOW_ACTION_NAME_KEY.nexon.kids" else "$SHOW_ACTION_NAME_KEY.nexon"

        /**
         * These three values are computed once, when the companion object is first loaded. All of
         * them use the same test, SDK_INT > 28.
         */
        val defaultPlayerPref = if(Build.VERSION.SDK_INT > 28) 1 else 0

        val isSdkAbove28 = Build.VERSION.SDK_INT > 28

        val defaultSystemAnimations = Build.VERSION.SDK_INT > 28

    }
}
