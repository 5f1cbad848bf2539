/*
 * Handles taps on the connect button by checking which of three status views is visible and
 * mapping that to a view-model action. The view tree serves as the connection state, so the code
 * relies on only one status view being visible at a time.
 */
package app.vpn;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 点击连接按钮监听
 */
public final class ConnectClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    public ConnectClickListener(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // Connected means a tap disconnects and also opens the result screen.
        if (((LottieAnimationView) this.activity.findViewById(R.id.status_connected)).getVisibility() == View.VISIBLE) {
            this.activity.getViewModel().disconnect();
            // The result screen opens in a coroutine on the activity's lifecycle scope, after
            // disconnect has been requested.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenResultCoroutine(this.activity, null));
        } else if (((ImageView) this.activity.findViewById(R.id.status_disconnect)).getVisibility() == View.VISIBLE) {
            this.activity.getViewModel().connect();
        } else if (((LottieAnimationView) this.activity.findViewById(R.id.status_connecting)).getVisibility() == View.VISIBLE) {
            this.activity.getViewModel().disconnect();
        }
    }
}
