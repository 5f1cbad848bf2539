/*
 * An observer that takes each new list and makes it the children of the activity's cache group
 * node in the garbage adapter. The emitted value must be a List.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CacheListObserver implements Observer {
    public final CleanActivity activity;

    public CacheListObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        List items = (List) value;
        cleanActivity.getGarbageAdapter().nodeReplaceChildData(cleanActivity.cacheGarbage, items);
    }
}
