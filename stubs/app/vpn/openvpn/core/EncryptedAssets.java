// Stand-in for an OpenVPN engine class whose static table vpn.openvpn.OpenVpnBackendFactory.init
// reads only to have the class loaded (which engine part it is, is not known). The stand-in has
// no data.
package app.vpn.openvpn.core;

public class EncryptedAssets {
    public static final byte[] data = new byte[0];
}
