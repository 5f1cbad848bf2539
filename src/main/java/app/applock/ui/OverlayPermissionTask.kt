package app.applock.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.wellalia.secure.App
import com.wellalia.secure.applock.LockListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class OverlayPermissionTask(val activity: LockListActivity) : suspend (CoroutineScope) -> Unit {

    /** The form the permission dialog's button launches: a coroutine block; the completion is unused. */
    constructor(activity: LockListActivity, completion: Continuation<*>?) : this(activity)

    /** Runs the task in the scope of the coroutine that was launched with it. */
    override suspend fun invoke(scope: CoroutineScope) = execute(scope)

    /**
     * Opens the overlay settings screen, then polls once a second until the permission is granted.
     */
    suspend fun execute(scope: CoroutineScope) {
        // Below API 23 there is no overlay permission screen, and the loop treats the permission
        // as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + activity.packageName)
            try {
                // A failure to open settings is ignored; polling still runs so an existing grant
                // is detected.
                activity.startActivityForResult(intent, 1001)
                App.started = true
            } catch (e: Exception) {

            }
        }
        // Poll until the overlay permission is granted, then reopen the lock list
        while (scope.isActive) {
            var canDrawOverlays = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canDrawOverlays = Settings.canDrawOverlays(activity)
            }
            if (canDrawOverlays) {
                activity.startActivity(Intent(activity, LockListActivity::class.java))
                // Cancelling the caller's scope ends this loop; delay then throws
                // CancellationException instead of waiting.
                scope.cancel()
            }
            delay(1000)
        }
    }
}
