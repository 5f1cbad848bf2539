/*
 * An observer that puts each emitted scan status on the cache group node through setStatus, then
 * redraws the whole garbage list.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import androidx.lifecycle.Observer;

import app.garbage.tree.group.GroupItem;

public final class StatusObserver implements Observer {
    public final CleanActivity activity;

    public StatusObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        GroupItem.Status status = (GroupItem.Status) value;
        GroupItem groupItem = cleanActivity.cacheGarbage;
        // Only the cache group gets the status; the log and APK groups are not changed here.
        groupItem.setStatus(status);
        cleanActivity.getGarbageAdapter().notifyDataSetChanged();
    }
}
