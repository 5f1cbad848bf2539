/*
 * A UI-thread task that empties the garbage adapter's data, then reports to the adapter that
 * rowCount rows were removed, starting at position 0.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

public final class RefreshListRunnable implements Runnable {
    public final CleanActivity activity;
    /**
     * The row count, taken before deletion, sets how many rows are reported as removed.
     */
    public final int rowCount;

    public RefreshListRunnable(CleanActivity cleanActivity, int rowCount) {
        this.activity = cleanActivity;
        this.rowCount = rowCount;
    }

    @Override
    public final void run() {
        CleanActivity cleanActivity = this.activity;
        int rowCount = this.rowCount;
        cleanActivity.getGarbageAdapter().getData().clear();
        // The report matches the adapter only if rowCount equals the data size just before
        // clearing.
        cleanActivity.getGarbageAdapter().notifyItemRangeRemoved(0, rowCount);
    }
}
