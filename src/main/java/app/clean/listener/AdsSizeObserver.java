/*
 * LiveData observer that writes each new ads size into CleanActivity's adsGarbage group and
 * redraws the garbage list so that the row shows it.
 */
package app.clean.listener;

import androidx.lifecycle.Observer;

import app.garbage.tree.group.GroupItem;
import com.wellalia.secure.clean.ui.CleanActivity;

public final class AdsSizeObserver implements Observer {
    public final CleanActivity activity;

    public AdsSizeObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        // The value must be a non-null Long, because it is unboxed just below.
        Long size = (Long) value;
        GroupItem groupItem = cleanActivity.adsGarbage;
        long longValue = size.longValue();
        groupItem.size = longValue;
        // The size is stored before the adapter is notified, so the redraw reads the new value.
        cleanActivity.getGarbageAdapter().notifyDataSetChanged();
    }
}
