// Stand-in for the strongSwan engine's application-context holder, which
// vpn.ikev2.Ikev2BackendFactory.init sets.
package app.vpn.ikev2.security;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;
}
