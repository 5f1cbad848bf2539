package app.garbage.tree;

import app.clean.ui.item.AdsItemProvider;
import app.clean.ui.item.AppItemProvider;
import app.clean.ui.item.FileItemProvider;
import app.clean.model.AppItem;
import app.clean.model.FileItem;
import app.clean.model.TextItem;
import app.garbage.tree.group.GroupItem;
import app.garbage.tree.group.GroupItemProvider;

import b.b.a.a.a.e_2;
import b.b.a.a.a.k.b.b_2;

import f.q.h_2;

import java.util.List;
import java.util.Objects;

public final class MultiTypeTreeAdapter extends e_2 {
    public MultiTypeTreeAdapter(h_2 lifecycleOwner, List<b_2> list) {
        super(list);
        j.v.c.h_2.e(lifecycleOwner, "lifecycle");

        GroupItemProvider groupItemProvider = new GroupItemProvider(lifecycleOwner);
        j.v.c.h_2.f(groupItemProvider, "provider");
        // Registers view type 0 for the group provider before adding it, which matches the value
        // that z returns for groups.
        C.add(0);
        B(groupItemProvider);

        C(AppItemProvider.instance);
        C(FileItemProvider.instance);
        C(AdsItemProvider.instance);
    }

    /**
     * Maps each node to its provider's view type. Unknown node types fall back to 0 and are drawn
     * as groups.
     */
    @Override
    public int z(List<? extends b_2> list, int i) {
        j.v.c.h_2.e(list, "data");
        b_2 node = list.get(i);
        if (node instanceof GroupItem) {
            return 0;
        } else if (node instanceof AppItem) {
            AppItemProvider appItemProvider = AppItemProvider.instance;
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
