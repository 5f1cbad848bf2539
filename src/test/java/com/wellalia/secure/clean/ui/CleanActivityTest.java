/*
 * Checks the junk clean screen's scan, its checkboxes, the clean itself, the permission refusal
 * and the back key. putJunkOnStorage empties storage through Junk, installs com.example.cached,
 * writes the three files, makes old.apk an APK of an uninstalled package and grants storage
 * permission. Every launch passes size 10000 in the intent. Tests wait with Junk.runUntil for a
 * condition such as the clean button becoming enabled or a total text matching. Junk.nextStarted
 * gives the next started activity, clickInRow clicks list rows, and totals are compared as
 * ByteFormatter strings.
 */
package com.wellalia.secure.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.TestApps;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ad.nav.AdBean;
import ad.nav.AdManager;
import ad.nav.ByteFormatter;
import app.clean.event.CleanCategory;
import app.clean.listener.CleanViewModel;
import app.clean.model.AppItem;
import app.clean.model.FileItem;
import app.garbage.tree.CheckableItem;
import app.garbage.tree.group.GroupItem;
import app.settings.SettingsStore;

import org.greenrobot.eventbus.EventBus;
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

/**
 * The junk clean screen on files put on external storage: an app's cache (3000 bytes), a log
 * (1000), an APK of a package that is not installed (2000), with a target of 10000 bytes, which
 * leaves 7000 for the "AD cache" row.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application application;
    private File root;
    private File cacheDir;
    private File log;
    private File apk;

    @Before
    public void putJunkOnStorage() throws Exception {
        application = RuntimeEnvironment.getApplication();
        AdManager.adCache.clear();
        root = Junk.emptyStorage();
        TestApps.install("com.example.cached", null, 0);
        // The file's parent directory is kept, because the clean test checks that the whole cache
        // directory is gone, not only the file.
        cacheDir = Junk.file("Android/data/com.example.cached/cache/img.tmp", 3000).getParentFile();
        log = Junk.file("Download/app.log", 1000);
        apk = Junk.file("Download/old.apk", 2000);
        // The APK names a package that TestApps never installs, so it is junk left by an app that
        // is gone.
        Junk.apkOf(apk, "com.example.gone");
        shadowOf(application).grantPermissions(STORAGE);
    }

    @After
    public void dropAds() {
        AdManager.adCache.clear();
    }

    private ActivityController<CleanActivity> build() {
        // When no scan can run, this size comes back unchanged in both CleanAnimActivity extras.
        // After a scan, the total is 3000 + 1000 + 2000 + 7000 = 13000.
        Intent intent = new Intent(application, CleanActivity.class).putExtra("size", 10_000L);
        return Robolectric.buildActivity(CleanActivity.class, intent);
    }

    private CleanActivity launch() {
        return build().setup().get();
    }

    private CleanActivity scanned() throws Exception {
        CleanActivity activity = launch();
        Button clean = activity.findViewById(R.id.btn_clean);
        // The first test shows that the button becomes enabled only once the scan is finished.
        Junk.runUntil(clean::isEnabled);
        return activity;
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_garbage)).getText().toString();
    }

    /** Clicks the view {@code id} in the list row at {@code position}. */
    private static void clickInRow(CleanActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Idling first lets the RecyclerView lay out its rows, because
        // findViewHolderForAdapterPosition finds only rows that are laid out. An id of 0 means the
        // row itself is clicked.
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanListsEachGroupWithThePathBeingScannedAndEnablesCleanAtTheEnd() throws Exception {
        // The activity is only created at first, so the observer below is in place before the
        // controller moves on to start, resume and visible.
        ActivityController<CleanActivity> controller = build().create();
        CleanActivity activity = controller.get();
        Button clean = activity.findViewById(R.id.btn_clean);
        TextView scanning = activity.findViewById(R.id.tv_scanning);
        // What the screen shows each time the scan reports a path (the screen's observer runs first)
        List<String> whileWalking = new ArrayList<>();
        activity.getViewModel().file.observeForever(file -> {
            if (file != null) {
                // Each report records the scanning text, whether the button is enabled, and the
                // status of the cache group and of the log group.
                whileWalking.add(scanning.getText() + " " + clean.isEnabled() + " " + activity.cacheGarbage.status + " " + activity.logGarbage.status);
            }
        });
        controller.start().resume().visible();

        Junk.runUntil(clean::isEnabled);
        String last = whileWalking.get(whileWalking.size() - 1);
        // The last report made during the walk shows a path under root, the button still off, the
        // cache group Complete and the log group still Loading.
        assertTrue(last, last.startsWith("Scanning: " + root.getPath()) && last.endsWith(" false Complete Loading"));
        assertEquals("Scan finished", scanning.getText().toString());
        long[] sizes = {3000, 1000, 2000, 7000};
        GroupItem[] groups = {activity.cacheGarbage, activity.logGarbage, activity.apkGarbage, activity.adsGarbage};
        for (int i = 0; i < groups.length; i++) {
            assertEquals(GroupItem.Status.Complete, groups[i].status);
            assertEquals(sizes[i], groups[i].size);
            assertEquals(1, groups[i].children.size());
        }
        // The total is 3000 + 1000 + 2000 + 7000 = 13000.
        assertEquals(ByteFormatter.formatSize(13_000), total(activity));
    }

    @Test
    public void withoutStoragePermissionItGoesStraightToTheCleaningScreen() {
        shadowOf(application).denyPermissions(STORAGE);
        CleanActivity activity = launch();
        // Storage permission is requested with code 1. A denial starts CleanAnimActivity with
        // 10000 as both size and total and finishes the screen without a scan.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = Junk.nextStarted();
        assertEquals(CleanAnimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10_000L, next.getLongExtra("size", 0));
        assertEquals(10_000L, next.getLongExtra("total", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowAndGroupCheckboxesChangeTheTotal() throws Exception {
        CleanActivity activity = scanned();
        // After row 0 is clicked, the checkbox in row 1 drops the 3000-byte app cache, taking
        // 13000 to 10000. The checkbox in row 3 then drops the 2000-byte APK, leaving 8000.
        clickInRow(activity, 0, 0);
        clickInRow(activity, 1, R.id.item_checked);
        Junk.runUntil(() -> total(activity).equals(ByteFormatter.formatSize(10_000)));
        assertFalse(((AppItem) activity.cacheGarbage.children.get(0)).selected);

        clickInRow(activity, 3, R.id.item_checked);
        Junk.runUntil(() -> total(activity).equals(ByteFormatter.formatSize(8_000)));
        assertFalse(((FileItem) activity.apkGarbage.children.get(0)).selected);
    }

    @Test
    public void eachCategoryRecountsItsOwnTotals() throws Exception {
        CleanActivity activity = scanned();
        CleanViewModel vm = activity.getViewModel();
        for (GroupItem group : new GroupItem[]{activity.cacheGarbage, activity.logGarbage, activity.apkGarbage, activity.adsGarbage}) {
            ((CheckableItem<?>) group.children.get(0)).selected = false;
        }
        EventBus.getDefault().post(CleanCategory.Cache);
        Junk.runUntil(() -> vm.dataTotal.getValue() == 0);
        assertEquals(List.of(1000L, 2000L, 7000L), List.of(vm.logTotal.getValue(), vm.apkTotal.getValue(), vm.adsTotal.getValue()));

        EventBus.getDefault().post(CleanCategory.File);
        Junk.runUntil(() -> vm.logTotal.getValue() == 0 && vm.apkTotal.getValue() == 0);
        assertEquals(7000L, (long) vm.adsTotal.getValue());

        EventBus.getDefault().post(CleanCategory.Ads);
        Junk.runUntil(() -> vm.adsTotal.getValue() == 0);
        assertEquals(ByteFormatter.formatSize(0), total(activity));
    }

    @Test
    public void cleanDeletesTheCheckedFilesRecordsTheTimeAndOpensTheCleaningScreen() throws Exception {
        CleanActivity activity = scanned();
        // Row 1 is clicked, then the checkbox in row 2 drops the 1000-byte log: 13000 - 1000 =
        // 12000.
        clickInRow(activity, 1, 0);
        clickInRow(activity, 2, R.id.item_checked);
        Junk.runUntil(() -> total(activity).equals(ByteFormatter.formatSize(12_000)));
        long before = System.currentTimeMillis();

        ((Button) activity.findViewById(R.id.btn_clean)).performClick();
        // The clean removes the cache directory and the APK but keeps the unchecked log. It
        // records a last clean time no earlier than before and passes 12000 as both size and
        // total.
        Junk.runUntil(() -> activity.isFinishing() && !cacheDir.exists() && !apk.exists());
        assertTrue(log.exists());
        assertTrue(SettingsStore.getInstance(activity).getLastCleanTime() >= before);
        Intent next = Junk.nextStarted();
        assertEquals(CleanAnimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12_000L, next.getLongExtra("size", 0));
        assertEquals(12_000L, next.getLongExtra("total", 0));
    }

    @Test
    public void backGoesHomeAndShowsTheStartAd() {
        CleanActivity activity = launch();
        Activity[] shownOn = new Activity[1];
        // The ad is cached under "start" after launch. Back must show it on this same activity and
        // start HomeActivity.
        AdManager.adCache.put("start", new AdBean(new InterstitialAd() {
            @Override
            public void show(Activity on) {
                shownOn[0] = on;
            }
        }, "int", "start-test", 1, null, System.currentTimeMillis()));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Intent next = Junk.nextStarted();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertSame(activity, shownOn[0]);
    }
}
