/*
 * Checks how AdConfigLoader turns a config JSON into AutoConnectConfig fields, the splash-time
 * preference, and AdManager's four ad lists and switches. The first test uses the config pulled at
 * start-up. The second stops background jobs and passes onSuccess a handmade JSON. It checks
 * weight ordering, weights that are not numbers, unknown positions, 0/1 triggers turned into
 * booleans, and values left untouched. These fields are static, so clearAdLists resets them after
 * every test.
 */
package ad.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.ConfigPull;
import com.wellalia.secure.net.model.Globalmodel.AdSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AutoConnectConfig;
import app.notice.action.NoticeTestRule;
import app.settings.SettingsStore;
import app.vps.manager.GlobalConfigCache;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    /**
     * The same rule type wraps the whole class once and each test again.
     */
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();
    @Rule
    public final NoticeTestRule config = new NoticeTestRule();

    @After
    public void clearAdLists() {
        // The lists and switches are static and outlive a test, so they are reset to keep test
        // order from mattering.
        for (List<AdSource> list : Arrays.asList(AdManager.startAds, AdManager.finishAds, AdManager.recommendAds,
                AdManager.homeAds)) {
            list.clear();
        }
        AdManager.startEnabled = true;
        AdManager.finishEnabled = true;
        AdManager.recommendEnabled = true;
        AdManager.homeEnabled = true;
    }

    @Test
    public void theServersConfigSetsTheSwitchesTheSplashTimeAndTheFourAdLists() throws Exception {
        // App pulls the config from the replacement server on a background job at start.
        ConfigPull.await();
        SharedPreferences prefs = SettingsStore.getInstance(RuntimeEnvironment.getApplication()).prefs;
        assertEquals(12, prefs.getInt("launcher_anim_start_time", 0));
        // Values of the replacement server's configInfo, not the app's defaults.
        assertEquals("us", AutoConnectConfig.priorityCountry);
        assertEquals(5, AutoConnectConfig.adLimit);
        assertEquals(180, AutoConnectConfig.pullSpacingMinutes);
        assertTrue(AutoConnectConfig.garbageTrigger2);
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/0000000101", "ca-app-pub-0000000000000000/0000000102"),
                ids(AdManager.startAds));
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/0000000201", "ca-app-pub-0000000000000000/0000000202"),
                ids(AdManager.finishAds));
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/0000000301", "ca-app-pub-0000000000000000/0000000302"),
                ids(AdManager.homeAds));
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/0000000401", "ca-app-pub-0000000000000000/0000000402"),
                ids(AdManager.recommendAds));
    }

    @Test
    public void aConfigSortsEachKnownPlaceByWeightSkipsUnknownOnesAndMapsTheTriggers() throws Exception {
        // Stopping background jobs keeps the start-up pull from overwriting what onSuccess sets
        // below.
        NoticeTestRule.stopBackgroundJobs();
        SharedPreferences prefs = SettingsStore.getInstance(RuntimeEnvironment.getApplication()).prefs;
        // Set beforehand so the test can show that a JSON without priorityCountry leaves it alone.
        AutoConnectConfig.priorityCountry = "de";
        AdManager.startAds.clear();
        // This start source is in place before the call, so the test can check that an empty start
        // list in the JSON does not clear it.
        AdManager.startAds.add(new AdSource("kept", "1", "int", "30"));
        // An empty disposable added to GlobalConfigCache's composite; it is asserted below to be
        // disposed by onSuccess.
        Disposable pending = Disposables.empty();
        GlobalConfigCache.compositeDisposable.add(pending);

        // The JSON has four positions: start with an empty list and adSwitch 0, finish with
        // weights "2", "x" and "9" and adSwitch 0, banner, which is not one of the four places,
        // and home with one native source.
        new AdConfigLoader().onSuccess("{\"adLimit\":3,\"pullSpacing\":30,\"startPageTime\":0,"
                + "\"garbageTrigger1\":0,\"garbageTrigger2\":1,\"speedUpTrigger\":0,\"powerSaveTrigger\":1,"
                + "\"vpGuidance\":2,\"mandatoryUpdate\":1,\"appVerLimit\":15,\"text\":\"New\","
                + "\"jumpPkgName\":\"com.example.store\",\"extraAdSwitch\":false,"
                + "\"adCfgsJson\":["
                + "{\"position\":\"start\",\"adSwitch\":0,\"adSource\":[]},"
                + "{\"position\":\"finish\",\"adSwitch\":0,\"adSource\":["
                + "{\"adPlaceID\":\"f2\",\"weight\":\"2\",\"type\":\"int\"},"
                + "{\"adPlaceID\":\"fx\",\"weight\":\"x\",\"type\":\"int\"},"
                + "{\"adPlaceID\":\"f9\",\"weight\":\"9\",\"type\":\"nav\"}]},"
                + "{\"position\":\"banner\",\"adSwitch\":1,\"adSource\":[{\"adPlaceID\":\"b1\",\"weight\":\"1\"}]},"
                + "{\"position\":\"home\",\"adSwitch\":1,\"adSource\":[{\"adPlaceID\":\"h1\",\"weight\":\"1\",\"type\":\"nav\"}]}]}");

        assertEquals(3, AutoConnectConfig.adLimit);
        assertEquals(30, AutoConnectConfig.pullSpacingMinutes);
        // The stored value stays 12 even though the JSON sends startPageTime 0.
        assertEquals(12, prefs.getInt("launcher_anim_start_time", 0));
        // 0 and 1 become false and true.
        assertFalse(AutoConnectConfig.garbageTrigger1);
        assertTrue(AutoConnectConfig.garbageTrigger2);
        assertFalse(AutoConnectConfig.speedUpTrigger);
        assertTrue(AutoConnectConfig.powerSaveTrigger);
        assertFalse(AutoConnectConfig.extraAdSwitch);
        assertEquals(2, AutoConnectConfig.vpGuidance);
        assertEquals(1, AutoConnectConfig.mandatoryUpdate);
        assertEquals(15, AutoConnectConfig.appVerLimit);
        assertEquals("New", AutoConnectConfig.upgradeText);
        assertEquals("com.example.store", AutoConnectConfig.jumpPkgName);
        // Absent values leave the current ones.
        assertEquals("de", AutoConnectConfig.priorityCountry);
        // Sorted by descending weight, 9 before 2, with the weight that is not a number, "x",
        // placed last instead of being dropped.
        assertEquals(Arrays.asList("f9", "f2", "fx"), ids(AdManager.finishAds));
        // adSwitch 0 turns the place off even though its list is filled.
        assertFalse(AdManager.finishEnabled);
        // Home holds only h1; banner's b1 is not put into it.
        assertEquals(Arrays.asList("h1"), ids(AdManager.homeAds));
        // An empty list switches its place off and keeps its sources; the later places still apply.
        assertEquals(Arrays.asList("kept"), ids(AdManager.startAds));
        assertFalse(AdManager.startEnabled);
        // onSuccess disposed the work held in the shared composite.
        assertTrue(pending.isDisposed());
    }

    /**
     * Lists the place IDs in list order, so the assertions also check order.
     */
    private static List<String> ids(List<AdSource> sources) {
        List<String> ids = new ArrayList<>();
        for (AdSource source : sources) {
            ids.add(source.getAdPlaceID());
        }
        return ids;
    }
}
