package com.taltelin.mobile.util.app;

import android.util.Base64;

import com.taltelin.mobile.util.log.Log;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Use this util class as a single point of entry for all encryption needs.
 * Provided so that code can be written once with the aid of standard java
 * libraries. 
 */
public class EncryptionHelper {
	
	/**
	 * Thrown to indicate that there has been a problem encrypting or 
	 * decrypting a value.
	 *
	 */
	public static class EncryptionException extends Exception {

        /**
		 * Constructor
		 * 
		 * @param message upstream error message
		 * @param cause upstream cause
		 */
		public EncryptionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

	/**
	 * Encrypts the value
	 * 
	 * @param keyString key
	 * @param valueString value to encrypt
	 * @return encypted value
	 * @throws EncryptionException
	 */
	public static String encrypt(String keyString, String valueString) throws EncryptionException {
		try {
	        byte[] raw = buildRawKey(keyString);
	        byte[] clear = valueString.getBytes();
	        byte[] encrypted = doTransform(Cipher.ENCRYPT_MODE, raw, clear);
	        
	        return Base64.encodeToString(encrypted, Base64.DEFAULT);
       } catch (EncryptionException ex) {
            throw new EncryptionException("Unable to successfully encrypt the value", ex);
        }
    }

	/**
	 * Decrypt the encrypted value
	 * 
	 * @param keyString key
	 * @param encryptedValueString encrypted value
	 * @return decrypted value
	 * @throws EncryptionException
	 */
	public static String decrypt(String keyString, String encryptedValueString) throws 
			EncryptionException {
		try {
	        byte[] raw = buildRawKey(keyString);
	        byte[] encrypted = Base64.decode(encryptedValueString, Base64.DEFAULT);
	        byte[] clear = doTransform(Cipher.DECRYPT_MODE, raw, encrypted);
	        
	        return new String(clear);
        } catch (EncryptionException ex) {
            throw new EncryptionException("Unable to successfully decrypt the value", ex);
        } catch (IllegalArgumentException ex) {
            throw new EncryptionException("Unable to decode the value", ex);
		}
    }

	/**
	 * Builds the raw key
	 * 
	 * @param keyString key
	 * @return keyset
	 * @throws EncryptionException
	 */
	public static byte[] buildRawKey(String keyString)
			throws EncryptionException {
		KeyGenerator generator = getKeyGeneratorInstance();
		SecureRandom secrandom = getSecureRandomInstance();
		
		secrandom.setSeed(keyString.getBytes());
       
		final int aesKeySize = 128;
		generator.init(aesKeySize, secrandom);
		
		return generator.generateKey().getEncoded();
	}
	
	/**
	 * Gets KeyGeneratorInstance
	 * 
	 * @return KeyGeneratorInstance
	 * @throws EncryptionException
	 */
	private static KeyGenerator getKeyGeneratorInstance() throws EncryptionException {
		final String algorithm = "AES";
		KeyGenerator generator;
       
		try {
	        generator = KeyGenerator.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            String message = "Could not get a key generator";
            Log.e(EncryptionHelper.class.getSimpleName(), message, ex);
            throw new EncryptionException(message, ex);
        }
		
		return generator;
	}

	/**
	 * Gets SecureRandomInstance
	 * 
	 * @return SecureRandomInstance
	 * @throws EncryptionException
	 */
	private static SecureRandom getSecureRandomInstance() throws EncryptionException {
		final String algorithm = "SHA1PRNG";
		final String provider = "Crypto";
		SecureRandom instance; 
        
		try {
	        try {
	            instance = SecureRandom.getInstance(algorithm, provider);
	        } catch (NoSuchProviderException e) {
	            // The key is derived from the seed alone only by a SHA1PRNG that honours a seed
	            // set before first use: the JVM's, where the old "Crypto" provider is gone.
	            try {
	                instance = SecureRandom.getInstance(algorithm, "SUN");
	            } catch (NoSuchProviderException noSun) {
	                // Elsewhere SHA1PRNG ignores the seed, so this one gives the JVM's first bytes for
	                // it: the SHA-1 of the seed's SHA-1, of which a 128-bit key takes 16.
	                final MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
	                instance = new SecureRandom() {
	                    private byte[] state;

	                    @Override
	                    public void setSeed(byte[] seed) {
	                        state = sha1.digest(seed);
	                    }

	                    @Override
	                    public void nextBytes(byte[] bytes) {
	                        System.arraycopy(sha1.digest(state), 0, bytes, 0, Math.min(bytes.length, 20));
	                    }
	                };
	            }
	        }
        } catch (NoSuchAlgorithmException ex) {
            String message = "Could not get a random instance";
            Log.e(EncryptionHelper.class.getSimpleName(), message, ex);
            throw new EncryptionException(message, ex);
        }
		
		return instance;
	 
	}

	/**
	 * Does the cryptomagic
	 * 
	 * @param opmode encryption or decryption
	 * @param raw keyset
	 * @param encrypted value to transform
	 * @return transformed value
	 * @throws EncryptionException
	 */
	private static byte[] doTransform(int opmode, byte[] raw, byte[] encrypted) 
			throws EncryptionException {
		final String algorithm = "AES";
		byte[] result = null;
		
		SecretKeySpec keySpec = new SecretKeySpec(raw, algorithm);
		Cipher cipher = getInitializedCipherInstance(opmode, keySpec);

		try {
	        result = cipher.doFinal(encrypted);
        } catch (IllegalBlockSizeException ex) {
            String message = "Could not perform the encryption transformation";
            Log.e(EncryptionHelper.class.getSimpleName(), message, ex);
            throw new EncryptionException(message, ex);
        } catch (BadPaddingException ex) {
            String message = "Could not perform the encryption transformation";
            Log.e(EncryptionHelper.class.getSimpleName(), message, ex);
            throw new EncryptionException(message, ex);
		}
        
		return result;
    }

	/**
	 * Gets an initialized "Cipher" instance
	 * 
	 * @param opmode encrypt or decrypt?
	 * @param key secret key spec
	 * @return an initialized Cipher instance
	 * @throws EncryptionException
	 */
	private static Cipher getInitializedCipherInstance(int opmode, SecretKeySpec key) 
			throws EncryptionException {
		final String algorithm = "AES";
		final Cipher cipher;

		try {
	        cipher = Cipher.getInstance(algorithm);
	        cipher.init(opmode, key);
       } catch (NoSuchAlgorithmException ex) {
            String message = "Could not get an encryption cipher";
            Log.e(EncryptionHelper.class.getSimpleName(), message, ex);
            throw new EncryptionException(message, ex);
        } catch (NoSuchPaddingException ex) {
            String message = "Could not get an encryption cipher";
            Log.e(EncryptionHelper.class.getSimpleName(), message, ex);
            throw new EncryptionException(message, ex);
        } catch (InvalidKeyException ex) {
            String message = "Could not get an encryption cipher";
            Log.e(EncryptionHelper.class.getSimpleName(), message, ex);
            throw new EncryptionException(message, ex);
    	}
        
		return cipher;
	}
}
