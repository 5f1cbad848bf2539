/*
 * Drives VpnActivity through showing the selected server, connecting, disconnecting, leaving while
 * connecting, a refused consent and auto-connect. Every test opens the screen through open(),
 * which waits until an OpenVPN profile exists. Connecting follows the same three steps each time:
 * tap the status view, answer the consent request, then run the services the app started so the
 * engine reports. The static helpers await, answerConsent and runStartedServices are shared with
 * ServerActivityTest. The static upload record in VpsApiServer is cleared before each test.
 */
package com.wellalia.secure.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.vpn.ui.VpnPermissionFragment;
import app.vpn2.VpnStatusManager;
import app.vpn.core.VpnEngine;
import app.vps.manager.VpsManager;

import com.module.openvpn.core.OpenVPNService;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.net.model.VpsModel;
import com.wellalia.secure.recommend.RecommendActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;



import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import vps.server.VpsApiServer;
import vpn.openvpn.OpenVpnProfileHolder;

/**
 * The VPN screen against the replacement VPS API server, with the engine stand-ins: the host binds
 * the app's services for real (robolectric.bindRealServices) and starts the services the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * Each test gets its own helper, and every screen is built through it so both VPN test classes
     * open screens the same way.
     */
    private final VpnScreens screens = new VpnScreens();
    private Application application;
    private VpsModel.Server selected;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // the list that the screen shows: fetched here, the schedule's own fetch stopped
        screens.setUp();
        // The first server is the one the screen shows as selected when it opens, as the first
        // test checks.
        selected = VpsManager.servers.get(0);
        // The private static field is set to null by reflection, so a status upload left over from
        // an earlier test cannot make the assertNull in the connect test fail.
        Field upload = VpsApiServer.class.getDeclaredField("lastUseServer");
        upload.setAccessible(true);
        upload.set(null, null);
    }

    @After
    public void tearDown() {
        screens.tearDown();
    }

    /**
     * The auto_connect extra chooses whether the screen starts connecting by itself. The method
     * returns only once a profile exists, so later taps have something to connect with.
     */
    private VpnActivity open(boolean autoConnect) throws Exception {
        Intent intent = new Intent(application, VpnActivity.class).putExtra("auto_connect", autoConnect);
        VpnActivity activity = screens.open(VpnActivity.class, intent);
        // the credential (and with it the OpenVPN profile) is loaded on the IO dispatcher
        await(() -> OpenVpnProfileHolder.getInstance().profile != null);
        return activity;
    }

    /** Waits for work on the coroutines' own threads and clock, running the main looper meanwhile. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, for up to 500 rounds. Each round runs the
        // main looper and sleeps 20 ms so the other threads can progress, which gives at least 10
        // s in total.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If the rounds ran out, the condition is still false here and the test fails.
        assertTrue(condition.call());
    }

    /** The host's part: starts the engine service that the app started, then runs the main looper. */
    static void runStartedServices(Application application) {
        Intent intent;
        // Every queued service start is drained. Only OpenVPNService intents carrying the
        // "<package>.profileUUID" extra are created and started, with flags 0 and start id 1; the
        // others are simply dropped.
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            if (OpenVPNService.class.getName().equals(intent.getComponent().getClassName())
                    && intent.hasExtra(application.getPackageName() + ".profileUUID")) {
                Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
            }
        }
        // Running the main looper lets the state changes posted by the started service reach the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    private static void tapStatus(Activity activity) {
        // The same status view starts a connection when disconnected and ends it when connected.
        activity.findViewById(R.id.server_status).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the system's VPN consent dialog that VpnPermissionFragment opened. */
    static void answerConsent(Activity activity, int result) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult consent;
        // (plain starts, such as the app's own start page on coming back, are listed with code -1)
        do {
            consent = shadow.getNextStartedActivityForResult();
            assertNotNull("VPN consent asked", consent);
        } while (consent.requestCode == -1);
        // The consent answer carries no data intent; only the result code decides the outcome.
        shadow.receiveResult(consent.intent, result, null);
        ShadowLooper.idleMainLooper();
    }

    private static String statusText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.status_text)).getText().toString();
    }

    /**
     * The tag doubles as the failure message, so a missing dialog names itself.
     */
    private static String dialogMessage(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString();
    }

    /**
     * There is no null check, so the caller must already have made the dialog appear.
     */
    private static void confirmDialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.positive).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Connects from the screen: tap, consent, then the engine reports. */
    private VpnActivity connect() throws Exception {
        // The returned screen finishes after connecting because the result page replaces it, so
        // callers that need a live screen open a new one.
        VpnActivity activity = open(false);
        tapStatus(activity);
        answerConsent(activity, Activity.RESULT_OK);
        runStartedServices(application);
        return activity;
    }

    @Test
    public void showsTheSelectedServersFlagAndCityAndTheDisconnectedState() throws Exception {
        VpnActivity activity = open(false);
        assertEquals(selected.getCity(), ((TextView) activity.findViewById(R.id.tv_selected_name)).getText().toString());
        // the flag goes to Glide as the bundled asset of the server's country
        Object request = activity.findViewById(R.id.iv_selected_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(Uri.parse("file:///android_asset/flags/" + selected.getCountry() + ".webp"), model.get(request));
        // Opening and closing the asset throws if the flag file is missing, so this line shows
        // that the file exists.
        application.getAssets().open("flags/" + selected.getCountry() + ".webp").close();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_disconnect).getVisibility());
        assertEquals(activity.getString(R.string.state_disconnected), statusText(activity));
    }

    @Test
    public void connectAsksConsentThenConnectsToTheSelectedServerAndUploadsTheStatusLater() throws Exception {
        VpnActivity activity = open(false);
        tapStatus(activity);
        answerConsent(activity, Activity.RESULT_OK);
        // Once consent is given, the screen shows connecting until the engine service has run.
        assertEquals(activity.getString(R.string.state_connecting), statusText(activity));
        runStartedServices(application);
        assertEquals(activity.getString(R.string.state_connected), statusText(activity));
        assertEquals(selected.getHost(), OpenVpnProfileHolder.getInstance().profile.connections[0].server);
        // the result page opens in its place
        assertEquals(RecommendActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The time is taken at connection. The upload must arrive no sooner than 2.9 s later, so
        // await's 20 ms steps cannot meet it early by chance.
        long connected = System.nanoTime();
        assertNull(VpsApiServer.lastUseServer());
        await(() -> VpsApiServer.lastUseServer() != null);
        assertTrue(System.nanoTime() - connected >= TimeUnit.MILLISECONDS.toNanos(2900));
        // The upload body must contain the selected server's alias under "serverAlias", and the
        // body itself is the failure message.
        assertTrue(VpsApiServer.lastUseServer(), VpsApiServer.lastUseServer().contains("\"serverAlias\":\"" + selected.getAlisa_name() + "\""));
    }

    @Test
    public void disconnectEndsDisconnected() throws Exception {
        connect();
        // A new screen opened over an existing connection shows connected straight away.
        VpnActivity activity = open(false);
        assertEquals(activity.getString(R.string.state_connected), statusText(activity));
        tapStatus(activity);
        // Tapping while connected disconnects at once, with no dialog.
        assertEquals(VpnEngine.ConnectionState.NOT_CONNECTED, VpnStatusManager.getInstance().state);
        assertEquals(activity.getString(R.string.state_disconnected), statusText(activity));
    }

    @Test
    public void leavingWhileConnectingAsksFirst() throws Exception {
        VpnActivity activity = open(false);
        tapStatus(activity);
        answerConsent(activity, Activity.RESULT_OK);
        // Going back while connecting does not leave; it shows the "stop vpn" dialog first.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.vpn_change_location_dialog_message), dialogMessage(activity, "stop vpn"));
        assertTrue(!activity.isFinishing());
        confirmDialog(activity, "stop vpn");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedConsentShowsTheNotPermittedDialog() throws Exception {
        VpnActivity activity = open(false);
        tapStatus(activity);
        answerConsent(activity, Activity.RESULT_CANCELED);
        assertEquals(activity.getString(R.string.dialog_avoid_msg), dialogMessage(activity, "Not Permitted"));
        // A refused consent leaves the engine not connected and shows the "Not Permitted" dialog;
        // confirming that dialog finishes the screen.
        assertEquals(VpnEngine.ConnectionState.NOT_CONNECTED, VpnStatusManager.getInstance().state);
        confirmDialog(activity, "Not Permitted");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoConnectConnectsByItself() throws Exception {
        VpnActivity activity = open(true);
        // 500 ms after start, on the coroutines' own clock
        await(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof VpnPermissionFragment);

        answerConsent(activity, Activity.RESULT_OK);
        runStartedServices(application);
        assertEquals(activity.getString(R.string.state_connected), statusText(activity));
    }
}
