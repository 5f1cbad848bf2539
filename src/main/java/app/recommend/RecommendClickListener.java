/*
 * Click handler for the recommend screen's continue button. It reads the first entry of the
 * activity's recommendList and opens the screen for that entry's category, or the VPN screen when
 * the list is empty. Categories are compared with localized string resources, so items must hold
 * exactly those strings.
 */
package app.recommend;

import android.content.Intent;
import android.view.View;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.recommend.RecommendActivity;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendClickListener implements View.OnClickListener {
    public final RecommendActivity activity;

    public RecommendClickListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public final void onClick(View view) {
        RecommendActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        RecommendItem item = CollectionsKt.firstOrNull(activity.recommendList);
        // With an empty list, opens the VPN screen and leaves this activity open.
        if (item == null) {
            activity.startActivity(new Intent(activity, VpnActivity.class));
        } else {
            String category = item.category;
            Intent intent = null;
            // Intrinsics.areEqual accepts a null category, which then matches none of the four
            // strings.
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
            // Runs for every non-empty list, so a category that matches nothing closes this screen
            // without opening another.
            activity.finish();
        }
    }
}
