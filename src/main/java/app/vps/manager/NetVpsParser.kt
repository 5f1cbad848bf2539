/*
 * Handles a server list fetched from the network. It caches that response in the background, pings
 * every server concurrently, sorts the list by ping and reports the pinged servers through
 * VpsManager.sendStatus. Among servers in the priority country, one is drawn at random from those
 * close to the fastest, and VpsManager.pickServers builds the final list. Certificate fields are
 * copied into AutoConnectConfig, and VpsManager.servers is updated.
 */
package app.vps.manager

import app.config.AutoConnectConfig
import com.wellalia.secure.net.model.VpsModel
import ad.nav.ByteFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NetVpsParser {

    suspend fun CoroutineScope.parse(response: VpsModel.Response): VpsModel.Response {

        // The cache write is launched in the caller's scope and not awaited, so selection goes on
        // while it runs.
        launch {
            withContext(Dispatchers.IO) {
                VpsManager.saveDataInCache(response)
            }
        }

        val sortedServers = response.servers?.map { server ->
            async {
                server.ping = ByteFormatter.ping(server.host,false)
                server
            }
        }?.map { it.await() }?.sortedWith(Comparator<VpsModel.Server> { o1, o2 ->
            compareValues(o1.ping,o2.ping)
        })?.toMutableList()

        val pingedServers = response.servers
        launch {
            VpsManager.sendStatus(pingedServers)
        }
        val countryServers = mutableListOf<VpsModel.Server>()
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
        // With a fastest ping of 80, servers at 96 or below remain.
        val closeServers = countryServers.filter { it.ping!! <= bestPing * 1.20 }

        // 在误差范围内的线路中随机选一条
        val bestServer = closeServers.sortedWith(Comparator<VpsModel.Server> { o1, o2 ->
            compareValues(o1.osType,o2.osType)
        }).randomOrNull()

        ("最优服务器-" + bestServer?.alisa_name).e()

        // The returned list replaces the response's servers and, when non-null, becomes
        // VpsManager.servers below.
        response.servers = VpsManager.pickServers(sortedServers, bestServer)

        response.cert_url?.let {
            AutoConnectConfig.certUrl = it
        }
        // Certificate settings change only for fields present in the response.
        response.cert_ver?.let {
           AutoConnectConfig.certVersion = it.toInt()
        }

        response.servers?.let {
            VpsManager.servers = it
        }
        "Vpn使用网络数据".e()
        return response
    }
}
