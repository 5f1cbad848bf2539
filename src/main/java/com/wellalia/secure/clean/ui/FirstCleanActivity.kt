/*
 * Shows a first-clean screen with a looping Lottie animation and a size label. The size comes from
 * the time since the last clean time stored in SettingsStore. A click listener receives the same
 * mutable holder that feeds the label.
 */
package com.wellalia.secure.clean.ui

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.modules.BaseActivity
import app.settings.SettingsStore
import app.clean.listener.FirstCleanAnimListener
import app.clean.listener.FirstCleanButtonListener
import app.clean.garbage.ElapsedTimeCalculator
import ad.nav.ByteFormatter
import com.airbnb.lottie.LottieAnimationView
import com.wellalia.secure.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FirstCleanActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_first_clean
    }

    override fun initViews() {
        val lottieView = findViewById<LottieAnimationView>(R.id.lottieView)
        lottieView.addAnimatorUpdateListener(FirstCleanAnimListener(this))
        // The loop runs in lifecycleScope, so it is cancelled with the activity: isActive turns
        // false and delay throws, which ends the polling without any manual cleanup.
        lifecycleScope.launch {
            // Restart the animation every 500 ms unless it was skipped
            while (isActive) {
                delay(500)
                if (animationSkipped.not()) {
                    if (lottieView.isAnimating.not()) {
                        lottieView.playAnimation()
                    }
                }
            }
        }
        // Shared with the click listener
        val garbage = Ref.LongRef()
        // A negative result, which is possible when the stored last clean time lies after the
        // current clock, is clamped to 0L so the label never shows a negative size.
        garbage.element = ElapsedTimeCalculator.scaleByHours(System.currentTimeMillis() - SettingsStore.getInstance(this).lastCleanTime).let {
            if (it < 0) 0L else it
        }
        findViewById<TextView>(R.id.tv_first_garbage).text = ByteFormatter.formatSize(garbage.element)
        // The listener gets the LongRef itself, not a copy of its value, so it reads whatever
        // element holds at click time.
        findViewById<TextView>(R.id.tv_optimize).setOnClickListener(FirstCleanButtonListener(this, garbage))
    }

    companion object {
        /**
         * The companion holds a single static flag read by the replay loop on every tick. Once it
         * is set to true, no activity instance restarts the animation until it is reset.
         */
        @JvmField
        var animationSkipped = false
    }
}
