/*
 * A checkable text entry with a size. Deleting it does nothing.
 */
package app.clean.model;

import app.garbage.tree.CheckableItem;

/**
 * 删除项的封装
 */
public final class TextItem extends CheckableItem<String> {
    public final long size;

    /**
     * @param size 字节长度
     * @param flags 标记哪些参数取默认值
     */
    public TextItem(String text, long size, boolean check, int flags) {
        // Flag bit 4 forces the entry to start checked, and flag bit 2 forces the size to 0. For
        // example, flags 6 give a checked entry of size 0.
        super(text, (flags & 4) != 0 ? true : check);
        this.size = (flags & 2) != 0 ? 0L : size;
    }

    @Override
    public void deleteIfSelected() {
    }
}
