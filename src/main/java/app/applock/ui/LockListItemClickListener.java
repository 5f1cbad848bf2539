package app.applock.ui;

import android.view.View;

import app.lock.util.AppLockManager;
import com.wellalia.secure.applock.LockListActivity;

import java.util.List;

/**
 * Toggles an app's checked state when its row in the lock list is tapped.
 */
public final class LockListItemClickListener implements b.b.a.a.a.l.a {
    public final LockListActivity activity;

    @Override
    public final void a(b.b.a.a.a.a adapter, View view, int position) {
        // Taps are ignored while the activity refuses operations.
        if (this.activity.canOperate()) {
            f.q.v<List<LockAppItem>> appList = AppLockManager.appList;
            List<LockAppItem> list = appList.d();
            if (list != null) {
                // Position comes from the adapter and is assumed to be within the list.
                LockAppItem item = list.get(position);
                if (item != null) {
                    item.checked ^= true;
                }
            }
            // publish the list again so observers see the toggled item
            appList.j(list);
        }
    }

    public LockListItemClickListener(LockListActivity lockListActivity) {
        this.activity = lockListActivity;
    }
}
