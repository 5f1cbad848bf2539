/*
 * Connects an IKEv2 session through VpnHelper with TrafficStats shadowed and checks that the
 * counts handed to VpnStatusManager's traffic listeners are measured from the moment of
 * connecting. The listener is registered before each test and removed after it. Teardown stops the
 * VPN, runs any started charon service by hand and requires the shared state to be back at
 * NOT_CONNECTED.
 */
package vpn.ikev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.vpn.core.VpnEngine;
import app.vpn2.VpnStatusManager;

import com.module.ikev2.logic.CharonVpnService;
import com.module.vpncore.VpnHelper;
import com.wellalia.secure.AppTestRule;

import java.util.concurrent.atomic.AtomicLongArray;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

/** While an IKEv2 session is connected its poller reads TrafficStats and hands the counts on. */
@RunWith(RobolectricTestRunner.class)
public class Ikev2TrafficTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * Slots 0 to 3 hold rx, tx, deltaRx and deltaTx from the last listener call; an
     * AtomicLongArray lets the test thread read values written by whichever thread runs the
     * listener.
     */
    private final AtomicLongArray counts = new AtomicLongArray(4);
    private final VpnEngine.TrafficListener listener = (rx, tx, deltaRx, deltaTx) -> {
        counts.set(0, rx);
        counts.set(1, tx);
        counts.set(2, deltaRx);
        counts.set(3, deltaTx);
    };
    private VpnHelper helper;

    @Before
    public void setUp() {
        System.setProperty("robolectric.bindRealServices", "true");
        VpnStatusManager.getInstance().trafficListeners.add(listener);
    }

    @After
    public void tearDown() {
        // the host's part of the disconnect: the charon service that the session started
        helper.stopVpn();
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        // getNextStartedService removes each intent as it returns it, so the loop ends once the
        // queue is empty. Robolectric only records started services, so the charon service is
        // created and started here, with flags 0 and start id 1, and any other intent is dropped.
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            if (CharonVpnService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(CharonVpnService.class, intent).create().startCommand(0, 1);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(VpnEngine.ConnectionState.NOT_CONNECTED, VpnStatusManager.getInstance().state);
        VpnStatusManager.getInstance().trafficListeners.remove(listener);
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void theSessionsPollerHandsOnTheTrafficSinceConnecting() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        helper = new VpnHelper(activity);
        assertTrue(helper.startEngine("ikev2"));
        // These baseline totals are set before startVpn, so they are what the session measures
        // from.
        ShadowTrafficStats.setTotalRxBytes(5000);
        ShadowTrafficStats.setTotalTxBytes(2000);
        helper.startVpn();
        ShadowLooper.idleMainLooper();
        assertEquals(VpnEngine.ConnectionState.CONNECTED, VpnStatusManager.getInstance().state);
        ShadowTrafficStats.setTotalRxBytes(7000);
        ShadowTrafficStats.setTotalTxBytes(2500);
        // Waits at most 500 × 10 ms, about 5 s, for the poller; the expected counts are 7000 −
        // 5000 = 2000 received and 2500 − 2000 = 500 sent.
        for (int i = 0; i < 500 && counts.get(0) != 2000; i++) {
            Thread.sleep(10);
        }
        assertEquals(2000, counts.get(0));
        assertEquals(500, counts.get(1));
    }
}
