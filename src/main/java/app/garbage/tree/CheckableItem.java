package app.garbage.tree;

import b.b.a.a.a.k.b.b_2;

import java.util.List;

public abstract class CheckableItem<T> extends b_2 {
    public T data;
    public boolean selected;

    public CheckableItem(T data, boolean selected) {
        this.data = data;
        this.selected = selected;
    }

    @Override
    public List<b_2> a() {
        // Checkable leaves have no children.
        return null;
    }

    /**
     * Lets a leaf update its own selection state.
     */
    public abstract void refreshSelection();
}
