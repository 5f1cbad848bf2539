/*
 * Tree adapter for the garbage-clean list, mixing expandable group rows with app, file and text
 * leaf rows. The constructor registers one provider per row kind. getItemType maps each node's
 * class to the view type under which its provider was registered, so the library picks the
 * matching provider when binding a row.
 */
package app.garbage.tree;

import app.clean.ui.item.AdsItemProvider;
import app.clean.ui.item.AppItemProvider;
import app.clean.ui.item.FileItemProvider;
import app.clean.model.AppItem;
import app.clean.model.FileItem;
import app.clean.model.TextItem;
import app.garbage.tree.group.GroupItem;
import app.garbage.tree.group.GroupItemProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class MultiTypeTreeAdapter extends BaseNodeAdapter {
    public MultiTypeTreeAdapter(Lifecycle lifecycle, List<BaseNode> list) {
        super(list);
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");

        GroupItemProvider groupItemProvider = new GroupItemProvider(lifecycle);
        // Registers the group provider (view type 0) as full span, which matches the value that
        // getItemType returns for groups.
        addFullSpanNodeProvider(groupItemProvider);

        // Each leaf provider is wrapped in NodeItemProvider before it is registered; their view
        // types come from static viewType fields on the provider classes.
        addNodeProvider(new NodeItemProvider(AppItemProvider.instance));
        addNodeProvider(new NodeItemProvider(FileItemProvider.instance));
        addNodeProvider(new NodeItemProvider(AdsItemProvider.instance));
    }

    /**
     * The order of the instanceof checks decides the type, and a node matching none of them falls
     * back to 0, the group view type.
     */
    @Override
    public int getItemType(List<? extends BaseNode> list, int position) {
        Intrinsics.checkNotNullParameter(list, "data");
        BaseNode node = list.get(position);
        if (node instanceof GroupItem) {
            return 0;
        } else if (node instanceof AppItem) {
            AppItemProvider appItemProvider = AppItemProvider.instance;
            // requireNonNull only checks that the singleton exists; the returned type is read from
            // the class's static field, not from the instance.
            Objects.requireNonNull(appItemProvider);
            return AppItemProvider.viewType;
        } else if (node instanceof FileItem) {
            FileItemProvider fileItemProvider = FileItemProvider.instance;
            Objects.requireNonNull(fileItemProvider);
            return FileItemProvider.viewType;
        } else if (node instanceof TextItem) {
            AdsItemProvider adsItemProvider = AdsItemProvider.instance;
            Objects.requireNonNull(adsItemProvider);
            return AdsItemProvider.viewType;
        } else {
            return 0;
        }
    }
}
