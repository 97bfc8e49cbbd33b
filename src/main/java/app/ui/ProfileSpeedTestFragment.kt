/*
 * Runs a download speed test from a button row and shows its progress, a quality label and the
 * speed in whole millions of the sample's units. `onViewCreated` builds a `SpeedTester` whose
 * listener stores each report in atomic fields, then launches coroutines that switch to the main
 * thread to redraw the labels. A click sets the loading flag, dims the button and starts the
 * download on the IO dispatcher. The result and error paths hide the activity's loader and restore
 * the idle state. The label updaters return early once `onDestroyView` has cleared the binding.
 */
package app.ui

import android.animation.LayoutTransition
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.ButtonRowBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import speedtest.SpeedSample
import speedtest.SpeedTester
import speedlistener.SpeedEventListener
import speedmodel.SpeedError
import ua.lormelor.androidtv.MainActivity
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class ProfileSpeedTestFragment : Fragment() {
    private var _binding: ButtonRowBinding? = null
    /**
     * Throws outside the span from `onCreateView` to `onDestroyView`, so code that may run later
     * checks `_binding` first.
     */
    private val binding get() = _binding!!

    private var tester: SpeedTester? = null

    private val progress = AtomicInteger(0)
    private val speed = AtomicLong(0)

    /**
     * Blocks repeat clicks while a test runs; it is cleared only by `setIdleState`.
     */
    private var loading = false

    private suspend fun updateProgressText() {
        withContext(Dispatchers.Main) {
            if (_binding == null) return@withContext
            // Animates only the first reveal, so frequent progress reports do not restart the
            // transition.
            if (binding.labelOne.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(binding.rowLayout)
                binding.labelOne.visibility = View.VISIBLE
            }
            binding.labelOne.text =
                String.format(getString(R.string.profile_sppen_test_progress), progress.get())
        }
    }

    private suspend fun updateResultText() {
        withContext(Dispatchers.Main) {
            if (_binding == null) return@withContext

            if (binding.labelTwo.visibility != View.VISIBLE || binding.labelThree.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(binding.rowLayout)
                binding.labelTwo.visibility = View.VISIBLE
                binding.labelThree.visibility = View.VISIBLE
            }

            val speedCurrent = speed.get()

            // Pick a quality label from the measured speed
            val speedRate = when (speedCurrent) {
                in 0..1 -> {
                    getString(R.string.speed_quality_low)
                }

                in 1..5 -> {
                    getString(R.string.speed_quality_medium)
                }

                else -> getString(R.string.speed_quality_high)
            }

            binding.labelTwo.text =
                String.format(getString(R.string.profile_speed_test_quality), speedRate)
            binding.labelThree.text =
                String.format(getString(R.string.profile_speed_test_speed), speed.get().toString())

            // The host must be `MainActivity`, or this cast throws.
            val activity = requireActivity() as MainActivity
            activity.hideLoading()
            setIdleState()
        }
    }

    private suspend fun setLoadingState() {
        withContext(Dispatchers.Main) {
            loading = true
            binding.actionButton.alpha = 0.5f
            binding.labelTwo.visibility = View.GONE
            binding.labelThree.visibility = View.GONE
        }
    }

    private suspend fun setIdleState() {
        withContext(Dispatchers.Main) {
            loading = false
            _binding?.actionButton?.alpha = 1f
        }
    }

    private fun onPlayClick(view: View) {
        // The flag is set here, before the coroutine starts, so a second click that arrives before
        // `setLoadingState` runs is still ignored.
        if (loading) return
        loading = true
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // This is called from the IO block, and `setLoadingState` hops back to the main
                // thread before touching views.
                setLoadingState()

                tester?.startDownload("http://static.speedtest.example/images/speed/test10Mb.db")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ButtonRowBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates the row's resizing when the labels are shown or hidden.
        binding.rowLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.actionButton.setOnClickListener(this::onPlayClick)

        tester = SpeedTester().apply {
            setListener(object : SpeedEventListener {
                override fun onProgress(fraction: Float, sample: SpeedSample?) {
                    // A missing sample counts as 0 and rates as low. The division is integer
                    // division, so 999,999 becomes 0.
                    val speedValue = (sample?.value ?: 0).toLong()
                    speed.set(speedValue / 1_000_000)
                    // `toInt` truncates toward zero, so 42.9 is shown as 42.
                    progress.set(fraction.toInt())
                    lifecycleScope.launch {
                        updateProgressText()
                    }
                }

                // The final report overwrites the speed only; progress keeps its last value.
                override fun onResult(sample: SpeedSample?) {
                    val speedValue = (sample?.value ?: 0).toLong()
                    speed.set(speedValue / 1_000_000)
                    lifecycleScope.launch {
                        updateResultText()
                        setIdleState()
                    }
                }

                override fun onError(error: SpeedError, message: String) {
                    lifecycleScope.launch {
                        // On an error, progress is forced to 100 and the rating uses whatever
                        // speed was last stored.
                        progress.set(100)
                        updateProgressText()
                        updateResultText()
                        setIdleState()
                    }
                }
            })
        }

        // Shows the stored progress right away. This is 0 on first creation, and the previous
        // value if the view is recreated, because the fields live on the fragment.
        binding.labelOne.text =
            String.format(getString(R.string.profile_sppen_test_progress), progress.get())

        binding.actionButton.setBrandColor(ThemeConfig.getPrimaryColor())
    }
}
