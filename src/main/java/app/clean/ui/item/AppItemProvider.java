/*
 * Binds AppItem nodes as rows of view type 3, using the item_cache_view layout. It shows the app's
 * icon, label and formatted cache size. Its check button gets a CacheCheckListener, so toggling it
 * posts the Cache category.
 */
package app.clean.ui.item;

import android.content.pm.PackageManager;
import android.widget.Button;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellalia.secure.R;
import app.clean.model.AppItem;
import ad.nav.ByteFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class AppItemProvider extends BaseItemProvider {
    public static final AppItemProvider instance;
    public static final int layoutRes;
    public static final int viewType = 3;

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        BaseNode item = (BaseNode) o;
        // The context property is set late; reading it before it is set throws
        // UninitializedPropertyAccessException.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The PackageManager turns the stored ApplicationInfo into an icon and a label.
        PackageManager pm = context.getPackageManager();
        AppItem appItem = (AppItem) item;
        // Icon and label come from the scanned ApplicationInfo, so no package lookup can fail here.
        helper.setImageDrawable(R.id.item_icon, pm.getApplicationIcon(appItem.data.applicationInfo))
                .setText(R.id.item_title, pm.getApplicationLabel(appItem.data.applicationInfo))
                .setText(R.id.item_size, ByteFormatter.formatSize(appItem.data.size));
        Button view = (Button) helper.getView(R.id.item_checked);
        // The check state is set from the item on every bind, because row views are reused.
        view.setSelected(appItem.selected);
        view.setOnClickListener(new CacheCheckListener(view, item));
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
        instance = new AppItemProvider();
        // A single shared instance is created when the class loads.
        layoutRes = R.layout.item_cache_view;
    }
}
