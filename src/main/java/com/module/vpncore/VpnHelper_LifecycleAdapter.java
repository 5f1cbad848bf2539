/*
 * Routes lifecycle events to VpnHelper: ON_CREATE calls bindVpn and ON_DESTROY calls unbindVpn.
 * When a MethodCallsLogger is given, approveCall must agree before each call, which keeps a method
 * from being called twice for one event. The onAny pass does nothing.
 */
package com.module.vpncore;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VpnHelper_LifecycleAdapter implements GeneratedAdapter {


    public final VpnHelper helper;

    public VpnHelper_LifecycleAdapter(VpnHelper helper) {
        this.helper = helper;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger;

        hasLogger = logger != null;

        if (onAny) {
            return;
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("bindVpn", 1)) {
                helper.bindVpn();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("unbindVpn", 1))) {
            helper.unbindVpn();
        }
    }
}
