/*
 * Coordinates server lists and status reporting for the VPN client, resolving the API clients and
 * the application Context through Koin. getServersFromNet posts DeviceInfo's device payload to
 * fetch servers. pickServers reduces a list to one server per city, with one entry marked
 * selected. sendStatus and uploadConnectStatus report ping and per-port connection results through
 * the network APIs. Cache reads and writes run on Dispatchers.IO, and uploadConnectStatus is
 * fire-and-forget, while sendStatus and getServersFromNet catch and log request failures instead
 * of rethrowing them.
 */
package app.vps.manager

import android.content.Context
import android.os.Build
import app.vpn2.VpnStatusManager
import app.vps.NetConfig
import app.api.UseServerApi
import app.api.VpsApi
import app.api.fetchVpsList
import app.api.uploadPing
import app.api.useServer
import app.vps.device.DeviceInfo
import com.wellalia.secure.net.model.VpsModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object VpsManager : KoinComponent {
    @JvmField
    var servers: List<VpsModel.Server> = mutableListOf()

    /**
     * Sends exceptions from coroutines launched with it to Timber.e, so a failed status upload does not
     * reach the default handler.
     */
    private class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    /**
     * Requires a non-null, non-empty serverList: null fails at !! and an empty list fails in
     * first(). The server whose alisa_name matches bestServer's is marked selected and placed
     * first. With no bestServer, the first server whose alisa_name is null is chosen, or else the
     * first server. Each other city then keeps its first server in list order. Example: A and B in
     * city X and C in city Y, with best B, gives [B, C] with B selected. Flags already set on
     * other servers are left unchanged.
     */
    fun pickServers(serverList: List<VpsModel.Server>?, bestServer: VpsModel.Server? = null): List<VpsModel.Server> {
        // mutableMapOf keeps insertion order, so the selected server stays first in the result.
        val byCity = mutableMapOf<String?, VpsModel.Server>()
        val selectedServer = serverList?.firstOrNull { it.alisa_name == bestServer?.alisa_name } ?: serverList!!.first()
        selectedServer.selected = true

        byCity[selectedServer.city] = selectedServer
        for (server in serverList!!) {
            if (!byCity.contains(server.city)) {
                byCity[server.city] = server
            }
        }
        if (bestServer == null) {
            byCity.values.firstOrNull()?.selected = true
        }
        return byCity.values.toList()
    }

    /**
     * The Context for the payload comes from Koin; any exception from building or uploading is
     * logged and swallowed, so callers get no failure signal.
     */
    suspend fun sendStatus(serverList: List<VpsModel.Server>?) {
        try {
            val vpsApi = get<VpsApi>()
            val statusInfo = DeviceInfo.buildStatusInfo(get(), serverList)
            vpsApi.uploadPing(statusInfo)
        } catch (e: Exception) {
            Timber.e(e)
            e.printStackTrace()
        }
    }

    /**
     * Fetches the server list from the network and parses it with NetVpsParser; when the request
     * fails, the cached or bundled list is parsed with LocalVpsParser instead.
     */
    suspend fun getServersFromNet(): VpsModel.Response? = coroutineScope {
        // The request body is the full buildDeviceInfo payload, including the bvpn flag and
        // timestamp; only an exception thrown by the request selects the local fallback.
        val response = try {
            get<VpsApi>().fetchVpsList(DeviceInfo.buildDeviceInfo(get()))
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        if (response != null) {
            with(NetVpsParser) { parse(response) }
        } else {
            with(LocalVpsParser) { parse() }
        }
    }

    /**
     * The list saved by saveDataInCache, or null when there is none.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getServersFromCache(): VpsModel.Response? =
        withContext(Dispatchers.IO, VpsCacheLoader(null) as suspend CoroutineScope.() -> VpsModel.Response?)

    /**
     * Runs the save block on Dispatchers.IO and suspends the caller until it completes.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveDataInCache(response: VpsModel.Response) =
        withContext(Dispatchers.IO, SaveVpsDataCoroutine(response, null) as suspend CoroutineScope.() -> Unit)

    fun uploadConnectStatus(server: VpsModel.Server?) {
        // Launched in VpsCoroutineScope.scope rather than the caller's scope, so the call returns
        // at once and the upload outlives the caller; ErrorHandler logs any failure.
        VpsCoroutineScope.scope.launch(ErrorHandler()) {
            withContext(Dispatchers.IO) {
                // Waits 3000 ms before reading connectInfoList, so results recorded during that
                // time are included.
                delay(3000)
                // The list is copied before it is cleared, so each recorded result goes into at
                // most one upload.
                val connectionInfos = VpnStatusManager.getInstance().connectInfoList.toList()
                VpnStatusManager.getInstance().connectInfoList.clear()
                val statusApi = get<UseServerApi>()
                // Builds the same fields as buildStatusInfo except adid, plus the current ip from
                // NetConfig.
                val deviceInfo = JsonObject()
                deviceInfo.addProperty("country", DeviceInfo.getCountry(get()))
                deviceInfo.addProperty("ver", DeviceInfo.getVersionCode(get()))
                deviceInfo.addProperty("plmn", DeviceInfo.getNetworkOperator(get()))
                deviceInfo.addProperty("sdk", Build.VERSION.SDK_INT)
                deviceInfo.addProperty("simCountryIos", DeviceInfo.getSimCountryIso2(get()))
                deviceInfo.addProperty("lang", DeviceInfo.getLanguage(get()))
                deviceInfo.addProperty("aid", DeviceInfo.getAndroidId(get()))
                deviceInfo.addProperty("pkg", get<Context>().packageName)
                deviceInfo.addProperty("ip", NetConfig.ip)
                val serverInfo = JsonObject()
                serverInfo.addProperty("auto", "0")
                // Unlike buildStatusInfo, this sends ping without a toInt conversion; a null
                // server gives 1000 and empty strings for host, country and alias.
                serverInfo.addProperty("pingTime", server?.ping ?: 1000)
                serverInfo.addProperty("serverIp", server?.host?: "")
                serverInfo.addProperty("serverCountry", server?.country?: "")
                serverInfo.addProperty("serverAlias", server?.alisa_name?: "")
                val infosArray = JsonArray()
                connectionInfos.forEach {
                    infosArray.add(JsonObject().apply {
                        addProperty("port", it.name)
                        // status is 1 for a disabled entry and 0 for an enabled one.
                        addProperty("status", if (!it.enabled) 1 else 0)
                        addProperty("times", it.timeout)
                        addProperty("type", it.port)
                    })
                }
                serverInfo.add("portsInfo", infosArray)
                deviceInfo.add("currentServer", serverInfo)
                statusApi.useServer(deviceInfo)
            }
        }
    }
}
