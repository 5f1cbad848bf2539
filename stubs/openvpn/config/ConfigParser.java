// Stand-in for the OpenVPN engine's .ovpn parser (ics-openvpn ConfigParser), as
// app/vpn/InitCredentialCoroutine.kt uses it on the credential's ovpn text. With no tunnel behind
// it the stand-in reads the text through without interpreting it, and buildProfile gives a new
// profile; the servers are filled in later by vpn.openvpn.OpenVpnSession.setProfiles.
package openvpn.config;

import openvpn.OpenVpnProfile;

import java.io.IOException;
import java.io.Reader;

public class ConfigParser {

    public void parse(Reader reader) throws IOException, ParseException {
        char[] buffer = new char[4096];
        while (reader.read(buffer) != -1) {
        }
    }

    public OpenVpnProfile buildProfile() {
        return new OpenVpnProfile("Profile");
    }

    public static class ParseException extends Exception {
    }
}
