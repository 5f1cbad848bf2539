/*
 * Robolectric test of the first-clean intro. After three hours since the last clean, the intro
 * animation gives way to a junk estimate. Tapping optimize opens the clean screen with that
 * estimate in bytes and finishes the intro. Lottie tasks run inline so the animation completes
 * within the looper idles, and the executor is restored after the test.
 */
package com.wellalia.secure.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirstCleanActivityTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    private Executor lottieExecutor;

    @Before
    public void loadAnimationsInPlace() {
        lottieExecutor = LottieTask.EXECUTOR;
        // The executor is static and shared, so it is swapped here and put back after the test in
        // restoreLottie.
        LottieTask.EXECUTOR = Runnable::run;
    }

    @After
    public void restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    @Test
    public void introThenEstimateThenOptimizeOpensTheCleanScreenWithIt() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putLong("last_clean_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3)).apply();
        ActivityController<FirstCleanActivity> controller = Robolectric.buildActivity(FirstCleanActivity.class).create();
        FirstCleanActivity activity = controller.get();
        View result = activity.findViewById(R.id.layout_clean);
        // Right after create, before the animation has run, the result layout is still hidden.
        assertEquals(View.GONE, result.getVisibility());

        controller.start().resume().visible();
        // 1.2 s of looper time lets the intro animation end and swap in the result layout.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lottieView).getVisibility());
        // 3 hours: 200 KB + 3/5 of the way to 900 KB
        assertEquals("620.00KB", ((TextView) activity.findViewById(R.id.tv_first_garbage)).getText().toString());

        activity.findViewById(R.id.tv_optimize).performClick();
        Intent next = Junk.nextStarted();
        assertEquals(CleanActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the shown estimate in bytes: 620 KB × 1,024 = 634,880.
        assertEquals(634_880L, next.getLongExtra("size", 0));
        assertTrue(activity.isFinishing());
    }
}
