/*
 * Binds each VpsModel.Server to the item_server layout through BaseQuickAdapter. The row at
 * adapter position 0 is labelled as the fast server with a fixed icon. Every other row shows its
 * country flag from assets and its city. Each row's check mark follows the server's selected flag.
 */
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

public final class ServerAdapter extends BaseQuickAdapter {
    public ServerAdapter() {
        // Starts with no data; callers fill it through setList.
        super(R.layout.item_server, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        VpsModel.Server server = (VpsModel.Server) item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(server, "item");
        // 第一项为最快服务器
        if (holder.getAdapterPosition() == 0) {
            // The label is the fast-server string, a dash and the city; a city of Paris gives that
            // string followed by "-Paris".
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.fast_server));
            sb.append("-");
            sb.append(server.getCity());
            holder.setText(R.id.item_selected_name, sb.toString());
            Glide.with(getContext()).load(R.drawable.ic_fast_server_black).into((ImageView) holder.getView(R.id.item_selected_icon));
        } else {
            RequestManager requestManager = Glide.with(getContext());
            String country = server.getCountry();
            Intrinsics.checkNotNullParameter(country, "country");
            // Same asset scheme as the selected-server view: country "fr" resolves to
            // flags/fr.webp under android_asset.
            Uri flagUri = Uri.parse(Intrinsics.stringPlus("file:///android_asset/", "flags/" + country + ".webp"));
            Intrinsics.checkNotNullExpressionValue(flagUri, "parse(\"file:///android_asset/$assetPath\")");
            requestManager.asDrawable().load(flagUri).into((ImageView) holder.getView(R.id.item_selected_icon));
            holder.setText(R.id.item_selected_name, server.getCity());
        }
        ((ImageView) holder.getView(R.id.item_checked)).setSelected(server.getSelected());
    }
}
