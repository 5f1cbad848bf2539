package com.wellalia.secure.vpn;

import android.app.Activity;
import android.content.Intent;

import app.config.AutoConnectConfig;
import app.vpn.core.VpnEngine;
import app.vpn2.VpnStatusManager;
import app.vps.manager.ServersFetchTask;
import app.vps.manager.VpsCoroutineScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import vpn.openvpn.OpenVpnProfileHolder;

/**
 * What the VPN screens' tests share: the host binds the app's services for real
 * (robolectric.bindRealServices), the server list is fetched from the replacement server with the
 * schedule's own fetch stopped, and the screens opened are closed and the VPN state put back after
 * each test.
 */
final class VpnScreens {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    void setUp() throws Exception {
        // Set before any screen is built, so the services they bind are created for real.
        System.setProperty("robolectric.bindRealServices", "true");
        OpenVpnProfileHolder.getInstance().profile = null;
        // Cancels the schedule's running work so that its fetch cannot replace the list these
        // tests use.
        JobKt.cancelChildren(VpsCoroutineScope.scope.getCoroutineContext(), null);
        // Runs the fetch to the end on this thread, so the server list is filled before any screen
        // opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new ServersFetchTask());
    }

    void tearDown() {
        for (ActivityController<? extends Activity> c : controllers) {
            // Screens already destroyed are left alone; the rest go through pause, stop and
            // destroy, in that order.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
        System.clearProperty("robolectric.bindRealServices");
        // The state and listeners are static, so a closed screen's listener or a connected state
        // would reach the next test.
        VpnStatusManager.getInstance().state = VpnEngine.ConnectionState.NOT_CONNECTED;
        VpnStatusManager.getInstance().statusListeners.clear();
        AutoConnectConfig.vpnConnected = false;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // Runs the work that setup posted.
        ShadowLooper.idleMainLooper();
        return c.get();
    }
}
