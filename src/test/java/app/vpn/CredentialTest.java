/*
 * Checks which source the VPN view model's credential step takes in each case, by running
 * InitCredentialCoroutine to completion with runBlocking. Afterwards it reads the IKEv2 credential
 * fields, the stored preference, the CA certificate in the engine's key store, and the OpenVPN
 * profile. The profile is cleared before each test, so a profile present after the run shows the
 * credential was applied.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.config.AutoConnectConfig;
import app.settings.SettingsStore;
import app.vps.manager.ServersFetchTask;
import app.vps.manager.VpsCoroutineScope;

import com.wellalia.secure.AppTestRule;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vps.server.VpsApiServer;
import vpn.ikev2.Ikev2BackendFactory;
import vpn.ikev2.Ikev2Credentials;
import vpn.openvpn.OpenVpnProfileHolder;

/** The VPN credential: stored, else the bundled asset, else the server's cert_url. */
@RunWith(RobolectricTestRunner.class)
public class CredentialTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = SettingsStore.getInstance(RuntimeEnvironment.getApplication()).prefs;
        OpenVpnProfileHolder.getInstance().profile = null;
        // the IKEv2 engine's key store, which the VPN screen's helper installs with the engine
        new Ikev2BackendFactory();
    }

    @SuppressWarnings("unchecked")
    private static void initCredential() throws Exception {
        // The coroutine object is itself the suspend block, passed as a raw Function2, hence the
        // unchecked cast.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new InitCredentialCoroutine(new VpnViewModel()));
    }

    @Test
    public void aListWithCertVersionTwoHasTheCredentialFetchedFromCertUrlStoredAndApplied() throws Exception {
        // Fetching the list first sets the certificate version and URL that the credential step
        // reads.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new ServersFetchTask());
        initCredential();
        assertEquals("vps-server-user", Ikev2Credentials.username);
        assertEquals("vps-server-password", Ikev2Credentials.password);
        assertEquals("localhost", Ikev2Credentials.eapIdentity);
        assertTrue(prefs.getString("vpn_credentials_data_key", "").contains("vps-server-user"));
        // Reads back the CA certificate that applying the credential installed in the key store
        // created in setUp.
        KeyStore store = KeyStore.getInstance("LocalCertificateStore");
        store.load(null, null);
        assertEquals("CN=Local VPS API test CA", ((X509Certificate) store.getCertificate(null)).getSubjectX500Principal().getName());
        assertTrue(OpenVpnProfileHolder.getInstance().profile != null);
    }

    @Test
    public void theStoredCredentialComesFirstThenTheAssetWhenTheListSaysVersionOneOrTheServerFails() throws Exception {
        // the schedule's own list fetch would set the version meanwhile
        JobKt.cancelChildren(VpsCoroutineScope.scope.getCoroutineContext(), null);
        // Set by hand once the schedule is cancelled: version 2 with a working URL, yet the stored
        // credential still wins.
        AutoConnectConfig.certVersion = 2;
        AutoConnectConfig.certUrl = VpsApiServer.baseUrl() + "cert/credential";
        prefs.edit().putString("vpn_credentials_data_key", "{\"status\":1,\"ovpn\":\"\",\"password\":\"p\",\"strongswan\":\"\","
                + "\"username\":\"stored-user\",\"remoteId\":\"r\",\"message\":\"ok\"}").commit();
        initCredential();
        assertEquals("stored-user", Ikev2Credentials.username);

        // With the preferences cleared and version 1, the bundled asset is used.
        prefs.edit().clear().commit();
        AutoConnectConfig.certVersion = 1;
        initCredential();
        assertEquals("local-test", Ikev2Credentials.username);

        AutoConnectConfig.certVersion = 2;
        // A URL that yields no credential: the asset is used again and nothing is stored, so the
        // preference stays empty.
        AutoConnectConfig.certUrl = VpsApiServer.baseUrl() + "cert/none";
        initCredential();
        assertEquals("local-test", Ikev2Credentials.username);
        assertEquals("", prefs.getString("vpn_credentials_data_key", ""));
    }
}
