/*
 * Listener for the optimize dialog on the recommend screen, with two exits. Abandoning dismisses
 * the dialog and launches BackAdCoroutine in the activity's lifecycle scope, which routes to home
 * and may show an ad. Continuing dismisses the dialog and opens the function for the first
 * recommended category, using the same category table as the continue button's click listener,
 * then finishes the activity.
 */
package app.recommend;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.dialogs.OptimizeDialog;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.recommend.RecommendActivity;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

public final class RecommendDialogCallback implements OptimizeDialog.OptimizeDialogListener {
    public final RecommendActivity activity;
    public final OptimizeDialog dialog;

    public RecommendDialogCallback(OptimizeDialog optimizeDialog, RecommendActivity recommendActivity) {
        this.dialog = optimizeDialog;
        this.activity = recommendActivity;
    }

    @Override
    public void onAbandon() {
        this.dialog.dismiss();
        RecommendActivity recommendActivity = this.activity;
        Objects.requireNonNull(recommendActivity);
        // The lifecycle scope ties the launched work to the activity: anything still pending when
        // the activity is destroyed is cancelled.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recommendActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdCoroutine(recommendActivity, null));
    }

    @Override
    public void onContinue() {
        this.dialog.dismiss();
        RecommendItem item = CollectionsKt.firstOrNull(this.activity.recommendList);
        // With an empty list, opens the VPN screen and returns without finishing, so back comes
        // here again.
        if (item == null) {
            this.activity.startActivity(new Intent(this.activity, VpnActivity.class));
            return;
        }
        Activity activity = this.activity;
        String category = item.category;
        Intent intent = null;
        // Only these four categories have screens; any other value starts nothing.
        if (Intrinsics.areEqual(category, activity.getString(R.string.clean))) {
            intent = new Intent(activity, CleanActivity.class);
            activity.startActivity(intent);
        } else if (Intrinsics.areEqual(category, activity.getString(R.string.phone_boost))) {
            intent = new Intent(activity, BoostActivity.class);
            activity.startActivity(intent);
        } else if (Intrinsics.areEqual(category, activity.getString(R.string.cpu_cooler))) {
            intent = new Intent(activity, CpuActivity.class);
            activity.startActivity(intent);
        } else if (Intrinsics.areEqual(category, activity.getString(R.string.battery_saver))) {
            intent = new Intent(activity, BatteryActivity.class);
            activity.startActivity(intent);
        }
        // Reached for every non-empty list, whether or not a category matched.
        activity.finish();
    }
}
