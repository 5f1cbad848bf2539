package app.ui.dialogs;

import com.wellalia.secure.base.view.KRatingBar;

/**
 * Attached to the rating bar in ScoreDialog; it holds the dialog so that rating changes can reach
 * it.
 */
public final class RatingListener implements KRatingBar.RatingChangeListener {
    public final ScoreDialog dialog;

    public RatingListener(ScoreDialog scoreDialog) {
        this.dialog = scoreDialog;
    }

    /**
     * A high rating (4 or 5 stars) is reported as rated, a lower one as dismissed (which also
     * closes the dialog); posted a moment later so the chosen stars show first.
     */
    @Override
    public void onRatingChanged(KRatingBar ratingBar, int rating) {
        Runnable next = rating >= 4 ? new RatedRunnable(this.dialog) : new DismissRunnable(this.dialog);
        ratingBar.postDelayed(next, 300);
    }
}
