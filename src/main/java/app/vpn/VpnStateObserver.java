/*
 * Binds each emitted ConnectionState to the VPN screen. It updates the shared connected flag and
 * shows one status view with matching text. On the first CONNECTED after CONNECTING, it opens the
 * result screen and reports the connection. The previous state stays in activity.connectionState,
 * written last so the transition check compares old and new.
 */
package app.vpn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.config.AutoConnectConfig;
import app.vps.manager.VpsManager;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.vpn.core.ConnectionState;

/**
 * 连接状态和界面UI的绑定
 */
public final class VpnStateObserver implements Observer {
    public final VpnActivity activity;

    public VpnStateObserver(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        ConnectionState connectionState = (ConnectionState) value;
        // The VPN-connected flag is set only while connected; any other state, including null,
        // clears the flag.
        AutoConnectConfig.vpnConnected = connectionState == ConnectionState.CONNECTED;
        if (connectionState != null) {
            // Defaults to the failure text; only FAILED uses it unchanged.
            int textRes = R.string.vpn_connect_fail;
            TextView textView;
            // Switching on a null enum would throw, which is why it sits inside the null guard.
            switch (connectionState) {
                // Exactly one of the three status views is visible and the other two are gone; the
                // click listener depends on this.
                case DISCONNECTED:
                    ((ImageView) this.activity.findViewById(R.id.status_disconnect)).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connecting)).setVisibility(View.GONE);
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connected)).setVisibility(View.GONE);
                    textView = (TextView) this.activity.findViewById(R.id.status_text);
                    textRes = R.string.state_disconnected;
                    textView.setText(this.activity.getString(textRes));
                    break;
                // The connect listener treats a tap in this state as a request to disconnect.
                case CONNECTING:
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connecting)).setVisibility(View.VISIBLE);
                    ((ImageView) this.activity.findViewById(R.id.status_disconnect)).setVisibility(View.GONE);
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connected)).setVisibility(View.GONE);
                    textView = (TextView) this.activity.findViewById(R.id.status_text);
                    textRes = R.string.state_connecting;
                    textView.setText(this.activity.getString(textRes));
                    break;
                // The check below reads the previous state, which is still stored because the
                // field is only updated at the end.
                case CONNECTED:
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connected)).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connecting)).setVisibility(View.GONE);
                    ((ImageView) this.activity.findViewById(R.id.status_disconnect)).setVisibility(View.GONE);
                    ((TextView) this.activity.findViewById(R.id.status_text)).setText(this.activity.getString(R.string.state_connected));
                    // 只在从连接中变为已连接时处理一次
                    if (this.activity.connectionState == ConnectionState.CONNECTING) {
                        // Launches the result screen in the lifecycle scope, then uploads the
                        // status for the view model's currently selected server.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenResultCoroutine(this.activity, null));
                        VpsManager.INSTANCE.uploadConnectStatus(this.activity.getViewModel().selectedServer.getValue());
                    }
                    break;
                // FAILED reuses the disconnected layout, so a tap tries connecting again, and
                // shows the failure text from textRes.
                case FAILED:
                    ((ImageView) this.activity.findViewById(R.id.status_disconnect)).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connecting)).setVisibility(View.GONE);
                    ((LottieAnimationView) this.activity.findViewById(R.id.status_connected)).setVisibility(View.GONE);
                    ((TextView) this.activity.findViewById(R.id.status_text)).setText(this.activity.getString(textRes));
                    break;
                // Any other enum value leaves the views untouched but still updates the stored
                // state.
                default:
                    break;
            }
        }
        // A null value throws here, so the flag above is already cleared while the stored state
        // keeps its old value.
        Intrinsics.checkNotNullExpressionValue(connectionState, "it");
        // Stored last: CONNECTING then CONNECTED opens the result screen once, but a repeated
        // CONNECTED does not.
        this.activity.connectionState = connectionState;
    }
}
