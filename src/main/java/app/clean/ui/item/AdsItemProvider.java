/*
 * Binds TextItem nodes as rows of view type 1, using the item_ad_view layout. It fills in the
 * title and the formatted size, and hides the icon. It also gives the check button an
 * AdsCheckListener that holds this item.
 */
package app.clean.ui.item;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellalia.secure.R;
import app.clean.model.TextItem;
import ad.nav.ByteFormatter;

public final class AdsItemProvider extends BaseItemProvider {
    public static final AdsItemProvider instance;
    public static final int layoutRes;
    /**
     * This view type must differ from the other providers' types (2 for files, 3 for apps) so the
     * adapter picks the right binder.
     */
    public static final int viewType = 1;

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        BaseNode item = (BaseNode) o;
        TextItem textItem = (TextItem) item;
        helper.setText(R.id.item_title, textItem.data)
                .setText(R.id.item_size, ByteFormatter.formatSize(textItem.size));
        // Text rows show no icon and take no space for one.
        helper.getView(R.id.item_icon).setVisibility(View.GONE);
        Button view = (Button) helper.getView(R.id.item_checked);
        // The check state is set from the item on every bind, because row views are reused.
        view.setSelected(textItem.selected);
        // A new listener on each bind replaces the old one, so a reused button toggles the item it
        // now shows.
        view.setOnClickListener(new AdsCheckListener(view, item));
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
        // A single shared instance is created when the class loads.
        instance = new AdsItemProvider();
        layoutRes = R.layout.item_ad_view;
    }
}
