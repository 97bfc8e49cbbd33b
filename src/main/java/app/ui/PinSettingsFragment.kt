/*
 * Screen for turning adult-content hiding on or off and for creating or removing a parental PIN,
 * both kept in the default SharedPreferences. onCreate loads the preferences, and onViewCreated
 * then wires focus routing, the switch, the PIN state and a text watcher. Typed characters appear
 * as asterisks in four digit slots, and the next slot is scaled and tinted with the theme primary
 * color. Submitting either stores the typed text as the PIN or, when a PIN exists and matches,
 * clears it. Each PIN state refresh recomputes a parental level that is passed to
 * ClientInfo.setApiVersion.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.binding.SwitchSettingsBinding
import logging.Logger2
import app.network.ClientInfo
import app.ui.drawable.mainActivity
import app.ui.drawable.hideInvisible
import app.ui.drawable.showView
import androidx.preference.PreferenceManager
import ua.lormelor.androidtv.R
import ua.lormelor.androidtv.widget.BrowseConstraingLayout
import ua.lormelor.common.LanguageManager
import ua.lormelor.common.ThemeConfig

class PinSettingsFragment : Hilt_PinSettingsFragment() {

    companion object

    private var _binding: SwitchSettingsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var prefs: SharedPreferences
    private val focusFinder = FocusFinder.getInstance()

    /**
     * Slot that is currently enlarged and tinted, so highlightFocus can undo it before
     * highlighting another.
     */
    private var focusedView: TextView? = null
    /**
     * Set only by refreshPinState, and decides whether onSubmitPin removes an existing PIN or
     * creates a new one.
     */
    private var hasPin = false
    private var brandColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SwitchSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFocusHandling()
        setupAdultSwitch()
        // Runs before the submit listener is attached, so hasPin and the button label already
        // match the stored PIN.
        refreshPinState()
        setupPinInput()

        // Init color.
        brandColor = ThemeConfig.getPrimaryColor()
        // The same primary color tints the focused digit in highlightFocus.
        binding!!.switchView.setBrandSolor(brandColor!!)

        // Init listeners
        binding!!.browseLayout.setOnFocusChangeListener { v, hasFocus -> onContainerFocusChanged(v, hasFocus) }
        binding!!.button.setOnClickListener { v -> onSubmitPin(v) }
    }

    /**
     * Reads _binding directly, so a call made while no view exists does nothing instead of
     * throwing.
     */
    fun requestPinFocus() {
        _binding?.pinInput?.requestFocus()
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding!!.pinInput.windowToken, 0)
    }

    private fun highlightFocus(v: TextView?) {
        Logger2.log("focused " + focusedView?.tag)

        // Remove focus highlight from prev view.
        focusedView?.backgroundTintList = null
        // The old slot is only animated back when it was enlarged, and 1.2 is the only scale this
        // method sets.
        if ((focusedView?.scaleX ?: 1f) > 1) {
            focusedView!!.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }

        // Highlight focused view.
        if (v != null) {
            v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).start()
            v.backgroundTintList = ColorStateList.valueOf(ThemeConfig.getPrimaryColor())
        }

        focusedView = v
    }

    private fun setupFocusHandling() {
        binding!!.browseLayout.setOnFocusSearchListener { focused, focusDirection ->
            findNextFocusView(focused, focusDirection)
        }
        // Focus that enters the layout is always redirected to the PIN field, and the first slot
        // is highlighted whenever that field gains focus, whatever has already been typed.
        binding!!.browseLayout.setOnChildFocusListener(object : BrowseConstraingLayout.OnChildFocusListener {
            override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                Logger2.log("onRequestFocusInDescendants")
                return binding!!.pinInput.requestFocus()
            }

            override fun onRequestChildFocus(focusedChild: View?, focused: View?) {
                Logger2.log("focused " + focused?.javaClass?.simpleName)
                if (focused == binding!!.pinInput) {
                    highlightFocus(binding!!.num1)
                } else {
                    highlightFocus(null)
                }
            }
        })
    }

    private fun findNextFocusView(currentFocus: View?, direction: Int): View? {
        var nextFocus = focusFinder.findNextFocus(binding!!.browseLayout, currentFocus, direction)

        // Keep focus inside the pin input when moving left from it.
        if (currentFocus is EditText && direction == View.FOCUS_LEFT) {
            // A null result leaves focus where it is, so pressing left cannot move out of the PIN
            // field.
            nextFocus = null
        }

        Logger2.log("next " + nextFocus?.javaClass?.simpleName)
        return nextFocus
    }

    /**
     * The switch is given its saved value before the listener is attached, so that setup does not
     * run onAdultToggled and its write.
     */
    private fun setupAdultSwitch() {
        binding!!.switchView.isChecked =
            prefs.getBoolean("ua.lormelor.androidtv.settings.hide_adult", false)
        binding!!.switchView
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> onAdultToggled(buttonView, isChecked) }
    }

    private fun onAdultToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        // commit writes synchronously, so the new value is stored before the two mainActivity
        // calls that follow.
        prefs.edit()
            .putBoolean("ua.lormelor.androidtv.settings.hide_adult", isChecked)
            .commit()
        mainActivity.readUserSettings()
        mainActivity.resetAfterNoConnection()
    }

    private fun onContainerFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Focus that lands on the container itself is passed on to the PIN field.
            binding!!.pinInput.requestFocus()
        }
    }

    private fun onSubmitPin(v: View) {
        // Example: with "1234" stored, typing "1234" stores an empty PIN, and refreshPinState then
        // sets hasPin to false and shows the create label. Typing "12" shows the wrong-PIN message
        // and clears the field.
        if (hasPin) {
            val enteredPin = binding!!.pinInput.text.toString()
            val savedPin = prefs.getString("ua.lormelor.androidtv.settings.adult_pin", "")
            if (enteredPin == savedPin) {
                hideInvisible(binding!!.invalidPin)
                hideKeyboard()
                prefs.edit().putString("ua.lormelor.androidtv.settings.adult_pin", "").commit()
                Toast.makeText(requireContext(), R.string.successfully_saved, Toast.LENGTH_SHORT).show()
                binding!!.pinInput.setText("")
                refreshPinState()
            } else {
                // The message depends on whether anything was typed before the mismatch.
                if (binding!!.pinInput.text.toString().isNotEmpty()) {
                    binding!!.textView5.setText(R.string.wrong_parental_pin)
                } else {
                    binding!!.textView5.setText(R.string.parental_pin_cannot_be_empty)
                }
                showView(binding!!.invalidPin)
                // Clearing the text sends an empty string to afterTextChanged, which returns
                // early, so the asterisks stay until clearDigits runs at the end.
                binding!!.pinInput.setText("")
            }
        } else {
            hideKeyboard()
            // The text is stored as typed. An empty entry stores "", which refreshPinState still
            // treats as no PIN.
            prefs.edit()
                .putString("ua.lormelor.androidtv.settings.adult_pin", binding!!.pinInput.text.toString())
                .commit()
            Toast.makeText(requireContext(), R.string.parental_pin_is_now_enabled, Toast.LENGTH_SHORT).show()
            binding!!.pinInput.setText("")
            refreshPinState()
        }

        // Update masked pin view.
        clearDigits()
    }

    /**
     * Level 1 when the consented age is not above 0. Level 2 when the age is above 0 and the
     * language flag, the hide switch or a non-empty PIN is set. Level 3 when the age is above 0
     * and none of those is set. Example: age 18 with nothing set gives 3, and creating a PIN then
     * gives 2.
     */
    private fun updateParentalLevel() {
        val hideAdult = prefs.getBoolean("ua.lormelor.androidtv.settings.hide_adult", false)
        val consentedAge = prefs.getInt(
            "lormelor.mob.consented_age", 0)

        val hideAdultFlag = LanguageManager.readFlag(requireContext())
        // getString may return null, so it falls back to "" to keep isNotEmpty safe to call.
        val pin = prefs.getString("ua.lormelor.androidtv.settings.adult_pin", "") ?: ""

        var parentalLevel = 1
        if (consentedAge > 0 && (hideAdultFlag || hideAdult || pin.isNotEmpty())) {
            parentalLevel = 2
        } else if (consentedAge > 0) {
            parentalLevel = 3
        }

        ClientInfo.setApiVersion(parentalLevel)
    }

    private fun setupPinInput() {
        binding!!.pinInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty string returns at once, so clearing the field leaves the slots and the
            // highlight to the caller.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isEmpty()) {
                        return
                    }

                    hideInvisible(binding!!.invalidPin)

                    // Slot n shows an asterisk when at least n characters are typed, except the
                    // fourth, which needs exactly four. Example: "12" masks num1 and num2 and
                    // blanks num3 and num4.
                    setMaskedDigit(binding!!.num4, if (s.length == 4) s.subSequence(3, 4) else "")
                    setMaskedDigit(binding!!.num3, if (s.length >= 3) s.subSequence(2, 3) else "")
                    setMaskedDigit(binding!!.num2, if (s.length >= 2) s.subSequence(1, 2) else "")
                    setMaskedDigit(binding!!.num1, if (s.length >= 1) s.subSequence(0, 1) else "")

                    // Focus the next digit.
                    val currentFocus = when(s.length) {
                        0 -> binding!!.num1
                        1 -> binding!!.num2
                        2 -> binding!!.num3
                        3 -> binding!!.num4
                        else -> {
                            hideKeyboard()
                            binding!!.button.requestFocus()
                            null
                        }
                    }
                    highlightFocus(currentFocus)
                }
            }
        })
    }

    private fun refreshPinState() {
        val savedPin = prefs.getString("ua.lormelor.androidtv.settings.adult_pin", "")
        // Both null and "" count as no PIN. This method refreshes the status text, the button
        // label and the lock icon together, then the parental level.
        if (savedPin.isNullOrEmpty()) {
            hasPin = false
            binding!!.textView6.setText(R.string.parental_pin_is_not_set)
            binding!!.button.setText(R.string.create)
            binding!!.imageView.setImageResource(R.drawable.ic_lock_open_black_24dp)
        } else {
            hasPin = true
            binding!!.textView6.setText(R.string.parental_pin_is_currently_enabled)
            binding!!.button.setText(R.string.remove)
            binding!!.imageView.setImageResource(R.drawable.ic_lock_black_24dp)
        }
        updateParentalLevel()
    }

    private fun setMaskedDigit(textView: TextView, s: CharSequence) {
        // Only whether a character is present matters; the character itself is never shown.
        textView.setText(if (s.isEmpty()) "" else "*")
    }

    /**
     * Blanks all four masked slots directly, since the text watcher ignores an empty field.
     */
    private fun clearDigits() {
        binding!!.num1.setText("")
        binding!!.num2.setText("")
        binding!!.num3.setText("")
        binding!!.num4.setText("")
    }
}
