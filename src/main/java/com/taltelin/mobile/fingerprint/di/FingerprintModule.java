/*
 * Supplies the fingerprint sign-in chain. The presenter is built on the model, and the model
 * receives the sign-in manager, the Android key store, an AES key generator bound to that same
 * provider, and the app context. None of the methods carries a scope annotation, so each injection
 * builds fresh instances. Both crypto lookups wrap their checked exceptions in a RuntimeException,
 * so a device without the provider fails as soon as the graph first asks for them.
 */
package com.taltelin.mobile.fingerprint.di;

import android.security.keystore.KeyProperties;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.fingerprint.FingerprintSigninContract;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninModel;
import com.taltelin.mobile.fingerprint.FingerprintSigninPresenter;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the fingerprint sign-in model and presenter, and the Android key store and AES key
 * generator the model keeps its key in.
 */
@Module
public class FingerprintModule {

    /** Name of the Android key store provider. */
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    @Provides
    static FingerprintSigninContract.Model provideModel(FingerprintSigninManager manager,
                                                        KeyStore keyStore,
                                                        KeyGenerator keyGenerator,
                                                        TaltelinContext taltelinContext) {
        return new FingerprintSigninModel(manager, keyStore, keyGenerator, taltelinContext);
    }

    @Provides
    static FingerprintSigninContract.Presenter providePresenter(FingerprintSigninContract.Model model) {
        return new FingerprintSigninPresenter(model);
    }

    @Provides
    static KeyStore providesKeystore() {
        try {
            // The returned key store is not loaded yet, and KeyStore requires a load call before
            // its entries can be read.
            return KeyStore.getInstance(ANDROID_KEY_STORE);
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
    }

    @Provides
    static KeyGenerator providesKeyGenerator() {
        try {
            // Generating through the same provider keeps the AES key inside the Android key store
            // rather than in app memory.
            return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }
    }
}
