// Stand-in for the OpenVPN engine's server entry (ics-openvpn Connection): the remotes that
// vpn.openvpn.OpenVpnSession.setProfiles writes into the held profile. port is a String, as the
// project's app.vpn.profile.Profile.port is assigned to it.
package app.vpn.openvpn.core;

public class OpenVpnRemote {
    public String server;
    public String port;
    public String username;
    public boolean enabled;
}
