package com.taltelin.mobile.fingerprint;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.taltelin.mobile.context.TaltelinContext;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintSigninModel implements FingerprintSigninContract.Model {

  private static final String FINGERPRINT_KEY = "fingerprint_key";
  private final FingerprintSigninManager fingerprintSigninManager;
  private FingerprintSigninContract.Model.FingerprintAuthResult resultCallback;
  private TaltelinContext taltelinContext;
  private ErrorState errorState = ErrorState.NO_ERROR;
  private Cipher defaultCipher;
  private final String keyName;
  private KeyStore androidKeyStore;
  private KeyGenerator keyGenerator;
  private FingerprintManagerCompat.CryptoObject fingerprintCrypto;

  @Nullable
  private CancellationSignal cancellationSignal;

  @Nullable
  private final FingerprintManagerCompat.AuthenticationCallback authCallback;

  /**
   * Constructor for the FingerprintSigninModel.
   *
   * @param fingerprintSigninManager responsible for managing fingerprint signin
   * @param androidKeyStore - used for encryption/decryption
   * @param keyGenerator - used to generate keys to encrypt with
   */
  public FingerprintSigninModel(FingerprintSigninManager fingerprintSigninManager,
      KeyStore androidKeyStore, KeyGenerator keyGenerator, TaltelinContext taltelinContext) {
    this.fingerprintSigninManager = fingerprintSigninManager;
    this.androidKeyStore = androidKeyStore;
    this.keyGenerator = keyGenerator;
    this.taltelinContext = taltelinContext;
    // The key alias is per banner, so each banner keeps its own keystore entry and losing one does
    // not touch another.
    this.keyName = taltelinContext.getBanner().getBannerKey() + FINGERPRINT_KEY;

    // Below N the callback stays null, so beginScanning reports an error instead of scanning and
    // the error state starts as GENERAL_ERROR.
    if (isBuildHigherThanN()) {
      try {
        defaultCipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC
                + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
      } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
        errorState = ErrorState.GENERAL_ERROR;
      }

      // Runs even if the cipher lookup failed; a key is only generated when none exists under
      // keyName.
      createKey();

      // Every callback routes through resultCallback, which is set in beginScanning; a callback
      // before that call would hit a null field.
      authCallback = new FingerprintManagerCompat.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(
            FingerprintManagerCompat.AuthenticationResult authenticationResult) {
          handleAuthenticationSuccess(authenticationResult);
        }

        @Override
        public void onAuthenticationFailed() {
          handleAuthenticationFailed();
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
          handleAuthenticationError(errorCode, errString);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
          handleAuthenticationHelp(helpCode, helpString);
        }

      };
    } else {
      errorState = ErrorState.GENERAL_ERROR;
      authCallback = null;
    }

  }

  private boolean isBuildHigherThanN() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  private void handleAuthenticationSuccess(
      FingerprintManagerCompat.AuthenticationResult authenticationResult) {
    resultCallback.onSuccess();
  }

  private void handleAuthenticationFailed() {
    resultCallback.onFailure();
  }

  private void handleAuthenticationError(int errorCode, CharSequence errString) {
    switch (errorCode) {
      // A cancel comes from stopScanning, so it is not reported back as an error.
      case android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED:
        // do nothing
        break;
      case android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
        resultCallback.onLockOut();
        break;
      default:
        resultCallback.onError(errString);
        break;
    }
  }

  private void handleAuthenticationHelp(int helpCode, CharSequence helpString) {
    // Help hints such as a partial or dirty read are shown through the same error path as real
    // errors.
    resultCallback.onError(helpString);
  }

  /**
   * Once called, we will begin listening for fingerprint hardware.
   *
   * @param resultCallback - the result
   */
  @Override
  public void beginScanning(
      @NonNull FingerprintSigninContract.Model.FingerprintAuthResult resultCallback) {
    this.resultCallback = resultCallback;

    // A fresh signal per scan, because a cancelled signal cannot be reused for the next
    // authenticate call.
    cancellationSignal = new CancellationSignal();

    if (authCallback != null) {
      fingerprintSigninManager.authenticate(authCallback, cancellationSignal, fingerprintCrypto);
    } else {
      // Reached only below N, where no callback was built.
      this.resultCallback.onError(
          taltelinContext.getApplicationContext()
              .getString(R.string.fingerprint_manager_cred_errors));
    }

  }

  @Override
  public void stopScanning() {
    if (cancellationSignal != null) {
      cancellationSignal.cancel();
    }
  }

  /**
   * initCipher only touches the keystore APIs after its own SDK check, which is why the lint
   * warning is suppressed.
   */
  @SuppressLint("NewApi")
  @Override
  public void checkForNewFingerprintAdded() {
    if (initCipher()) {
      fingerprintCrypto = new FingerprintManagerCompat.CryptoObject(defaultCipher);
    } else {
      // The key can no longer unlock after a new enrollment, so stored credentials are wiped and
      // the entry deleted; createKey then builds a fresh key the next time a model is constructed.
      try {
        fingerprintCrypto = null;

        FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext);
        FingerprintSigninManager.clearPharmacyBasicAuthCredentials(taltelinContext);

        androidKeyStore.deleteEntry(keyName);
      } catch (KeyStoreException e) {
        errorState = ErrorState.GENERAL_ERROR;
      }
    }
  }

  private void createKey() {
    if (isBuildHigherThanN()) {
      try {
        // Android keystore takes a null load parameter; it must be loaded before getKey.
        androidKeyStore.load(null);

        SecretKey key = getSecretKey();
        if (key == null) {
          KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec
              .Builder(keyName,
              KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
              .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
              .setUserAuthenticationRequired(true);

          // Enrolling another fingerprint invalidates this key, which checkForNewFingerprintAdded
          // detects through KeyPermanentlyInvalidatedException.
          builder.setInvalidatedByBiometricEnrollment(true);

          builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

          keyGenerator.init(builder.build());
          keyGenerator.generateKey();
        }
      } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException
          | IOException | KeyStoreException | UnrecoverableKeyException e) {
        errorState = ErrorState.GENERAL_ERROR;
      }
    }
  }

  private boolean initCipher() {

    if (isBuildHigherThanN()) {
      try {

        androidKeyStore.load(null);
        SecretKey secretKey = getSecretKey();
        // Throws KeyPermanentlyInvalidatedException once a fingerprint was added after the key was
        // made.
        defaultCipher.init(Cipher.ENCRYPT_MODE, secretKey);

        return true;
      } catch (KeyPermanentlyInvalidatedException e) {
        errorState = ErrorState.NEW_FINGERPRINT;
        // Return false below.
      } catch (KeyStoreException | CertificateException
          | UnrecoverableKeyException | IOException | NoSuchAlgorithmException
          | InvalidKeyException e) {
        errorState = ErrorState.GENERAL_ERROR;
      }
      return false;
    } else {
      // Below N there is no key to check, so the check reports success.
      return true;
    }
  }

  @Override
  public ErrorState getErrorState() {
    return errorState;
  }

  @Nullable
  private SecretKey getSecretKey()
      throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
    // Returns null when no entry exists under keyName, which is how createKey decides to generate
    // one.
    return (SecretKey) androidKeyStore.getKey(keyName, null);
  }

  /* Enum for the different model states */
  public enum ErrorState {
    NO_ERROR, NEW_FINGERPRINT, GENERAL_ERROR
  }

}
