/*
 * On each animator frame, sets the BatteryActivity's tv_animation text to the scan_memory string
 * followed by the label at the animated Int index.
 */
package app.boost.ui

import android.animation.ValueAnimator
import android.widget.TextView
import com.wellalia.secure.R
import com.wellalia.secure.boost.BatteryActivity

class BatteryDotsListener(
    private val activity: BatteryActivity,
    private val labels: Array<String>,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // At value 3 the previous text stays, so labels never needs an index 3.
        if (value != 3) {
            activity.findViewById<TextView>(R.id.tv_animation)
                .text = activity.getString(R.string.scan_memory) + labels[value]
        }
    }
}
