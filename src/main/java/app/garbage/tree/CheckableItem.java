package app.garbage.tree;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public abstract class CheckableItem<T> extends BaseNode {
    public T data;
    public boolean selected;

    public CheckableItem(T data, boolean selected) {
        this.data = data;
        this.selected = selected;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Checkable leaves have no children.
        return null;
    }

    /**
     * Deletes what a checked leaf stands for; an unchecked leaf is left alone.
     */
    public abstract void deleteIfSelected();
}
