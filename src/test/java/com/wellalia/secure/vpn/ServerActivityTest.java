/*
 * Tests ServerActivity, which lists the servers held in VpsManager.servers, and the way its result
 * flows back into VpnActivity. A VpnScreens helper is set up before each test, torn down after it,
 * and builds every screen. The four tests cover the row labels, refreshing the list from the
 * server, handing a tapped server back to VpnActivity until the VPN connects, and the confirmation
 * asked while connected. VpnActivityTest's static helpers do the waiting, answer the VPN consent
 * and run the services the app starts.
 */
package com.wellalia.secure.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AutoConnectConfig;
import app.vpn.core.VpnEngine;
import app.vpn2.VpnStatusManager;
import app.vps.manager.VpsManager;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.net.model.VpsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;



import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import vpn.openvpn.OpenVpnProfileHolder;

/** The server list screen, and the VPN screen taking the server it returns. */
@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * One helper per test instance; setUp and tearDown bracket each test so that every screen is
     * opened through the same shared setup.
     */
    private final VpnScreens screens = new VpnScreens();
    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        screens.setUp();
    }

    @After
    public void tearDown() {
        screens.tearDown();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return screens.open(type, intent);
    }

    /**
     * Only rows that the RecyclerView has attached as child views are read, so the list must fit
     * on screen for the result to equal the full server list.
     */
    private static List<String> rows(ServerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_selected_name)).getText().toString());
        }
        return names;
    }

    /**
     * findViewHolderForAdapterPosition returns only rows that are laid out. Idling the main looper
     * afterwards runs the finish or the dialog that the tap posts.
     */
    private static void tapRow(ServerActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsTheServersWithTheFastServerFirst() {
        ServerActivity activity = open(ServerActivity.class, new Intent(application, ServerActivity.class));
        List<VpsModel.Server> servers = VpsManager.servers;
        List<String> expected = new ArrayList<>();
        // The first row joins the fast-server label, a dash and the first server's city. With a
        // label "Fast" and a city "Paris" it would read "Fast-Paris". Later rows show the city
        // alone.
        expected.add(activity.getString(R.string.fast_server) + "-" + servers.get(0).getCity());
        for (VpsModel.Server server : servers.subList(1, servers.size())) expected.add(server.getCity());
        assertEquals(expected, rows(activity));
    }

    @Test
    public void refreshReloadsTheListFromTheServer() throws Exception {
        // The list is cut to a one-server copy so the starting state of one row can be told apart
        // from the six rows the refresh must bring back.
        VpsManager.servers = new ArrayList<>(VpsManager.servers.subList(0, 1));
        ServerActivity activity = open(ServerActivity.class, new Intent(application, ServerActivity.class));
        assertEquals(1, rows(activity).size());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only if a menu item with this id exists and handled
        // the action.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_toolbar_refresh, 0));
        // The reload finishes off the main thread, so await polls while running the main looper.
        VpnActivityTest.await(() -> rows(activity).size() == 6);
    }

    @Test
    public void aTappedServerGoesBackToTheVpnScreenWhichConnectsToIt() throws Exception {
        VpnActivity vpn = open(VpnActivity.class, new Intent(application, VpnActivity.class));
        vpn.findViewById(R.id.change_server).performClick();
        // The change-server button starts ServerActivity for a result, and that same intent is
        // used to build the list screen.
        ShadowActivity.IntentForResult pick = shadowOf(vpn).getNextStartedActivityForResult();
        assertEquals(ServerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ServerActivity list = open(ServerActivity.class, pick.intent);
        // Index 2 is a plain row, so its label is the city alone and not the fast-server label.
        VpsModel.Server chosen = VpsManager.servers.get(2);
        tapRow(list, 2);
        assertTrue(list.isFinishing());
        // The list's result code and intent are handed back to VpnActivity as the system would
        // deliver them.
        shadowOf(vpn).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(chosen.getCity(), ((TextView) vpn.findViewById(R.id.tv_selected_name)).getText().toString());
        VpnActivityTest.await(() -> OpenVpnProfileHolder.getInstance().profile != null);
        // Half a second on the main clock passes before the VPN consent request is expected;
        // answerConsent fails if none has been started by then.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        VpnActivityTest.answerConsent(vpn, Activity.RESULT_OK);
        VpnActivityTest.runStartedServices(application);
        assertEquals(VpnEngine.ConnectionState.CONNECTED, VpnStatusManager.getInstance().state);
        // The profile's first connection now points at the chosen server's host, not at the server
        // that was selected before.
        assertEquals(chosen.getHost(), OpenVpnProfileHolder.getInstance().profile.connections[0].server);
    }

    @Test
    public void whileConnectedItAsksBeforeChangingTheServer() {
        // Setting the static flag alone is enough for the list to ask before changing server.
        AutoConnectConfig.vpnConnected = true;
        ServerActivity activity = open(ServerActivity.class, new Intent(application, ServerActivity.class));
        VpsModel.Server chosen = VpsManager.servers.get(1);
        tapRow(activity, 1);
        assertFalse(activity.isFinishing());
        // The confirmation is found by its fragment tag; the tap itself did not finish the screen.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("stop vpn");
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.vpn_change_location_dialog_message),
                ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString());
        dialog.getDialog().findViewById(R.id.positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Only after confirming does the screen finish and return the chosen server as the
        // serializable "data" extra.
        assertEquals(chosen, shadowOf(activity).getResultIntent().getSerializableExtra("data"));
    }
}
