/*
 * An observer that stores each emitted size on the activity's log group node, then redraws the
 * whole garbage list so the new total is shown.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import androidx.lifecycle.Observer;

import app.garbage.tree.group.GroupItem;

public final class LogSizeObserver implements Observer {
    public final CleanActivity activity;

    public LogSizeObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        Long size = (Long) value;
        GroupItem groupItem = cleanActivity.logGarbage;
        // The size is replaced, not added to the group's earlier value.
        groupItem.size = size;
        cleanActivity.getGarbageAdapter().notifyDataSetChanged();
    }
}
