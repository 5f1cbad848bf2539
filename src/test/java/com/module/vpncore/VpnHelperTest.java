/*
 * Checks that VpnHelper queues the calls made before its VPN service binds and replays them in
 * order once it binds. The test turns on real service binding, puts an OpenVPN profile in the
 * shared holder, gives the helper one server and starts the VPN. The pending actions and the
 * connection state are read both before and after idling the main looper. Started service intents
 * are then scanned for the profile UUID extra. The tear-down resets the property and the status
 * singleton, so later tests start disconnected.
 */
package com.module.vpncore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.vpn.core.VpnEngine;
import app.vpn.profile.Profile;
import app.vpn2.VpnStatusManager;

import com.wellalia.secure.AppTestRule;

import java.util.Collections;

import openvpn.OpenVpnProfile;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import vpn.openvpn.OpenVpnProfileHolder;

@RunWith(RobolectricTestRunner.class)
public class VpnHelperTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
        VpnStatusManager.getInstance().state = VpnEngine.ConnectionState.NOT_CONNECTED;
    }

    @Test
    public void callsMadeBeforeTheServiceBindsRunInOrderOnceItBinds() {
        // Makes Robolectric bind the real service, so the binding completes when the main looper
        // runs.
        System.setProperty("robolectric.bindRealServices", "true");
        OpenVpnProfile profile = new OpenVpnProfile("Profile");
        OpenVpnProfileHolder.getInstance().profile = profile;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VpnHelper helper = new VpnHelper(activity);
        Profile server = new Profile("de-fra-1", "127.0.0.4", null);
        server.port = "1194";
        helper.setProfiles(Collections.singletonList(server));
        helper.startVpn();
        // The setProfiles and startVpn calls are both queued because the service has not bound
        // yet.
        assertEquals(2, helper.pendingActions.size());
        assertEquals(VpnEngine.ConnectionState.NOT_CONNECTED, VpnStatusManager.getInstance().state);

        // Idling delivers the service connection, which runs the queued actions in order.
        ShadowLooper.idleMainLooper();
        assertTrue(helper.pendingActions.isEmpty());
        assertEquals(VpnEngine.ConnectionState.CONNECTING, VpnStatusManager.getInstance().state);
        // the engine had the server before it started its service with the profile
        assertEquals("127.0.0.4", profile.connections[0].server);
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        String started = null;
        // Drains every started service intent and keeps the UUID from the last one that carries
        // the profile extra.
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            if (intent.hasExtra(application.getPackageName() + ".profileUUID")) {
                started = intent.getStringExtra(application.getPackageName() + ".profileUUID");
            }
        }
        assertEquals(profile.uuid.toString(), started);
    }
}
