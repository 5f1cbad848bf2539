/*
 * An observer for a map from garbage kind to a list of file items. For each of the Log and Apk
 * entries it sums the item sizes into the matching group node. It then makes that list the group's
 * children. Other kinds in the map are ignored.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import androidx.lifecycle.Observer;

import app.clean.garbage.GarbageKind;
import app.clean.model.FileItem;
import app.garbage.tree.group.GroupItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SizeMapObserver implements Observer {
    public final CleanActivity activity;

    public SizeMapObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        Map map = (Map) value;
        List logItems = (List) map.get(GarbageKind.Log);
        // If the kind is missing, its group is left alone. An empty list sets the size to 0 and
        // clears the group's children.
        if (logItems != null) {
            GroupItem logGroup = cleanActivity.logGarbage;
            Iterator logIterator = logItems.iterator();
            long logSize = 0;
            while (logIterator.hasNext()) {
                // Each element must be a FileItem. For example, files of 100 and 250 give a log
                // size of 350.
                logSize += ((FileItem) logIterator.next()).data.size;
            }
            // The size is set before the children are replaced.
            logGroup.size = logSize;
            cleanActivity.getGarbageAdapter().nodeReplaceChildData(cleanActivity.logGarbage, logItems);
        }
        List apkItems = (List) map.get(GarbageKind.Apk);
        // These are the same steps as for logs, applied to the APK group.
        if (apkItems != null) {
            GroupItem apkGroup = cleanActivity.apkGarbage;
            Iterator apkIterator = apkItems.iterator();
            long apkSize = 0;
            while (apkIterator.hasNext()) {
                apkSize += ((FileItem) apkIterator.next()).data.size;
            }
            apkGroup.size = apkSize;
            cleanActivity.getGarbageAdapter().nodeReplaceChildData(cleanActivity.apkGarbage, apkItems);
        }
    }
}
