/*
 * Drives a VPN connect screen through VpnViewModel. initViews starts credential loading on IO,
 * creates a VpnHelper, registers the view model with VpnStatusManager and applies the current
 * state. It then binds the LiveData observers and click listeners and may auto-connect. Back and
 * the Up arrow both go through toggleConnection, which reads the connectionState field. A server
 * picked on another screen comes back under request 1000, is set on the view model, reloaded and
 * reconnected after a delay. onStart copies the selected server from VpsManager.
 */
package com.wellalia.secure.vpn

import android.content.Intent
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.modules.BaseActivity
import app.analytics.events.EventTracker
import app.ui.dialogs.CommonDialog
import app.vps.manager.VpsManager
import app.vpn.VpnViewModel
import app.vpn.ConnectClickListener
import app.vpn.LeaveScreenCoroutine
import app.vpn.DisconnectDialogListener
import app.vpn.ReconnectRunnable
import app.vpn.DismissDialogListener
import app.vpn.InitCredentialCoroutine
import app.vpn.PermissionDialogObserver
import app.vpn.SelectedServerObserver
import app.vpn.ServerSelectClickListener
import app.vpn.VpnStateObserver
import app.vpn.WindowInsetsListener
import app.vpn2.VpnStatusManager
import app.vpn.core.ConnectionState
import app.vpn.core.VpnEngine
import com.airbnb.lottie.LottieAnimationView
import com.wellalia.secure.R
import com.wellalia.secure.net.model.VpsModel
import com.module.vpncore.VpnHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class VpnActivity : BaseActivity() {

    /**
     * Read once, lazily, from the launching intent; false when the extra is absent.
     */
    private val autoConnect by lazy { intent.getBooleanExtra("auto_connect", false) }

    /**
     * Scoped to this activity's viewModelStore, so the same instance survives configuration
     * changes.
     */
    val viewModel: VpnViewModel by ViewModelLazy(VpnViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    @JvmField
    var connectionState: ConnectionState? = ConnectionState.DISCONNECTED

    override fun initViews() {
        // Runs in viewModelScope on Dispatchers.IO, so it is tied to the view model's lifetime
        // rather than the activity's.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = InitCredentialCoroutine(viewModel))
        viewModel.vpnHelper = VpnHelper(this)
        // A denial sets permissionDialog to true, which the PermissionDialogObserver bound below
        // reacts to.
        viewModel.vpnHelper.permissionDenied = Runnable { viewModel.permissionDialog.value = true }
        VpnStatusManager.getInstance().apply {
            // Applying the present state right after registering means the UI starts from the
            // current status instead of waiting for the next change.
            statusListeners.add(viewModel)
            viewModel.applyState(state)
        }

        viewModel.selectedServer.observe(this, SelectedServerObserver(this))
        viewModel.vpnState.observe(this, VpnStateObserver(this))
        viewModel.permissionDialog.observe(this, PermissionDialogObserver(this))

        findViewById<ConstraintLayout>(R.id.server_status)!!.setOnClickListener(ConnectClickListener(this))
        findViewById<ConstraintLayout>(R.id.change_server)!!.setOnClickListener(ServerSelectClickListener(this))

        // Any non-empty NotificationData posts "cancel" on the default EventBus; only the two
        // values checked below also log an event.
        if (!intent.getStringExtra("NotificationData").isNullOrEmpty()) {
            EventBus.getDefault().post("cancel")
            if (intent.getStringExtra("NotificationData") == "vpn_bar") {
                EventTracker.Companion.getInstance().logNoticeAlert("vpn")
            } else if (intent.getStringExtra("NotificationData") == "net_unsafe_dialog") {
                EventTracker.Companion.getInstance().logOpenPop(
                    "unsafeweb"
                )
            }
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar)!!
            .setOnApplyWindowInsetsListener(WindowInsetsListener(this))
        // Connect on its own shortly after start when opened with auto_connect
        lifecycleScope.launchWhenStarted {
            // launchWhenStarted suspends the block while the activity is below STARTED, so the 500
            // ms wait and the connect happen only while it is visible.
            delay(500)
            if (autoConnect) viewModel.connect()
        }
    }

    fun toggleConnection() {
        // While connecting, asks before stopping; in any other state, including null, leaves the
        // screen.
        if (connectionState == ConnectionState.CONNECTING) {
            CommonDialog
                .create {
                    it.messageRes = R.string.vpn_change_location_dialog_message
                    // Confirm passes this activity to DisconnectDialogListener; cancel uses one
                    // shared listener instance.
                    it.setPositiveButton(R.string.confirm, DisconnectDialogListener(this@VpnActivity))
                    it.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE)
                }
                .show(supportFragmentManager, "stop vpn")
        } else  {
            lifecycleScope.launch(block = LeaveScreenCoroutine(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // The safe cast yields null for a missing or wrong-typed "data" extra, and then
            // nothing else happens.
            val server = data?.getSerializableExtra("data") as? VpsModel.Server
            server?.let {
                viewModel.selectedServer.value = it
                viewModel.reload()
                // The reconnect is posted 500 ms later on the change_server view's queue, after
                // reload has been called.
                findViewById<ConstraintLayout>(R.id.change_server)!!
                    .postDelayed(ReconnectRunnable(this), 500)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Every server with selected set is assigned in turn, so if several are flagged the last
        // one wins; if none is flagged the value stays as it was.
        VpsManager.servers.forEach { server ->
            if (server.selected) {
                viewModel.selectedServer.value = server
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_vpn

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; toggleConnection either
        // shows the stop dialog or runs LeaveScreenCoroutine.
        toggleConnection()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls skip either animation view if it isn't found.
        findViewById<LottieAnimationView>(R.id.status_connecting)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.status_connected)?.cancelAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The Up arrow takes the same path as the back button.
            toggleConnection()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
