package app.garbage.tree.group;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.event.CleanCategory;
import app.garbage.tree.CheckableItem;

import b.b.a.a.a.e_2;
import b.b.a.a.a.j_2;
import b.b.a.a.a.k.b.b_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final b_2 item;
    public final GroupItem groupItem;
    public final GroupItemProvider provider;

    public ItemCheckListener(b_2 item, GroupItem groupItem, GroupItemProvider provider) {
        this.item = item;
        this.groupItem = groupItem;
        this.provider = provider;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        j_2 adapter;
        b_2 item = this.item;
        GroupItem group = this.groupItem;
        GroupItemProvider groupItemProvider = this.provider;
        j.v.c.h_2.e(item, "$item");
        j.v.c.h_2.e(group, "$this_with");
        j.v.c.h_2.e(groupItemProvider, "this$0");
        ((GroupItem) item).checked = isChecked;
        List<b_2> children = group.children;
        if (children != null) {
            Iterator it = children.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                ((CheckableItem) next).selected = isChecked;
            }
        }
        // The adapter is held weakly, so it may already be gone; a missing or non-node adapter
        // skips the refresh.
        WeakReference weakReference = groupItemProvider.b_5;
        if (weakReference != null) {
            adapter = (j_2) weakReference.get();
        } else {
            adapter = null;
        }
        if (!(adapter instanceof e_2)) {
            adapter = null;
        }
        RecyclerView.e_2 nodeAdapter = (e_2) adapter;
        if (nodeAdapter != null) {
            nodeAdapter.n.b();
        }
        // Posts a bus event so listeners recompute totals for all categories.
        n.a.a.c.b().f(CleanCategory.All);
    }
}
