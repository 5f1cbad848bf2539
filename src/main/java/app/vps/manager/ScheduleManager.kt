package app.vps.manager

import ad.nav.AdConfigLoader
import ad.nav.AdManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import app.config.AutoConnectConfig
import app.lock.util.AppConfig
import app.lock.util.AppLockManager
import app.api.ApiService
import app.api.VpsApi
import app.api.fetchLocation
import app.vps.NetConfig
import app.vps.device.DeviceInfo
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import timber.log.Timber

object ScheduleManager : KoinComponent {
    /**
     * Suspends until all four child jobs finish; since two of them loop while active, it returns
     * only when the caller's scope is cancelled, and an exception thrown from a child that does
     * not catch it cancels the other children.
     */
    suspend fun startScheduleTask() {
        coroutineScope {
             launch{
                // The lock task starts only when a config instance exists and has locking enabled,
                // while installed apps are loaded in either case.
                val appConfig = AppConfig.getInstance()
                if(appConfig != null) {
                    if (appConfig.isLockEnabled) {
                        AppLockManager.startTask();
                    }
                }
                AppLockManager.loadInstalledApps();
            }
            // 1. 配置拉取
            launch {
                // Each pass fills the ad source collections, builds the request parameters and
                // fires the config request, then sleeps for the configured spacing before
                // repeating.
                while (isActive) {
                    AdManager.startAds.addAll(AdManager.primaryIntSources)
                    AdManager.finishAds.addAll(AdManager.secondaryIntSources)
                    AdManager.recommendAds.addAll(AdManager.primaryNavSources)
                    AdManager.homeAds.addAll(AdManager.secondaryNavSources)

                    val context: Context = AdManager.instance.getKoin().get<Application>()
                    val callback = AdConfigLoader()
                    val params = JsonObject()
                    params.addProperty("country", context.resources.configuration.locale.country)
                    // Stays 0 when the package lookup throws NameNotFoundException, so the request
                    // is still sent, with ver set to 0.
                    var versionCode = 0
                    try {
                        versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    params.addProperty("ver", versionCode)
                    params.addProperty("sdk", Build.VERSION.SDK_INT)
                    // An absent android_id is sent as an empty string rather than null.
                    params.addProperty("aid", Settings.Secure.getString(context.contentResolver, "android_id") ?: "")
                    params.addProperty("pkg", context.packageName)

                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread; the subscription is kept in the shared composite so it can be
                    // disposed with the others, and the loop does not wait for the response before
                    // delaying.
                    GlobalConfigCache.compositeDisposable.add(getKoin().get<ApiService>().fetchConfig(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            ConfigResponseHandler(callback, context),
                            ConfigErrorHandler(context, callback)
                        ))
                    // pullSpacingMinutes is multiplied by 1000 * 60, so a value of 5 waits 300000 ms,
                    // which is five minutes.
                    delay(AutoConnectConfig.pullSpacingMinutes * 1000 * 60L)
                }
            }

            // 每小时刷新一次服务器列表
            launch {
                // The server refresh runs apart from the config loop; its delay of 3600000 ms is
                // 60 × 60 × 1000, one hour, and a slow fetch pushes each later refresh back by its
                // own duration.
                while (isActive) {
                    VpsManager.getServersFromNet()
                    delay(3600000L)
                }
            }

            // 获取当前 IP 与国家
            launch {
                // A failed lookup is logged, so it does not cancel the other jobs
                try {
                    // Runs once rather than in a loop, so IP and country are fetched a single time
                    // per call to startScheduleTask.
                    val api =  getKoin().get<VpsApi>()
                    val deviceInfo = DeviceInfo.buildDeviceInfo(getKoin().get<Context>())
                    // 4. 调用API
                    val response = api.fetchLocation(deviceInfo)
                    // lastIp receives response.ip and lastCountry receives response.country_short.
                    AutoConnectConfig.lastIp = response.ip
                    AutoConnectConfig.lastCountry = response.country_short
                    NetConfig.ip = response.ip
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
}
