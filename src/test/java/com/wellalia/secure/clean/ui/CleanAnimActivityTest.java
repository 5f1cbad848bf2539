/*
 * Robolectric tests of the cleaning animation screen, which is launched with a cleaned "size" and
 * a "total" and then counts down to zero. Each test runs Lottie loading inline and puts a fake
 * "finish" interstitial in the ad cache that only records the activity it was shown on. The test
 * then idles the main looper past the animation and checks where the screen goes. On a first clean
 * it updates the home screen's figure, goes home and shows the finish ad; on later cleans it opens
 * the result page.
 */
package com.wellalia.secure.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.recommend.RecommendActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import ad.nav.AdBean;
import ad.nav.AdManager;
import ad.nav.ByteFormatter;
import app.settings.SettingsStore;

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
public class CleanAnimActivityTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    private Executor lottieExecutor;
    private final Activity[] finishAdShownOn = new Activity[1];

    @Before
    public void loadAnimationsInPlaceAndHoldAFinishAd() {
        lottieExecutor = LottieTask.EXECUTOR;
        // Running Lottie tasks on the calling thread makes the animations load in place during the
        // looper idles. The executor is static, so the old one is saved here and put back in
        // restore() for other tests.
        LottieTask.EXECUTOR = Runnable::run;
        // Clearing first leaves the fake ad as the only cached entry, under the "finish" key.
        AdManager.adCache.clear();
        AdManager.adCache.put("finish", new AdBean(new InterstitialAd() {
            @Override
            public void show(Activity on) {
                // Only records the activity and draws nothing, so the test can check which screen
                // showed the ad.
                finishAdShownOn[0] = on;
            }
        }, "int", "finish-test", 1, null, System.currentTimeMillis()));
    }

    @After
    public void restore() {
        LottieTask.EXECUTOR = lottieExecutor;
        AdManager.adCache.clear();
    }

    private static CleanAnimActivity launch(long size, long total) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAnimActivity.class)
                .putExtra("size", size).putExtra("total", total);
        // setup() takes the activity through create, start and resume, so the count-down starts
        // before this returns.
        return Robolectric.buildActivity(CleanAnimActivity.class, intent).setup().get();
    }

    /**
     * The count-down takes a step a frame: 1 byte for small sizes. Robolectric plays an endless
     * Lottie loop only twice (2 s), so the sizes here are small enough to reach 0 within it.
     */
    @Test
    public void firstCleanCountsDownTellsHomeTheNewFigureAndGoesHomeWithTheFinishAd() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CleanAnimActivity activity = launch(100L, 5_000L);

        // Three seconds of looper time cover the two-second Robolectric loop with room to spare,
        // so the count-down has reached 0 by the assertions.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(ByteFormatter.formatSize(0), ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(0L, activity.lastSize);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cleaning).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anim_finish).getVisibility());
        // 4,900 is the total of 5,000 minus the 100 just cleaned; the home screen shows what is
        // left.
        assertTrue(((TextView) home.findViewById(R.id.tv_find)).getText().toString()
                .contains(ByteFormatter.formatSize(4_900L)));
        // nextStarted() skips the tracker's splash, so this is the activity the clean itself
        // opened.
        assertEquals(HomeActivity.class.getName(), Junk.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertSame(activity, finishAdShownOn[0]);
    }

    @Test
    public void laterCleansOpenTheResultPageWithTheCleanedSize() {
        // With first_clean_key set to false, the screen takes the later-clean path instead of
        // going home.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putBoolean("first_clean_key", false).apply();
        CleanAnimActivity activity = launch(120L, 120L);

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Intent next = Junk.nextStarted();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.clean), next.getStringExtra("function_type"));
        // The result page gets the cleaned size already formatted, not the raw byte count.
        assertEquals(ByteFormatter.formatSize(120L), next.getStringExtra("function_data"));
        assertTrue(activity.isFinishing());
    }
}
