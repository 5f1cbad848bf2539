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
}
