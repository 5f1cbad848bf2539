package vpn.ikev2;

import android.content.Context;

import app.vpn.core.VpnEngine;
import app.vpn.core.factory.VpnFactory;
import app.vpn.ikev2.security.AppContextHolder;
import app.vpn.ikev2.security.CryptoProvider;

import java.security.Security;

/**
 * Loading this class installs the crypto provider and the native bridge library once per process,
 * before any session exists.
 */
public class Ikev2BackendFactory implements VpnFactory {

    static {
        Security.addProvider(new CryptoProvider());
        try {
            System.loadLibrary("androidbridge");
        } catch (UnsatisfiedLinkError e) {
            // Only a host without the native bridge (a JVM test run) gets here; a device has it.
        }
    }

    @Override
    public VpnEngine create() {
        return new Ikev2Session();
    }

    @Override
    public void init(Context context) {
        // The application context is kept so a global reference does not hold an activity alive.
        AppContextHolder.appContext = context.getApplicationContext();
    }
}
