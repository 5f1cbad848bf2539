/*
 * An observer that stores each emitted size on the activity's APK group node, then redraws the
 * garbage list so the new total is shown.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import androidx.lifecycle.Observer;

import app.garbage.tree.group.GroupItem;

public final class ApkSizeObserver implements Observer {
    public final CleanActivity activity;

    public ApkSizeObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        Long size = (Long) value;
        GroupItem groupItem = cleanActivity.apkGarbage;
        // The group's size is replaced, not added to.
        groupItem.size = size;
        // A full refresh is used rather than a change to one row.
        cleanActivity.getGarbageAdapter().notifyDataSetChanged();
    }
}
