package app.clean.model;

import com.wellalia.secure.clean.data.FileInfo;
import app.garbage.tree.CheckableItem;

import kotlin.io.FilesKt;

/**
 * A file list entry whose confirmed selection deletes the file from disk.
 */
public class FileItem extends CheckableItem<FileInfo> {

    @Override
    public void refreshSelection() {
        // Only checked entries are deleted; deleteRecursively also removes a directory with
        // everything under it.
        if (selected) {
            FilesKt.deleteRecursively(data.file);
        }
    }

    public FileItem(FileInfo garbage, boolean check) {
        super(garbage, check);
    }
}
