package com.wellalia.secure;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;

/** Packages a test installs on Robolectric's package manager, as the tests of several areas need. */
public final class TestApps {
    private TestApps() {
    }

    /** Installs {@code packageName} with that label and ApplicationInfo flags, and an icon. */
    public static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_INSTALLED is always added, so the package counts as installed whatever flags the
        // caller passes (0 in most tests).
        info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).installPackage(info);
        // The icon is set so that screens showing the app get a drawable; AppLockActivityTest
        // asserts that it is not null.
        shadowOf(packageManager).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }
}
