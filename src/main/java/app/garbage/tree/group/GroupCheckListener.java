/*
 * Handles a tap on a group's checkbox: the new state is stored on the group, copied onto every
 * child, the whole adapter is redrawn, and a CleanCategory.All event is posted on the default
 * EventBus.
 */
package app.garbage.tree.group;

import android.widget.CompoundButton;

import app.clean.event.CleanCategory;
import app.garbage.tree.CheckableItem;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;

public final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * GroupItemProvider passes the same node as both item and groupItem; item is the one cast to
     * GroupItem and given the checked flag.
     */
    public final BaseNode item;
    public final GroupItem groupItem;
    public final GroupItemProvider provider;

    public GroupCheckListener(BaseNode item, GroupItem groupItem, GroupItemProvider provider) {
        this.item = item;
        this.groupItem = groupItem;
        this.provider = provider;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GroupItem group = this.groupItem;
        GroupItemProvider groupItemProvider = this.provider;
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(group, "$this_with");
        Intrinsics.checkNotNullParameter(groupItemProvider, "this$0");
        ((GroupItem) item).checked = isChecked;
        // Each child is cast to CheckableItem; a null children list leaves only the group's own
        // flag changed.
        List<BaseNode> children = group.children;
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
        // If the provider has no adapter, the redraw is skipped but the event is still posted.
        BaseNodeAdapter nodeAdapter = groupItemProvider.getAdapter();
        if (nodeAdapter != null) {
            nodeAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(CleanCategory.All);
    }
}
