/*
 * Observer that renders the selected server on the VPN screen. It loads the server's country flag
 * from the app assets through Glide into the icon view and shows the server's city as the label.
 */
package app.vpn;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.wellalia.secure.R;
import com.wellalia.secure.net.model.VpsModel;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 所选服务器信息
 */
public final class SelectedServerObserver implements Observer {
    public final VpnActivity activity;

    public SelectedServerObserver(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        RequestManager requestManager = Glide.with(this.activity);
        VpsModel.Server server = (VpsModel.Server) value;
        String country = server.getCountry();
        // A null country throws here, before any image request is made.
        Intrinsics.checkNotNullParameter(country, "country");
        Uri flagUri = Uri.parse(Intrinsics.stringPlus("file:///android_asset/", "flags/" + country + ".webp"));
        Intrinsics.checkNotNullExpressionValue(flagUri, "parse(\"file:///android_asset/$assetPath\")");
        requestManager.asDrawable().load(flagUri).into((ImageView) this.activity.findViewById(R.id.iv_selected_icon));
        ((TextView) this.activity.findViewById(R.id.tv_selected_name)).setText(server.getCity());
    }
}
