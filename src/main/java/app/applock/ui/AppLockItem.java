/*
 * Holds one installed app's row in the app-lock list: its package name, icon, display label and
 * whether it is chosen for locking. The constructor rejects a null package name, icon or name
 * through Kotlin's null checks. Equality and hashing both use all four fields, so two items match
 * only when their icon objects are equal too.
 */
package app.applock.ui;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppLockItem {
    public String packageName;
    public Drawable appIcon;
    public String appName;
    /**
     * LockListUpdater reads this flag to decide which packages go into the saved lock set.
     */
    public boolean selected;

    public AppLockItem(String packageName, Drawable appIcon, String appName, boolean selected) {

        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(appIcon, "appIcon");
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.appName = appName;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "AppLock(packageName=" + this.packageName + ", appIcon=" + this.appIcon + ", appName=" + this.appName + ", selected=" + this.selected + ')';
    }

    @Override
    public int hashCode() {
        // The hash is built as ((package*31 + icon)*31 + name)*31 + flag, where the flag adds 1
        // when selected and 0 otherwise; int overflow simply wraps around.
        int result = this.packageName.hashCode() * 31 + this.appIcon.hashCode();
        result = (result * 31 + this.appName.hashCode()) * 31;
        boolean isSelected = this.selected;
        int selectedHash = isSelected ? 1 : 0;

        return result + selectedHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppLockItem)) {
            return false;
        } else {
            AppLockItem item = (AppLockItem) other;
            if (!Intrinsics.areEqual(this.packageName, item.packageName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.appIcon, item.appIcon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.appName, item.appName)) {
                return false;
            } else {
                return this.selected == item.selected;
            }
        }
    }
}
