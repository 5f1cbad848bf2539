/*
 * Supplies OpenVpnSession engines and performs one-time setup on init. init binds
 * OpenVPNStatusService through a new OpenVpnServiceBinder that is given the cache directory and
 * the application context. It also creates the restrictions singleton and, only on the first init
 * in the process, registers a receiver for application-restriction changes.
 */
package vpn.openvpn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.vpn.core.VpnEngine;
import app.vpn.core.factory.VpnFactory;
import app.vpn.openvpn.core.EncryptedAssets;
import app.vpn.openvpn.core.OpenVpnServiceBinder;
import app.vpn.openvpn.restrict.OpenVpnRestrictions;
import app.vpn.openvpn.restrict.RestrictionsReceiver;

import com.module.openvpn.core.OpenVPNStatusService;

public class OpenVpnBackendFactory implements VpnFactory {

    @Override
    public VpnEngine create() {
        return new OpenVpnSession();
    }

    @Override
    public void init(Context context) {
        // Reading the static table loads the asset class
        byte[] data = EncryptedAssets.data;
        OpenVpnServiceBinder serviceBinder = new OpenVpnServiceBinder();
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(applicationContext, OpenVPNStatusService.class);
        intent.setAction("com.module.openvpn.START_SERVICE");
        // The cache directory is set before bindService, so it is already in place when the
        // binding is requested.
        serviceBinder.cacheDir = applicationContext.getCacheDir();
        applicationContext.bindService(intent, serviceBinder.connection, Context.BIND_AUTO_CREATE);
        serviceBinder.context = applicationContext;
        if (OpenVpnRestrictions.instance == null) {
            OpenVpnRestrictions.instance = new OpenVpnRestrictions();
        }
        OpenVpnRestrictions openVpnRestrictions = OpenVpnRestrictions.instance;
        // The static registered flag limits receiver registration to once per process, even if
        // init is called again. The receiver is registered on the caller's context, not on the
        // application context.
        if (!OpenVpnRestrictions.registered) {
            OpenVpnRestrictions.registered = true;

            IntentFilter filter = new IntentFilter("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED");
            openVpnRestrictions.receiver = new RestrictionsReceiver(openVpnRestrictions);
            context.registerReceiver(openVpnRestrictions.receiver, filter);
            openVpnRestrictions.register(context);
        }
    }
}
