/*
 * Stand-in for Android's "AndroidKeyStore" security provider, which the Robolectric host lacks.
 * It registers a KeyStore and an AES KeyGenerator under that name. Keys live in this process's
 * memory under their alias and are plain AES keys, so any Cipher can use them. The tests and the
 * start install it as the host's part with install().
 */
package dev.ralvalio.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Unlike Android's keystore, keys here are ordinary SunJCE AES keys held in a static map. They
 * vanish with the process and their bytes can be read. None of the spec's purposes, block modes,
 * padding or user-authentication limits are enforced.
 */
public final class AndroidKeyStoreProvider extends Provider {
    /** alias -> key, shared by every KeyStore instance of the process. */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "AndroidKeyStore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Adds the provider unless one named AndroidKeyStore is already installed. */
    public static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;

        /** Takes android.security.keystore.KeyGenParameterSpec, read by reflection (no Android here). */
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // Only the alias and key size are taken from the spec; a size of zero or less
                // keeps the 256-bit default.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (size > 0) bits = size;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("expected a KeyGenParameterSpec", e);
            }
        }

        @Override protected void engineInit(SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }
        @Override protected void engineInit(int keysize, SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }

        @Override protected SecretKey engineGenerateKey() {
            if (alias == null) throw new IllegalStateException("not initialised");
            try {
                KeyGenerator plain = KeyGenerator.getInstance("AES", "SunJCE");
                plain.init(bits);
                SecretKey key = plain.generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Saving and loading do nothing, so the load(null) that Android's keystore needs is
         * accepted here without effect and nothing is ever persisted.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
