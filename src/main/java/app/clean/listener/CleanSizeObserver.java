package app.clean.listener;

import app.garbage.tree.group.GroupItem;
import com.wellalia.secure.clean.ui.CleanActivity;

/**
 * Pushes each reported size into the ads group row and then refreshes the garbage list adapter.
 */
public final class CleanSizeObserver implements f.q.w {
    public final CleanActivity activity;

    public CleanSizeObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override // f.q.w
    public final void a(Object obj) {
        CleanActivity cleanActivity = this.activity;
        // The value must be a non-null Long; a null would throw when it is unboxed below.
        Long size = (Long) obj;
        int flag = CleanActivity.DEFAULT_FLAG;
        GroupItem groupItem = cleanActivity.adsGarbage;
        long longValue = size.longValue();
        groupItem.size = longValue;
        cleanActivity.getGarbageAdapter().n.b();
    }
}
