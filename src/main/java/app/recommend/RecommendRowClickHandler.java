package app.recommend;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.recommend.RecommendActivity;
import com.wellalia.secure.vpn.VpnActivity;

/**
 * Handles the jump button of the recommend screen's rows.
 */
public final class RecommendRowClickHandler {
    public final RecommendActivity activity;

    public RecommendRowClickHandler(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    /**
     * Set as the rows' btn_jump child-click listener: opens the function of the tapped row, by its
     * category, as the continue button does for the first pending one, and closes this screen.
     */
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position must be a valid index into the adapter's data. The category is compared with
        // localized labels, so it must hold that exact resource text.
        String category = ((RecommendItem) adapter.getData().get(position)).category;
        // A category that matches none of the labels below, including the VPN one, opens
        // VpnActivity.
        Class<?> target = VpnActivity.class;
        if (category.equals(activity.getString(R.string.clean))) {
            target = CleanActivity.class;
        } else if (category.equals(activity.getString(R.string.phone_boost))) {
            target = BoostActivity.class;
        } else if (category.equals(activity.getString(R.string.cpu_cooler))) {
            target = CpuActivity.class;
        } else if (category.equals(activity.getString(R.string.battery_saver))) {
            target = BatteryActivity.class;
        }
        activity.startActivity(new Intent(activity, target));
        // Finished after starting, so Back from the opened screen doesn't return here.
        activity.finish();
    }
}
