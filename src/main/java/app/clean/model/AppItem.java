/*
 * A checkable list entry that wraps a PkgCache. When the entry is selected, deleting it removes
 * the cache path recursively.
 */
package app.clean.model;

import app.clean.garbage.PkgCache;
import app.garbage.tree.CheckableItem;

import kotlin.io.FilesKt;

/**
 * 删除项的封装
 */
public final class AppItem extends CheckableItem<PkgCache> {
    /**
     * @param flags 标记哪些参数取默认值
     */
    public AppItem(PkgCache garbage, boolean check, int flags) {
        // If flags has the bit of value 2 set, the entry starts checked whatever check says. For
        // example, flags 2 with check false gives a checked entry.
        super(garbage, (flags & 2) != 0 ? true : check);
    }

    /** An entry that starts checked. */
    public AppItem(PkgCache garbage) {
        this(garbage, true, 0);
    }

    @Override
    public void deleteIfSelected() {
        if (selected) {
            // Deletes the whole tree under the path, not only the top-level file.
            FilesKt.deleteRecursively(data.path);

        }
    }
}
