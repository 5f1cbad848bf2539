// Stand-in for the strongSwan engine's trusted-certificate manager (strongSwan Android
// TrustedCertificateManager), which app/vpn/InitCredentialCoroutine.kt asks to take up the CA
// certificate it has just put in the "LocalCertificateStore" key store. With no IKEv2 tunnel
// behind it, initKey has nothing to load.
package ipsec.security;

public class CertStore {
    private static final CertStore INSTANCE = new CertStore();

    public static CertStore getInstance() {
        return INSTANCE;
    }

    public void initKey() {
    }
}
