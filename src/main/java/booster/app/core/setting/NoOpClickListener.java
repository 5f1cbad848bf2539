package booster.app.core.setting;

import android.view.View;

/**
 * A click listener that does nothing (the privacy screen's close icon: the screen is left only by
 * agreeing).
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
