/*
 * Picks the VPN servers to use when no network response is at hand, starting from the cached
 * response or, failing that, the JSON bundled in assets. Every server is pinged concurrently and
 * the list is sorted by ping. Among servers in the priority country, one is drawn at random from
 * those close to the fastest. VpsManager.pickServers turns the ping-ordered list and that choice
 * into the final list. Certificate fields go into AutoConnectConfig, and the final list is stored
 * in VpsManager.servers.
 */
package app.vps.manager

import android.content.Context
import app.config.AutoConnectConfig
import com.wellalia.secure.net.model.VpsModel
import ad.nav.ByteFormatter
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object LocalVpsParser : KoinComponent {
    /**
     * As a CoroutineScope extension, each ping runs as an async child of the caller's scope, and
     * the function suspends until all of them have returned.
     */
    suspend fun CoroutineScope.parse(): VpsModel.Response {
        // 无缓存时读取 assets 中的内置列表
        val response = withContext(Dispatchers.IO) {
            // Only a null cache result falls through to the asset, which is decoded with the Gson
            // and Context instances fetched from Koin.
            VpsManager.getServersFromCache()
        }?:get<Gson>().fromJson(
            get<Context>().assets.open("vpslist").use {
                it.readBytes().decodeToString()
            },VpsModel.Response::class.java)

        // All pings are started before any is awaited; compareValues puts a null ping ahead of
        // every number.
        val sortedServers = response.servers?.map { server ->
            async {
                server.ping = ByteFormatter.ping(server.host,true)
                server
            }
        }?.map { it.await() }?.sortedWith(Comparator<VpsModel.Server> { o1, o2 ->
            compareValues(o1.ping,o2.ping)
        })?.toMutableList()

        val countryServers = mutableListOf<VpsModel.Server>()
        // With no priority country set, countryServers stays empty and bestServer ends up null.
        if (!AutoConnectConfig.priorityCountry.isNullOrEmpty()){
            sortedServers?.let {
                countryServers.addAll(
                    it.filter { s ->  AutoConnectConfig.priorityCountry.equals(s.country,true)  }
                        .toMutableList()
                )
            }
        }
        // 1.20 为误差范围(20%),在此范围内的线路视为相同
        val bestPing = countryServers.minByOrNull { it.ping!! }?.ping?:200f
        // Only servers within 20% of the fastest ping stay. If the fastest is 50, servers up to 60
        // remain. The 200 default applies only when countryServers is empty.
        val closeServers = countryServers.filter { it.ping!! <= bestPing * 1.20 }

        // 在误差范围内的线路中随机选一条
        val bestServer = closeServers.sortedWith(Comparator<VpsModel.Server> { o1, o2 ->
            compareValues(o1.osType,o2.osType)
        }).randomOrNull()

        ("最优服务器-" + bestServer?.alisa_name).e()

        // pickServers receives both the full ping-ordered list and the possibly null chosen
        // server.
        response.servers = VpsManager.pickServers(sortedServers, bestServer)

        response.cert_url?.let {
            AutoConnectConfig.certUrl = it
        }
        response.cert_ver?.let {
            AutoConnectConfig.certVersion = it.toInt()
        }

        // The shared list is replaced only when the picked result is non-null.
        response.servers?.let {
            VpsManager.servers = it
        }
        "Vpn使用本地数据".e()
        return response
    }
}
