/*
 * Expandable group node of the garbage tree, holding its title string resource, loading status,
 * total size, checked flag and child nodes. The constructor takes a defaults bitmask that swaps
 * chosen arguments for fixed values, and every new group starts collapsed.
 */
package app.garbage.tree.group;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class GroupItem extends BaseExpandNode {
    public List<BaseNode> children;
    public boolean checked;
    public final int titleRes;
    public Status status;
    public long size;

    /**
     * GroupItemProvider branches on the ordinal (0 Nothing, 1 Loading, 2 Complete), so reordering
     * these constants changes how rows are drawn.
     */
    public enum Status {
        Nothing,
        Loading,
        Complete
    }

    public GroupItem(int titleRes, Status status, long size, boolean checked, List list, int defaults) {
        super();
        // Bits 2 and 16 replace status with Nothing and children with an empty list; otherwise the
        // passed values are kept.
        Status groupStatus = (defaults & 2) != 0 ? Status.Nothing : status;
        List<BaseNode> groupChildren = (defaults & 0x10) != 0 ? new ArrayList<>() : list;
        // The null check runs after substitution, so a null status is accepted only when bit 2 is
        // set.
        Intrinsics.checkNotNullParameter(groupStatus, "status");
        // Bit 4 sets size to 0 and bit 8 forces checked to true; example: defaults 0x1E sets all
        // four bits, giving Nothing, 0, true and an empty list.
        long groupSize = (defaults & 4) != 0 ? 0L : size;
        boolean groupChecked = (defaults & 8) != 0 ? true : checked;
        this.titleRes = titleRes;
        this.status = groupStatus;
        this.size = groupSize;
        this.checked = groupChecked;
        this.children = groupChildren;
        setExpanded(false);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }

    public final void setStatus(Status status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }
}
