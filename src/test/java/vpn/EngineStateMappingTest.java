/*
 * Drives each VPN engine session with engine-level reports and checks the ConnectionState it
 * derives. For OpenVPN, levels go through the session's state callback, and each result must also
 * be copied into the VpnStatusManager singleton. For IKEv2, the state is written straight into the
 * session's VpnStateService and read back through getConnectionState. Two lifecycle cases are also
 * covered: the OpenVPN status service after a destroy and re-create, and an IKEv2 disconnect asked
 * for before the main looper runs.
 */
package vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.vpn.core.VpnEngine.ConnectionState;
import app.vpn.openvpn.core.IStatusCallback;
import app.vpn.openvpn.core.LogItem;
import app.vpn.openvpn.core.OpenVpnLevel;
import app.vpn2.VpnStatusManager;

import com.module.ikev2.logic.VpnStateService;
import com.module.openvpn.core.OpenVPNStatusService;
import com.module.vpncore.VpnStatusService;
import com.wellalia.secure.AppTestRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import vpn.ikev2.Ikev2Session;
import vpn.openvpn.OpenVpnSession;

/** How each engine session turns its engine's reports into the shared connection state. */
@RunWith(RobolectricTestRunner.class)
public class EngineStateMappingTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    @After
    public void tearDown() {
        // report() writes into this singleton, so it is put back to NOT_CONNECTED to keep one
        // test's last state from becoming the next test's starting point.
        VpnStatusManager.getInstance().state = ConnectionState.NOT_CONNECTED;
    }

    /**
     * Passes the level as both the state name and the level, with an empty message, resource id 0
     * and no intent. It then requires the session's state to have been copied to VpnStatusManager
     * before returning it.
     */
    private static ConnectionState report(OpenVpnSession session, OpenVpnLevel level) {
        session.onStateChanged(level.name(), "", 0, level, null);
        assertEquals(session.state, VpnStatusManager.getInstance().state);
        return session.state;
    }

    @Test
    public void openVpnLevelsMapToStatesAndADropWhileConnectingIsAFailure() {
        OpenVpnSession session = new OpenVpnSession();
        session.statusService = Robolectric.buildService(VpnStatusService.class).get();
        assertEquals(ConnectionState.CONNECTING, report(session, OpenVpnLevel.START));
        assertEquals(ConnectionState.CONNECTING, report(session, OpenVpnLevel.CONNECTING_NO_SERVER_REPLY_YET));
        assertEquals(ConnectionState.CONNECTING, report(session, OpenVpnLevel.CONNECTING_SERVER_REPLIED));
        assertEquals(ConnectionState.CONNECTED, report(session, OpenVpnLevel.CONNECTED));
        // VPNPAUSED and NONETWORK reported while connected are expected to keep the result at
        // CONNECTED.
        assertEquals(ConnectionState.CONNECTED, report(session, OpenVpnLevel.VPNPAUSED));
        assertEquals(ConnectionState.CONNECTED, report(session, OpenVpnLevel.NONETWORK));
        assertEquals(ConnectionState.NOT_CONNECTED, report(session, OpenVpnLevel.NOTCONNECTED));
        assertEquals(ConnectionState.CONNECTING, report(session, OpenVpnLevel.START));
        // After CONNECTED, NOTCONNECTED was an ordinary disconnect, but straight after START it
        // must give CONNECT_FAIL, so the mapping depends on the state the session was in and not
        // only on the level.
        assertEquals(ConnectionState.CONNECT_FAIL, report(session, OpenVpnLevel.NOTCONNECTED));
        assertEquals(ConnectionState.CONNECTING, report(session, OpenVpnLevel.START));
        assertEquals(ConnectionState.CONNECT_FAIL, report(session, OpenVpnLevel.AUTH_FAILED));
    }

    @Test
    public void theOpenVpnStatusServiceTakesClientsAgainWhenCreatedAnew() throws Exception {
        // A first instance is created and destroyed before the one under test, so registration on
        // the static clients list must still succeed on a service created after a destroy.
        Robolectric.buildService(OpenVPNStatusService.class).create().destroy();
        ServiceController<OpenVPNStatusService> service = Robolectric.buildService(OpenVPNStatusService.class).create();
        List<String> messages = new ArrayList<>();
        assertTrue(OpenVPNStatusService.clients.register(new IStatusCallback() {
            private final Binder binder = new Binder();

            @Override
            public void onLogItem(LogItem item) {
            }

            @Override
            public void onConnectionInfo(String state, String message, int localizedResId, OpenVpnLevel level, Intent intent) {
            }

            @Override
            public void onByteCount(long in, long out) {
            }

            @Override
            public void onStatusMessage(String message) {
                messages.add(message);
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }));
        service.get().onStatusMessage("CONNECTED");
        // The looper is drained before the check so that a delivery queued on the main thread has
        // run; the message must arrive exactly once and unchanged.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("CONNECTED"), messages);
        service.destroy();
    }

    @Test
    public void anIkev2DisconnectAskedForBeforeTheBindingCancelsTheConnectBeforeIt() {
        // Set for this test only and cleared in finally, so a failing assertion cannot leave it
        // set for later tests in the same JVM.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            Ikev2Session session = new Ikev2Session();
            session.attachService(Robolectric.buildService(VpnStatusService.class).get());
            // Both calls happen before the main looper is idled, so the disconnect is asked for
            // while anything connect queued is still pending; after idling the state service must
            // be DISABLED.
            session.connect();
            session.disconnect();
            ShadowLooper.idleMainLooper();
            assertEquals(VpnStateService.State.DISABLED, session.stateService.state);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /**
     * Writes the state straight into the session's state service and reads back the mapping, with
     * no listener or looper involved.
     */
    private static ConnectionState state(Ikev2Session session, VpnStateService.State state) {
        session.stateService.state = state;
        return session.getConnectionState();
    }

    @Test
    public void ikev2StatesMapToStatesAndAnErrorIsAFailure() {
        Ikev2Session session = new Ikev2Session();
        VpnStateService stateService = new VpnStateService();
        session.stateService = stateService;
        assertEquals(ConnectionState.NOT_CONNECTED, state(session, VpnStateService.State.DISABLED));
        assertEquals(ConnectionState.CONNECTING, state(session, VpnStateService.State.CONNECTING));
        assertEquals(ConnectionState.CONNECTED, state(session, VpnStateService.State.CONNECTED));
        assertEquals(ConnectionState.DISCONNECTING, state(session, VpnStateService.State.DISCONNECTING));
        // With the state still DISCONNECTING, errorState 2 changes the result to CONNECT_FAIL, so
        // an error outranks the plain state.
        stateService.errorState = 2;
        assertEquals(ConnectionState.CONNECT_FAIL, session.getConnectionState());
    }
}
