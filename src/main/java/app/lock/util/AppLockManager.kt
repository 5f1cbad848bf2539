/*
 * Builds the list of lockable apps for the UI and runs a polling loop that opens the lock screen
 * when a locked app comes to the foreground. Both run in VpsCoroutineScope.scope. The list is
 * published through appList, and the loop keeps lastRunningPackage between passes. The loop stops
 * itself while the lock is disabled, so startTask only has effect once AppConfig reports it
 * enabled.
 */
package app.lock.util

import android.app.Activity
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import app.applock.ui.AppLockItem
import app.vps.manager.VpsCoroutineScope
import com.wellalia.secure.applock.AppLockActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import timber.log.Timber
import java.util.Collections

object AppLockManager : KoinComponent {
    /**
     * This is resolved when the object is first used, from the Koin-registered Context, so Koin
     * must already be started.
     */
    val usageStats = getKoin().get<Context>().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    private var job: Job? = null
    /**
     * This is the foreground package from an earlier pass. It is replaced only by non-empty
     * results.
     */
    private var lastRunningPackage = ""
    private val launcherPackage: String
    @JvmField
    val appList = MutableLiveData<List<AppLockItem>>()
    init {
        // Resolve the package of the home screen launcher
        val packageManager = getKoin().get<Context>().packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        launcherPackage = resolveInfoList.map {
            it.activityInfo.packageName
        }.firstOrNull() ?: "unknown"
    }
    fun loadInstalledApps() {
        // Exceptions that reach this handler are only logged, and appList keeps its previous
        // value.
        VpsCoroutineScope.scope.launch(CoroutineErrorLogger()) {
            InstalledAppsCollector.collect()
        }
    }

    fun startTask() {
        // At most one monitor runs. A new one starts only if none exists or the last one ended,
        // for example after the lock was disabled.
        if (job?.isActive != true) {
            job = VpsCoroutineScope.scope.launch {
                RunningTaskMonitor.execute(this)
            }
        }
    }

    private class CoroutineErrorLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    private object InstalledAppsCollector {

        suspend fun collect() {
            withContext(Dispatchers.IO) {
                InstalledAppsLoader.load()
            }
        }

        private object InstalledAppsLoader {

            fun load() {
                val packageManager = getKoin().get<Context>().packageManager
                val appLockItems = arrayListOf<AppLockItem>()
                val lockedPackages = AppConfig.getInstance().lockList
                // Only user-installed apps, excluding this app itself
                val installedApplicationList = packageManager.getInstalledApplications(0)
                        .filter {
                            // This drops system apps and updated system apps, as well as this app
                            // itself.
                            !(it.flags and ApplicationInfo.FLAG_SYSTEM != 0 ||
                                    it.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) &&
                                    it.packageName != getKoin().get<Context>().packageName
                        }
                installedApplicationList.forEach {
                    // An item is marked selected only when the stored lock list contains its
                    // package. A null list leaves every item unlocked.
                    appLockItems.add(AppLockItem(it.packageName, it.loadIcon(packageManager), it.loadLabel(packageManager).toString(), lockedPackages?.contains(it.packageName) == true))
                }
                if (appLockItems.size > 1) {
                    Collections.sort(appLockItems, LockedFirstComparator())
                }
                // This runs on Dispatchers.IO, so the list is posted to the main thread.
                appList.postValue(appLockItems)
            }

            // Locked apps first
            private class LockedFirstComparator : Comparator<AppLockItem> {
                override fun compare(lhs: AppLockItem, rhs: AppLockItem): Int {
                    // The arguments are reversed so true sorts before false. For example, locked
                    // versus unlocked returns -1. The sort is stable, so each group keeps the
                    // installed order.
                    return compareValues(rhs.selected, lhs.selected)
                }
            }

        }
    }

    private object RunningTaskMonitor {

        suspend fun execute(scope: CoroutineScope) {
            while (scope.isActive) {
                // Cancelling does not stop this pass. The rest of the pass still runs, and the
                // delay at its end then throws and ends the loop.
                if (AppConfig.instance?.isLockEnabled() != true) {
                    scope.cancel()
                }
                var runningPkg = ""
                val time = System.currentTimeMillis()
                try {
                    // This only looks back 500 ms, and the first MOVE_TO_FOREGROUND found wins. A
                    // failed query is swallowed and leaves runningPkg unchanged.
                    val usageEvents = usageStats.queryEvents(time - 500, time + 2500)
                    val event = UsageEvents.Event()
                    while (usageEvents.hasNextEvent()) {
                        usageEvents.getNextEvent(event)
                        if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            runningPkg = event.packageName
                            Timber.d("current app package--" + event.packageName)
                            break
                        }
                    }
                } catch (e: Exception) {
                }

                val lockedPackages = AppConfig.instance?.lockList
                // The !! throws if AppConfig or its lock list is missing, which ends the monitor.
                if(lockedPackages!!.contains(runningPkg)) {
                    // Show the lock screen whenever the locked app comes to the foreground from another app,
                    // except when returning from this app's own lock screen
                    if(lastRunningPackage != runningPkg && lastRunningPackage != getKoin().get<Context>().packageName) {
                        // NEW_TASK is required because the start comes from a non-activity
                        // Context. For example, going launcher → X opens the screen, while a
                        // following pass still seeing X does nothing.
                        getKoin().get<Context>().startActivity(Intent(getKoin().get<Context>(), AppLockActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pkg", runningPkg))
                        Timber.d("start AppLock")
                    }
                }
                // Passes with no foreground event keep the history, so the lock is not shown again
                // for the same app.
                if(runningPkg.isNotEmpty()) {
                    lastRunningPackage = runningPkg
                }
                Timber.d("lastRunningPkg=" + lastRunningPackage)
                delay(500)
            }
        }
    }


    /**
     * This finishes the calling activity so it is not left on the back stack behind the home
     * screen.
     */
    fun goHome(activity: Activity) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * The lock screen's close button: leaves the locked app for the home screen, like back.
     */
    fun close(activity: Activity) {
        goHome(activity)
    }

}
