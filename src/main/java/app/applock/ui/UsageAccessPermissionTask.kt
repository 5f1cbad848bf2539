package app.applock.ui

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.wellalia.secure.App
import com.wellalia.secure.applock.LockListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

class UsageAccessPermissionTask(val activity: LockListActivity) : suspend (CoroutineScope) -> Unit {

    /** The form the permission dialog's button launches: a coroutine block; the completion is unused. */
    constructor(activity: LockListActivity, completion: Continuation<*>?) : this(activity)

    /** Runs the task in the scope of the coroutine that was launched with it. */
    override suspend fun invoke(scope: CoroutineScope) = execute(scope)

    /**
     * Opens the usage access settings, then polls once a second until usage stats can be read.
     */
    suspend fun execute(scope: CoroutineScope) {
        try {
            activity.startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1000)
            App.started = true
        } catch (e: Exception) {
            Timber.e("Start usage access settings activity fail!")
        }
        // Poll until usage stats become readable, then reopen the lock list
        while (scope.isActive) {
            var hasPermission = false
            try {
                val usageStatsManager = activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                // Without usage access the query returns an empty list, so a non-empty result is
                // taken as proof of the grant.
                val stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, System.currentTimeMillis())
                if (stats != null && stats.isNotEmpty()) {
                    hasPermission = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (hasPermission) {
                activity.startActivity(Intent(activity, LockListActivity::class.java))
                // Cancelling the scope stops polling; the following delay throws
                // CancellationException rather than sleeping.
                scope.cancel()
            }
            delay(1000)
        }
    }

}
