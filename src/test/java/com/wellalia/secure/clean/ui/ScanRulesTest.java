/*
 * Robolectric tests of the junk-scan rules. Each test empties external storage, lays out files and
 * fake installed apps, and runs the same scan coroutine the clean screen starts, with a target
 * size. The test polls until the view model's status reaches Complete, then reads the view model's
 * live data: app cache items, files per garbage kind, log and APK totals, and the single "AD
 * cache" row.
 */
package com.wellalia.secure.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.lifecycle.ViewModelKt;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.TestApps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.clean.garbage.GarbageInfo;
import app.clean.garbage.GarbageKind;
import app.clean.garbage.GarbageScanner;
import app.clean.listener.ScanGarbageCoroutine;
import app.clean.listener.CleanViewModel;
import app.clean.model.AppItem;
import app.clean.model.FileItem;
import app.clean.model.TextItem;
import app.garbage.tree.group.GroupItem;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the junk scan counts as an app's cache, a log, an APK to remove, and the "AD cache" row. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Before
    public void emptyStorage() {
        Junk.emptyStorage();
    }

    /** Runs the scan that CleanActivity starts, with the target size, to its end. */
    private static CleanViewModel scan(long target) throws Exception {
        // The scanner is real and reads Robolectric's storage and package manager directly.
        CleanViewModel vm = new CleanViewModel(new GarbageScanner(RuntimeEnvironment.getApplication()));
        // The coroutine is launched in the view model's own scope, as the activity does, so the
        // scan runs on its worker threads.
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ScanGarbageCoroutine(vm, target, Collections.emptySet(), null));
        // Polls the status, letting the main looper run, and fails with "timed out" if it never
        // reaches Complete.
        Junk.runUntil(() -> vm.status.getValue() == GroupItem.Status.Complete);
        return vm;
    }

    private static List<String> names(CleanViewModel vm, GarbageKind kind) {
        List<String> names = new ArrayList<>();
        // itemsByType maps each kind to its file items, whose data is a GarbageInfo holding the
        // found path.
        for (FileItem item : vm.itemsByType.getValue().get(kind)) {
            names.add(((GarbageInfo) item.data).path.getName());
        }
        // Sorting makes the comparison independent of the order the walk found the files in.
        Collections.sort(names);
        return names;
    }

    @Test
    public void cacheCountsForInstalledAppsWhoseCacheFolderHoldsData() throws Exception {
        TestApps.install("com.example.cached", null, 0);
        TestApps.install("com.example.empty", null, 0);
        Junk.file("Android/data/com.example.cached/cache/a.tmp", 1000);
        // Two getParentFile() calls step from img up to the package's cache folder, which should
        // be the reported path.
        File cache = Junk.file("Android/data/com.example.cached/cache/img/b.tmp", 2000).getParentFile().getParentFile();
        new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.empty/cache").mkdirs();
        Junk.file("Android/data/com.example.gone/cache/c.tmp", 500);

        List<AppItem> items = scan(10_000).items.getValue();
        assertEquals(1, items.size());
        assertEquals("com.example.cached", items.get(0).data.applicationInfo.packageName);
        assertEquals(cache, items.get(0).data.path);
        // 1,000 + 2,000 = 3,000: the nested img file counts toward the cache size.
        assertEquals(3000, items.get(0).data.size);
        assertTrue(items.get(0).selected);
    }

    @Test
    public void logsOfAnyCaseAndApksOfPackagesNotInstalledAreFound() throws Exception {
        TestApps.install("com.example.kept", null, 0);
        Junk.file("app.log", 100);
        Junk.file("Download/TRACE.LOG", 200);
        Junk.file("1/2/3/4/deep.log", 300);
        // deep.log is four folders below the root and is found; too_deep.log at five is not.
        Junk.file("1/2/3/4/5/too_deep.log", 400);
        Junk.file("Download/notes.txt", 500);
        Junk.apkOf(Junk.file("Download/old.apk", 600), "com.example.gone");
        Junk.apkOf(Junk.file("Download/kept.apk", 700), "com.example.kept");

        CleanViewModel vm = scan(10_000);
        // TRACE.LOG sorts first because uppercase letters come before lowercase in String order.
        assertEquals(List.of("TRACE.LOG", "app.log", "deep.log"), names(vm, GarbageKind.Log));
        assertEquals(List.of("old.apk"), names(vm, GarbageKind.Apk));
        // 100 + 200 + 300 = 600 for the three logs found. The APK total counts only old.apk, whose
        // package is not installed.
        assertEquals(600L, (long) vm.logTotal.getValue());
        assertEquals(600L, (long) vm.apkTotal.getValue());
    }

    @Test
    public void adCacheRowFillsTheGapToTheTargetOrIsATenthToAFifthOfAnExceededTarget() throws Exception {
        Junk.file("app.log", 1000);
        Junk.apkOf(Junk.file("old.apk", 2000), "com.example.gone");

        TextItem row = scan(10_000).adItems.getValue().get(0);
        assertEquals("AD cache", row.data);
        // 10,000 target − 1,000 log − 2,000 APK = 7,000, so the row fills the gap.
        assertEquals(7000, row.size);
        assertTrue(row.selected);

        long beyond = scan(2000).adItems.getValue().get(0).size;
        // 3,000 bytes found exceed the 2,000 target, so the row is between a tenth (200) and a
        // fifth (400) of the target.
        assertTrue(String.valueOf(beyond), beyond >= 200 && beyond < 400);
    }
}
