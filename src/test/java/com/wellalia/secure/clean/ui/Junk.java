package com.wellalia.secure.clean.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.io.FilesKt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the clean tests put on Robolectric's external storage and in its package manager, and the
 * wait for the work the app runs on worker threads (the file walk, the deleting thread, the ASYNC
 * bus subscriber).
 */
final class Junk {
    private Junk() {
    }

    /** External storage, emptied. */
    static File emptyStorage() {
        File root = Environment.getExternalStorageDirectory();
        // listFiles is null when the folder is missing or unreadable; there is then nothing to
        // delete.
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                FilesKt.deleteRecursively(child);
            }
        }
        // Only the children are deleted, and mkdirs recreates the root if it was absent, so
        // callers always get an existing folder.
        root.mkdirs();
        return root;
    }

    static File file(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates the folders of nested paths like "1/2/3/4/deep.log". The parent is never null
        // because the path is resolved under the storage root.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zero bytes. Only the file's length matters to the scan.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Makes the package manager read {@code apk} as an archive of {@code packageName}. */
    static void apkOf(File apk, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackageArchiveInfo(apk.getAbsolutePath(), info);
    }

    /** Runs the main looper 100 ms at a time, giving worker threads a moment, until done. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Stops after 300 rounds, which is 30 s of looper time plus at least 1.5 s of real sleep.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (!done.getAsBoolean()) {
                // A real sleep, because idling only advances the main looper and gives the worker
                // threads no time.
                Thread.sleep(5);
            }
        }
        // Fails here if the loop reached its bound before done turned true.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next activity the app started, skipping the splash that the app's tracker opens. */
    static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().endsWith(".StartActivity"));
        return next;
    }
}
