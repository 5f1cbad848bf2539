package ui.anim.core.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Item animator for a RecyclerView whose rows animate over {@link #duration} milliseconds with
 * {@link #interpolator}: added rows fade in, removed rows fade out, moved rows slide from their
 * old place and replaced rows cross-fade. Subclasses set the two fields in their constructor.
 * Each animation starts as soon as RecyclerView asks for it, so nothing waits for
 * runPendingAnimations.
 */
public abstract class BaseAnimation extends SimpleItemAnimator {
	/**
	 * Linear by default; a subclass may swap it in its constructor before any row animates.
	 */
	protected Interpolator interpolator = new LinearInterpolator();
	protected long duration = 300L;

	/** Rows being animated, each with the step that finishes its animation. */
	private final Map<RecyclerView.ViewHolder, Runnable> running = new LinkedHashMap<>();

	@Override
	public boolean animateRemove(final RecyclerView.ViewHolder holder) {
		endAnimation(holder);
		final View view = holder.itemView;
		dispatchRemoveStarting(holder);
		start(holder, view.animate().alpha(0f), new Runnable() {
			@Override
			public void run() {
				view.setAlpha(1f);
				dispatchRemoveFinished(holder);
			}
		});
		// False tells RecyclerView there is nothing to run in runPendingAnimations, since the fade
		// has already started.
		return false;
	}

	@Override
	public boolean animateAdd(final RecyclerView.ViewHolder holder) {
		endAnimation(holder);
		final View view = holder.itemView;
		view.setAlpha(0f);
		dispatchAddStarting(holder);
		start(holder, view.animate().alpha(1f), new Runnable() {
			@Override
			public void run() {
				view.setAlpha(1f);
				dispatchAddFinished(holder);
			}
		});
		return false;
	}

	@Override
	public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		final View view = holder.itemView;
		// The current translation is read before endAnimation, whose finish step resets it to 0. A
		// row stopped mid-slide then continues from where it is drawn, not from its layout place.
		fromX += (int) view.getTranslationX();
		fromY += (int) view.getTranslationY();
		endAnimation(holder);
		int deltaX = toX - fromX;
		int deltaY = toY - fromY;
		if (deltaX == 0 && deltaY == 0) {
			dispatchMoveFinished(holder);
			return false;
		}
		// The row is drawn back at its old place and slides to the new one. From y 100 to 40,
		// deltaY is -60, so the translation starts at 60 and goes to 0.
		view.setTranslationX(-deltaX);
		view.setTranslationY(-deltaY);
		dispatchMoveStarting(holder);
		start(holder, view.animate().translationX(0f).translationY(0f), new Runnable() {
			@Override
			public void run() {
				view.setTranslationX(0f);
				view.setTranslationY(0f);
				dispatchMoveFinished(holder);
			}
		});
		return false;
	}

	@Override
	public boolean animateChange(final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder,
			int fromX, int fromY, int toX, int toY) {
		// The same holder on both sides only slides; a cross-fade would fade the row out and in on
		// itself.
		if (oldHolder == newHolder) {
			return animateMove(oldHolder, fromX, fromY, toX, toY);
		}
		endAnimation(oldHolder);
		final View oldView = oldHolder.itemView;
		dispatchChangeStarting(oldHolder, true);
		start(oldHolder, oldView.animate().alpha(0f), new Runnable() {
			@Override
			public void run() {
				oldView.setAlpha(1f);
				dispatchChangeFinished(oldHolder, true);
			}
		});
		// With no new holder, only the old row fades out.
		if (newHolder != null) {
			endAnimation(newHolder);
			final View newView = newHolder.itemView;
			newView.setAlpha(0f);
			dispatchChangeStarting(newHolder, false);
			start(newHolder, newView.animate().alpha(1f), new Runnable() {
				@Override
				public void run() {
					newView.setAlpha(1f);
					dispatchChangeFinished(newHolder, false);
				}
			});
		}
		return false;
	}

	@Override
	public void runPendingAnimations() {
		// Every animation was started when it was asked for.
	}

	@Override
	public void endAnimation(RecyclerView.ViewHolder holder) {
		holder.itemView.animate().cancel();
		// A cancel before the animation has begun reports no end, so the step is run here; it runs
		// at most once.
		Runnable finish = running.get(holder);
		if (finish != null) {
			finish.run();
		}
	}

	@Override
	public void endAnimations() {
		// A copy, since each endAnimation removes its holder from running.
		for (RecyclerView.ViewHolder holder : new ArrayList<>(running.keySet())) {
			endAnimation(holder);
		}
	}

	@Override
	public boolean isRunning() {
		return !running.isEmpty();
	}

	private void start(final RecyclerView.ViewHolder holder, final ViewPropertyAnimator animator, final Runnable onEnd) {
		final Runnable finish = new Runnable() {
			@Override
			public void run() {
				// Only the holder's current step may finish it. This keeps a cancelled animation's
				// end callback and endAnimation from running onEnd twice, or ending a newer
				// animation of the same row.
				if (running.get(holder) != this) {
					return;
				}
				running.remove(holder);
				// A later animation on the same view reuses this animator, so the listener must
				// not call this step again.
				animator.setListener(null);
				onEnd.run();
				// Reported once, when the last row ends.
				if (running.isEmpty()) {
					dispatchAnimationsFinished();
				}
			}
		};
		// Registered before the animator starts, because the step does nothing unless it is the
		// holder's current entry.
		running.put(holder, finish);
		animator.setDuration(duration).setInterpolator(interpolator).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				finish.run();
			}
		}).start();
	}
}
