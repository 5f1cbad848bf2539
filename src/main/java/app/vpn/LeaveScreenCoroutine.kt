package app.vpn

import com.wellalia.secure.vpn.VpnActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Leaves the VPN screen (Back, Home, or a confirmed stop while connecting). The continuation
 * parameter is that of the compiled coroutine form that Java callers use (they pass null); it is
 * not used.
 */
class LeaveScreenCoroutine(private val activity: VpnActivity, continuation: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only finishes, with no result screen, unlike OpenResultCoroutine.
        activity.finish()
    }
}
