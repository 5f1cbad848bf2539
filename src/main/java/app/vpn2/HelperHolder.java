/*
 * Wraps a VpnHelper so it can serve as the permission fragment's callback.
 */
package app.vpn2;

import app.vpn.ui.VpnPermissionFragment;

import com.module.vpncore.VpnHelper;

public final class HelperHolder implements VpnPermissionFragment.HelperCallback {
    public final VpnHelper helper;

    public HelperHolder(VpnHelper helper) {
        this.helper = helper;
    }
}
