package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

/**
 * Empties the list on the UI thread after cleaning.
 */
public final class RefreshListRunnable implements Runnable {
    public final CleanActivity activity;
    public final int position;

    public RefreshListRunnable(CleanActivity cleanActivity, int i) {
        this.activity = cleanActivity;
        this.position = i;
    }

    @Override
    public final void run() {
        CleanActivity cleanActivity = this.activity;
        int i = this.position;
        int i2 = CleanActivity.DEFAULT_FLAG;
        // The count passed in was taken before deleting, so it matches the rows still on screen.
        cleanActivity.getGarbageAdapter().getData().clear();
        cleanActivity.getGarbageAdapter().notifyItemRangeRemoved(0, i);
    }
}
