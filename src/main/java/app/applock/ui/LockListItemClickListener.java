/*
 * Toggles the selected flag of the tapped app in the shared AppLockManager.appList and republishes
 * the list, doing nothing while the activity's canOperate check fails.
 */
package app.applock.ui;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.lock.util.AppLockManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellalia.secure.applock.LockListActivity;

import java.util.List;

public final class LockListItemClickListener implements OnItemClickListener {
    public final LockListActivity activity;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.activity.canOperate()) {
            MutableLiveData<List<AppLockItem>> appList = AppLockManager.appList;
            List<AppLockItem> list = appList.getValue();
            if (list != null) {
                // position indexes the shared list directly, so the adapter must show that list in
                // the same order; an index past its end throws.
                AppLockItem item = list.get(position);
                if (item != null) {
                    // XOR with true flips the flag, turning false into true and true into false.
                    item.selected ^= true;
                }
            }
            // publish the list again so observers see the toggled item
            appList.setValue(list);
        }
    }

    public LockListItemClickListener(LockListActivity lockListActivity) {
        this.activity = lockListActivity;
    }
}
