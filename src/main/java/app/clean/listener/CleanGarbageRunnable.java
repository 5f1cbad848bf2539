/*
 * A runnable that calls the activity's cleanGarbage with true when it runs. CleanButtonListener
 * posts it on the list view after a delay.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

public final class CleanGarbageRunnable implements Runnable {
    public final CleanActivity activity;

    public CleanGarbageRunnable(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void run() {
        activity.cleanGarbage(true);
    }

}
