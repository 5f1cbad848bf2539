/*
 * Collects locale, app version, SDK level, device identifiers, mobile operator and SIM country
 * into Gson JSON objects that request bodies are built from. buildDeviceInfo and buildStatusInfo
 * call the same small getters. Each getter reads one platform value and falls back to an empty
 * string or 0 instead of throwing. The getters keep no state, so they can be called in any order,
 * and other callers also use them to build their own payloads.
 */
package app.vps.device

import ad.nav.ByteFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.wellalia.secure.net.model.VpsModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration
import org.koin.core.component.KoinComponent

object DeviceInfo: KoinComponent {
    /**
     * Adds a VPN-detection flag and the current epoch milliseconds, which buildStatusInfo leaves
     * out; every call reads all values afresh.
     */
    fun buildDeviceInfo(context: Context): JsonObject {
        val deviceInfo = JsonObject()
        deviceInfo.addProperty("country", getCountry(context))
        deviceInfo.addProperty("lang", getLanguage(context))
        deviceInfo.addProperty("ver", getVersionCode(context))
        deviceInfo.addProperty("sdk", Build.VERSION.SDK_INT)
        deviceInfo.addProperty("aid", getAndroidId(context))
        deviceInfo.addProperty("adid", ByteFormatter.getAdId(context))
        deviceInfo.addProperty("pkg", context.packageName)
        deviceInfo.addProperty("plmn", getNetworkOperator(context))
        deviceInfo.addProperty("simCountryIos", getSimCountryIso2(context))
        // true when an active tun/ppp interface is found
        val bvpn = try {
            val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            Collections.list(interfaces).any {
                // An interface counts only if it is up and has at least one address; for example,
                // an up tun0 with an address gives true, while a down ppp0 is skipped.
                if (!it.isUp || it.interfaceAddresses.size == 0) {
                    return@any false
                }
                // This is a substring match, so names such as tun0 or ppp1 both qualify.
                if (it.name.contains("tun") || it.name.contains("ppp")) {
                    return@any true
                }
                false
            }
        } catch (e: Throwable) {
            // Any failure while listing interfaces, such as a SocketException from
            // getNetworkInterfaces, is treated as no VPN instead of aborting the payload.
            e.printStackTrace()
            false
        }
        deviceInfo.addProperty("bvpn", bvpn)

        deviceInfo.addProperty("currentTime", System.currentTimeMillis())
        return deviceInfo
    }

    /**
     * A null serverList gives an empty serversStatus array rather than a missing key.
     */
    fun buildStatusInfo(context: Context, serverList: List<VpsModel.Server>?): JsonObject {
        val statusInfo = JsonObject()
        val statusList = JsonArray()
        statusInfo.addProperty("country", getCountry(context))
        statusInfo.addProperty("ver", getVersionCode(context))
        statusInfo.addProperty("plmn", getNetworkOperator(context))
        statusInfo.addProperty("sdk", Build.VERSION.SDK_INT)
        statusInfo.addProperty("adid", ByteFormatter.getAdId(context))
        statusInfo.addProperty("simCountryIos", getSimCountryIso2(context))
        statusInfo.addProperty("lang", getLanguage(context))
        statusInfo.addProperty("aid", getAndroidId(context))
        statusInfo.addProperty("pkg", context.packageName)
        serverList?.forEach {
            val serverInfo = JsonObject()
            // A server without a ping is reported as 1000; a present ping is converted with toInt
            // before it is added.
            serverInfo.addProperty("pingTime", it.ping?.toInt() ?: 1000)
            serverInfo.addProperty("serverIp", it.host)
            serverInfo.addProperty("serverCountry", it.country)
            serverInfo.addProperty("serverAlias", it.alisa_name)
            statusList.add(serverInfo)
        }
        statusInfo.add("serversStatus", statusList)
        return statusInfo
    }

    fun getCountry(context: Context): String {
        // Reads the primary locale of the current resources configuration, so the value can be an
        // empty string when that locale has no region.
        return context.resources.configuration.locale.country
    }

    fun getLanguage(context: Context): String {
        return context.resources.configuration.locale.language
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // The lookup may return null, which becomes an empty string so the JSON property is always
        // a string.
        val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return androidId ?: ""
    }

    fun getVersionCode(context: Context): Int {
        val packageManager: PackageManager = context.packageManager
        return try {
            // Uses the legacy int versionCode; if the package lookup throws NameNotFoundException,
            // 0 is reported.
            packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    fun getNetworkOperator(context: Context): String {
        // Any Throwable, including a failed cast when the telephony service is unavailable, yields
        // an empty string.
        return try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The registered network's MCC+MNC is tried first; when it is empty, for example with
            // no service, the SIM operator code is used instead.
            var operator = telephonyManager.networkOperator
            if (TextUtils.isEmpty(operator)) {
                operator = telephonyManager.simOperator
            }
            if (operator == null || TextUtils.isEmpty(operator)) {
                ""
            } else operator
        } catch (t: Throwable) {
            ""
        }
    }

    fun getSimCountryIso2(context: Context): String {
        var simCountryIso2 = ""
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only Exception is caught; on failure the initial empty string is returned.
            simCountryIso2 = telephonyManager.simCountryIso
        } catch (_: Exception) {
        }
        return simCountryIso2
    }
}
