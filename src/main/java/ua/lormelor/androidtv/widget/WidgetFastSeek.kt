/*
 * Draws a seek bar with a time label that follows its knob. setDuration sets the bar's range and
 * setPosition moves both the bar and the label, with both values in the same units, which the
 * label formats as milliseconds.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProgressBinding
import app.ui.drawable.dpToPx

class WidgetFastSeek(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = ProgressBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.seekBar.setDrawKnob(true)
        binding.seekBar.setProgressColor(Color.GREEN)
        binding.seekBar.setKnobColor(Color.GREEN)
        binding.seekBar.setBarHeight(dpToPx(6))
        binding.seekBar.setActiveBarHeight(dpToPx(8))
        binding.seekBar.setActiveRadius(dpToPx(10))
    }

    fun setPosition(position: Long) {
        // Progress is the raw position, so it has to share units with the max given to
        // setDuration.
        binding.seekBar.progress = position.toInt()
        val second = (position / 1000) % 60
        val minute = (position / (1000 * 60)) % 60
        // Hours wrap at 24, so 90,061,000 ms (25 h 1 min 1 s) shows as 01:01:01.
        val hour = (position / (1000 * 60 * 60)) % 24
        binding.seekTimeFs.text = String.format("%02d:%02d:%02d", hour, minute, second)
        val viewLabel = binding.seekTimeFs
        // Centres the label on the knob by subtracting half the label's width; before the label is
        // measured its width is 0, so it starts at the knob position.
        val start = binding.seekBar.knobx - viewLabel.width / 2
        val layoutParams = viewLabel.layoutParams as LayoutParams
        layoutParams.marginStart = start
        viewLabel.layoutParams = layoutParams
    }

    fun setDuration(duration: Long) {
        // Returns early when the range is unchanged, so repeated calls with the same duration
        // leave the bar untouched.
        if (binding.seekBar.max == duration.toInt()) {
            return
        }
        binding.seekBar.max = duration.toInt()
    }
}
