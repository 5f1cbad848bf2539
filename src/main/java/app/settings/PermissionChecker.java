package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.wellalia.secure.setting.PermissionsActivity;

/**
 * The permissions the app asks for: a check of the "draw over other apps" permission, which the
 * pop-up notices need, and the way to the screen that shows and requests each permission
 * (PermissionsActivity). One shared object, reached under the names its callers use (INSTANCE,
 * instance, companion).
 */
public final class PermissionChecker {
    public static final PermissionChecker INSTANCE = new PermissionChecker();
    public static final PermissionChecker instance = INSTANCE;
    public static final PermissionChecker companion = INSTANCE;

    private PermissionChecker() {
    }

    /** True when this app may draw over other apps (always true before API 23). */
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public boolean isGranted(Context context) {
        return hasPermission(context);
    }

    /** Opens the permissions screen, which shows each permission's state and requests it. */
    public void checkAndRequest(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionsActivity.class));
    }

    public void checkPermissions(Activity activity) {
        checkAndRequest(activity);
    }
}
