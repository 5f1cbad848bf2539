package app.clean.garbage;

import android.view.animation.AccelerateInterpolator;

import ui.anim.core.base.BaseAnimation;

/**
 * Animation that runs with an accelerating interpolator for a given duration.
 */
public final class DurationAccelerator extends BaseAnimation {

	/**
	 * Constructs a new DurationAccelerator.
	 * @param duration The duration of the animation.
	 */
	public DurationAccelerator(long duration) {
		// The default factor 1.0 makes progress follow t², slow at the start and fastest at the
		// end.
		interpolator = new AccelerateInterpolator();
		this.duration = duration;
	}
}
