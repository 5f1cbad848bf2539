/*
 * Binds AppLockItem rows into the item_lock_list layout, starting with no data. Each row gets the
 * app icon, the app name, and the selector image's selected state from item.selected.
 */
package app.applock.ui;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellalia.secure.R;

public final class LockListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    public LockListAdapter() {
        super(R.layout.item_lock_list, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        // Any item that is not an AppLockItem throws ClassCastException here.
        AppLockItem lockItem = (AppLockItem) item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lockItem, "item");
        baseViewHolder.setImageDrawable(R.id.item_app_icon, lockItem.appIcon);
        baseViewHolder.setText(R.id.item_app_name, lockItem.appName);
        ((ImageView) baseViewHolder.getView(R.id.item_app_selector)).setSelected(lockItem.selected);
    }
}
