/*
 * Runs AdManager's per-place ad cache under Robolectric. It covers preloading from weighted source
 * lists, moving to the next source after a failure, the cases where a preload is skipped, which
 * cached ad is shown, and the daily cap on native ad clicks. AdRequest.failLoads makes loads fail.
 * Load results arrive when the main looper is idled. Each place that becomes ready posts its name
 * as a String on EventBus, and onAdReady records it. setUp and tearDown reset AdManager's static
 * lists, indexes, switches and cache, so each test starts from the same state.
 */
package ad.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.ad.NavActivity;
import com.wellalia.secure.net.model.Globalmodel.AdSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.config.AutoConnectConfig;
import app.notice.action.NoticeTestRule;
import app.settings.SettingsStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();
    @Rule
    public final NoticeTestRule config = new NoticeTestRule();

    /** The places whose ad became ready (EventBus), in order. */
    private final List<String> ready = new ArrayList<>();
    private Application context;
    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Stopping background jobs keeps a start-up config pull from refilling the lists during a
        // test.
        NoticeTestRule.stopBackgroundJobs();
        resetAds();
        EventBus.getDefault().register(this);
        // A plain activity, used only as the host that showAd needs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = SettingsStore.getInstance(context).prefs;
    }

    @After
    public void tearDown() {
        // Reset here too, so a test that fails halfway cannot leave loads failing for the next
        // one.
        AdRequest.failLoads = false;
        resetAds();
    }

    @Subscribe
    public void onAdReady(String place) {
        ready.add(place);
    }

    @Test
    public void eachPlacePreloadsItsFirstSourceAndAnnouncesIt() {
        // sources gives the first ID the highest weight, so s1, f1, r1 and h1 are the ones
        // expected to load.
        AdManager.startAds.addAll(sources("int", "s1", "s2"));
        AdManager.finishAds.addAll(sources("nav", "f1", "f2"));
        AdManager.recommendAds.addAll(sources("nav", "r1", "r2"));
        AdManager.homeAds.addAll(sources("nav", "h1", "h2"));
        for (String place : Arrays.asList("start", "finish", "recommend", "home")) {
            AdManager.instance.preloadAd(place, true);
        }
        // Load callbacks are queued on the main looper; idling it runs them and posts the ready
        // events.
        ShadowLooper.idleMainLooper();
        // Compared as sets, because the order of the four events is not part of the contract
        // tested.
        assertEquals(new HashSet<>(Arrays.asList("start", "finish", "recommend", "home")), new HashSet<>(ready));
        assertBean("start", "int", "s1");
        assertBean("finish", "nav", "f1");
        assertBean("recommend", "nav", "r1");
        assertBean("home", "nav", "h1");
    }

    @Test
    public void anAdIsCachedAndAnnouncedThoughItsSourceHasNoNumericWeightOrSize() {
        // The weights "x" and "" and the sizes "big" and "x" are not numbers, yet both ads still
        // load.
        AdManager.startAds.add(new AdSource("s1", "x", "int", "big"));
        AdManager.finishAds.add(new AdSource("f1", "", "nav", "x"));
        AdManager.instance.preloadAd("start", true);
        AdManager.instance.preloadAd("finish", true);
        ShadowLooper.idleMainLooper();
        assertEquals(new HashSet<>(Arrays.asList("start", "finish")), new HashSet<>(ready));
        assertBean("start", "int", "s1");
        assertBean("finish", "nav", "f1");
    }

    @Test
    public void aFailedLoadMovesToTheNextSourceUntilTheLast() {
        AdManager.startAds.addAll(sources("int", "s1", "s2", "s3"));
        AdManager.homeAds.addAll(sources("nav", "h1", "h2"));
        // Only the requests made while the flag is true fail. s1 and h1 fail, and the follow-up
        // loads succeed once the flag is reset, leaving s2 and h2 in the cache.
        AdRequest.failLoads = true;
        AdManager.instance.preloadAd("start", true);
        AdManager.instance.preloadAd("home", true);
        AdRequest.failLoads = false;
        ShadowLooper.idleMainLooper();
        assertBean("start", "int", "s2");
        assertBean("home", "nav", "h2");

        AdManager.adCache.clear();
        ready.clear();
        // With every load failing, the index moves to 2, the last of the three start sources, and
        // stops there: nothing is cached and no event is posted.
        AdRequest.failLoads = true;
        AdManager.instance.preloadAd("start", true);
        ShadowLooper.idleMainLooper();
        assertEquals(2, AdManager.startIndex);
        assertNull(AdManager.adCache.get("start"));
        assertTrue(ready.isEmpty());
    }

    @Test
    public void preloadingSkipsAFreshAdASwitchedOffPlaceAndInterstitialsForRecommendAndHome() {
        AdManager.startAds.addAll(sources("int", "s1"));
        AdManager.instance.preloadAd("start", true);
        ShadowLooper.idleMainLooper();
        // Cleared after the first load, so only the calls below are checked for events.
        ready.clear();
        // Start already holds a freshly loaded ad, so this call loads nothing.
        AdManager.instance.preloadAd("start", true);
        AdManager.finishAds.addAll(sources("int", "f1"));
        AdManager.finishEnabled = false;
        // Finish is switched off.
        AdManager.instance.preloadAd("finish", true);
        AdManager.recommendAds.addAll(sources("int", "r1"));
        // Recommend offered only an interstitial source is skipped.
        AdManager.instance.preloadAd("recommend", true);
        // Home has no sources in this test.
        AdManager.instance.preloadAd("home", true);
        ShadowLooper.idleMainLooper();
        assertTrue(ready.isEmpty());
    }

    @Test
    public void showingTakesTheHeavierAdOfThePairAndAnInterstitialShowsOnTheActivity() {
        RecordedInterstitial start = new RecordedInterstitial();
        RecordedInterstitial finish = new RecordedInterstitial();
        // Start weighs 3 and finish weighs 6; both are interstitials, so showAd returns null and
        // shows one of them on the activity.
        AdManager.adCache.put("start", new AdBean(start, "int", "s", 3, 30, System.currentTimeMillis()));
        AdManager.adCache.put("finish", new AdBean(finish, "int", "f", 6, 30, System.currentTimeMillis()));
        AdManager.startAds.addAll(sources("int", "s1"));
        AdManager.finishAds.addAll(sources("int", "f1"));

        assertNull(AdManager.instance.showAd("start", activity));
        // Asking for start shows finish's ad, the heavier of the pair, while start's own ad stays
        // unshown.
        assertSame(activity, finish.shownOn);
        assertNull(start.shownOn);
        ShadowLooper.idleMainLooper();
        // The shown ad's place loads again.
        assertEquals(Arrays.asList("finish"), ready);
        assertBean("finish", "int", "f1");
    }

    @Test
    public void homeAndRecommendReturnTheirAdView() {
        AdManager.adCache.put("home", navBean("Home game", 5));
        // A native ad at home comes back as a NativeAdView with the headline and call-to-action
        // views bound, and its cache entry is removed.
        NativeAdView home = AdManager.instance.showAd("home", activity);
        assertEquals("Home game", ((TextView) home.getHeadlineView()).getText().toString());
        assertSame(home.findViewById(R.id.ad_call_to_action), home.getCallToActionView());
        assertNull(AdManager.adCache.get("home"));

        AdManager.adCache.put("recommend", navBean("Recommended game", 2));
        AdManager.adCache.put("home", navBean("Home game", 5));
        // Recommend weighs 2 and home weighs 5, so asking for recommend returns home's ad and
        // leaves recommend's own cached.
        NativeAdView recommend = AdManager.instance.showAd("recommend", activity);
        assertEquals("Home game", ((TextView) recommend.getHeadlineView()).getText().toString());
        assertNotNull(AdManager.adCache.get("recommend"));
    }

    @Test
    public void aStartNativeAdOpensNavActivityWithTheAdAndItsCloseButton() {
        // A native ad at start returns no view; it starts NavActivity to show the ad instead.
        AdManager.adCache.put("start", new AdBean(nativeAd("Start game"), "nav", "s", 6, 40,
                System.currentTimeMillis()));
        assertNull(AdManager.instance.showAd("start", activity));
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), started.getComponent().getClassName());

        NavActivity nav = Robolectric.buildActivity(NavActivity.class, started).setup().get();
        assertEquals("Start game", ((TextView) nav.findViewById(R.id.ad_headline)).getText().toString());
        View close = nav.findViewById(R.id.iv_ad_close);
        // The close button's width is the bean's 40 turned from dp into px with rounding: at
        // density 2 that is 80 px.
        assertEquals((int) (40 * context.getResources().getDisplayMetrics().density + 0.5f), close.getLayoutParams().width);
        close.performClick();
        assertTrue(nav.isFinishing());

        // Opened again (or recreated), the screen takes the shown view over.
        NavActivity again = Robolectric.buildActivity(NavActivity.class, started).setup().get();
        assertEquals("Start game", ((TextView) again.findViewById(R.id.ad_headline)).getText().toString());
        again.findViewById(R.id.iv_ad_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void nativeAdsStopForTheDayOnceTheClicksReachTheLimit() {
        // With a limit of 2, two clicks reach the cap: showAd returns null for home and leaves the
        // cached ad in place.
        AutoConnectConfig.adLimit = 2;
        NavAdListener clicks = new NavAdListener("home");
        clicks.onAdClicked();
        clicks.onAdClicked();
        assertEquals(2, prefs.getInt("ad_click_times_key", 0));
        AdManager.adCache.put("home", navBean("Home game", 5));
        assertNull(AdManager.instance.showAd("home", activity));
        assertNotNull(AdManager.adCache.get("home"));

        // Interstitials are not capped.
        RecordedInterstitial interstitial = new RecordedInterstitial();
        // The cap does not apply to interstitials.
        AdManager.adCache.put("start", new AdBean(interstitial, "int", "s", 6, 30, System.currentTimeMillis()));
        AdManager.instance.showAd("start", activity);
        assertSame(activity, interstitial.shownOn);

        // A limit of 3 is above the 2 stored clicks, so the home ad still in the cache is shown.
        AutoConnectConfig.adLimit = 3;
        assertNotNull(AdManager.instance.showAd("home", activity));

        // A limit of 0 switches the cap off: 9 stored clicks still allow a native ad.
        AutoConnectConfig.adLimit = 0;
        AdManager.adCache.put("home", navBean("Home game", 5));
        prefs.edit().putInt("ad_click_times_key", 9).commit();
        assertNotNull(AdManager.instance.showAd("home", activity));
    }

    @Test
    public void yesterdaysClicksDoNotCount() {
        AutoConnectConfig.adLimit = 2;
        // The last click is 25 hours back, which is always on an earlier day whatever the time
        // now. Its 5 clicks do not count, and the next click starts the count again at 1.
        prefs.edit().putLong("ad_last_click_time_key", System.currentTimeMillis() - 25 * 3600000L)
                .putInt("ad_click_times_key", 5).commit();
        AdManager.adCache.put("home", navBean("Home game", 5));
        assertNotNull(AdManager.instance.showAd("home", activity));
        new NavAdListener("home").onAdClicked();
        assertEquals(1, prefs.getInt("ad_click_times_key", 0));
    }

    /**
     * Checks the cached type and ID, and that the ad object matches the type: "int" must be an
     * InterstitialAd, anything else a NativeAd.
     */
    private static void assertBean(String place, String type, String id) {
        AdBean bean = AdManager.adCache.get(place);
        assertNotNull(place, bean);
        assertEquals(type, bean.type);
        assertEquals(id, bean.adId);
        assertTrue(("int".equals(type) ? InterstitialAd.class : NativeAd.class).isInstance(bean.ad));
    }

    private static List<AdSource> sources(String type, String... ids) {
        List<AdSource> sources = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // The weight is ids.length − i, so three IDs get "3", "2" and "1" and the first is the
            // heaviest; every size is "30".
            sources.add(new AdSource(ids[i], String.valueOf(ids.length - i), type, "30"));
        }
        return sources;
    }

    private static AdBean navBean(String headline, int weight) {
        // The headline doubles as the bean's ad ID, with close size 30 and the current time.
        return new AdBean(nativeAd(headline), "nav", headline, weight, 30, System.currentTimeMillis());
    }

    private static NativeAd nativeAd(String headline) {
        // Only the headline is overridden, which is all that the assertions on shown views read.
        return new NativeAd() {
            @Override
            public String getHeadline() {
                return headline;
            }
        };
    }

    /**
     * Empties the cache and lists, sets every place's source index back to 0, and switches every
     * place back on.
     */
    private static void resetAds() {
        AdManager.adCache.clear();
        for (List<AdSource> list : Arrays.asList(AdManager.startAds, AdManager.finishAds, AdManager.recommendAds,
                AdManager.homeAds)) {
            list.clear();
        }
        AdManager.startIndex = 0;
        AdManager.finishIndex = 0;
        AdManager.recommendIndex = 0;
        AdManager.homeIndex = 0;
        AdManager.startEnabled = true;
        AdManager.finishEnabled = true;
        AdManager.recommendEnabled = true;
        AdManager.homeEnabled = true;
    }

    /** An interstitial that records the activity it is shown on. */
    private static final class RecordedInterstitial extends InterstitialAd {
        /**
         * Null until show is called, which records the activity instead of displaying anything.
         */
        Activity shownOn;

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }
}
