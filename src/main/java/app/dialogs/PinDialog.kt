/*
 * Shows a full-screen dialog that takes a four-digit PIN typed into pinInput and shows progress as
 * asterisks in four text views, titleText to actionText. Each text change fills the slots, moves a
 * scaled, tinted highlight to the next empty slot and calls verifyPin. At four characters
 * verifyPin compares the entry with pin, runs the success callback and dismisses on a match, shows
 * a toast otherwise, and clears the field either way. Register the callback with
 * setOnSuccessListener before the user finishes typing. show() is where focus, keyboard and the
 * first highlight start.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.binding.SearchBinding2
import logging.Logger2
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig

/**
 * Only entries exactly four characters long are compared, so a pin of any other length can never
 * match.
 */
class PinDialog(context: Context, private val pin: String) : Dialog(context, R.style.ThemeOverlay_FullScreen) {
    private val binding = SearchBinding2.inflate(LayoutInflater.from(context))

    private var onSuccess: Function0<Unit>? = null
    /**
     * Slot that is currently enlarged and tinted, or null once all four slots are filled.
     */
    private var lastDigitView: TextView? = null

    private val handler = Handler(Looper.getMainLooper())

    init {
        // A click on the container closes the dialog without calling onSuccess.
        binding.containerLayout.setOnClickListener { dismiss() }
        binding.pinInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            Logger2.log("focusChangeListener $hasFocus")
            // Losing focus refocuses the field and reopens the keyboard 500 ms later, so key
            // presses keep reaching pinInput.
            if (!hasFocus) {
                handler.postDelayed(Runnable {
                    binding.pinInput.requestFocus()
                    showKeyboard()
                }, 500L)
            }
        }
        setupPinInput()
        setContentView(binding.root)
    }

    private fun verifyPin() {
        // Shorter entries are ignored: at "12" nothing happens, and at "1234" the comparison runs.
        if (binding.pinInput.text.length == 4) {
            if (binding.pinInput.text.toString() == pin) {
                onSuccess?.invoke()
                dismiss()
            } else {
                Toast.makeText(context, R.string.no_pin_permit, Toast.LENGTH_SHORT).show()
            }
            // Clearing fires afterTextChanged again with length 0, which blanks every slot and
            // highlights titleText; the nested verifyPin call then returns at once.
            binding.pinInput.setText("")
        }
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.pinInput.windowToken, 0)
    }

    private fun setHighlightedDigit(digit: TextView?) {
        lastDigitView?.backgroundTintList = null
        // The tint is always cleared, but the shrink animation only runs for a view that is still
        // enlarged.
        if ((lastDigitView?.scaleX ?: 1f) > 1f) {
            lastDigitView?.animate()
                ?.scaleX(1f)
                ?.scaleY(1f)
                ?.setDuration(200)
                ?.start()
        }

        if (digit != null) {
            digit.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(200)
                .start()
            digit.backgroundTintList = ColorStateList.valueOf(ThemeConfig.getPrimaryColor())
        }
        lastDigitView = digit
    }

    private fun setupPinInput() {
        with(binding) {
            // Any editor action verifies and is consumed; with fewer than four characters it does
            // nothing.
            pinInput.setOnEditorActionListener { _, _, _ ->
                verifyPin()
                true
            }

            pinInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    s ?: return

                    // Slots fill from left to right, so length 2 puts "*" in titleText and
                    // subtitleText only.
                    actionText.setText(if (s.length == 4) "*" else "")
                    hintText.setText(if (s.length >= 3) "*" else "")
                    subtitleText.setText(if (s.length >= 2) "*" else "")
                    titleText.setText(if (s.length >= 1) "*" else "")

                    // Highlights the slot for the next digit, and length 4 maps to null, which
                    // removes the highlight.
                    val digitView = when (s.length) {
                        0 -> titleText
                        1 -> subtitleText
                        2 -> hintText
                        3 -> actionText
                        else -> null
                    }
                    setHighlightedDigit(digitView)
                    verifyPin()
                }
            })
        }
    }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    fun setOnSuccessListener(listener: Function0<Unit>?) {
        onSuccess = listener
    }

    override fun onDetachedFromWindow() {
        hideKeyboard()
        super.onDetachedFromWindow()
    }

    override fun show() {
        super.show()
        binding.pinInput.requestFocus()
        showKeyboard()
        // afterTextChanged has not run yet, so the first slot is highlighted here.
        setHighlightedDigit(binding.titleText)
    }
}
