/*
 * A checkable entry that wraps a GarbageInfo. When the entry is selected, deleting it removes its
 * path recursively.
 */
package app.clean.model;

import app.clean.garbage.GarbageInfo;
import app.garbage.tree.CheckableItem;

import kotlin.io.FilesKt;

public class FileItem extends CheckableItem<GarbageInfo> {

    @Override
    public void deleteIfSelected() {
        if (selected) {
            FilesKt.deleteRecursively(data.path);
        }
    }

    public FileItem(GarbageInfo garbage, boolean check) {
        super(garbage, check);
    }
}
