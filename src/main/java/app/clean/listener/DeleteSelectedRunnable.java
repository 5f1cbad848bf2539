/*
 * A background task that walks the top-level nodes of the garbage adapter. It asks every selected
 * child of each group node to delete itself, then hands a list refresh to the UI thread. The row
 * count it passes is the one taken before any deletion.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import app.garbage.tree.CheckableItem;
import app.garbage.tree.group.GroupItem;

import java.util.Iterator;

/**
 * 清理垃圾，
 * 更新垃圾视图
 */
public final class DeleteSelectedRunnable implements Runnable {
    public final CleanActivity activity;

    public DeleteSelectedRunnable(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }


    @Override
    public final void run() {
        CleanActivity cleanActivity = this.activity;
        // The count is taken before deleting, so the refresh announces the removal of exactly that
        // many top-level rows.
        int rowCount = cleanActivity.getGarbageAdapter().getData().size();
        Iterator<BaseNode> it = cleanActivity.getGarbageAdapter().getData().iterator();
        try {
            while (it.hasNext()) {
                Object next = it.next();
                // Nodes that are not groups are skipped.
                GroupItem groupItem = next instanceof GroupItem ? (GroupItem) next : null;
                if (groupItem != null) {
                    Iterable children = groupItem.children;
                    // A group with no children list is skipped.
                    if (children != null) {
                        for (Object checkableItem : children) {
                            // The selected flag is tested here, and the FileItem and AppItem
                            // deletes test it again.
                            if (((CheckableItem<?>) checkableItem).selected) {
                                ((CheckableItem) checkableItem).deleteIfSelected();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The first exception ends the whole walk, so later items are left in place, but the
            // refresh below still runs.
            e.printStackTrace();
        }
        // Adapter data is changed on the UI thread, so the refresh is posted through
        // runOnUiThread.
        cleanActivity.runOnUiThread(new RefreshListRunnable(cleanActivity, rowCount));
    }
}
