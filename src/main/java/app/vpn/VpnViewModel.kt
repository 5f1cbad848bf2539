package app.vpn

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.vpn.core.ConnectionState
import app.vpn.core.VpnEngine
import app.vpn.profile.Profile
import app.vpn2.VpnStatusManager
import app.vps.manager.VpsManager
import com.module.vpncore.VpnHelper
import com.wellalia.secure.net.model.VpsModel

/**
 * State of the VPN screen: the selected server and the connection state, which it receives from
 * VpnStatusManager as a status listener. Connect and disconnect go through the VpnHelper that the
 * screen sets.
 */
class VpnViewModel : ViewModel(), VpnEngine.StatusListener {
    /**
     * The screen must set this before connect, disconnect or reload, since reading an unset
     * lateinit throws.
     */
    lateinit var vpnHelper: VpnHelper

    @JvmField
    val selectedServer = MutableLiveData<VpsModel.Server>()

    val vpnState = MutableLiveData<ConnectionState>()

    /** True asks the screen to show the "not permitted" dialog. */
    val permissionDialog = MutableLiveData<Boolean>()

    override fun onStatusChanged(state: VpnEngine.ConnectionState) {
        applyState(state)
    }

    /** DISCONNECTING and NOT_CONNECTED both show as DISCONNECTED. */
    fun applyState(state: VpnEngine.ConnectionState) {
        // LiveData.setValue must run on the main thread, so status callbacks have to arrive there.
        vpnState.value = when (state) {
            VpnEngine.ConnectionState.CONNECTED -> ConnectionState.CONNECTED
            VpnEngine.ConnectionState.CONNECTING -> ConnectionState.CONNECTING
            VpnEngine.ConnectionState.CONNECT_FAIL -> ConnectionState.FAILED
            else -> ConnectionState.DISCONNECTED
        }
    }

    /**
     * Hands the engine one profile per port of the selected server (its OpenVPN ports, then its
     * others), or of the first known server when none is selected, and starts the VPN once the
     * user has granted the VPN consent.
     */
    fun connect() {
        // With no selection and an empty server list, this returns without touching the engine.
        val server = selectedServer.value ?: VpsManager.servers.firstOrNull() ?: return
        // Example: oports "1194, 1195" and tports "443" give three profiles, on ports 1194, 1195
        // and 443 in that order. Blank entries, such as an empty string, are dropped.
        val profiles = (server.oports.split(",") + server.tports.split(","))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { port -> Profile(server.alisa_name, server.host, null).also { it.port = port } }
        // If both port lists are blank, an empty list is still set and the start is still
        // requested.
        vpnHelper.setProfiles(profiles)
        vpnHelper.requestPermissionAndStart()
    }

    fun disconnect() {
        vpnHelper.stopVpn()
    }

    /**
     * Stops the current connection, if any, so that the next connect uses the newly selected
     * server.
     */
    fun reload() {
        vpnHelper.stopVpn()
    }

    override fun onCleared() {
        // The screen adds this model again each time it is created, so every entry goes.
        VpnStatusManager.getInstance().statusListeners.removeAll { it === this }
    }
}
