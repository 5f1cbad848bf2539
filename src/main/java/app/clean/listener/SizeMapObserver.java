package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import androidx.lifecycle.Observer;

import app.clean.garbage.GarbageInfo;
import app.clean.garbage.GarbageKind;
import app.clean.model.FileItem;
import app.garbage.tree.group.GroupItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fills the log and APK groups from the scan map and works out their totals.
 */
public final class SizeMapObserver implements Observer {
    public final CleanActivity activity;

    public SizeMapObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CleanActivity cleanActivity = this.activity;
        Map map = (Map) obj;
        int i = CleanActivity.DEFAULT_FLAG;
        // A kind missing from the map leaves its group unchanged.
        List list = (List) map.get(GarbageKind.Log);
        if (list != null) {
            GroupItem groupItem = cleanActivity.logGarbage;
            Iterator it = list.iterator();
            long j2 = 0;
            while (it.hasNext()) {
                // The total is added up from the entries, so the header always matches the rows
                // just placed under it.
                j2 += ((GarbageInfo) ((FileItem) it.next()).data).size;
            }
            groupItem.size = j2;
            cleanActivity.getGarbageAdapter().nodeReplaceChildData(cleanActivity.logGarbage, list);
        }
        List list2 = (List) map.get(GarbageKind.Apk);
        if (list2 != null) {
            GroupItem groupItem2 = cleanActivity.apkGarbage;
            Iterator it2 = list2.iterator();
            long j3 = 0;
            while (it2.hasNext()) {
                // The total is added up from the entries, so the header always matches the rows
                // just placed under it.
                j3 += ((GarbageInfo) ((FileItem) it2.next()).data).size;
            }
            groupItem2.size = j3;
            cleanActivity.getGarbageAdapter().nodeReplaceChildData(cleanActivity.apkGarbage, list2);
        }
    }
}
