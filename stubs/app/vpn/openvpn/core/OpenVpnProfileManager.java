// Stand-in for the OpenVPN engine's profile store (ics-openvpn ProfileManager), as
// vpn.openvpn.OpenVpnSession.connect uses it before starting the OpenVPNService stand-in. Profiles
// are kept in memory for the process; with no tunnel behind it there is nothing to save.
package app.vpn.openvpn.core;

import android.content.Context;

import app.vpn.openvpn.OpenVpnProfile;

import java.util.HashMap;
import java.util.Map;

public class OpenVpnProfileManager {
    private static OpenVpnProfileManager instance;

    public final Map<String, OpenVpnProfile> profiles = new HashMap<>();

    public static synchronized OpenVpnProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new OpenVpnProfileManager();
        }
        return instance;
    }

    public void saveProfileList(Context context) {
    }

    public void saveProfile(Context context, OpenVpnProfile profile) {
    }
}
