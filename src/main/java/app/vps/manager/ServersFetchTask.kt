package app.vps.manager

import com.wellalia.secure.net.model.VpsModel
import kotlinx.coroutines.CoroutineScope

/**
 * The server list fetch as a coroutine block: the network list, or the cached or bundled one when
 * the request fails (VpsManager.getServersFromNet).
 */
class ServersFetchTask : suspend (CoroutineScope) -> VpsModel.Response? {
    /**
     * The scope is not used. The result may be null, and callers must handle that.
     */
    override suspend fun invoke(scope: CoroutineScope): VpsModel.Response? = VpsManager.getServersFromNet()
}
