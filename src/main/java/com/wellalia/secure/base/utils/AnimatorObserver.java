package com.wellalia.secure.base.utils;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.wellalia.secure.R;

/**
 * Ties an animator shown on a view to a screen's lifecycle: it pauses with the screen, resumes with
 * it, and is cancelled when the screen is destroyed, when the view also drops it from its
 * value_animator tag. It registers itself, so callers only construct it.
 */
public final class AnimatorObserver implements LifecycleEventObserver {
	public final ValueAnimator animator;
	public final View view;
	public final Lifecycle lifecycle;

	public AnimatorObserver(ValueAnimator animator, View view, Lifecycle lifecycle) {
		this.animator = animator;
		this.view = view;
		this.lifecycle = lifecycle;
		// Added last, after the fields are set, because addObserver may call back at once to catch
		// up with the current state.
		lifecycle.addObserver(this);
	}

	@Override
	public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		if (event == Lifecycle.Event.ON_PAUSE) {
			// Only a running animator is paused, so an unstarted one stays unstarted.
			if (animator.isRunning()) {
				animator.pause();
			}
		} else if (event == Lifecycle.Event.ON_RESUME) {
			if (animator.isPaused()) {
				animator.resume();
			}
		} else if (event == Lifecycle.Event.ON_DESTROY) {
			animator.cancel();
			// The tag is cleared only while it still holds this animator, which leaves any newer
			// one in place.
			if (view.getTag(R.id.value_animator) == animator) {
				view.setTag(R.id.value_animator, null);
			}
			lifecycle.removeObserver(this);
		}
	}
}
