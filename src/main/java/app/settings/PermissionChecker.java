package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.wellalia.secure.setting.PermissionsActivity;

/**
 * The permissions the app asks for: a check that the app may notify the user at all (the notices
 * then show as a pop-up over other apps when that permission is granted too, else as a
 * notification), and the way to the screen that shows and requests each permission
 * (PermissionsActivity).
 */
public final class PermissionChecker {
    public static final PermissionChecker INSTANCE = new PermissionChecker();

    private PermissionChecker() {
    }

    /** True when the user lets this app post notifications. */
    public static boolean hasPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the permissions screen, which shows each permission's state and requests it. */
    public void checkAndRequest(Activity activity) {
        // Nothing is checked here. The opened screen shows and requests each permission.
        activity.startActivity(new Intent(activity, PermissionsActivity.class));
    }
}
