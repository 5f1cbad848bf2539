// Stand-in for the strongSwan engine's key-store provider (strongSwan Android
// LocalCertificateKeyStoreProvider), which vpn.ikev2.Ikev2BackendFactory installs. It provides the
// KeyStore type "LocalCertificateStore" that app/vpn/InitCredentialCoroutine.kt loads and puts the
// CA certificate in. The stand-in keeps certificate entries in memory for the process (no IKEv2
// tunnel reads them); key entries are not supported.
package app.vpn.ikev2.security;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "Local certificate key store (stand-in)");
        put("KeyStore.LocalCertificateStore", LocalCertificateStore.class.getName());
    }

    public static class LocalCertificateStore extends KeyStoreSpi {
        private static final Map<String, Certificate> certificates = new LinkedHashMap<>();

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            synchronized (certificates) {
                return certificates.get(alias);
            }
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives null for every alias, stored or not; strongSwan's local certificate store
            // answers with the time its certificate file was last modified.
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("key entries are not supported");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            synchronized (certificates) {
                // Stores under the given alias and accepts any Certificate; strongSwan's store
                // ignores the alias, derives its own from the certificate, and throws
                // KeyStoreException when the certificate cannot be added.
                certificates.put(alias, cert);
            }
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (certificates) {
                certificates.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (certificates) {
                return Collections.enumeration(new ArrayList<>(certificates.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (certificates) {
                return certificates.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (certificates) {
                return certificates.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (certificates) {
                for (Map.Entry<String, Certificate> entry : certificates.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().equals(cert)) {
                        return entry.getKey();
                    }
                }
                return null;
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
