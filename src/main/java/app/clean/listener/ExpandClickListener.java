package app.clean.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.garbage.tree.MultiTypeTreeAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

/**
 * Expands or collapses a group row when it is tapped.
 */
public final class ExpandClickListener implements OnItemClickListener {
    public final MultiTypeTreeAdapter adapter;

    public ExpandClickListener(MultiTypeTreeAdapter multiTypeTreeAdapter) {
        this.adapter = multiTypeTreeAdapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
        MultiTypeTreeAdapter multiTypeTreeAdapter = this.adapter;
        int flag = CleanActivity.DEFAULT_FLAG;
        // Rows that cannot expand are ignored.
        BaseNode listItem = multiTypeTreeAdapter.data.get(i);
        if (listItem instanceof BaseExpandNode) {
            boolean z = false;
            if (((BaseExpandNode) listItem).isExpanded) {
                //合并清除
                Object obj = multiTypeTreeAdapter.data.get(i);
                if (obj instanceof BaseExpandNode) {
                    BaseExpandNode expandableItem = (BaseExpandNode) obj;
                    if (expandableItem.isExpanded) {
                        // The index is i with no header offset; a header on the adapter would
                        // point at the wrong row.
                        int headerLayoutCount = i + 0;
                        expandableItem.isExpanded = false;
                        Collection children = ((BaseNode) obj).getChildNode();
                        if (children == null || children.isEmpty()) {
                            // With no children only the group row is redrawn, so its arrow state
                            // changes.
                            z = true;
                        }
                        if (z) {
                            multiTypeTreeAdapter.notifyItemChanged(headerLayoutCount, null);
                        } else {
                            List<BaseNode> children2 = ((BaseNode) obj).getChildNode();
                            if (children2 != null) {
                                // Flattening takes the nested rows as well, so they are removed
                                // together with the group.
                                List<BaseNode> flattenChildren = multiTypeTreeAdapter.flatData(children2, null);
                                flattenChildren.size();
                                // removeAll removes by equality, so another row equal to a child
                                // would be removed as well.
                                multiTypeTreeAdapter.data.removeAll(flattenChildren);
                                multiTypeTreeAdapter.notifyDataSetChanged();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    return;
                }
            } else {
                //展开全部内容
                Object obj2 = multiTypeTreeAdapter.data.get(i);
                if (obj2 instanceof BaseExpandNode) {
                    BaseExpandNode expandableItem2 = (BaseExpandNode) obj2;
                    if (!expandableItem2.isExpanded) {
                        // The index is i with no header offset, the same as for collapsing.
                        int headerLayoutCount2 = i + 0;
                        expandableItem2.isExpanded = true;
                        Collection children3 = ((BaseNode) obj2).getChildNode();
                        if (children3 != null && !children3.isEmpty()) {
                            z = true;
                        }
                        if (!z) {
                            multiTypeTreeAdapter.notifyItemChanged(headerLayoutCount2, null);
                        } else {
                            List<BaseNode> children4 = ((BaseNode) obj2).getChildNode();
                            if (children4 != null) {
                                List<BaseNode> flattenChildren2 = multiTypeTreeAdapter.flatData(children4, null);
                                flattenChildren2.size();
                                // The children are inserted right below the group row, in
                                // flattened order.
                                multiTypeTreeAdapter.data.addAll(i + 1, flattenChildren2);
                                multiTypeTreeAdapter.notifyDataSetChanged();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            }
        }
    }
}
