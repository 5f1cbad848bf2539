/*
 * Binds FileItem nodes as rows of view type 2. It shows the file's name and formatted size, and
 * hides the icon. Its check button gets a FileCheckListener that holds this item.
 */
package app.clean.ui.item;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellalia.secure.R;
import app.clean.garbage.GarbageInfo;
import app.garbage.tree.CheckableItem;
import app.clean.model.FileItem;
import ad.nav.ByteFormatter;

public final class FileItemProvider extends BaseItemProvider {
    public static final FileItemProvider instance;
    public static final int layoutRes;
    public static final int viewType = 2;

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        BaseNode item = (BaseNode) o;
        CheckableItem checkableItem = (FileItem) item;
        // The title is only the last part of the path; for example, /a/b/log.txt is shown as
        // log.txt.
        helper.setText(R.id.item_title, ((GarbageInfo) checkableItem.data).path.getName()).setText(R.id.item_size, ByteFormatter.formatSize(((GarbageInfo) checkableItem.data).size));
        // File rows show no icon.
        helper.getView(R.id.item_icon).setVisibility(View.GONE);
        Button view = (Button) helper.getView(R.id.item_checked);
        // The check state is set from the item on every bind, because row views are reused.
        view.setSelected(checkableItem.selected);
        view.setOnClickListener(new FileCheckListener(view, item));

    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    static {
        instance = new FileItemProvider();
        // This shares the item_ad_view layout with the text rows; the two are told apart by view
        // type, 2 here and 1 there.
        layoutRes = R.layout.item_ad_view;
    }
}
