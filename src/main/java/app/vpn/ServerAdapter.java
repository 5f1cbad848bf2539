package app.vpn;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellalia.secure.R;
import com.wellalia.secure.net.model.VpsModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * List adapter for servers using the item_server row layout with no initial data.
 */
public final class ServerAdapter extends BaseQuickAdapter {
    public ServerAdapter() {
        super(R.layout.item_server, null);
    }

    /**
     * Binds one row; the first row is shown as the fastest server instead of a country flag.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        VpsModel.Server server = (VpsModel.Server) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(server, "item");
        // 第一项为最快服务器
        if (baseViewHolder.getAdapterPosition() == 0) {
            StringBuilder sb = new StringBuilder();
            // Label reads fast-server text, a dash, then the city, e.g. "Fast Server-Tokyo" for
            // city "Tokyo".
            sb.append(getContext().getString(R.string.fast_server));
            sb.append("-");
            sb.append(server.getCity());
            baseViewHolder.setText(R.id.item_selected_name, sb.toString());
            Glide.with(getContext()).load(R.drawable.ic_fast_server_black).into((ImageView) baseViewHolder.getView(R.id.item_selected_icon));
        } else {
            RequestManager requestManager = Glide.with(getContext());
            String country = server.getCountry();
            Intrinsics.checkNotNullParameter(country, "country");
            // Same asset path rule as the selected server: flags/<country>.webp under
            // android_asset.
            Uri parse = Uri.parse(Intrinsics.stringPlus("file:///android_asset/", "flags/" + country + ".webp"));
            Intrinsics.checkNotNullExpressionValue(parse, "parse(\"file:///android_asset/$assetPath\")");
            requestManager.asDrawable().load(parse).into((ImageView) baseViewHolder.getView(R.id.item_selected_icon));
            baseViewHolder.setText(R.id.item_selected_name, server.getCity());
        }
        ((ImageView) baseViewHolder.getView(R.id.item_checked)).setSelected(server.getSelected());
    }
}
